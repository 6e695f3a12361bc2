/*
 * Tests that a rules-file URL printed to a console becomes a hyperlink. Activating the link
 * launches the workbook script with folder, file, sheet and cell as separate arguments. The
 * launched command line is read back from the file named by the WSCRIPT_LOG environment variable.
 */
package com.renvarix.eclipse.xls.launching;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;
import org.junit.Test;

import stubs.eclipse.Workbench;

public class XlsConsoleListenerTest {

    /** Runs the link and gives the line the stand-in wscript wrote. */
    static String activate(IHyperlink link) throws Exception {
        File log = new File(System.getenv("WSCRIPT_LOG"));
        log.delete();
        link.linkActivated();
        // The log may be written after linkActivated returns, so this polls up to 100 times at 50
        // ms each, about five seconds in all, until the file has content.
        for (int i = 0; i < 100 && log.length() == 0; i++)
            Thread.sleep(50);
        return Files.readString(log.toPath()).trim();
    }

    @Test
    public void aRulesFileUrlInTheConsoleOpensTheWorkbookAtItsCell() throws Exception {
        List<IHyperlink> links = new ArrayList<>();
        TextConsole console = Workbench.console(links);
        String line = "Error\tat file:/dir with space/Main.xls?sheet=Main&cell=B3\n";
        console.getDocument().set(line);
        XlsConsoleListener listener = new XlsConsoleListener();
        Matcher match = Pattern.compile(listener.getPattern()).matcher(line);
        match.find();
        listener.matchFound(new PatternMatchEvent(console, match.start(), match.end() - match.start()));
        String script = new XlsHyperlink("").scriptName;
        assertEquals("wscript " + script + " /dir with space Main.xls Main B3", activate(links.get(0)));
        // Without a query, the sheet is expected to default to 1 and the cell to A1.
        assertEquals("wscript " + script + " /d x.xls 1 A1", activate(new XlsHyperlink("file:/d/x.xls")));
    }
}
