/*
 * Stand-in for the host look and feel's table cell editor, which can't be had: only the
 * focus border that the project's editors use.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;

import javax.swing.border.LineBorder;

public class SyntheticaDefaultTableCellEditor {
    /**
     * A line border in the given colour around the focused or erroneous cell editor.
     */
    public static class CellFocusBorder extends LineBorder {
        private static final long serialVersionUID = 1L;

        public CellFocusBorder(Color color) {
            super(color);
        }
    }
}
