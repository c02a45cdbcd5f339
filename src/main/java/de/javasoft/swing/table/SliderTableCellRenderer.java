package de.javasoft.swing.table;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a <code>DefaultBoundedRangeModel</code> as a slider.
 */
public class SliderTableCellRenderer extends AbstractTableCellRenderer<JSlider> {

    public SliderTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected JSlider createRendererComponent() {
        JSlider result = new JSlider();
        result.setOpaque(false);
        result.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        return result;
    }

    protected void setValue(JSlider renderer, Object value) {
        // Copies the range, so the cell's model gets no listener of the renderer.
        BoundedRangeModel m = (BoundedRangeModel) value;
        // False means no drag is in progress, so the model is not marked as adjusting.
        renderer.getModel().setRangeProperties(m.getValue(), m.getExtent(), m.getMinimum(), m.getMaximum(), false);
    }
}
