package de.javasoft.swing.table;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a <code>SpinnerNumberModel</code> value as a spinner.
 */
public class SpinnerTableCellRenderer extends AbstractTableCellRenderer<JSpinner> {

    public SpinnerTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    /**
     * Each instance builds one spinner and marks it not opaque through a client property that the
     * Synthetica look and feel reads.
     */
    protected JSpinner createRendererComponent() {
        JSpinner result = new JSpinner();
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    /**
     * The value must be a SpinnerNumberModel. Any other type throws ClassCastException, and null
     * throws NullPointerException.
     */
    protected void setValue(JSpinner renderer, Object value) {
        // Only the value is shown, so the cell's model gets no listener of the renderer.
        renderer.setValue(((SpinnerNumberModel) value).getValue());
    }
}
