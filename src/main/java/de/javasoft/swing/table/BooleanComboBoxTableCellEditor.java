/*
 * Edits a Boolean table cell with a non-editable JYComboBox offering FALSE then TRUE, whose list
 * shows the words False and True instead of the raw values.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

public class BooleanComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

    public BooleanComboBoxTableCellEditor(TableCellEditor delegate) {
        super(delegate,false,false);
    }

    @Override
    public JYComboBox createEditorComponent() {
        JYComboBox editorComponent = super.createEditorComponent();
        editorComponent.setPopupResizable(false);
        editorComponent.addItem(Boolean.FALSE);
        editorComponent.addItem(Boolean.TRUE);
        final ListCellRenderer defaultRenderer = editorComponent.getRenderer();
        editorComponent.setRenderer(new ListCellRenderer() {

            public Component getListCellRendererComponent(JList list, 
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Reuses the combo's default renderer for colours and selection, then overrides
                // only its text; the cast assumes that renderer is a JLabel.
                JLabel renderer = (JLabel) defaultRenderer.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                // The value is unboxed, so every list entry must be a non-null Boolean.
                if((Boolean)value) {
                    renderer.setText("True");
                } else {
                    renderer.setText("False");
                }
                return renderer;
            }
        });

        return editorComponent;
    }
}
