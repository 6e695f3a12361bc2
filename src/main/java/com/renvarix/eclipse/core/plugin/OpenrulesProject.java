/*
 * Implements the OpenRules project nature. The platform calls configure when the nature is added
 * and deconfigure when it is removed, and these add or remove the OpenRules builder command in the
 * build spec. Static helpers test, toggle, add and remove the nature ID. Each helper reads the
 * project description, edits a copy of its array, and writes the description back with
 * setDescription. removeNature also clears OpenRules markers through ErrorHelper.
 */
package com.renvarix.eclipse.core.plugin;

import com.renvarix.eclipse.core.builder.ErrorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

/**
 * OpenRules Project Nature
 *
 */
public class OpenrulesProject implements IProjectNature {

    /**
     * The platform sets this through setProject before it calls configure or deconfigure, and both
     * of those use it.
     */
    private IProject project;

    /**
     * @return the current project
     */
    public IProject getProject() {
        return project;
    }

    /**
     * Set the current project
     * @param project
     */
    public void setProject(IProject project) {
        this.project = project;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.resources.IProjectNature#configure()
     */
    public void configure() throws CoreException {
        addBuilder(project);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.resources.IProjectNature#deconfigure()
     */
    public void deconfigure() throws CoreException {
        removeBuilder(project);
    }

    /**
     * Toggle the nature in a project
     */
    public static void toggleNature(IProject project) throws CoreException {
        // The nature is removed if present and added otherwise, so two calls in a row leave the
        // project as it was.
        if (hasNature(project)) {
            removeNature(project);
        }
        else {
            addNature(project);
        }
    }

    /**
     * @param project
     * @return <code>true</code> if the nature is in the project
     * @throws CoreException
     */
    public static boolean hasNature(IProject project) throws CoreException {
        return ArrayUtils.contains(project.getDescription().getNatureIds(), OpenrulesPlugin.OPENRULES_NATURE_ID);
    }

    /**
     * Add the nature
     */
    public static void addNature(IProject project) throws CoreException {
        IProjectDescription description = project.getDescription();
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before add or
        // remove.
        List<String> natures = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
        if (!natures.contains(OpenrulesPlugin.OPENRULES_NATURE_ID))
        {
            // The ID is inserted at index 0, so a project with [java] becomes [openrules nature,
            // java].
            natures.add(0, OpenrulesPlugin.OPENRULES_NATURE_ID);
            description.setNatureIds(natures.toArray(new String[natures.size()]));
        }
        // Saving a description that has gained the nature makes the platform call configure, which
        // in turn adds the builder.
        project.setDescription(description, null);
    }

    /**
     * Remove the nature
     */
    public static void removeNature(IProject project) throws CoreException {
        IProjectDescription description = project.getDescription();
        List<String> natures = new ArrayList<String>(Arrays.asList(description.getNatureIds()));
        if(natures.contains(OpenrulesPlugin.OPENRULES_NATURE_ID))
        {
            // remove(Object) drops only the first matching ID.
            natures.remove(OpenrulesPlugin.OPENRULES_NATURE_ID);
            description.setNatureIds(natures.toArray(new String[natures.size()]));
        }
        // Saving the description without the nature makes the platform call deconfigure, which
        // removes the builder.
        project.setDescription(description, null);
        
        // Remove the markers
        ErrorHelper.removeMarkers(project);
    }

    /**
     * Add the builder
     */
    public static void addBuilder(IProject project) throws CoreException {
        IProjectDescription description = project.getDescription();
        // A fresh command that carries only the builder name is compared with the existing
        // commands through ICommand.equals.
        ICommand buildCommand = description.newCommand();
        buildCommand.setBuilderName(OpenrulesPlugin.OPENRULES_BUILDER_NAME);
        List<ICommand> buildCommands = new ArrayList<ICommand>(Arrays.asList(description.getBuildSpec()));
        if (!buildCommands.contains(buildCommand))
        {
            // The builder is appended, so it runs after the builders already in the spec.
            buildCommands.add(buildCommand);
            description.setBuildSpec(buildCommands.toArray(new ICommand[buildCommands.size()]));
        }
        project.setDescription(description, null);
    }

    /**
     * Remove the builder
     */
    public static void removeBuilder(IProject project) throws CoreException {
        IProjectDescription description = project.getDescription();
        ICommand buildCommand = description.newCommand();
        buildCommand.setBuilderName(OpenrulesPlugin.OPENRULES_BUILDER_NAME);
        List<ICommand> buildCommands = new ArrayList<ICommand>(Arrays.asList(description.getBuildSpec()));
        if (buildCommands.contains(buildCommand))
        {
            // Only the first command equal to the probe command is removed.
            buildCommands.remove(buildCommand);
            description.setBuildSpec(buildCommands.toArray(new ICommand[buildCommands.size()]));
        }
        project.setDescription(description, null);
    }
}
