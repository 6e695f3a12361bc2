/*
 * Checks on a stub project that toggling the nature on puts it before java and appends its builder
 * after javabuilder. Toggling it off removes both again along with one of the two markers.
 * addNature and removeNature change nothing when the nature is already in the wanted state.
 */
package com.renvarix.eclipse.core.plugin;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.resources.IProject;
import org.junit.Test;

import stubs.eclipse.Workspace;

public class OpenrulesProjectTest {

    IProject project = Workspace.project("p", new String[] { "java" }, "javabuilder");

    @Test
    public void theNatureBringsAndTakesItsBuilder() throws Exception {
        project.createMarker(OpenrulesPlugin.OPENRULES_PROBLEM_MARKER);
        project.createMarker("other");
        // Adding the nature is expected to leave both markers in place.
        OpenrulesProject.toggleNature(project);
        assertEquals("p natures [com.renvarix.core.nature, java] build spec [javabuilder, com.renvarix.core.builder] markers 2", project.toString());
        OpenrulesProject.addNature(project);
        assertEquals("p natures [com.renvarix.core.nature, java] build spec [javabuilder, com.renvarix.core.builder] markers 2", project.toString());
        OpenrulesProject.toggleNature(project);
        assertEquals("p natures [java] build spec [javabuilder] markers 1", project.toString());
        OpenrulesProject.removeNature(project);
        assertEquals("p natures [java] build spec [javabuilder] markers 1", project.toString());
    }
}
