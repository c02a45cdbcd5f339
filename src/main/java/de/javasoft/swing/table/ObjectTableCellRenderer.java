/*
 * Keeps renderers in two maps, one keyed by cell and one by value class, and looks them up afresh
 * on every render call. A renderer added or removed therefore takes effect the next time the table
 * paints.
 */
package de.javasoft.swing.table;

import java.awt.Component;
import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Dispatching renderer: a cell renders through the renderer set for its (row, column), else the
 * one set for its value's class (or the nearest superclass), else the wrapped default renderer.
 */
public class ObjectTableCellRenderer implements TableCellRenderer {
    protected TableCellRenderer delegate;
    private Map<Class<?>, TableCellRenderer> typeRenderers = new HashMap<Class<?>, TableCellRenderer>();
    /**
     * Keys are Points with x as the row and y as the column, matched against the view indices that
     * JTable passes in, so sorting rows or moving columns changes which cell a mapping hits.
     */
    private Map<Point, TableCellRenderer> cellRenderers = new HashMap<Point, TableCellRenderer>();

    public ObjectTableCellRenderer(TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    /**
     * A second renderer for the same class replaces the first; the lookup here matches the exact
     * class only.
     */
    public void addRenderer(Class<?> type, TableCellRenderer renderer) {
        typeRenderers.put(type, renderer);
    }

    public void removeRenderer(Class<?> type) {
        typeRenderers.remove(type);
    }

    public TableCellRenderer getRenderer(Class<?> type) {
        return typeRenderers.get(type);
    }

    public void addRenderer(int row, int col, TableCellRenderer renderer) {
        cellRenderers.put(new Point(row, col), renderer);
    }

    public void removeRenderer(int row, int col) {
        cellRenderers.remove(new Point(row, col));
    }

    public TableCellRenderer getRenderer(int row, int col) {
        return cellRenderers.get(new Point(row, col));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        TableCellRenderer renderer = getRenderer(row, column);
        // Walks the value's class chain, so for an Integer with a renderer registered only for
        // Number, Integer misses and Number matches. Interfaces are never searched, and a null
        // value skips the walk.
        for (Class<?> c = value == null ? null : value.getClass(); renderer == null && c != null; c = c.getSuperclass())
            renderer = getRenderer(c);
        if (renderer == null)
            renderer = delegate;
        return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
