package com.renvarix.eclipse.core.builder;

import com.renvarix.eclipse.core.plugin.OpenrulesPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Reports errors of the plug-in and clears its problem markers.
 */
public class ErrorHelper {

    /**
     * Writes the exception to the plug-in's log, or to standard error before the plug-in runs.
     */
    public static void handleException(Exception e) {
        OpenrulesPlugin plugin = OpenrulesPlugin.getDefault();
        if (plugin == null) {
            e.printStackTrace();
            return;
        }
        plugin.getLog().log(new Status(IStatus.ERROR, OpenrulesPlugin.OPENRULES_PLUGIN_ID, e.getMessage(), e));
    }

    public static void removeMarkers(IProject project) throws CoreException {
        project.deleteMarkers(OpenrulesPlugin.OPENRULES_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE);
    }
}
