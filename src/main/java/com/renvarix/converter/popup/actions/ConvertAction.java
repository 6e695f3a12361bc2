/*
 * Converts selected Eclipse projects from the old nature id to the nature added by
 * OpenrulesProject. run opens a modal progress dialog and stores its monitor, then calls convert.
 * convert resolves each selected IProject or IJavaProject to a project and passes it to
 * convertProject. convertProject strips the old builder and nature before adding the new nature.
 * selectionChanged disables the action when a selected Java project lacks the old nature or its
 * description cannot be read.
 */
package com.renvarix.converter.popup.actions;

import com.renvarix.eclipse.core.builder.ErrorHelper;
import com.renvarix.eclipse.core.plugin.OpenrulesProject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;

public class ConvertAction implements IObjectActionDelegate {

	private IWorkbenchPart targetPart;
	/**
	 * Set by run's runnable before convert is called; convert does nothing while this is null.
	 */
	private IProgressMonitor monitor;

	public IProgressMonitor getMonitor() {
		return monitor;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.targetPart = targetPart;
	}

	public void run(IAction action) {

		ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(Display
				.getCurrent().getActiveShell());

		try {
			// fork=false runs the runnable on the UI thread, and cancelable=false shows no cancel
			// button. Exceptions from convert arrive wrapped and are passed to ErrorHelper, while
			// interruption is silently ignored.
			monitorDialog.run(false,false,new IRunnableWithProgress(){
				public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
					ConvertAction.this.setMonitor(monitor);

					ConvertAction.this.convert();

					monitor.done();
				}});
		} catch (InterruptedException e) {
		} catch (Exception e) {
			ErrorHelper.handleException(e);
		}

	}

	protected void convert() throws InvocationTargetException {
		if (targetPart instanceof IViewPart) {
			ISelection selection = targetPart.getSite().getSelectionProvider()
			.getSelection();
			if (selection != null && selection instanceof IStructuredSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection) selection;
				//Convert Projects
				if (getMonitor() != null) {
					// The total is UNKNOWN because the selection may hold objects that are not
					// projects; each resolved project still reports one unit of work.
					getMonitor().beginTask("Converting projects",
							IProgressMonitor.UNKNOWN);
					for (Iterator i = structuredSelection.iterator(); i.hasNext();) {
						Object object = i.next();
						IProject project = null;
						if (object instanceof IProject) {
							project = (IProject) object;
						} else if (object instanceof IJavaProject) {
							project = ((IJavaProject) object).getProject();
						}
						if (project != null) {
							try {
								convertProject(project);
							} catch (CoreException e) {
								// Wrapping lets the CoreException leave IRunnableWithProgress.run;
								// any projects later in the selection are then left unprocessed.
								throw new InvocationTargetException(e);
							}
						}
					}
				}
			}
		}

	}

	private void convertProject(IProject project) throws CoreException  {
		if(getMonitor()!=null){
			getMonitor().subTask(project.getName());
		}

		// Only projects whose nature list contains oldNatureId are changed; the others just
		// advance the monitor.
		if(isTarget(project)){
			removeOldNature(project);
			OpenrulesProject.addNature(project);
		}
		
		if(getMonitor()!=null){
			getMonitor().worked(1);
		}

	}
	private static String oldNatureId="org.openl.base.openlnature";
	private static String oldBuilderId="org.openl.base.openlbuilder";
	
	protected boolean isTarget(IProject project) throws CoreException{
		IProjectDescription description = project.getDescription();

		return Arrays.asList(description.getNatureIds()).contains(oldNatureId);
		
	}
	
	protected void removeOldNature(IProject project) throws CoreException{
		IProjectDescription description = project.getDescription();
		//Remove old builder
		{
			ICommand[] commands = description.getBuildSpec();
			// This probe command names the old builder; the list lookups below compare it against
			// the existing build commands with equals.
			ICommand command = description.newCommand();
			command.setBuilderName(oldBuilderId);
			List specs = new ArrayList(Arrays.asList(commands));
			if(specs.contains(command)){
				specs.remove(command);
				// The build spec is rewritten only when the old builder was found, so
				// [javabuilder, openlbuilder] becomes [javabuilder].
				description.setBuildSpec((ICommand[])specs.toArray(new ICommand[specs.size()]));
			}
		}
		//Remove old nature
		{
			String[] natures = description.getNatureIds();
			List natureList = new ArrayList(Arrays.asList(natures));
			if(natureList.contains(oldNatureId)){
				// remove(Object) drops only the first matching entry.
				natureList.remove(oldNatureId);
				description.setNatureIds((String[])natureList.toArray(new String[natureList.size()]));
			}
		}
		
		// Both edits are made on one description object and committed together here without a
		// progress monitor. After that, the old problem markers, including their subtypes, are
		// deleted across the whole project.
		project.setDescription(description,null);
		project.deleteMarkers("org.openl.base.problem", true, IResource.DEPTH_INFINITE); //$NON-NLS-1$
	}

	public void selectionChanged(IAction action, ISelection selection) {
		if (selection == null || !(selection instanceof IStructuredSelection)) {
			action.setEnabled(false);
		} else {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			//Disable if any selected Java project does not have the old nature
			for (Iterator i = structuredSelection.iterator(); i.hasNext();) {
				Object object = i.next();
				// Only IJavaProject entries are checked; selected plain IProject objects never
				// change the enabled state here.
				if (object instanceof IJavaProject) {
					try {
						if(!isTarget( ((IJavaProject) object).getProject())){
							action.setEnabled(false);
						}
					} catch (CoreException e) {
						action.setEnabled(false);
					}
				}
			}//end for
		}

	}

}
