package com.renvarix.forms;

/**
 * A user's session with a forms application.
 */
public interface IFormsSession {

    IApplicationModel getApplicationModel();

    boolean controlsBodyOnly();

    void restartModel(String modelURL);
}
