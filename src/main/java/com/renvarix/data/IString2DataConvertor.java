package com.renvarix.data;

/**
 * Convertor between string representation of a cell and its object value.
 */
public interface IString2DataConvertor {
    /**
     * Parses string and casts to object of specific type. 
     * 
     * @param s String representation of the value.
     * @param nullRepresentation Representation which means that there is no any value.
     * @return Object value.
     */
    Object parse(String s, String nullRepresentation);
    
    /**
     * Formats the object value in the string.
     * 
     * @param object Object representation of the value.
     * @param nullRepresentation Representation for <em>null</em>.
     * @return String representation of the value.
     */
    String format(Object object, String nullRepresentation);
}
