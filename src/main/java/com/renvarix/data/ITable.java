package com.renvarix.data;

/**
 * Interface for a Data Table.
 */

public interface ITable {
	
    /**
     * Returns table object elements.
     * 
     * @return Array of table object elements.
     */
	public Object getDataArray();
    
    /**
     * Returns the data element located in provided position.
     * 
     * @param i Position of row in table.
     * @return Object.
     */
	public Object getData(int i);
    
    /**
     * Returns the size of the table.
     * 
     * @return Size of table.
     */
	public int getSize();
    
	/**
	 * Returns the object from table as instance of method return type.
	 */
	public Object getFirst(Object obj);
    
    /**
     * Returns the data model of table.
     * 
     * @return Data model of table.
     */
	public IDataTableModel getDataModel();

    /**
     * Returns index of column in table.
     * 
     * @param name Name of column.
     * @return Index of column in table.
     */
	public int getColumnIndex(String name);

    /**
     * Returns object from table.
     * 
     * @param idx Index of column. 
     * @param key Key of row.
     * @return Instance of object of type <em>Object</em>.
     */
	public Object findObject(int idx, String key);
}
