/*
 * Turns a tree of GUI components into HTML printed to a PrintWriter. render dispatches each node:
 * tables are normalized first, inputs go through renderInputTag, and the rest go through
 * renderSimpleTag, which recurses into children via render. Each emitted input's parameter name is
 * put into inputMapping, pointing at the original component, so the next request can route
 * submitted values back to its data model.
 */
package com.renvarix.forms.gui.jsp;

import com.renvarix.forms.IView;
import com.renvarix.forms.gui.IAttribute;
import com.renvarix.forms.gui.IAttributeList;
import com.renvarix.forms.gui.IComponentList;
import com.renvarix.forms.gui.IDataModelAdaptor;
import com.renvarix.forms.gui.IDomainAdaptor;
import com.renvarix.forms.gui.IGUIComponent;
import com.renvarix.forms.gui.impl.ComponentList;
import com.renvarix.forms.gui.impl.GUIComponent;
import com.renvarix.forms.gui.impl.TableLayout;
import com.renvarix.forms.impl.ValueAdaptor;

import java.io.PrintWriter;
import java.util.Map;

/**
 * Renders GUI View as HTML page
 * 
 */
public class JspRenderer {

	public void render(IView view, PrintWriter pw, Map inputMapping) {
		render(view.getTopComponent(), pw, inputMapping);
	}

	/**
	 * Emits one radio input per domain entry and gives all of them the same name, so only one can
	 * be chosen. Each input is followed by its display text and by the separator if there is one.
	 * The entry equal to selectedValue is checked, and domain values must be non-null.
	 */
	void renderRadioComponentList(IDomainAdaptor da, String name,
			String selectedValue, PrintWriter pw, Map inputMapping,
			IGUIComponent separator) {
		int len = da.getLength();
		for (int i = 0; i < len; ++i) {
			String value = da.getValue(i);
			GUIComponent gc = new GUIComponent();
			gc.setName("input");
			gc.setAttribute("value", value);
			gc.setAttribute("type", "radio");
			gc.setAttribute("name", name);
			if (value.equals(selectedValue))
				gc.setAttribute("checked", "true");
			renderSimpleTag(gc, pw, inputMapping);
			pw.print(da.getDisplayValue(i));
			if (separator != null)
				renderSimpleTag(separator, pw, inputMapping);
		}
	}

	/**
	 * Checked only when value is exactly "true"; the first domain value, if non-null, is printed
	 * after the box.
	 */
	void renderCheckboxTag(IGUIComponent gc, IDomainAdaptor da, String value,
			PrintWriter pw, Map inputMapping) {
		String domainValue = da.getValue(0);
		if ("true".equals(value))
			gc.setAttribute("checked", "true");
		renderSimpleTag(gc, pw, inputMapping);
		if (domainValue != null)
			pw.print(domainValue);
	}

	/**
	 * Builds option children for a select, taking the value from getValue(i) and the visible text
	 * from getDisplayValue(i).
	 */
	IComponentList makeComboBoxComponentList(IDomainAdaptor da,
			String selectedValue) {
		int len = da.getLength();
		ComponentList list = new ComponentList(len);
		for (int i = 0; i < len; ++i) {
			String value = da.getValue(i);
			GUIComponent gc = new GUIComponent();
			gc.setName("option");
			gc.setAttribute("value", value);
			if (value.equals(selectedValue))
				gc.setAttribute("selected", "selected");
			gc.setDataModelAdaptor(new ValueAdaptor(da.getDisplayValue(i)));
			list.addComponent(gc);
		}
		return list;
	}

	/**
	 * Renders a link whose href submits a fresh generated name, e.g. ?input_field_3=submit, and
	 * maps that name to the original component.
	 */
	void renderATag(IGUIComponent gc, PrintWriter pw, Map inputMapping) {

		GUIComponent gc2 = new GUIComponent(gc);
		gc2.setName("a");
		gc2.setChildren(gc.getChildren());

		String name = newUniqueName();
		gc2.setAttribute("href", new StringBuffer().append("?").append(name)
				.append("=submit").toString());
		inputMapping.put(name, gc);
		renderSimpleTag(gc2, pw, inputMapping);
	}

	/**
	 * The name comes from the name attribute or is generated. An explicit value attribute beats
	 * the model's value. With a domain the input becomes radio buttons, a checkbox or, for any
	 * other type, a select; without one it is a plain input.
	 */
	void renderInputTag(IGUIComponent gc, PrintWriter pw, Map inputMapping) {

		IAttributeList gcAttrs = gc.getAttributes();
		String type = null;
		String iname = null;
		if (gcAttrs != null) {
			type = gcAttrs.get("type");
			if ("href".equals(type)) {
				renderATag(gc, pw, inputMapping);
				return;
			}
			iname = gc.getAttributes().get("name");

		}

		GUIComponent gc2 = new GUIComponent(gc);
		// Only the copy is printed; the original keeps its adaptor and is what inputMapping
		// stores, so submitted values reach that model.
		gc2.setDataModelAdaptor(null);
		IDataModelAdaptor model = gc.getDataModelAdaptor();
		if (iname == null) {
			iname = newUniqueName();
			gc2.setAttribute("name", iname);
		}
		inputMapping.put(iname, gc);

		String ivalue = null;
		if (gc.getAttributes() == null
				|| (ivalue = gc.getAttributes().get("value")) == null)
			ivalue = model == null ? null : model.getValue();

		if ("textarea".equals(type)) {
			renderTextareaTag(gc2, ivalue, pw);
			return;
		}
		IDomainAdaptor domain = model == null ? null : model.getDomainAdaptor();
		if (domain != null) {
			if ("radio".equals(type)) {
				String orientation = null;
				if (gc.getAttributes() != null)
					orientation = gc.getAttributes().get("_orientation");
				// Any orientation other than horizontal puts a br after each radio button.
				if (orientation == null)
					orientation = "horizontal";
				renderRadioComponentList(domain, iname, ivalue, pw,
						inputMapping, !"horizontal".equals(orientation) ? new GUIComponent(
								"br")
								: null);
				return;
			}
			if ("checkbox".equals(type)) {
				renderCheckboxTag(gc2, domain, ivalue, pw, inputMapping);
				return;
			}
			gc2.setChildren(makeComboBoxComponentList(domain, ivalue));
			gc2.setName("select");
		} else if (ivalue != null)
			gc2.setAttribute("value", ivalue);

		renderSimpleTag(gc2, pw, inputMapping);
	}

	/**
	 * Lives as long as the renderer, so generated names keep increasing across every request this
	 * instance renders.
	 */
	int id = 0;

	private String newUniqueName() {
		return new StringBuffer().append("input_field_").append(++id)
				.toString().intern();

	}

	void render(IGUIComponent gc, PrintWriter pw, Map inputMapping) {
		String type = gc.getName();
		if ("table".equals(type)) {
			gc = TableLayout.normalizeTable(gc);
			if (gc == null)
				return;
			type = gc.getName();
		}
		if ("input".equals(type)) {
			renderInputTag(gc, pw, inputMapping);
			return;
		}
		renderSimpleTag(gc, pw, inputMapping);
	}

	/**
	 * The open tag stays unclosed until text or children need a body; otherwise it self-closes, so
	 * a br with neither prints <br/>. A null tag prints only text and children.
	 */
	void renderSimpleTag(IGUIComponent gc, PrintWriter pw, Map inputMapping) {
		String tag = getComponentTag(gc);
		boolean tagClosed = true;
		if (tag != null) {
			pw.print(new StringBuffer().append("<").append(tag).toString());
			tagClosed = false;
			renderAttributes(gc, pw);
		}
		String text = getText(gc);
		if (text != null) {
			if (!tagClosed) {
				pw.println(">");
				tagClosed = true;
			}
			pw.print(text);
		}
		IComponentList children = gc.getChildren();
		if (children != null) {
			if (!tagClosed) {
				pw.println(">");
				tagClosed = true;
			}

			for (int i = 0; i < children.getLength(); ++i) {
				IGUIComponent c = children.getComponent(i);
				if (c != null)
					render(c, pw, inputMapping);
			}
		}

		if (tag != null) {
			if (tagClosed)
				pw.println(new StringBuffer().append("</").append(tag).append(
						">").toString());
			else
				pw.println("/>");
		}
	}

	void renderTextareaTag(IGUIComponent gc, String value, PrintWriter pw) {
		String tag = "textarea";
		pw.print(new StringBuffer().append("<").append(tag).toString());
		renderAttributes(gc, pw);
		pw.println(">");

		if (value != null)
			pw.print(escapeHtml(value));

		pw.println(new StringBuffer().append("</").append(tag).append(">")
				.toString());
	}

	/**
	 * Names starting with an underscore, such as _orientation, only steer rendering and are never
	 * printed. A null value prints as null, because that is how StringBuffer appends it.
	 */
	void renderAttributes(IGUIComponent gc, PrintWriter pw) {

		IAttributeList httpAttributes = getHttpAttributes(gc);
		if (httpAttributes != null) {
			IAttribute attr;
			int length = httpAttributes.getLength();
			for (int i = 0; i < length; ++i)
				if (!pseudoAttribute(attr = httpAttributes.getAttribute(i))) {
					pw.print(new StringBuffer().append(" ").append(
							attr.getName()).append("=\"").append(
							httpString(attr.getValue())).append("\"")
							.toString());
				}
		}
	}

	private boolean pseudoAttribute(IAttribute attr) {
		return attr.getName().startsWith("_");
	}

	/**
	 * Protected hooks here and below let subclasses change what text, attributes and tag name are
	 * printed.
	 */
	protected String getText(IGUIComponent gc) {
		return gc.getStringValue();
	}

	protected String httpString(Object object) {
		return escapeHtml((String) object);
	}

	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b&c becomes a&lt;b&amp;c;
	 * null stays null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); ++i) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	protected IAttributeList getHttpAttributes(IGUIComponent gc) {
		return gc.getAttributes();
	}

	protected String getComponentTag(IGUIComponent gc) {
		return gc.getName();
	}
}
