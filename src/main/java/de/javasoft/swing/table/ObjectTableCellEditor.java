package de.javasoft.swing.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Dispatching editor: a cell is edited by the editor set for its (row, column), else the one set
 * for its value's class (or the nearest superclass), else the wrapped default editor. Value,
 * stop, cancel and listeners are handed on to the editor chosen for the cell being edited.
 */
public class ObjectTableCellEditor implements TableCellEditor {
    protected TableCellEditor delegate;
    private Map<Class<?>, TableCellEditor> typeEditors = new HashMap<Class<?>, TableCellEditor>();
    /**
     * Keys are Point(row, col): x holds the row and y the column.
     */
    private Map<Point, TableCellEditor> cellEditors = new HashMap<Point, TableCellEditor>();
    /** The editor chosen for the cell being edited */
    private TableCellEditor current;

    public ObjectTableCellEditor(TableCellEditor delegate) {
        this.delegate = delegate;
        // Until a cell is edited, every call goes to the default editor.
        this.current = delegate;
    }

    public void addEditor(Class<?> type, TableCellEditor editor) {
        typeEditors.put(type, editor);
    }

    public void removeEditor(Class<?> type) {
        typeEditors.remove(type);
    }

    public TableCellEditor getEditor(Class<?> type) {
        return typeEditors.get(type);
    }

    public void addEditor(int row, int col, TableCellEditor editor) {
        cellEditors.put(new Point(row, col), editor);
    }

    public void removeEditor(int row, int col) {
        cellEditors.remove(new Point(row, col));
    }

    public TableCellEditor getEditor(int row, int col) {
        return cellEditors.get(new Point(row, col));
    }

    private TableCellEditor chooseEditor(Object value, int row, int column) {
        TableCellEditor editor = getEditor(row, column);
        // The cell's own editor comes first, then the value's class and its superclasses;
        // interfaces are not searched, and a null value skips the class search.
        for (Class<?> c = value == null ? null : value.getClass(); editor == null && c != null; c = c.getSuperclass())
            editor = getEditor(c);
        return editor == null ? delegate : editor;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Value, stop, cancel and listeners follow this choice until the next cell is edited.
        current = chooseEditor(value, row, column);
        // A null component (an uneditable cell) makes the table refuse editing.
        return current.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * A mouse event asks the editor of the cell under the pointer; other events are accepted
     * and left to the cell's editor component.
     */
    public boolean isCellEditable(EventObject evt) {
        if (evt instanceof MouseEvent && evt.getSource() instanceof JTable) {
            JTable table = (JTable) evt.getSource();
            Point p = ((MouseEvent) evt).getPoint();
            int row = table.rowAtPoint(p), column = table.columnAtPoint(p);
            // A point outside the rows or columns gives -1 and falls through to true.
            if (row >= 0 && column >= 0)
                return chooseEditor(table.getValueAt(row, column), row, column).isCellEditable(evt);
        }
        return true;
    }

    public Object getCellEditorValue() {
        return current.getCellEditorValue();
    }

    public boolean shouldSelectCell(EventObject evt) {
        return current.shouldSelectCell(evt);
    }

    public boolean stopCellEditing() {
        return current.stopCellEditing();
    }

    public void cancelCellEditing() {
        current.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l) {
        // JTable adds its listener after asking for the editor component, so it reaches the editor
        // chosen for that cell.
        current.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        current.removeCellEditorListener(l);
    }
}
