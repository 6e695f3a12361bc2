package com.renvarix.forms;

import com.renvarix.forms.gui.IGUIComponent;

/**
 * The user's action: the components of the last page are found by their input names.
 */
public interface IAction {

    IGUIComponent getComponent(String name);
}
