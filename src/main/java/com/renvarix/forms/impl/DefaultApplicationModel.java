/*
 * Produces views by running an OpenRulesEngine over an xls workbook and using its result as the
 * page's top component. The engine is built lazily by makeEngine on first use through updateView,
 * getOpenRulesEngine or controlsBodyOnly, and is rebuilt only after restartModel clears it.
 * makeEngine opens either a name given to restartModel or the xlsMain set by the session, and
 * binds it to the application class if one was set, else to this class. If the workbook names no
 * method, it runs the html method, falling back to body; in the body case the result is wrapped in
 * a posting form.
 */
package com.renvarix.forms.impl;

import com.renvarix.forms.IFormsRequest;
import com.renvarix.forms.IFormsSession;
import com.renvarix.forms.IView;
import com.renvarix.forms.gui.IGUIComponent;
import com.renvarix.forms.gui.impl.ComponentList;
import com.renvarix.forms.gui.impl.GUIComponent;
import com.renvarix.lang.xls.PropertiesLocator;
import com.renvarix.ruleengine.OpenRulesEngine;

import org.openl.util.Log;

public class DefaultApplicationModel extends ApplicationModel {

    /**
     * Stays false after a successful build unless the html method could not be set and body was
     * used instead; getTopComponent reads it to decide whether to add the form wrapper.
     */
    boolean controlsBodyOnly = false;

    /**
     * Hides the base class's private engine; both accessors are overridden so that all engine
     * access goes through this field.
     */
    protected OpenRulesEngine engine = null;
    
    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#setOpenRulesEngine(com.renvarix.ruleengine.OpenRulesEngine)
     */
    public void setOpenRulesEngine(OpenRulesEngine engine) {
        this.engine = engine;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#getOpenRulesEngine()
     */
    public OpenRulesEngine getOpenRulesEngine() {
        // Building here means callers never see null unless the engine constructor itself fails.
        if(engine == null){
            makeEngine(false);
        }
        return engine;
    }
    
    public IView updateView(IFormsRequest request, IFormsSession session){
        View view = new View();
        view.setTopComponent(getTopComponent());
        return view;
    }

    /**
     * Cache for getModelURL; cleared by restartModel when a new name arrives.
     */
    String modelURL = null;
    
    
    /**
     * Set by restartModel, or filled in by getModelURL from the property file or the default name.
     */
    String modelName;
    
    private static final String DEFAULT_XLS_MAIN_NAME = "Main.xls";

    /** 
     * Property file name.
     */
    final static String XLS_PROPERTY_FILE_NAME = "com/renvarix/com.renvarix.properties"; 
    
    /**
     * Property key for the name of the main xls file. 
     */
    final static String XLS_FORMS_MAIN_NAME  = "com.renvarix.forms.main"; 
    final static String XLS_HTML_METHOD_NAME  = "html"; 
    final static String XLS_BODY_METHOD_NAME  = "body"; 
    
    /**
     * Trace with nothing set: modelName is looked up under com.renvarix.forms.main in the
     * properties file; if absent it becomes Main.xls and the fallback is logged. Either way the
     * name is cached in modelURL and returned unchanged on later calls.
     */
    public String getModelURL(){
        if (modelURL != null) return modelURL;
        if (modelName == null){
            modelName = PropertiesLocator.findPropertyValue(XLS_FORMS_MAIN_NAME, XLS_PROPERTY_FILE_NAME);
            if (modelName == null) {
                modelName = DEFAULT_XLS_MAIN_NAME;
                Log.info("Can not find property: "+XLS_FORMS_MAIN_NAME+
                        ". Expected to be in file: "+ 
                        XLS_PROPERTY_FILE_NAME + 
                        ". Try: "+DEFAULT_XLS_MAIN_NAME);
            }
        }
        modelURL = modelName;
        return modelURL;
    }
    
    private IGUIComponent getTopComponent(){
        makeEngine(false);
        if (controlsBodyOnly){
            // A form component posting to "." that will hold the body-only xls output.
            GUIComponent form = GUIComponent.makeComponent(new String[]{"form", null, "method", "post", "action", "."});
            ComponentList cl = new ComponentList();
            cl.addComponent(xlsTopComponent());
            form.setChildren(cl);
            return form;
        }
        return xlsTopComponent();
    }

    protected void makeEngine(boolean restart){
        if (restart || engine == null){
            // Raised before construction and lowered only after it, so if the OpenRulesEngine
            // constructor throws, the flag is left true.
            controlsBodyOnly = true;
            // A name handed to restartModel replaces the main xls file.
            String xlsFileName = modelName == null ? getXlsMain() : getModelURL();
            Class appClass = getAppClass();
            if (appClass != null){
                engine =  new OpenRulesEngine(xlsFileName, appClass);
            }else{
                engine =  new OpenRulesEngine(xlsFileName, getClass());
            }
            
            controlsBodyOnly = false;
            // A method already named by the workbook is used as is and the flag stays false;
            // otherwise html is tried, and any Throwable from it selects body. A failure to set
            // body is not caught and propagates.
            if (engine.getMethodName() == null){
                // If not defined, try HTML method
                try{
                    engine.setMethod(XLS_HTML_METHOD_NAME);
                }catch(Throwable t){
                    // If HTML method not defined assume BODY method
                    controlsBodyOnly = true;
                    engine.setMethod(XLS_BODY_METHOD_NAME);
                }
            }
        }
    }

    private IGUIComponent xlsTopComponent() {
        makeEngine(false);
        // Whatever the workbook method returns must be an IGUIComponent, or this cast throws.
        return (IGUIComponent)engine.run();
    }

    public boolean controlsBodyOnly(){
        // Any build failure is swallowed here, so the result is the flag's current value, e.g.
        // true if the engine constructor threw after the flag was raised.
        try{
            makeEngine(false);
        }catch(Throwable t){
        }
        return controlsBodyOnly;
    }
    
    
    /**
     * The parameter shadows the field: a non-null name replaces modelName and clears the cached
     * URL, while null keeps the old name. In both cases the engine is dropped and rebuilt on the
     * next access.
     */
    public void restartModel(String modelName) {
        
        Log.info("RESTART Application Model");
        
        if (modelName != null){
            this.modelName = modelName;
            modelURL = null;
        }
        engine = null;
    }
}
