/*
 * Edits a cell holding either a ButtonModel or a Boolean with a checkbox. setCellEditorValue
 * records which kind arrived in modelDriven, and getCellEditorValue returns the same kind. A null
 * cell value starts the box unchecked.
 */
package de.javasoft.swing.table;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

public class CheckBoxTableCellEditor extends AbstractTableCellEditor<JCheckBox> {

    public CheckBoxTableCellEditor(TableCellEditor delegate) {
        super(delegate);
    }

    public JCheckBox createEditorComponent() {
        final JCheckBox result = new JCheckBox();
        result.setFocusPainted(false);
        result.setBorderPainted(true);
        return result;
    }

    public void setCellEditorValue(Object value) {
        /* the renderer of a checkbox column might return an checkbox button model or
         * a boolean value; no value leaves the box unchecked */
        modelDriven = value instanceof ButtonModel;
        // A fresh model is built each time, so toggling never changes the table's own model
        // object. In model mode the value handed back is this new model.
        ButtonModel   model = new JToggleButton.ToggleButtonModel();
        if(modelDriven)
            model.setSelected(((ButtonModel)value).isSelected());
        else if(value != null)
            model.setSelected(((Boolean)value).booleanValue());
        editorComponent.setModel(model);
    }
    
    /**
     * The result is never null, either the editor's model or an autoboxed Boolean, so the base
     * class's null check does not reject it.
     */
    public Object getCellEditorValue() {
        if(modelDriven)
            return editorComponent.getModel();
        else
            return editorComponent.isSelected();
    }
}
