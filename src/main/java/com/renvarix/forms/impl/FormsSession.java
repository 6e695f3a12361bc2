/*
 * Picks and owns the application model for one session. initialize loads the class named by the
 * com.renvarix.forms.applicationmodel system property, or DefaultApplicationModel, instantiates it
 * and passes it the main xls name and the optional application class. Exceptions thrown while
 * loading or instantiating become an ErrorApplicationModel carrying the reason, so the page shows
 * the error instead of failing. controlsBodyOnly and restartModel forward to the model.
 */
package com.renvarix.forms.impl;

import com.renvarix.forms.IApplicationModel;
import com.renvarix.forms.IFormsSession;

public class FormsSession implements IFormsSession {

    /**
     * System property: 
     * The value of this property shall be the class of the application model object.
     */
    public static final String APP_MODEL="com.renvarix.forms.applicationmodel";
   
    public static final String DEFAULT_APPLICATION_MODEL = DefaultApplicationModel.class.getName();
    
    IApplicationModel applicationModel;
    
    public FormsSession(String xlsMain, Class appClass){
        initialize(xlsMain, appClass);
    }

    
    protected void initialize(String xlsMain, Class appClass) {
        // Read from the system properties on every new session, so a change applies to sessions
        // created afterwards.
        String className = System.getProperty(APP_MODEL);
        if (className == null){
                className = DEFAULT_APPLICATION_MODEL;
        }
        Class appModelClass = null;
        try{
            appModelClass = Class.forName(className);
        }catch(Exception e){
            applicationModel = new ErrorApplicationModel("Class not found: "+className);
            return;
        }
        try{
            // The class needs an accessible no-argument constructor; a class that does not
            // implement IApplicationModel fails the cast and also ends up as an error model.
            applicationModel = (IApplicationModel)appModelClass.newInstance();
            
            applicationModel.setXlsMain(xlsMain);
            // A null class leaves the model's own default, which makes DefaultApplicationModel
            // bind the engine to its own class.
            if (appClass != null){
                applicationModel.setAppClass(appClass);
            }
            
        }catch(Exception ex){
            applicationModel = new ErrorApplicationModel("Error initializing application model: "+ex.getMessage());
        }
    }
    
    /* (non-Javadoc)
     * @see com.renvarix.forms.IFormsSession#getApplicationModel()
     */
    public IApplicationModel getApplicationModel() {
        return applicationModel;
    }


    /* (non-Javadoc)
     * @see com.renvarix.forms.IFormsSession#controlsBodyOnly()
     */
    public boolean controlsBodyOnly() {
        return applicationModel.controlsBodyOnly();
    }


    /* (non-Javadoc)
     * @see com.renvarix.forms.IFormsSession#restartModel(java.lang.String)
     */
    public void restartModel(String modelURL) {
        applicationModel.restartModel(modelURL);
    }
    
}
