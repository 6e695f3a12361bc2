/*
 * Holds a single changeable URL and opens it on demand; a null URL gives a null input stream
 * instead of an exception.
 */
package com.renvarix.datasource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Supplies URL from either URL object or path convering to URL with given protocol
 *
 */
public class URLDataSource extends AbstractDataSource {

	private URL url;
	
	public URLDataSource() {}
	
	public URLDataSource(String path) throws MalformedURLException {
		setUrl(new URL(path));
	}
	public URLDataSource(URL url) throws MalformedURLException {
		setUrl(url);
	}

	public String getDescription() { return toString();}
	
	/* (non-Javadoc)
	 * @see com.renvarix.datasource.IDataSource#getUrl()
	 */
	public URL getUrl() {
		return this.url;
	}
	
	public void setUrl(URL url) {
		this.url = url;
	}

	/* (non-Javadoc)
	 * @see com.renvarix.datasource.IDataSource#getInputStream()
	 */
	public InputStream getInputStream() throws IOException {
		// Each call opens a new stream, which the caller must close.
		return url == null ? null : url.openStream();
	}

	public String toString() {
		String className = getClass().getName();
		// Uses the simple class name, so the description reads like "URLDataSource:file:/a/x.xls",
		// and a subclass shows its own name.
		return new StringBuffer(
                className.substring(className.lastIndexOf(".")+1))
				.append(":")
				.append(url)
				.toString();
	}

}
