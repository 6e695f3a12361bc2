/*
 * Turns a path string into a URLDataSource by checking the prefix. A "classpath:" path is looked
 * up in the user class loader, then the resource context, then this class's own loader. A "file:"
 * path is tried as an absolute file, then under the user home, then through the resource context,
 * and last as a plain file URL. Any other text is parsed as a URL. The two-argument fromString
 * first resolves the relative path against the parent's URL, then sends the result back through
 * the same prefix check; either context may be null, which skips its lookups.
 */
package com.renvarix.datasource;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.openl.conf.IConfigurableResourceContext;
import org.openl.conf.IUserContext;
import org.openl.util.Log;

/**
 * Default implementation of data sources factory. 
 *
 */
public class DataSourceFactory implements IDataSourceFactory{


    public static final String PREFIX_CLASSPATH = "classpath:";
    public static final String PREFIX_FILE = "file:";

	IConfigurableResourceContext cxt;
	IUserContext ucxt;
    
    private static final String URI_SPACE = "%20";
    private static final String SPACE = " ";

	public DataSourceFactory() {
		this(null, null);
	}

	public DataSourceFactory(IConfigurableResourceContext ctx, IUserContext ucxt) {
		super();
		this.cxt = ctx;
		this.ucxt = ucxt;
	}

	/* (non-Javadoc)
	 * @see com.renvarix.datasource.IDataSourceFactory#fromString(java.lang.String, java.lang.String)
	 */
	public IDataSource fromString(String parent, String relativePath) throws MalformedURLException {
		try {
            
            Log.debug(new StringBuffer("Resolving data source. Parent [")
                                       .append(parent).append("]. Path [")
                                       .append(relativePath).append("]").toString());
			// The parent goes through the same prefix handling, so a null or blank parent throws
			// IllegalArgumentException before any resolution.
			URL parentUrl = fromString(parent).getUrl();
            Log.debug(new StringBuffer("Parent path ").append(parent)
                                      .append(" has been resolved to ")
                                      .append(parentUrl).toString());
			String targetPath = relativePath;
			// A null parent URL, as from a classpath parent that was not found, leaves the
			// relative path unresolved and used as is.
			if(parentUrl != null) {
				// spaces are escaped so that URI resolution accepts the paths
				String safeParentPath = parentUrl.toExternalForm().replaceAll(SPACE, URI_SPACE);
				String safeRelativePath = relativePath.replaceAll(SPACE, URI_SPACE);
				// Example: parent "file:/a/b c/x.xls" with "data/d.xls" becomes
				// "file:/a/b%20c/data/d.xls" after resolving, then "file:/a/b c/data/d.xls" once
				// spaces are restored; any "%20" already in the input also comes back as a space.
				targetPath = (new URI(safeParentPath)).resolve(safeRelativePath).normalize().toString().replaceAll(URI_SPACE, SPACE);
			}
			Log.info(new StringBuffer("[")
			                             .append(relativePath)
			                             .append("] has been resolved to [")
			                             .append(targetPath)
			                             .append("]")
			                             .toString());
			// The resolved string is dispatched again, so a "file:" result is stripped of its
			// prefix and handled by fromFilepath.
			return fromString(targetPath);
		} catch (URISyntaxException e) {
			// The URI error is rethrown as MalformedURLException to match the declared exception.
			throw new MalformedURLException(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.renvarix.datasource.IDataSourceFactory#fromString(java.lang.String)
	 */
	public IDataSource fromString(String input) throws MalformedURLException {
        Log.debug(new StringBuffer("Create DataSource from ").append(input).toString());
		if(input == null)
			throw new IllegalArgumentException();
		// Trimming before the prefix checks lets " classpath:x" match; text that is empty after
		// trimming is rejected.
		input = input.trim();
		if(input.length() == 0)
			throw new IllegalArgumentException();
		if(input.startsWith(PREFIX_CLASSPATH))
			return fromClasspath(input.substring(PREFIX_CLASSPATH.length()));
		if(input.startsWith(PREFIX_FILE))
			return fromFilepath(input.substring(PREFIX_FILE.length()));
		// Without a known prefix, a bare relative path such as "data/x.xls" has no protocol and
		// java.net.URL throws MalformedURLException.
		return new URLDataSource(new URL(input));
	}

	/**
	 * Never throws; if no lookup finds the resource, the URL stays null and the source's
	 * getInputStream returns null.
	 */
	URLDataSource fromClasspath(String path) {
		URLDataSource source = new URLDataSource();
        URL url = null;
        if(ucxt!=null){
            ClassLoader cl = ucxt.getUserClassLoader();
            if(cl!=null)
                url = cl.getResource(path);
        }
        
        if(url== null && cxt!=null)
            url = cxt.findClassPathResource(path);
        // Class.getResource takes a path with a leading "/" from the classpath root; one is added
        // where the name has none.
        if(url== null)
            url = source.getClass().getResource(path.startsWith("/") ? path : "/" + path);
		source.setUrl(url);
		return source;
	}

	URLDataSource fromFilepath(String path) throws MalformedURLException{
        URLDataSource source = new URLDataSource();
        URL url = null;
        File f = new File(path);
        // An absolute path is accepted without checking that the file exists.
        if(f.isAbsolute())
            url = f.toURL();
        if(url  == null && ucxt!=null){
            String userHome = ucxt.getUserHome();
            userHome = userHome== null?"":userHome.trim();
            // A user-home candidate is kept only if the file exists; otherwise the search moves
            // on.
            if(userHome.length()>0){
                f = new File(userHome, path);
                if(f.exists())
                    url = f.toURL();
            }
        }
        
        if(url  == null && cxt != null){
            f = cxt.findFileSystemResource(path);
            if(f!=null)url = f.toURL();
        }
        
        // Last resort, so this method never returns a source with a null URL.
        if(url== null)
            url = new URL(new StringBuffer("file:").append(path).toString());
        source.setUrl(url);
        return source;
	}

	/* (non-Javadoc)
	 * @see com.renvarix.datasource.IDataSourceFactory#getResourceContext()
	 */
	public IConfigurableResourceContext getResourceContext() {
		return cxt;
	}

	/* (non-Javadoc)
	 * @see com.renvarix.datasource.IDataSourceFactory#getUserContext()
	 */
	public IUserContext getUserContext() {
		return ucxt;
	}

}
