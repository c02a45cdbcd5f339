package de.javasoft.synthetica.addons.table;

import de.javasoft.swing.TextAreaLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * TableCellRenderer using a {@link TextAreaLabel} as renderer component. 
 */
public class TextAreaLabelCellRenderer extends TextAreaLabel implements TableCellRenderer {
	private static final long serialVersionUID = -1203988462132771832L;

	private Border noFocusBorder;
	private Border focusBorder;
	
	/**
	 * Creates a new TextAreaLabelCellRenderer
	 */
	public TextAreaLabelCellRenderer() {
		putClientProperty("Synthetica.opaque", Boolean.TRUE);
	     
	    // A throwaway table's default renderer supplies the look-and-feel's plain cell border, so
	    // text here lines up with ordinary cells.
	    Border cellBorder = ((JComponent) new JTable().getDefaultRenderer(Object.class).getTableCellRendererComponent(new JTable(new Object[][] {{""}}, new Object[] {""}), "", false, false, 0, 0)).getBorder();
	    Border focusHighlightBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
	    
	    Insets focusInsets = focusHighlightBorder.getBorderInsets(null);
	    Insets cellInsets = cellBorder.getBorderInsets(null);
	    // The padding left inside the focus border; e.g. cell insets of 1 on each side with a
	    // 1-pixel focus border give zero padding.
	    Insets insets = new Insets(
	            cellInsets.top - focusInsets.top,
	            cellInsets.left - focusInsets.left,
	            cellInsets.bottom - focusInsets.bottom,
	            cellInsets.right - focusInsets.right
	    );
	    focusBorder = new CompoundBorder(focusHighlightBorder, new EmptyBorder(insets));
	    // Reserves the focus border's space as empty room so text does not shift when focus moves
	    // between cells.
	    noFocusBorder = new CompoundBorder(new EmptyBorder(focusInsets), new EmptyBorder(insets));
	    
	    
	}
	

	/**
	 * Returns the text area label renderer component
	 * 
	 * @param table the JTable that is asking the renderer to draw
	 * @param value the value of the cell to be rendered. It is up to the
	 *        specific renderer to interpret and draw the value. For example, if
	 *        value is the string "true", it could be rendered as a string or it
	 *        could be rendered as a check box that is checked.
	 * @param isSelected is the cell selected
	 * @param hasFocus is the cell a focused cell
	 * @param row the row of the cell to render
	 * @param column the column of the cell to render
	 * 
	 * @return a {@link TextAreaLabel} instance as the TableCellRenderer component
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The row takes the tallest text of all its columns shown by this renderer, so that two
		// such columns don't reset each other's height on every paint.
		int others = 0;
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (c != column && table.getCellRenderer(row, c) instanceof TextAreaLabelCellRenderer) {
				Object other = table.getValueAt(row, c);
				setText(other == null ? "" : other.toString());
				setSize(new Dimension(table.getColumnModel().getColumn(c).getWidth(), Integer.MAX_VALUE));
				others = Math.max(others, getPreferredSize().height);
			}
		}
		setText(value == null ? "" : value.toString());

		int w = table.getColumnModel().getColumn(column).getWidth();
		// Fixes the width to the column and leaves height unbounded so the preferred height
		// reflects wrapped text.
		setSize(new Dimension(w, Integer.MAX_VALUE));

		int h = Math.max(getPreferredSize().height, others);
		// Only resizes when the height differs, because each setRowHeight call triggers a relayout
		// and repaint of the table.
		if (h != table.getRowHeight(row)) {
			table.setRowHeight(row, h);
		}
		
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			// Copies the colour into a plain Color so the look-and-feel does not treat it as a
			// replaceable UI resource.
			setBackground(new Color(table.getSelectionBackground().getRGB()));
		} else {		
			setForeground(table.getForeground());
			setBackground(new Color(table.getBackground().getRGB()));
		}

		if (hasFocus) {
	        setBorder(focusBorder);
	    }
	    else {
	        setBorder(noFocusBorder);
	    }

		return this;
	}
}
