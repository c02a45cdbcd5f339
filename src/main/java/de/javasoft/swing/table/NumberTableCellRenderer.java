/*
 * Shows a cell's number as label text in the format from NumberTableCellEditor.createFormat, so
 * the shown text matches the text the editor starts with.
 */
package de.javasoft.swing.table;

import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * Shows numbers with the given minimum and maximum fraction digits.
 */
public class NumberTableCellRenderer extends AbstractTableCellRenderer<JLabel> {
    private NumberFormat format;

    public NumberTableCellRenderer(TableCellRenderer delegate, Class<?> numberType, int minFractionDigits, int maxFractionDigits) {
        super(delegate);
        format = NumberTableCellEditor.createFormat(minFractionDigits, maxFractionDigits);
    }

    protected JLabel createRendererComponent() {
        return new JLabel();
    }

    protected void setValue(JLabel renderer, Object value) {
        // Null shows as empty text; a non-numeric value makes NumberFormat.format throw
        // IllegalArgumentException.
        renderer.setText(value == null ? "" : format.format(value));
    }
}
