package com.renvarix.eclipse.xls.launching;

import org.eclipse.ui.console.IHyperlink;

public class XlsHyperlink extends XlsUrlParser implements IHyperlink {
	private String url;

    /**
     * constructor
     */
    public XlsHyperlink(String url) {
        this.url=url;
    }

	public void linkActivated() {
  	   try {
           // Must run first: the command below reads fields that parsing sets from the URL.
           parse(url);
           // Open the workbook through a script, defaulting to the first sheet and cell A1
           String[] cmdarray = {"wscript", scriptName, wbPath, wbName, (wsName == null)? "1" : wsName, (range == null)? "A1" : range};
           // Uses the Windows Script Host; the process is not awaited.
           Runtime.getRuntime().exec(cmdarray);
   	    }
	    catch(Exception e){
		   // Wrapped because linkActivated declares no checked exceptions.
		   throw new RuntimeException(e);
	    }   
	}

	public void linkEntered() {
	}

	public void linkExited() {
	}
	
}
