/*
 * Edits Date cells with a DateComboBox. The value goes in through setDate and comes back through
 * getDateTime, and the base class refuses a null result unless acceptNullValue is set. Its editor
 * ignores focus loss, an action event from the combo ends editing, and focus goes to the text
 * editor or the combo after the table shows it.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.DateComboBox;
import de.javasoft.swing.plaf.datecombobox.DateComboBoxEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class DateComboBoxTableCellEditor extends AbstractTableCellEditor<DateComboBox> {

    public DateComboBoxTableCellEditor(TableCellEditor delegate) {
        this(delegate, false, false);
    }

    public DateComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean acceptNullValue) {
        super(delegate, acceptNullValue);
        editorComponent.setEditable(editable);
        this.acceptNullValue = acceptNullValue;
    }

    public DateComboBox createEditorComponent() {
        final DateComboBox dcb = new DateComboBox();
	// The empty override stops focus loss in the text editor from running the inherited focus-lost
	// handling.
	dcb.setEditor(new DateComboBoxEditor(dcb, dcb.getPopup()) {
            @Override
            public void focusLost(FocusEvent evt) {}
        });
	dcb.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        dcb.putClientProperty("JComboBox.isTableCellEditor", true );
        // Any action event from the combo, such as picking a date, stops editing at once.
        dcb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }});
        return dcb;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component result = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Deferred so focus is requested only after the table has added the component.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if(editorComponent.isEditable())
                    editorComponent.getEditor().getEditorComponent().requestFocusInWindow();
                else
                    editorComponent.requestFocusInWindow();
            }
        });
        return result;
    }

    public void setCellEditorValue(Object value) {
        // The cast needs a Date or null; any other cell type throws ClassCastException.
        editorComponent.setDate((Date) value);
    }
        
    public Object getCellEditorValue() {
        return editorComponent.getDateTime();
    }
}
