/*
 * Gives SwingX grouped table headers the Synthetica look by painting every plain column cell and
 * every group cell the same way. It first draws the Synth table-header background and then stamps
 * the matching header renderer over it. The style and context it uses are built once in
 * installDefaults, and both paintCell overloads depend on them. The preferred height can grow by a
 * configured amount.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.table.JTableHeader;

import org.jdesktop.swingx.plaf.basic.BasicGroupableTableHeaderUI;
import org.jdesktop.swingx.table.ColumnGroup;
import org.jdesktop.swingx.table.ColumnHeaderRenderer;

/**
 * UI class for a group table header UI.
 * 
 * 
 */
public class GroupableTableHeaderUI extends BasicGroupableTableHeaderUI{

	/**
	 * Style looked up for a standard table header and reused by both paintCell overloads, so both
	 * kinds of cell share one look.
	 */
	private SynthStyle ss;
	/**
	 * Context with state 0 is built together with the style. Every cell is painted with this same
	 * fixed state.
	 */
	private SynthContext sc;

	/**
	 * Creates a new instance of GroupableTableHeaderUI
	 * 
	 * @param component 
	 */
	public static ComponentUI createUI(JComponent component) {
		return new GroupableTableHeaderUI();
	}

	public void installUI(JComponent component) {
		super.installUI(component);
	}

	protected void installDefaults() {
		super.installDefaults();
		// A header is taken from a new JTable instead of the grouped header, so the style lookup
		// resolves as for a standard table header.
		JTableHeader h = new JTable().getTableHeader();
		ss = SyntheticaLookAndFeel.getStyleFactory().getStyle(h, Region.TABLE_HEADER);
		sc = new SynthContext(h, Region.TABLE_HEADER, ss, 0);
		header.setDefaultRenderer(new ColumnHeaderRenderer());
	}

	protected void paintCell(Graphics g, Rectangle cellRect,
			int columnIndex) {
		// The background goes down first, and the renderer is then painted on top within the same
		// cell bounds.
		ss.getPainter(sc).paintTableHeaderBackground(sc, g, cellRect.x, cellRect.y, cellRect.width, cellRect.height);
		Component component = getHeaderRenderer(columnIndex);
		rendererPane.paintComponent(g, component, header,
				cellRect.x, cellRect.y, cellRect.width, cellRect.height, true);
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		// The extra height defaults to 0. For example, a base height of 20 with a configured value
		// of 6 gives 26.
		d.height += SyntheticaLookAndFeel.getInt("Synthetica.groupableTableHeader.relativeHeight", c, 0);
		return d;
	}

	protected void paintCell(Graphics g, Rectangle cellRect, ColumnGroup cGroup) {
		ss.getPainter(sc).paintTableHeaderBackground(sc, g, cellRect.x, cellRect.y, cellRect.width, cellRect.height);        
		Component component = getHeaderRenderer(cGroup);
		rendererPane.paintComponent(g, component, header,cellRect.x, cellRect.y, cellRect.width,cellRect.height, true);
	}

}
