package com.renvarix.eclipse.xls.launching;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;

/**
 * Parses a rules-file URL into the workbook's folder, name, sheet and range, and names the script
 * that opens the workbook there.
 */
public class XlsUrlParser extends org.openl.rules.table.xls.XlsUrlParser {

    /** The launch script the plug-in ships. */
    static final String SCRIPT = "/scripts/xlsopen.vbs";

    /** The launch script as a file in the file system. */
    public String scriptName;

    public XlsUrlParser() {
        try {
            URL url = FileLocator.toFileURL(XlsUrlParser.class.getResource(SCRIPT));
            scriptName = new File(url.getPath()).getAbsolutePath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
