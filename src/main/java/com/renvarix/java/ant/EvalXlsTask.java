package com.renvarix.java.ant;

import java.lang.reflect.Method;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;

/**
 * Ant task that compiles a rules source with the OpenRules.Lang compiler.
 */
public class EvalXlsTask extends Task {
	/**
	 * OpenRules.Lang language id.
	 */
	private static String LANG_ID = "com.renvarix.lang.xls";

	/**
	 * Rules Language file (*.xls) URL to compile.
	 */
	private String source;

	/**
	 * Classpath to locate OpenRules.Lang compiler and its dependent libraries.
	 */
	private Path classpath;

	/**
	 * Gets the source file to compile.
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the source file to compile.
	 */
	public void setSource(String sourceUrl) {
		this.source = sourceUrl;
	}

	/**
	 * Add createXXX method for adding nested classpath element.
	 * 
	 * Creates a new path instance.
	 */
	public Path createClasspath() {
		// Only one nested classpath is allowed, and none after the classpath attribute has been
		// set.
		if (getClasspath() != null) {
			throw new BuildException(Messages.getString("classpath_set_once"));
		}

		setClasspath(new Path(getProject()));

		return getClasspath();
	}

	/**
	 * Path to use for classpath (can be null).
	 */
	public Path getClasspath() {
		return classpath;
	}

	/**
	 * Path to use for classpath.
	 */
	public void setClasspath(Path classpath) {
		this.classpath = classpath;
	}

	/**
	 * Wrapper for {@link #compile()}
	 */
	public void execute() throws BuildException {

		try {
			compile();
		} catch (BuildException e) {
			throw e;
		} catch (Exception e) {
			throw new BuildException(e);
		}
	}

	protected void validate() {

		if (getSource() == null) {
			throw new BuildException(Messages.getString("source_url_not_set"));
		}
		// An empty path is rejected like a missing one.
		if (classpath == null || classpath.size() == 0) {
			throw new BuildException(Messages.getString("class_path_not_set"));
		}

	}

	private static String[] builderExceptions = new String[] { "org.openl.conf.OpenConfigurationException",
			"org.openl.syntax.exception.CompositeOpenlException" };

	protected boolean isBuilderException(Throwable t) {

		String className = t.getClass().getName();
		// Matched by exact class name because the compiler's classes come from the separate loader
		// and cannot be referenced here; subclasses do not match.
		for (int i = 0; i < builderExceptions.length; i++) {
			if (className.equals(builderExceptions[i])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Compiles the source with the OpenRules.Lang compiler.
	 */
	protected void compile() throws Exception {

		validate();
		out(Messages.getString("compiling_source", getSource()));

		AntClassLoader loader = new AntClassLoader(getProject(), getClasspath());

		Class compilerClass = loader.loadClass("com.renvarix.java.OpenRulesLCompiler");

		Method compileMethod = compilerClass.getMethod("compile", new Class[] { String.class, String.class,
				String.class });

		try {
			Object compiler = compilerClass.newInstance();
			compileMethod.invoke(compiler, new Object[] { getSource(), LANG_ID, null });
		} catch (Throwable e) {

			// Reflective invoke wraps the compiler's failure in an exception that may carry no
			// message, so walk the cause chain to the first one with a message; if none has one,
			// the original throwable is reported.
			Throwable cause = e;
			while (cause != null && cause.getMessage() == null) {
				cause = cause.getCause();
			}

			Throwable rootCause = cause != null ? cause : e;

			// In case of builder exception just print the message, without
			// printing the stack trace to the console.
			if (isBuilderException(rootCause)) {
				// Print the message.
				out(rootCause.getMessage());
				// The build still fails on syntax errors, but with a short message instead of a
				// stack trace.
				throw new BuildException(Messages.getString("syntax_errors"));
			}
			throw new BuildException(rootCause);
		}

		out(Messages.getString("finished", getSource()));
	}

	/**
	 * Print message to console.
	 */
	protected void out(String message) {
		handleOutput(message);
	}
}
