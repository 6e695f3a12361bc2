/*
 * Children of a component, read by index from zero to getLength minus one.
 */
package com.renvarix.forms.gui;

public interface IComponentList {

    int getLength();

    IGUIComponent getComponent(int i);
}
