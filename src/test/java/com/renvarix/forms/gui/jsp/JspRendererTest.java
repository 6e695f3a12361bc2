/*
 * Renders single component trees with JspRenderer into a string and checks the markup. Attribute
 * values are escaped, and the underscore attribute _hint is left out. A radio domain renders one
 * input per value, and a checkbox shows its domain label. Tables are normalized before rendering,
 * and the inputs map collects each rendered input under its name.
 */
package com.renvarix.forms.gui.jsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.renvarix.forms.gui.IGUIComponent;
import com.renvarix.forms.gui.impl.ComponentList;
import com.renvarix.forms.gui.impl.GUIComponent;
import com.renvarix.forms.gui.impl.TableLayout;
import com.renvarix.forms.impl.DomainAdaptor;
import com.renvarix.forms.impl.ValueAdaptor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JspRendererTest {

    Map inputs = new HashMap();

    String render(IGUIComponent gc) {
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        new JspRenderer().render(gc, pw, inputs);
        pw.flush();
        return out.toString();
    }

    /**
     * Passes null at index 1 to makeComponent, so the component gets no text of its own. It then
     * sets a ValueAdaptor with the value and an optional domain whose display values equal its
     * values.
     */
    static GUIComponent input(String value, String[] domain, String... attributes) {
        String[] values = new String[attributes.length + 2];
        values[0] = "input";
        System.arraycopy(attributes, 0, values, 2, attributes.length);
        GUIComponent gc = GUIComponent.makeComponent(values);
        ValueAdaptor model = new ValueAdaptor(value);
        model.setDomainAdaptor(domain == null ? null : new DomainAdaptor(domain, null));
        gc.setDataModelAdaptor(model);
        return gc;
    }

    @Test
    public void attributeValuesAreEscapedAndPseudoAttributesLeftOut() {
        GUIComponent gc = input("a\"<b>'&", null, "name", "n", "_hint", "x");
        assertEquals("<input name=\"n\" value=\"a&quot;&lt;b&gt;&#39;&amp;\"/>\n", render(gc));
        // The component is registered under its name, and its value goes only into the markup, not
        // into its attributes.
        assertSame(gc, inputs.get("n"));
        assertEquals(null, gc.getAttributes().get("value"));
    }

    @Test
    public void radiosAreHorizontalUnlessSaidOtherwise() {
        assertEquals("<input value=\"a\" type=\"radio\" name=\"r\" checked=\"true\"/>\na<input value=\"b\" type=\"radio\" name=\"r\"/>\nb",
                render(input("a", new String[] { "a", "b" }, "type", "radio", "name", "r")));
    }

    @Test
    public void anUncheckedCheckboxIsLabelledByItsDomain() {
        // A nameless input is expected to be named input_field_1, and a value of false or null
        // leaves the box unchecked.
        assertEquals("<input type=\"checkbox\" name=\"input_field_1\"/>\nyes",
                render(input("false", new String[] { "yes" }, "type", "checkbox")));
        assertEquals("<input type=\"checkbox\" name=\"input_field_1\"/>\nyes",
                render(input(null, new String[] { "yes" }, "type", "checkbox")));
    }

    @Test
    public void tablesAreNormalized() {
        TableLayout table = new TableLayout();
        // An empty table renders nothing and a lone non-row child renders by itself; once a tr
        // sibling exists, the b child is wrapped in tr and td.
        assertEquals("", render(table));
        ComponentList rows = new ComponentList();
        rows.addComponent(GUIComponent.makeComponent(new String[] { "b", "one" }));
        table.setChildren(rows);
        assertEquals("<b>\none</b>\n", render(table));
        GUIComponent row = new GUIComponent("tr");
        rows.addComponent(row);
        assertEquals("<table>\n<tr>\n<td>\n<b>\none</b>\n</td>\n</tr>\n<tr/>\n</table>\n", render(table));
    }
}
