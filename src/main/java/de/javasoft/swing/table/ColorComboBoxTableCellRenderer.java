/*
 * Shows a colour table cell as a JYComboBox with a colour popup panel and a colour list renderer.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.ColorComboBoxRenderer;
import de.javasoft.swing.jycombobox.ColorPopupPanel;

import javax.swing.table.TableCellRenderer;

public class ColorComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer {

    public ColorComboBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    @Override
    protected JYComboBox createRendererComponent() {
        JYComboBox rendererComponent = super.createRendererComponent();
        rendererComponent.setPopupComponent(new ColorPopupPanel(rendererComponent));
        rendererComponent.setRenderer(new ColorComboBoxRenderer(rendererComponent.getRenderer()));
        return rendererComponent;
    }

    @Override
    protected void setValue(JYComboBox rendererComponent, Object value) {
        // Sets the item directly, replacing the base behaviour of building a one-item model from
        // the value.
        rendererComponent.setItem(value);
    }
}
