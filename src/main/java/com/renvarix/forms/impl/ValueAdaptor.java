/*
 * Supplies a fixed string as a component's data value; acceptInput and validateInput ignore their
 * argument, so the value never changes after construction. A domain adaptor can be stored and read
 * back, but nothing here uses it.
 */
package com.renvarix.forms.impl;

import com.renvarix.forms.gui.IDataModelAdaptor;
import com.renvarix.forms.gui.IDomainAdaptor;

public class ValueAdaptor implements IDataModelAdaptor {

    String value;

    /**
     * Null until setDomainAdaptor is called.
     */
    IDomainAdaptor domainAdaptor;

    public ValueAdaptor(String s) {
        value = s;
    }

    /**
     * This class can not accept input.
     */
    public void acceptInput(String inputValue) {

    }


    public String getValue() {
        return value;
    }

    
    /**
     * This class can not accept input.
     */
    public void validateInput(String inputValue) {
    }

    public IDomainAdaptor getDomainAdaptor() {
        return domainAdaptor;
    }

    public void setDomainAdaptor(IDomainAdaptor adaptor) {
        domainAdaptor = adaptor;
    }

}
