package com.renvarix.data;

import com.renvarix.table.ILogicalTable;

/**
 * Database of data tables. 
 */
public interface IDataBase {
 
    /**
     * Registers provided data table in database.
     * 
     * @param tableModel Data model of the table.
     * @param table Data to register.
     * @return Generated table.
     * @throws Exception
     */
    ITable addTable(IDataTableModel tableModel, ILogicalTable table) throws Exception;
    
    /**
     * Validation method to check the correctness of added tables.
     * @throws Exception
     */
    void validate() throws Exception;
    
    /**
     * Returns the table by its name.
     * @param name Table name.
     * @return Data table.
     */
    ITable getTable(String name);     
}
