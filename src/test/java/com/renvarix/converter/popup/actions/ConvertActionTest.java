/*
 * Runs the project conversion action over stub workspace projects. One project carries the natures
 * and builder named org.openl.base, the other only java. The first test converts a mixed selection
 * and checks natures, build spec and marker count through each project's toString. The second
 * checks that the action is enabled for a selection of only the old-nature project and disabled
 * once a project without that nature joins it.
 */
package com.renvarix.converter.popup.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

import stubs.eclipse.Workbench;
import stubs.eclipse.Workspace;

public class ConvertActionTest {

    IProject old = Workspace.project("old", new String[] { "org.openl.base.openlnature", "java" }, "org.openl.base.openlbuilder", "javabuilder");

    IProject plain = Workspace.project("plain", new String[] { "java" }, "javabuilder");

    ConvertAction convert = new ConvertAction();

    Action action = new Action() {
    };

    /**
     * A dynamic proxy whose getProject returns the project and whose other methods return null, so
     * the selection can hold Java projects without a real Java model.
     */
    static IJavaProject javaProject(IProject project) {
        return (IJavaProject) Proxy.newProxyInstance(IJavaProject.class.getClassLoader(), new Class<?>[] { IJavaProject.class },
                (p, m, a) -> m.getName().equals("getProject") ? project : null);
    }

    @Test
    public void convertsProjectsWithTheOldNatureOnly() throws Exception {
        // Two markers go in, and only one is expected to remain after convert.
        old.createMarker("org.openl.base.problem");
        old.createMarker("other");
        // plain is passed as a bare IProject, not wrapped, and is expected to stay unchanged.
        convert.setActivePart(action, Workbench.part(new StructuredSelection(new Object[] { javaProject(old), plain })));
        convert.setMonitor(new NullProgressMonitor());
        convert.convert();
        assertEquals("old natures [com.renvarix.core.nature, java] build spec [javabuilder, com.renvarix.core.builder] markers 1", old.toString());
        assertEquals("plain natures [java] build spec [javabuilder] markers 0", plain.toString());
    }

    @Test
    public void theActionIsDisabledForAJavaProjectWithoutTheOldNature() {
        convert.selectionChanged(action, new StructuredSelection(javaProject(old)));
        assertTrue(action.isEnabled());
        convert.selectionChanged(action, new StructuredSelection(new Object[] { javaProject(old), javaProject(plain) }));
        assertFalse(action.isEnabled());
    }
}
