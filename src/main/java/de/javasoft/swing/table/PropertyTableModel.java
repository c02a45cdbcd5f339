/*
 * Declares a table model whose rows are key/value properties, adding row-based set, remove and get
 * operations and a lookup from key to row.
 */
package de.javasoft.swing.table;

import javax.swing.table.AbstractTableModel;

public abstract class PropertyTableModel extends AbstractTableModel {
    
    private static final long serialVersionUID = -4019457306479449252L;
    
    public abstract void setProperty(int row, Object key, Object value);
    public abstract void removeProperty(int row);
    public abstract Object getPropertyKey(int row);
    public abstract Object getPropertyValue(int row);
    public abstract int getPropertyRow(Object key);
    
}
