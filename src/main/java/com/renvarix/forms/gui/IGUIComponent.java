package com.renvarix.forms.gui;

/**
 * A node of the page: a tag name, its attributes, its children and the model of its value.
 */
public interface IGUIComponent {

    String getName();

    IAttributeList getAttributes();

    void setAttribute(String name, String value);

    IComponentList getChildren();

    IDataModelAdaptor getDataModelAdaptor();

    /**
     * @return the text of the component, null when it has none
     */
    String getStringValue();
}
