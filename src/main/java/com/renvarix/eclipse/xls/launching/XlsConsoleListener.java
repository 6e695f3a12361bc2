/*
 * Makes file URLs printed in an Eclipse text console clickable. The console calls matchFound for
 * each match of the pattern, and the listener covers the same offset and length with an
 * XlsHyperlink built from the matched text.
 */
package com.renvarix.eclipse.xls.launching;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;

public class XlsConsoleListener implements IPatternMatchListener  {

	public void connect(TextConsole console) {
	}


	public void disconnect() {
   	}

	public int getCompilerFlags() {
		return 0;
	}

	public String getLineQualifier() {
		return null;
	}

	public String getPattern() {
		// The pattern takes "file:/" plus any run of non-whitespace characters or spaces, so a
		// path containing spaces is matched through to the end of the line.
		return "file:/[\\S ]*";
	}

	public void matchFound(PatternMatchEvent event) {
		TextConsole tc = (TextConsole) event.getSource();
		int offset = event.getOffset();
		int length = event.getLength();
		try {
			// Turn the matched file URL into a clickable link
			String url = tc.getDocument().get(offset, length);
			IHyperlink link = new XlsHyperlink(url);
			tc.addHyperlink(link, offset, length);
		}
		catch (BadLocationException x) {
		}
	}
	
}
