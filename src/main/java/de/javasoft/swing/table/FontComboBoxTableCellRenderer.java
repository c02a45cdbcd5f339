/*
 * Displays a font table cell as a JYComboBox with a font popup panel and a font list renderer.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.FontComboBoxRenderer;
import de.javasoft.swing.jycombobox.FontPopupPanel;

import javax.swing.table.TableCellRenderer;

public class FontComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer {

    public FontComboBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    @Override
    protected JYComboBox createRendererComponent() {
        JYComboBox rendererComponent = super.createRendererComponent();
        rendererComponent.setPopupComponent(new FontPopupPanel(rendererComponent));
        rendererComponent.setRenderer(new FontComboBoxRenderer(rendererComponent.getRenderer()));
        return rendererComponent;
    }

    @Override
    protected void setValue(JYComboBox rendererComponent, Object value) {
        // The value becomes the current item, instead of a new one-item model as in the base
        // renderer.
        rendererComponent.setItem(value);
    }
    
}
