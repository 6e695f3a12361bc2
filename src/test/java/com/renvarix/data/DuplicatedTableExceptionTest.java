/*
 * Checks that a duplicated-table exception builds its message from the name of the first, already
 * existing table model; the second model is a bare mock.
 */
package com.renvarix.data;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import org.junit.Test;

public class DuplicatedTableExceptionTest {

    @Test
    public void theMessageNamesTheExistingTable() {
        IDataTableModel existing = mock(IDataTableModel.class);
        when(existing.getName()).thenReturn("Rates");
        DuplicatedTableException e = new DuplicatedTableException(existing, mock(IDataTableModel.class));
        assertEquals("The table already exists: Rates", e.getMessage());
    }
}
