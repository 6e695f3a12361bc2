package com.renvarix.lang.xls;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads values from properties resources on the class path.
 */
public class PropertiesLocator {

    /**
     * @return the value of key in the properties resource fileName, null where either is missing
     */
    public static String findPropertyValue(String key, String fileName) {
        try (InputStream is = PropertiesLocator.class.getClassLoader().getResourceAsStream(fileName)) {
            if (is == null)
                return null;
            Properties properties = new Properties();
            properties.load(is);
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }
}
