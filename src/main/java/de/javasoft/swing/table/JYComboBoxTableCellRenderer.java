/*
 * Renders a table cell as a borderless, non-opaque JYComboBox; setValue shows either a given
 * ComboBoxModel or the value as a single item.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class JYComboBoxTableCellRenderer extends AbstractTableCellRenderer<JYComboBox> {

    public JYComboBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    @Override
    protected JYComboBox createRendererComponent() {
        JYComboBox rendererComponent = new JYComboBox();
        // An empty border lets the combo fill the cell without extra insets.
        rendererComponent.setBorder(new EmptyBorder(0, 0, 0, 0));
        rendererComponent.putClientProperty("Synthetica.opaque", false);
        return rendererComponent;
    }

    protected void setValue(JYComboBox rendererComponent, Object value) {
        // A model value replaces the whole list; any other value becomes the only item.
        if(value instanceof ComboBoxModel) {
            rendererComponent.setModel((ComboBoxModel) value);
        }else{
            rendererComponent.setModel(new DefaultComboBoxModel(new Object[] {value}));
        }
    }
}
