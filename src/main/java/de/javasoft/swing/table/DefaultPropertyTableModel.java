/*
 * Stores key/value properties as two parallel lists, with keys in column 0, values in column 1,
 * and the row count taken from the key list. setProperty writes the key first and then the value;
 * when the row is at or past the end, only the value write fires a row-inserted event. Lookup by
 * key finds the first equal key.
 */
package de.javasoft.swing.table;

import java.util.ArrayList;

import javax.swing.UIManager;

public class DefaultPropertyTableModel extends PropertyTableModel {
    
    private static final long serialVersionUID = 92589018500656650L;
    
    private ArrayList<Object> keyList;
    private ArrayList<Object> valueList;
    
    public DefaultPropertyTableModel() {
        keyList = new ArrayList<Object>();
        valueList = new ArrayList<Object>();
    }
    
    /**
     * Only the value column can be edited in a table; keys are set through the property methods.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex==1) {
            return true;
        }
        return false;
    }
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }
    @Override
    public String getColumnName(int column) {
        if(column==0){
            return UIManager.getString("JYPropertyTable.key.text");
        }
        return UIManager.getString("JYPropertyTable.value.text");
    }
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // An index inside the list replaces that entry; any index at or past the end appends, so
        // writing row 5 into a 2-row list lands at row 2.
        if (columnIndex==0) {
            if (rowIndex<keyList.size()) {
                keyList.remove(rowIndex);
                keyList.add(rowIndex,aValue);
            } else {
                keyList.add(aValue);
            }
        } else {
            if (rowIndex<valueList.size()) {
                valueList.remove(rowIndex);
                valueList.add(rowIndex,aValue);
            } else {
                valueList.add(aValue);
                // Example: addProperty on an empty model appends the key and fires a cell update
                // for (0,0), then appends the value and fires row 0 as inserted.
                fireTableRowsInserted(valueList.size() - 1, valueList.size() - 1);
                return;
            }
        }
        fireTableCellUpdated(rowIndex,columnIndex);
    }
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex==0) {
            return keyList.get(rowIndex);
        } else {
            return valueList.get(rowIndex);
        }
    }
    @Override
    public int getRowCount() {
        return keyList.size();
    }
    @Override
    public int getColumnCount() {
        return 2;
    }

    public void setProperty(int row, Object key, Object value) {
        setValueAt(key,row,0);
        setValueAt(value,row,1);
    }

    public Object getPropertyKey(int row) {
        return getValueAt(row,0);
    }

    public Object getPropertyValue(int row) {
        return getValueAt(row,1);
    }

    /**
     * Removes from both lists to keep them aligned.
     */
    public void removeProperty(int row) {
        keyList.remove(row);
        valueList.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void addProperty(Object key, Object value) {
        setProperty(getRowCount(),key,value);
    }

    public void removeProperty(Object key) {
        removeProperty(getPropertyRow(key));
    }

    @Override
    public int getPropertyRow(Object key) {
        // Returns -1 when no key is equal to the argument.
        return keyList.indexOf(key);
    }
}
