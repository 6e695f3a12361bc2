package com.renvarix.data;

import com.renvarix.table.ILogicalTable;

/**
 * Descriptor of a column. It knows how to extract the value from the instance of 
 * data type, give the name to the column etc.
 */

public interface IColumnDescriptor {
	
    /**
     * Returns the name of the column.
     * @return Column name.
     */
	public String getName();
    
    /**
     * Populates current cell if the column contains literal value. The column param has type 
     * <em>ILogicalTable</em> and wraps column that contains annotation 
     * <em>auto.Link</em>.
     * 
     * @param object Instance of class for the current row in decision table. 
     * @param column Column in decision table, for which literal value has to be calculated.
     * @throws Exception
     */
	public void populateLiteral(Object object, ILogicalTable column) throws Exception;
    
    /**
     * Populates current cell if the column contains link to another column. The column param has type 
     * <em>ILogicalTable</em> and wraps column that contains annotation <em>auto.Link</em>.
     * 
     * @param object Instance of class for the current row in decision table. 
     * @param column Column in decision table, where link to existing column is generated.
     * @param dataBase Database of tables to link to.
     * @throws Exception
     */
    public void populateLink(Object object, ILogicalTable column, IDataBase dataBase) throws Exception;
    
    /**
     * Returns the value of property by provided instance of class of data table row.
     * Use <em>getColumnValue()</em> method to extract value for the property behind table column.
     * 
     * @param object Instance of the row of table data.
     * @return Value of the propery behind table column.
     */
    public Object getColumnValue(Object object);

    /**
     * Returns the convertor between string representation of objects and instances. 
     * 
     * @return Convertor.
     */
    IString2DataConvertor getConvertor();

}
