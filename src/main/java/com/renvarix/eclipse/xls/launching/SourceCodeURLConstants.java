package com.renvarix.eclipse.xls.launching;

/**
 * Constants for Source Code URL.
 * 
 *
 */
public interface SourceCodeURLConstants {
	
	/** Start line number parameter */
	final static String START = "start";

	/** End line number parameter */
	final static String END = "end";

	/** Path to the file */
	final static String FILE = "file";
	
	/** Parameter name for host name */
	final static String HOST = "host";

	/** Parameter name for protocol name */
	final static String PROTOCOL = "protocol";

	
	/**
	 * QSTART opens the parameter list and QSEP separates parameters, as in "?start=3&end=7".
	 */
	final static String QSEP = "&";
	final static String QSTART = "?";




	/** Protocol name "error" */
	final static String ERROR = "error";
	
	/** Protocol name 'openl'. */
	final static String OPENL = "openl";
	
	/**
	 * Stack-frame line prefix written with four spaces, not a tab.
	 */
	final static String AT_PREFIX = "    at ";
	

}
