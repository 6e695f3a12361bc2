package com.renvarix.java;

import com.renvarix.ruleengine.OpenRulesEngine;

import org.openl.conf.UserContext;

/**
 * Compiles a rules source, as the evalxls Ant task asks, through the same code that
 * OpenRulesEngine runs.
 */
public class OpenRulesLCompiler {

    public OpenRulesLCompiler() {
    }

    /**
     * Throws OpenL's error where the source has errors.
     * 
     * @param source a name that DataSourceFactory resolves
     * @param langId the language of the source, "com.renvarix.lang.xls"
     * @param userHome the folder that relative "file:" paths resolve against, may be null
     */
    public void compile(String source, String langId, String userHome) {
        new OpenRulesEngine(source, new UserContext(getClass().getClassLoader(), userHome));
    }
}
