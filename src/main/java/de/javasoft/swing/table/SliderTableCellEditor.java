package de.javasoft.swing.table;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.table.TableCellEditor;

/**
 * Edits a <code>DefaultBoundedRangeModel</code> with a slider; like
 * {@link CheckBoxTableCellEditor} it works on a copy of the cell's model and returns that model.
 */
public class SliderTableCellEditor extends AbstractTableCellEditor<JSlider> {

    public SliderTableCellEditor(TableCellEditor delegate) {
        super(delegate);
    }

    public JSlider createEditorComponent() {
        JSlider result = new JSlider();
        result.setOpaque(false);
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    public void setCellEditorValue(Object value) {
        BoundedRangeModel m = (BoundedRangeModel) value;
        // A fresh model, so moving the slider leaves the cell's model untouched until this one is
        // returned when editing stops.
        editorComponent.setModel(new DefaultBoundedRangeModel(m.getValue(), m.getExtent(), m.getMinimum(), m.getMaximum()));
    }

    public Object getCellEditorValue() {
        return editorComponent.getModel();
    }
}
