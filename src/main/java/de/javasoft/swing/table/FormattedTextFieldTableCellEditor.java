/*
 * Edits a cell in a JFormattedTextField holding the cell value as-is. Enter ends editing once the
 * field's own binding has handled it. stopCellEditing commits the typed text first and keeps
 * editing with an error border if it does not parse. Focus goes to the field after the table has
 * shown it.
 */
package de.javasoft.swing.table;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class FormattedTextFieldTableCellEditor extends AbstractTableCellEditor<JFormattedTextField> {

    public FormattedTextFieldTableCellEditor(TableCellEditor delegate) {
        super(delegate);
    }

    public JFormattedTextField createEditorComponent() {
        final JFormattedTextField result = new JFormattedTextField() {
            @Override
            protected boolean processKeyBinding(final KeyStroke ks, final KeyEvent e, final int condition, final boolean pressed) {
                final boolean result = super.processKeyBinding(ks, e, condition, pressed);
                // The == comparison works because KeyStroke instances are shared, and only a
                // pressed Enter matches. The field's own binding runs first, so editing stops only
                // after it has consumed the key.
                if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0) && isEnabled() && result)
                    stopCellEditing();
                // Reporting a handled Escape as unconsumed lets the key go on to the table's
                // bindings.
                if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0) && isEnabled() && result)
                    return false;
                return result;
            };
        };
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component result = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                editorComponent.requestFocusInWindow();
            }
        });
        return result;
    }
    
    public Object getCellEditorValue() {
        return editorComponent.getValue();
    }
    
    public void setCellEditorValue(Object value) {
        editorComponent.setValue(value);
    }
    
    @Override
    public boolean stopCellEditing() {
        try {
            // commitEdit turns the text into the field's value. On ParseException the text stays
            // and the editor remains open.
            editorComponent.commitEdit();
        } catch (ParseException pe) {
            applyErrorBorder();
            return false;
        }
        return super.stopCellEditing();
    }
}
