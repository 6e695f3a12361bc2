/*
 * Stores an application model's configuration: the main xls name, an application class, a rule
 * engine and a shared map. It builds no views itself: updateView and validateView return null,
 * restartModel does nothing, and controlsBodyOnly reports true. Subclasses override these to
 * produce views.
 */
package com.renvarix.forms.impl;

import com.renvarix.forms.IApplicationModel;
import com.renvarix.forms.IFormsRequest;
import com.renvarix.forms.IFormsSession;
import com.renvarix.forms.IView;
import com.renvarix.ruleengine.OpenRulesEngine;

import java.util.HashMap;

public class ApplicationModel implements IApplicationModel {

    /**
     * Private, so a subclass that declares its own engine field, as DefaultApplicationModel does,
     * hides this one, and the accessors here read and write only this field.
     */
    private OpenRulesEngine engine = null;
    
    /**
     * Null until setAppClass is called; FormsSession calls it only when it was given a non-null
     * class.
     */
    Class appClass = null;
    
    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#getAppClass()
     */
    public Class getAppClass() {
        return appClass;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#setAppClass(java.lang.Class)
     */
    public void setAppClass(Class appClass) {
        this.appClass = appClass;
    }

    /**
     * Set by FormsSession right after instantiation; DefaultApplicationModel opens this file when
     * no model name was given through restartModel.
     */
    String xlsMain;       

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#getXlsMain()
     */
    public String getXlsMain() {
        return xlsMain;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#setXlsMain(java.lang.String)
     */
    public void setXlsMain(String xlsMain) {
        this.xlsMain = xlsMain;
    }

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
        return engine;
    }
    
    
    
    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#updateView(com.renvarix.forms.IFormsRequest, com.renvarix.forms.IFormsSession)
     */
    public IView updateView(IFormsRequest request, IFormsSession session) {
        // No view is built at this level; callers of this base class get null.
        return null;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#validateView(com.renvarix.forms.IView, com.renvarix.forms.IFormsRequest, com.renvarix.forms.IFormsSession)
     */
    public IView validateView(IView oldView, IFormsRequest request, IFormsSession session) {
        return null;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#controlsBodyOnly()
     */
    public boolean controlsBodyOnly() {
        return true;
    }

    /* (non-Javadoc)
     * @see com.renvarix.forms.IApplicationModel#restartModel(java.lang.String)
     */
    public void restartModel(String modelURL) {
    }
        
    /**
     * One map per model instance, created with the object; getMap returns this same instance, so
     * changes made by callers are seen by every later caller.
     */
    HashMap map = new HashMap();

    public HashMap getMap() {
        return map;
    }
    
}
