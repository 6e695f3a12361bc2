/*
 * Shows an error message as the whole page: updateView builds an h2 component with a red
 * background whose value is the message with "<p>" appended after every line, e.g. "a\nb" becomes
 * "a<p>b<p>". All other behaviour comes from ApplicationModel.
 */
package com.renvarix.forms.impl;

import com.renvarix.forms.IFormsRequest;
import com.renvarix.forms.IFormsSession;
import com.renvarix.forms.IView;
import com.renvarix.forms.gui.impl.GUIComponent;

import org.openl.util.StringTool;

/**
 * A special application model representing errors during initialization. 
 */
public class ErrorApplicationModel extends ApplicationModel {

    private String message;

    public ErrorApplicationModel(String message) {
        this.message = message;
    }    
    
    /* (non-Javadoc)
     * @see com.renvarix.forms.impl.ApplicationModel#updateView(com.renvarix.forms.IFormsRequest, com.renvarix.forms.IFormsSession)
     */
    public IView updateView(IFormsRequest request, IFormsSession session) {
        View view = new View();
        GUIComponent component = new GUIComponent();
        component.setName("h2");
        String[] lines = StringTool.splitLines(message);
        // The capacity is only a starting size; longer messages grow the buffer.
        StringBuffer buf = new StringBuffer(1000);
        for(int i = 0; i < lines.length; i++)
            buf.append(lines[i]).append("<p>");
        // ValueAdaptor is read-only, so the error text cannot be changed by submitted input.
        component.setDataModelAdaptor(new ValueAdaptor(buf.toString()));
        component.setAttribute("bgcolor","red");
        view.setTopComponent(component);
        return view;
    }

}
