package de.javasoft.swing.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for cells that can't be edited: it accepts no event and returns no component, so the
 * table refuses editing.
 */
public class UneditableTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * The delegate is not used.
     */
    public UneditableTableCellEditor(TableCellEditor delegate) {
    }

    /**
     * Because this returns false, JTable.editCellAt fails for every cell this editor serves, and
     * no component is ever asked for.
     */
    @Override
    public boolean isCellEditable(EventObject evt) {
        return false;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return null;
    }

    public Object getCellEditorValue() {
        return null;
    }
}
