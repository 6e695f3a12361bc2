package com.renvarix.data;

import org.openl.types.IOpenClass;

/**
 *  Describes a data table as a list of properties including datatype and enumeration of columns. Each
 * property is represented by data column.
 * 
 */
public interface IDataTableModel {

    /**
     * Returns the name of data table.
     * @return Name of data table.
     */
	public String getName();
    
    /**
     * Returns the list of columns in data table.
     * @return Array of columns.
     */
	public IColumnDescriptor[] getDescriptor();
    
	/**
	 * @return OpenClass for data type
	 */
	public IOpenClass getType();
    
    /**
     * Create new instance of data type
     * @return new instance
     */
	public Object newInstance();
    
	/**
	 * @return Java class of data type
	 */
	public Class getInstanceClass();
}
