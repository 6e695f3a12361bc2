/*
 * Drives the evalxls Ant task inside a bare Ant Project and checks what it logs and how it fails.
 * The constructor sends both streams of one DefaultLogger into a single in-memory buffer. As a
 * result, run returns everything logged, with any BuildException message appended after it. Each
 * test compares that text with the expected progress lines, workbook errors or attribute checks.
 */
package com.renvarix.java.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;
import org.junit.Test;

public class EvalXlsTaskTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own project, log buffer and
     * task.
     */
    Project project = new Project();

    ByteArrayOutputStream log = new ByteArrayOutputStream();

    EvalXlsTask task = new EvalXlsTask();

    public EvalXlsTaskTest() {
        project.init();
        DefaultLogger logger = new DefaultLogger();
        logger.setOutputPrintStream(new PrintStream(log));
        logger.setErrorPrintStream(new PrintStream(log));
        // At MSG_INFO the logger keeps info, warning and error messages and drops verbose and
        // debug ones, so the [evalxls] lines the tests look for must be logged at info or above.
        logger.setMessageOutputLevel(Project.MSG_INFO);
        project.addBuildListener(logger);
        task.setProject(project);
        task.setTaskName("evalxls");
    }

    String run(String source, Path classpath) {
        task.setSource(source);
        task.setClasspath(classpath);
        try {
            task.execute();
            return log.toString();
        } catch (BuildException e) {
            // The message follows the log with no separator. When the task fails before logging
            // anything, the result is the message alone, which the exact assertEquals checks below
            // rely on.
            return log + e.getMessage();
        }
    }

    Path classpath() {
        return new Path(project, System.getProperty("java.class.path"));
    }

    @Test
    public void compilesAGoodWorkbook() {
        String out = run("classpath:/Html.xls", classpath());
        assertTrue(out, out.contains("[evalxls] Compiling classpath:/Html.xls"));
        assertTrue(out, out.trim().endsWith("[evalxls] Finished classpath:/Html.xls"));
    }

    @Test
    public void aWorkbookWithErrorsPrintsThemAndFailsShortly() {
        String out = run("classpath:/Broken.xls", classpath());
        assertTrue(out, out.contains("Field not found: 'missingName'"));
        assertTrue(out, out.contains("Broken.xls?sheet=Main&cell=B3"));
        assertTrue(out, out.endsWith("\nThe rules source has errors."));
    }

    @Test
    public void aMissingWorkbookFailsWithTheCompilersError() {
        assertTrue(run("classpath:/Missing.xls", classpath()).endsWith("Rules source not found: classpath:/Missing.xls"));
    }

    @Test
    public void sourceAndClasspathAreRequired() {
        assertEquals("The source attribute is not set.", run(null, classpath()));
        // An empty Path is treated the same as an unset one.
        assertEquals("The classpath is not set or is empty.", run("classpath:/Html.xls", new Path(project)));
    }

    @Test
    public void aNestedClasspathIsRefusedAfterOneWasSet() {
        task.createClasspath();
        try {
            task.createClasspath();
            fail();
        } catch (BuildException e) {
            assertEquals("The classpath can be set only once.", e.getMessage());
        }
    }
}
