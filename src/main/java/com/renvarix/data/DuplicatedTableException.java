package com.renvarix.data;

/**
 * Exception is thrown whenever data table with the same name already exists. 
 */
public class DuplicatedTableException extends Exception {

    /**
     * Both tables carry the same name. The existing one was registered first, and the duplicate is
     * the one being rejected.
     */
    IDataTableModel existingTable;
    IDataTableModel duplicatedTable;

    /**
     * Creates new DuplicatedTableException.
     * 
     * @param existingTable Already existing data table.
     * @param duplicatedTable Duplicated data table with the same name.
     */
    public DuplicatedTableException(
            IDataTableModel existingTable, IDataTableModel duplicatedTable) {
        super();
        this.existingTable = existingTable;
        this.duplicatedTable = duplicatedTable;
    }

    /**
     * Returns the duplicated data table. 
     * @return Duplicated table.
     */
    public IDataTableModel getDuplicatedTable() {
        return duplicatedTable;
    }

    /**
     * Returns the already existing data table.
     * @return Already existing table.
     */
    public IDataTableModel getExistingTable() {
        return existingTable;
    }

    /**
     * The message names only the existing table, e.g. "The table already exists: Rates".
     */
    public String getMessage() {
        return new StringBuffer("The table already exists: ").append(
                existingTable.getName()).toString();
    }
}
