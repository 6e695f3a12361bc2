package com.renvarix.forms.gui;

/**
 * Attributes in the order they were set.
 */
public interface IAttributeList {

    /**
     * @return the value of the named attribute, null when it is not set
     */
    String get(String name);

    int getLength();

    IAttribute getAttribute(int i);
}
