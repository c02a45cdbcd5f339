/*
 * Combo-box editor for cells holding either a ComboBoxModel or a plain item. Each edit builds a
 * new DefaultComboBoxModel. From a model value it copies the items and selection; from a plain
 * value it keeps the combo's current items and selects the value. An action event from the combo
 * ends editing at once, and focus moves into the combo after the table has shown it.
 */
package de.javasoft.swing.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class ComboBoxTableCellEditor extends AbstractTableCellEditor<JComboBox> {

    public ComboBoxTableCellEditor(TableCellEditor delegate) {
        this(delegate, false);
    }
    
    public ComboBoxTableCellEditor(TableCellEditor delegate, boolean editable) {
        super(delegate);
        // An editable combo takes typed text, and focus then goes to its editor's text component
        // instead of the combo.
        editorComponent.setEditable(editable);
    }

    public JComboBox createEditorComponent() {
        final JComboBox cb = new JComboBox();
        cb.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        // Standard Swing client property that tells the combo's UI delegate it is working as a
        // table editor.
        cb.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        // Choosing an item fires an action event, which ends editing right away without a separate
        // confirm step.
        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        return cb;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Component result = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // The focus request is deferred so it runs after the table has added the component, when
        // requesting focus can succeed.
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

    @SuppressWarnings("unchecked")
    public void setCellEditorValue(Object value) {
	/* the table might contain an ComboBoxModel or
	 * plain objects */
        modelDriven = value instanceof ComboBoxModel;
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        if(modelDriven) {
            ComboBoxModel cbm = (ComboBoxModel)value;
            for(int i = 0; i < cbm.getSize(); i++)
                model.addElement(cbm.getElementAt(i));
            model.setSelectedItem(cbm.getSelectedItem());
        } else {
            // The items come from the combo's current model, so they are whatever the last edit
            // left there. Example: items A and B with value C gives a list of A and B with C
            // selected, because DefaultComboBoxModel accepts a selection outside its items.
            ComboBoxModel cbm = editorComponent.getModel();
            for(int i = 0; i < cbm.getSize(); i++)
                model.addElement(cbm.getElementAt(i));
            model.setSelectedItem(value);
        }
        editorComponent.setModel(model);
    }
    
    public Object getCellEditorValue() {
        // In model mode the copied model is returned, not the model the cell held.
        if(modelDriven)
            return editorComponent.getModel();
        else
            return editorComponent.getSelectedItem();
    }
}
