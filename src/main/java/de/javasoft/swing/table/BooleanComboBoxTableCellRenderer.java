/*
 * Displays a Boolean table cell as a JYComboBox holding TRUE then FALSE, with the list entries
 * labelled True and False by wrapping the combo's default renderer.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BooleanComboBoxTableCellRenderer extends JYComboBoxTableCellRenderer {

    public BooleanComboBoxTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    @Override
    protected JYComboBox createRendererComponent() {
        JYComboBox rendererComponent = super.createRendererComponent();
        rendererComponent.addItem(Boolean.TRUE);
        rendererComponent.addItem(Boolean.FALSE);
        final ListCellRenderer defaultRenderer = rendererComponent.getRenderer();
        rendererComponent.setRenderer(new ListCellRenderer() {

            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Keeps the default renderer's look and replaces only its text; the result must be
                // a JLabel for the cast to succeed.
                JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                // Unboxing means each value shown must be a non-null Boolean.
                if((Boolean)value) {
                    renderer.setText("True");
                } else {
                    renderer.setText("False");
                }
                return renderer;
            }
        });

        return rendererComponent;
    }
}
