package com.renvarix.table;

/**
 * A table of a rules workbook, as data tables read it.
 */
public interface ILogicalTable {
}
