package com.renvarix.forms;

import com.renvarix.forms.gui.IGUIComponent;

/**
 * A page: the component tree under one top component.
 */
public interface IView {

    IGUIComponent getTopComponent();

    void setTopComponent(IGUIComponent component);
}
