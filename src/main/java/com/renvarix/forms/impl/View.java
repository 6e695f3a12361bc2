/*
 * Holds the top GUI component of one page; models create a View and set its top component before
 * returning it.
 */
package com.renvarix.forms.impl;

import com.renvarix.forms.IView;
import com.renvarix.forms.gui.IGUIComponent;

public class View implements IView {

    /**
     * Null until setTopComponent is called.
     */
    IGUIComponent topComponent;

    /* (non-Javadoc)
     * @see com.renvarix.forms.IView#getTopComponent()
     */
    public IGUIComponent getTopComponent() {
        return topComponent;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IView#setTopComponent(com.renvarix.forms.gui.IGUIComponent)
     */
    public void setTopComponent(IGUIComponent component) {
        this.topComponent = component;
    }

}
