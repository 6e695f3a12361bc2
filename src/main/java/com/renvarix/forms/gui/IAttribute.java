/*
 * One named attribute of a component with its string value.
 */
package com.renvarix.forms.gui;

public interface IAttribute {

    String getName();

    String getValue();
}
