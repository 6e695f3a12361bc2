<%@ page contentType="text/html; charset=UTF-8" import="com.renvarix.forms.gui.jsp.JspFormsSession, java.io.StringWriter" %><%
	// One forms session for each HTTP session; the rules workbook builds the page.
	JspFormsSession forms = (JspFormsSession) session.getAttribute("forms");
	if (forms == null) {
		forms = new JspFormsSession();
		session.setAttribute("forms", forms);
	}
	StringWriter body = new StringWriter();
	forms.processRequest(session, request, body);
	// Where the rules build only the body, the page adds html and body around it.
	boolean bodyOnly = forms.controlsBodyOnly();
	if (bodyOnly) out.println("<html><body>");
	out.print(body);
	if (bodyOnly) out.println("</body></html>");
%>
