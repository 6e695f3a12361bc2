package com.renvarix.forms.gui.impl;

import com.renvarix.forms.gui.IAttributeList;
import com.renvarix.forms.gui.IComponentList;
import com.renvarix.forms.gui.IDataModelAdaptor;
import com.renvarix.forms.gui.IGUIComponent;
import com.renvarix.forms.impl.ValueAdaptor;

public class GUIComponent implements IGUIComponent {

    String name;

    AttributeList attributes;

    IComponentList children;

    IDataModelAdaptor dataModelAdaptor;

    public GUIComponent() {
    }

    public GUIComponent(String name) {
        this.name = name;
    }

    /**
     * Copies the name, the attributes and the data model adaptor, not the children. The copy has
     * its own attribute list, so setting an attribute on it leaves the original alone.
     */
    public GUIComponent(IGUIComponent gc) {
        name = gc.getName();
        dataModelAdaptor = gc.getDataModelAdaptor();
        IAttributeList attrs = gc.getAttributes();
        if (attrs != null)
            for (int i = 0; i < attrs.getLength(); ++i)
                setAttribute(attrs.getAttribute(i).getName(), attrs.getAttribute(i).getValue());
    }

    /**
     * Makes a component from {name, value, attribute, value, ...}. A null value gives a component
     * without text, e.g. {"form", null, "method", "post"}.
     */
    public static GUIComponent makeComponent(String[] values) {
        GUIComponent gc = new GUIComponent(values[0]);
        if (values[1] != null)
            gc.setDataModelAdaptor(new ValueAdaptor(values[1]));
        for (int i = 2; i + 1 < values.length; i += 2)
            gc.setAttribute(values[i], values[i + 1]);
        return gc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public IAttributeList getAttributes() {
        return attributes;
    }

    public void setAttribute(String name, String value) {
        if (attributes == null)
            attributes = new AttributeList();
        attributes.put(name, value);
    }

    public IComponentList getChildren() {
        return children;
    }

    public void setChildren(IComponentList children) {
        this.children = children;
    }

    public IDataModelAdaptor getDataModelAdaptor() {
        return dataModelAdaptor;
    }

    public void setDataModelAdaptor(IDataModelAdaptor adaptor) {
        dataModelAdaptor = adaptor;
    }

    public String getStringValue() {
        return dataModelAdaptor == null ? null : dataModelAdaptor.getValue();
    }
}
