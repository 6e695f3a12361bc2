/*
 * Static helpers that read an input stream to its end into a String or byte array through a
 * 4048-element buffer, and that close streams quietly. The copy methods leave their input open;
 * closing is up to callers such as AbstractDataSource.
 */
package com.renvarix.datasource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;

/**
 * A set of utilities to copy bytes and chars from datasource.
 */
public class Utils {


    public static String copyToString(InputStream in) throws IOException {
        StringWriter sw = new StringWriter();
        // Bytes are decoded with the platform default charset.
        InputStreamReader reader = new InputStreamReader(in);
        char buffer[] = new char[4048];

        int cnt = 0;
        // read returns -1 only at end of stream; each chunk writes only the cnt characters
        // actually read.
        while (-1 != (cnt = reader.read(buffer))) {
            sw.write(buffer, 0, cnt);
        }
        return sw.toString();
    }

    public static byte[] copyToByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte buffer[] = new byte[4048];
        int cnt = 0;
        while (-1 != (cnt = input.read(buffer))) {
            output.write(buffer, 0, cnt);
        }
        return output.toByteArray();
    }

    /**
     * A null stream is ignored, and close failures are dropped so a finally block does not hide an
     * earlier exception.
     */
    public static void justClose(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
        }
    }
    
    public static void justClose(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
        }
    }    
}
