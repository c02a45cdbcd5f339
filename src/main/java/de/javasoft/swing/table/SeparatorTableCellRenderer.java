/*
 * Renders every cell it is used for as a horizontal JSeparator; setValue does nothing, so the
 * cell's value has no effect on what is drawn.
 */
package de.javasoft.swing.table;

import javax.swing.JSeparator;
import javax.swing.table.TableCellRenderer;

/**
 * Paints separator rows as a horizontal separator.
 */
public class SeparatorTableCellRenderer extends AbstractTableCellRenderer<JSeparator> {

    public SeparatorTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected JSeparator createRendererComponent() {
        return new JSeparator();
    }

    protected void setValue(JSeparator renderer, Object value) {
    }
}
