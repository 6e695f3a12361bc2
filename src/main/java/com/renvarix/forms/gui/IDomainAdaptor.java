package com.renvarix.forms.gui;

/**
 * The values a user may choose from, each with the text that shows it.
 */
public interface IDomainAdaptor {

    int getLength();

    String getValue(int i);

    String getDisplayValue(int i);
}
