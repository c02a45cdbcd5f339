/*
 * Edits a table cell's String value in a JTextField created by createEditorComponent.
 * setCellEditorValue loads the cell value as the field's text, getCellEditorValue returns the
 * current text, and pressing Enter commits through stopCellEditing.
 */
package de.javasoft.swing.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Edits <code>String</code> values in a text field.
 */
public class TextFieldTableCellEditor extends AbstractTableCellEditor<JTextField> {

    public TextFieldTableCellEditor(TableCellEditor delegate) {
        super(delegate);
    }

    public JTextField createEditorComponent() {
        final JTextField result = new JTextField();
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        // Enter ends editing.
        result.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        return result;
    }

    public void setCellEditorValue(Object value) {
        // The cast throws ClassCastException for any value that isn't a String, so this editor
        // only fits String cells.
        editorComponent.setText((String) value);
    }

    public Object getCellEditorValue() {
        return editorComponent.getText();
    }
}
