/*
 * Menu separator delegate that hands separator painting, with its orientation and bounds, to
 * XMenuPainter.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.XMenuPainter;
import de.javasoft.swing.plaf.basic.BasicXMenuSeparatorUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SyntheticaXMenuSeparatorUI extends BasicXMenuSeparatorUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaXMenuSeparatorUI();
	}

	/**
	 * The vertical flag and bounds are passed on unchanged, and this class adds no drawing of its
	 * own.
	 */
	protected void paintSeparator(JComponent c, boolean vertical, Graphics g, int x, int y, int width, int height) {
		XMenuPainter.getInstance().paintSeparator(c, vertical, g, x, y, width, height);
	}
}
