package com.renvarix.forms;

import com.renvarix.ruleengine.OpenRulesEngine;

/**
 * The model behind a forms session: it compiles the rules and builds the view of each request.
 */
public interface IApplicationModel {

    Class getAppClass();

    void setAppClass(Class appClass);

    String getXlsMain();

    void setXlsMain(String xlsMain);

    void setOpenRulesEngine(OpenRulesEngine engine);

    OpenRulesEngine getOpenRulesEngine();

    IView updateView(IFormsRequest request, IFormsSession session);

    IView validateView(IView oldView, IFormsRequest request, IFormsSession session);

    /**
     * @return true when the rules build only the body of the page
     */
    boolean controlsBodyOnly();

    void restartModel(String modelURL);
}
