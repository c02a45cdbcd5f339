package de.javasoft.swing.table;

import java.text.ParseException;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/**
 * Edits a <code>SpinnerNumberModel</code> in a spinner; like {@link CheckBoxTableCellEditor} it
 * works on a copy of the cell's model and returns that model.
 */
public class SpinnerTableCellEditor extends AbstractTableCellEditor<JSpinner> {

    public SpinnerTableCellEditor(TableCellEditor delegate) {
        super(delegate);
    }

    public JSpinner createEditorComponent() {
        JSpinner result = new JSpinner();
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    public void setCellEditorValue(Object value) {
        SpinnerNumberModel model = (SpinnerNumberModel) value;
        // A new model with the same value, bounds and step, so spinning leaves the cell's model
        // untouched until this one is returned.
        editorComponent.setModel(new SpinnerNumberModel((Number) model.getValue(), model.getMinimum(),
                model.getMaximum(), model.getStepSize()));
    }

    public Object getCellEditorValue() {
        return editorComponent.getModel();
    }

    @Override
    public boolean stopCellEditing() {
        // Typed text that will not parse keeps the editor open with an error border.
        try {
            editorComponent.commitEdit();
        } catch (ParseException pe) {
            applyErrorBorder();
            return false;
        }
        // Runs only after the typed text is committed, so the returned model holds it.
        return super.stopCellEditing();
    }
}
