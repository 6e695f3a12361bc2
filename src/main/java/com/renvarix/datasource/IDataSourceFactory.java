package com.renvarix.datasource;

import java.net.MalformedURLException;

import org.openl.conf.IConfigurableResourceContext;
import org.openl.conf.IUserContext;

/**
 * Factory for data sources. 
 * 
 * Data sources are defined either externally as URLs or as classpath URLs.
 * ClassLoaders and file system contexts knows better how to define the URL
 * of the resource which is why you have to get context from framework. 
 * 
 * 
 */
public interface IDataSourceFactory {
	
    /**
     * Creates new data source. 
     * This data source will be used externally. 
     * 
     * @param path Absolute path of the data source. 
     * @return Reference to the data source.
     * @throws MalformedURLException
     */
	IDataSource fromString(String path) throws MalformedURLException;
	
    /**
     * Creates data source for data avaliable internally, like in the same jar file as source file.
     * This parameter is used if datasource refers to the same resource as source itself. 
     *  
     * @param parent Parent of the data source. 
     * @param path RElative path of the data source related to the parent. 
     * @return Reference to the data source.
     * @throws MalformedURLException
     */
	IDataSource fromString(String parent, String path) throws MalformedURLException;
	
    /**
     * Returns resource context to locate actual data resources.
     * @return Resource context.
     */
	IConfigurableResourceContext getResourceContext();
	
    /**
     * Returns user context to locate actual data resources. 
     * @return User context.
     */
	IUserContext getUserContext();
}
