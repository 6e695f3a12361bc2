package com.renvarix.forms;

import java.util.Iterator;

/**
 * The input values posted with a request, by input name.
 */
public interface IInputValues {

    Iterator allInputNames();

    String getInputValue(String name);
}
