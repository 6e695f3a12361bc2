/*
 * An ordered list of child components that grows through addComponent; getComponent reads by index
 * and throws for any index outside zero to getLength minus one.
 */
package com.renvarix.forms.gui.impl;

import com.renvarix.forms.gui.IComponentList;
import com.renvarix.forms.gui.IGUIComponent;

import java.util.ArrayList;

public class ComponentList implements IComponentList {

    ArrayList components;

    public ComponentList() {
        components = new ArrayList();
    }

    /**
     * The size only presizes the list, which still starts empty.
     */
    public ComponentList(int size) {
        components = new ArrayList(size);
    }

    public void addComponent(IGUIComponent component) {
        components.add(component);
    }

    public int getLength() {
        return components.size();
    }

    public IGUIComponent getComponent(int i) {
        return (IGUIComponent) components.get(i);
    }
}
