/*
 * Drives one user's forms session. Each processRequest applies a requested restart, hands business
 * objects to the rule engine, feeds submitted values into the components rendered last time, asks
 * the application model for the updated view and renders it. The name-to-component map is carried
 * from one render to the next request, so calls must follow request order; on the first request
 * there is no map yet.
 */
package com.renvarix.forms.gui.jsp;

import com.renvarix.forms.IApplicationModel;
import com.renvarix.forms.IView;
import com.renvarix.forms.impl.FormsSession;
import com.renvarix.ruleengine.OpenRulesEngine;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.openl.util.print.NicePrinter;
import org.openl.util.Log;
import org.openl.util.RuntimeExceptionWrapper;

public class OpenRulesSession {

	/**
	 * Request parameter naming the model to load when the restart parameter is present.
	 */
	static final String MODEL_ATTRIBUTE = "xls";

	static final String RESTART_ATTRIBUTE = "restart";

	static final String DEFAULT_XLS_MAIN = "classpath:/Main.xls";

	FormsSession forms = null;

	JspRenderer renderer = null;

	Dialog dialog = null;

	/**
	 * The view rendered by the latest request.
	 */
	IView lastView;

	Map inputMap;

	public OpenRulesSession(String xlsMain, Class appClass) {
		forms = new FormsSession(xlsMain, appClass);
		renderer = new JspRenderer();
		dialog = new Dialog();
	}

	/**
	 * These constructors default xlsMain to DEFAULT_XLS_MAIN and appClass to null.
	 */
	public OpenRulesSession(String xlsMain) {
		this(xlsMain, null);
	}

	public OpenRulesSession(Class appClass) {
		this(DEFAULT_XLS_MAIN, appClass);
	}

	public OpenRulesSession() {
		this(DEFAULT_XLS_MAIN, null);
	}

	public void processRequest(HttpSession httpSession,
			HttpServletRequest request, PrintWriter pw) {
		// By default the dialog is the only business object.
		Object[] businessObjects = { getDialog() };
		processRequest(httpSession, request, businessObjects, pw);
	}

	public void processRequest(HttpSession httpSession,
			HttpServletRequest request, Object[] businessObjects, PrintWriter pw) {
		String restart = request.getParameter(RESTART_ATTRIBUTE);
		if (restart != null)
			forms.restartModel(request.getParameter(MODEL_ATTRIBUTE));

		OpenRulesEngine engine = getOpenRulesEngine();
		// An ErrorApplicationModel has no engine: its view shows the error.
		if (engine != null)
			engine.setBusinessObjects(businessObjects);

		// Validation must use the map of the previous render before it is replaced below.
		JspRequest formsRequest = new JspRequest(request, inputMap);
		Map errorMap = formsRequest.validateInput();
		if (errorMap != null)
			Log.error(errorMap);

		IView view = getApplicationModel().updateView(formsRequest, forms);

		// A fresh map is made for each render, so names from older pages no longer resolve.
		HashMap inputMap = new HashMap();
		renderer.render(view, pw, inputMap);

		this.inputMap = inputMap;

		lastView = view;
	}

	public OpenRulesEngine getOpenRulesEngine() {
		return getApplicationModel().getOpenRulesEngine();
	}

	public boolean controlsBodyOnly() {
		return forms.controlsBodyOnly();
	}

	public IApplicationModel getApplicationModel() {
		return forms.getApplicationModel();
	}

	public void processRequest(HttpSession httpSession,
			HttpServletRequest request, Writer writer) throws Exception {
		Object[] businessObjects = { getDialog() };
		processRequest(httpSession, request, businessObjects, writer);
	}

	/**
	 * The page is built in memory first, so the writer receives nothing if processing fails. Any
	 * failure is logged and rethrown wrapped.
	 */
	public void processRequest(HttpSession httpSession,
			HttpServletRequest request, Object[] businessObjects, Writer writer)
			throws Exception {
		debugRequest(request);
		try {
			StringWriter sw = new StringWriter(10000);
			PrintWriter pw = new PrintWriter(sw);
			processRequest(httpSession, request, businessObjects, pw);
			pw.flush();
			String s = sw.getBuffer().toString();
			Log.trace(new StringBuffer().append(
					"JspFormsSession::processRequest: Writing size = ").append(
					s.length()).append(" ... ").toString());

			writer.write(s);
			Log.trace("JspFormsSession::processRequest: Done");
		} catch (Throwable t) {
			Log.error("Processing HttpRequest Exception:", t);
			throw RuntimeExceptionWrapper.wrap(t);
		}
	}

	void debugRequest(HttpServletRequest request) {
		Map params = request.getParameterMap();
		Log.trace("Request: +++++++++++++++++++++");
		Log.trace(NicePrinter.print(params));
	}

	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}
}
