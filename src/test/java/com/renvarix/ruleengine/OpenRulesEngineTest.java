/*
 * Checks OpenRulesEngine against test workbooks. runHtml loads a workbook, selects its html
 * method, passes a Dialog as the only business object and casts the result to IGUIComponent. The
 * tests cover classpath: and file: sources, a method name the workbook lacks, and compile errors
 * that surface from the constructor.
 */
package com.renvarix.ruleengine;

import static org.junit.Assert.assertEquals;

import com.renvarix.forms.gui.IGUIComponent;
import com.renvarix.forms.gui.jsp.Dialog;

import java.io.File;

import org.junit.Test;
import org.openl.syntax.exception.CompositeOpenlException;

public class OpenRulesEngineTest {

    static IGUIComponent runHtml(String xls) {
        OpenRulesEngine engine = new OpenRulesEngine(xls, OpenRulesEngineTest.class);
        engine.setMethod("html");
        engine.setBusinessObjects(new Object[] { new Dialog() });
        return (IGUIComponent) engine.run();
    }

    @Test
    public void runsAMethodOfAWorkbookFromTheClasspathOrAFile() throws Exception {
        assertEquals("Html page", runHtml("classpath:/Html.xls").getStringValue());
        // Resolves the same resource to an absolute path, so the file: form loads the workbook the
        // classpath case used.
        File file = new File(getClass().getResource("/Html.xls").toURI());
        assertEquals("h1", runHtml("file:" + file.getAbsolutePath()).getName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAMethodTheWorkbookLacks() {
        new OpenRulesEngine("classpath:/Html.xls", getClass()).setMethod("body");
    }

    @Test(expected = CompositeOpenlException.class)
    public void throwsTheCompileErrorsOfAWorkbook() {
        new OpenRulesEngine("classpath:/Broken.xls", getClass());
    }
}
