package com.renvarix.forms;

/**
 * One request of a forms session: the action that sent it and the values it carries.
 */
public interface IFormsRequest {

    IAction getAction();

    IInputValues getInputValues();
}
