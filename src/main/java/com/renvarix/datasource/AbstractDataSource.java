/*
 * Builds the byte, string and reader forms of a data source on top of the subclass's
 * getInputStream, so a concrete source only has to supply the stream, its URL and a description.
 */
package com.renvarix.datasource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Implements methods for data sources.
 */

public abstract class AbstractDataSource implements IDataSource{

    public byte[] getByteArray() throws IOException {
        InputStream is = getInputStream();
        try {
            return Utils.copyToByteArray(is);
        } finally {
            // Closing happens in finally, so the stream is released even when copying throws.
            Utils.justClose(is);
        }
    }
    
    public String getString() throws IOException {
        InputStream is = getInputStream();
        try {
            return Utils.copyToString(is); 
        } finally {
            Utils.justClose(is);
        }
    }
    
    public Reader getReader() throws IOException {
        InputStream is = getInputStream();
        // A null stream, such as from an unresolved URL, gives a null reader; the caller owns and
        // must close the reader.
        return is == null ? null : new InputStreamReader(is);
    }    
}
