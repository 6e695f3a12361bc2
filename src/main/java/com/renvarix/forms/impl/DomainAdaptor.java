package com.renvarix.forms.impl;

import com.renvarix.forms.gui.IDomainAdaptor;

/**
 * A fixed list of values, each shown by its display value, or by itself where none is given.
 */
public class DomainAdaptor implements IDomainAdaptor {

    String[] values;

    String[] displayValues;

    public DomainAdaptor(String[] values, String[] displayValues) {
        this.values = values;
        this.displayValues = displayValues == null ? values : displayValues;
    }

    public int getLength() {
        return values.length;
    }

    public String getValue(int i) {
        return values[i];
    }

    public String getDisplayValue(int i) {
        return displayValues[i];
    }
}
