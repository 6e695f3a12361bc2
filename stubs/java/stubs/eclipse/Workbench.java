/*
 * Stand-in for the Eclipse workbench (a host program, not rebuilt): runs the plug-in's popup
 * action on two selected projects and its console listener on one console line, with the classes
 * that plugin.xml names.
 */
package stubs.eclipse;


import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;
import org.eclipse.ui.console.IConsoleDocumentPartitioner;

public class Workbench {

    public static void main(String[] args) throws Exception {
        Display display = new Display();
        IProject old = Workspace.project("old", new String[] { "org.openl.base.openlnature" }, "org.openl.base.openlbuilder");
        old.createMarker("org.openl.base.problem");
        IProject plain = Workspace.project("plain", new String[] { "org.eclipse.jdt.core.javanature" }, "org.eclipse.jdt.core.javabuilder");
        System.out.println("before: " + old + "\nbefore: " + plain);

        StructuredSelection selection = new StructuredSelection(new Object[] { old, plain });
        IObjectActionDelegate delegate = (IObjectActionDelegate) Workspace.createExtension("org.eclipse.ui.popupMenus", null);
        Action action = new Action("Convert to OpenRules Project") {
        };
        delegate.setActivePart(action, part(selection));
        delegate.selectionChanged(action, selection);
        System.out.println("action enabled: " + action.isEnabled());
        delegate.run(action);
        System.out.println("after: " + old + "\nafter: " + plain);

        List<IHyperlink> links = new ArrayList<>();
        TextConsole console = console(links);
        String line = "Error at file:/dir with space/Main.xls?sheet=Main&cell=B3";
        IDocument document = console.getDocument();
        document.set(line);
        IPatternMatchListener listener = (IPatternMatchListener) Workspace.createExtension("org.eclipse.ui.console.consolePatternMatchListeners", null);
        int offset = line.indexOf("file:");
        listener.matchFound(new PatternMatchEvent(console, offset, line.length() - offset));
        System.out.println("console links: " + links.size());
        links.get(0).linkActivated();
        Thread.sleep(500);
        display.dispose();
    }

    /** A text console that keeps the links added to it. */
    public static TextConsole console(List<IHyperlink> links) {
        if (ConsolePlugin.getDefault() == null)
            new ConsolePlugin();
        return new TextConsole("Console", null, null, true) {
            protected IConsoleDocumentPartitioner getPartitioner() {
                return null;
            }

            // Eclipse's TextConsole keeps a hyperlink as a position in its document; this one only
            // adds it to the list, which main then counts and activates.
            public void addHyperlink(IHyperlink link, int offset, int length) {
                links.add(link);
            }
        };
    }

    /** A view part whose site hands out the selection. */
    public static IViewPart part(StructuredSelection selection) {
        ISelectionProvider provider = (ISelectionProvider) Workspace.proxy(ISelectionProvider.class,
                (p, m, a) -> m.getName().equals("getSelection") ? selection : null);
        IViewSite site = (IViewSite) Workspace.proxy(IViewSite.class,
                (p, m, a) -> m.getName().equals("getSelectionProvider") ? provider : null);
        // Each proxy answers only its one named method and gives null for every other call, or
        // fails where that call returns a primitive, where a real workbench part would answer.
        return (IViewPart) Workspace.proxy(IViewPart.class, (p, m, a) -> m.getName().equals("getSite") ? site : null);
    }
}
