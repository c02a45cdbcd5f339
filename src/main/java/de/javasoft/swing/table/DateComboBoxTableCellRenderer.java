/*
 * Renders Date cells with a borderless, non-opaque DateComboBox, passing each value to setDate. A
 * value that is neither a Date nor null fails the cast.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.DateComboBox;

import java.util.Date;

import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class DateComboBoxTableCellRenderer extends AbstractTableCellRenderer<DateComboBox> {

    public DateComboBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected DateComboBox createRendererComponent() {
        final DateComboBox result = new DateComboBox();
        result.setBorder(new EmptyBorder(0, 0, 0, 0));
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    protected void setValue(DateComboBox renderer, Object value) {
        renderer.setDate((Date) value);
    }
}
