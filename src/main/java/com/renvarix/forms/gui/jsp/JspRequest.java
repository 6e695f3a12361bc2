/*
 * Wraps an HTTP request so the forms layer can read submitted parameters and find the component
 * that each parameter name was rendered for, using the map from the previous render. validateInput
 * pushes each value into the matching component's data model and skips names with no component or
 * no model.
 */
package com.renvarix.forms.gui.jsp;

import com.renvarix.forms.IAction;
import com.renvarix.forms.IFormsRequest;
import com.renvarix.forms.IInputValues;
import com.renvarix.forms.gui.IDataModelAdaptor;
import com.renvarix.forms.gui.IGUIComponent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.openl.util.OpenIterator;

public class JspRequest implements IFormsRequest, IInputValues, IAction {
	HttpServletRequest httpRequest;
	Map inputMap;

	public JspRequest(HttpServletRequest httpRequest, Map inputMap) {
		this.httpRequest = httpRequest;
		this.inputMap = inputMap;
	}

	public IAction getAction() {
		return this;
	}

	public IInputValues getInputValues() {
		return this;
	}

	public Iterator allInputNames() {
		return OpenIterator.fromEnumeration(httpRequest.getParameterNames());
	}

	public String getInputValue(String name) {
		return httpRequest.getParameter(name);
	}

	public IGUIComponent getComponent(String name) {
		return inputMap == null ? null : (IGUIComponent) inputMap.get(name);
	}

	Map validateInput() {
		Map errorMap = null;
		Iterator iter = allInputNames();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			int len = key.length();
			String param = null;
			// image inputs submit "name.x" and "name.y"
			if (len >= 2 && key.charAt(len - 2) == '.') {
				if (key.charAt(len - 1) == 'y')
					continue;
				String realKey = key.substring(0, len - 2);
				param = getInputValue(realKey);
				if (param != null)
					continue;
				param = "EU";
				key = realKey;
			}

			if (param == null)
				param = getInputValue(key);

			IGUIComponent igc;
			if ((igc = getComponent(key)) == null)
				continue;
			IDataModelAdaptor ma;
			if ((ma = igc.getDataModelAdaptor()) == null)
				continue;
			try {
				ma.acceptInput(param);
			} catch (Throwable t) {
				if (errorMap == null)
					errorMap = new HashMap();
				errorMap.put(igc, t);
			}
		}
		return errorMap;
	}
}
