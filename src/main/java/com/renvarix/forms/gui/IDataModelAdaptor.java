package com.renvarix.forms.gui;

/**
 * Connects a component to the value it shows and takes the user's input for it.
 */
public interface IDataModelAdaptor {

    void acceptInput(String inputValue);

    String getValue();

    /**
     * @return the values to choose from, null for free input
     */
    IDomainAdaptor getDomainAdaptor();
}
