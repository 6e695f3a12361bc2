/*
 * Exposes the OpenRulesSession constructors under this name and inherits all behaviour unchanged.
 */
package com.renvarix.forms.gui.jsp;

public class JspFormsSession extends OpenRulesSession{

	public JspFormsSession(String xlsMain, Class appClass) {
       super(xlsMain,appClass);
	}

	public JspFormsSession(Class appClass) {
       super(appClass);
	}
	
	public JspFormsSession() {
	}
}
