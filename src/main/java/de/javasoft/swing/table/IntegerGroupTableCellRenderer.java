/*
 * Renders Point, Dimension, Rectangle and Insets values as label text, delegating the conversion
 * to the static format method. IntegerGroupTableCellEditor calls the same method to fill its text
 * field, so edited text starts in the form its parser reads back.
 */
package de.javasoft.swing.table;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a <code>Point</code>, <code>Dimension</code>, <code>Rectangle</code> or
 * <code>Insets</code> as its integers, e.g. "3, 4", in the order of the type's constructor.
 */
public class IntegerGroupTableCellRenderer extends AbstractTableCellRenderer<JLabel> {

    public IntegerGroupTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected JLabel createRendererComponent() {
        return new JLabel();
    }

    protected void setValue(JLabel renderer, Object value) {
        renderer.setText(format(value));
    }

    /**
     * Any other value, null included, gives an empty string. Insets are listed top, left, bottom,
     * right, the order of the Insets constructor, so Insets(1, 2, 3, 4) becomes "1, 2, 3, 4" and
     * the editor can rebuild it from that text.
     */
    static String format(Object value) {
        int[] v;
        if (value instanceof Point)
            v = new int[] {((Point) value).x, ((Point) value).y};
        else if (value instanceof Dimension)
            v = new int[] {((Dimension) value).width, ((Dimension) value).height};
        else if (value instanceof Rectangle) {
            Rectangle r = (Rectangle) value;
            v = new int[] {r.x, r.y, r.width, r.height};
        } else if (value instanceof Insets) {
            Insets i = (Insets) value;
            v = new int[] {i.top, i.left, i.bottom, i.right};
        } else
            return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length; i++)
            sb.append(i > 0 ? ", " : "").append(v[i]);
        return sb.toString();
    }
}
