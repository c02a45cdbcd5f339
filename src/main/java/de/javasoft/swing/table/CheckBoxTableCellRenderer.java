/*
 * Draws a cell holding a Boolean or a ButtonModel as a borderless checkbox inside the base
 * renderer's label, while the label carries the delegate's border.
 */
package de.javasoft.swing.table;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class CheckBoxTableCellRenderer extends AbstractTableCellRenderer<JCheckBox> {

    public CheckBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected JCheckBox createRendererComponent() {
        final JCheckBox result = new JCheckBox();
        result.setBorder(new EmptyBorder(0, 0, 0, 0));
        return result;
    }
    
    protected void setValue(JCheckBox renderer, Object value) {
        /* the table might contain an checkbox button model or
         * a boolean value; no value leaves the box unchecked */
        renderer.setModel(new DefaultButtonModel());
        if(value instanceof ButtonModel)
            renderer.setModel((ButtonModel)value);
        else if(value != null)
            renderer.setSelected(((Boolean)value).booleanValue());
    }
}
