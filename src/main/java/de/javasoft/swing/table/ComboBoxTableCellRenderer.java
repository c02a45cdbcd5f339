/*
 * Shows a cell as a borderless, non-opaque combo. A ComboBoxModel value is installed directly, and
 * any other value, null included, becomes the only item of a new model.
 */
package de.javasoft.swing.table;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class ComboBoxTableCellRenderer extends AbstractTableCellRenderer<JComboBox> {

    public ComboBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected JComboBox createRendererComponent() {
        final JComboBox result = new JComboBox();
        result.setBorder(new EmptyBorder(0, 0, 0, 0));
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    @SuppressWarnings("unchecked")
    protected void setValue(JComboBox renderer, Object value) {
	/* the table might contain an ComboBoxModel or
	 * plain objects */
        if(value instanceof ComboBoxModel)
            renderer.setModel((ComboBoxModel)value);
        else
            renderer.setModel(new DefaultComboBoxModel(new Object[] {value}));
    }
}
