package com.renvarix.datasource;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

/**
 * The source of data abstracts actual binary nature of data. 
 * It provides input stream and path for windows to refer to the data
 */
public interface IDataSource {
	
	/**
	 * Returns the URL to the data source.
	 * @return URL of source file.
	 */
	URL getUrl();
    
    /**
     * Returns input stream of the source file.
     * 
     * @return Input stream of the data source.
     * @throws IOException
     */
	InputStream getInputStream() throws IOException;
	
	/**
	 * Returns the reader for the source file.
	 * @return Reader.
	 * @throws IOException
	 */
	Reader getReader() throws IOException;

	/**
	 * Returns the data content as array of bytes.
	 * @return Array of bytes.
	 * @throws IOException
	 */
	byte[] getByteArray() throws IOException;
	
	/**
	 * Returns the data content as a string.
	 * @return String value of data content.
	 * @throws IOException
	 */
	String getString() throws IOException;
	
	/**
	 * Returns a human readable description of the data source.
	 * @return Human readable description of data source.
	 */
	String getDescription();
}
