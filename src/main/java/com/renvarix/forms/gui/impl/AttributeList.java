/*
 * Keeps a component's attributes as a list of name-value pairs searched linearly by name, so each
 * name appears once. Put changes the value of a name already present in place, so that name keeps
 * the position of its first put. Get returns the value of the match, or null when there is none.
 */
package com.renvarix.forms.gui.impl;

import com.renvarix.forms.gui.IAttribute;
import com.renvarix.forms.gui.IAttributeList;

import java.util.ArrayList;

/**
 * Attributes in the order they were first set; setting a name again replaces its value.
 */
public class AttributeList implements IAttributeList {

    static class Attribute implements IAttribute {
        String name;

        String value;

        Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    ArrayList attributes = new ArrayList();

    public void put(String name, String value) {
        for (int i = 0; i < attributes.size(); ++i) {
            Attribute attr = (Attribute) attributes.get(i);
            if (attr.name.equals(name)) {
                attr.value = value;
                return;
            }
        }
        // A new name goes to the end: put a, put b, then put a again gives [a, b], with a holding
        // its new value.
        attributes.add(new Attribute(name, value));
    }

    public String get(String name) {
        for (int i = 0; i < attributes.size(); ++i) {
            IAttribute attr = getAttribute(i);
            if (attr.getName().equals(name))
                return attr.getValue();
        }
        return null;
    }

    public int getLength() {
        return attributes.size();
    }

    public IAttribute getAttribute(int i) {
        return (IAttribute) attributes.get(i);
    }
}
