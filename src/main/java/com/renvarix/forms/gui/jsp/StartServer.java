/*
 * Starts Tomcat. When catalina.home is unset it first points that property at resources/www under
 * the working directory, then logs the home in use.
 */
package com.renvarix.forms.gui.jsp;

import java.io.File;

import org.apache.catalina.startup.Bootstrap;
import org.openl.util.Log;

public class StartServer {
	public static void main(String[] args) throws Exception {
		String chome = System.getProperty("catalina.home");
		if (chome == null) {
			File catalinaHome = new File("resources/www");
			System.setProperty("catalina.home", catalinaHome.getAbsolutePath());
		}
		Log.trace(new StringBuffer().append("Using tomcat home: ").append(
				System.getProperty("catalina.home")).toString());
		Bootstrap.main(new String[] { "start" });
	}
}
