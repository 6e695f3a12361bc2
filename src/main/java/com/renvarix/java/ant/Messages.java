package com.renvarix.java.ant;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages of the Ant task, from messages.properties beside this class.
 */
public class Messages {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.renvarix.java.ant.messages");

    public static String getString(String key) {
        return BUNDLE.getString(key);
    }

    /**
     * @return the message with {0} replaced by arg
     */
    public static String getString(String key, String arg) {
        return MessageFormat.format(getString(key), new Object[] { arg });
    }
}
