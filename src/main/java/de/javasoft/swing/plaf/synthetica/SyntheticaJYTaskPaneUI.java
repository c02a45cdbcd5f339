/*
 * Task pane delegate whose title background, focus and expand arrow are each drawn by
 * TaskPanePainter for the taskPane field. Each call passes through the given state and bounds.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.TaskPanePainter;
import de.javasoft.swing.plaf.basic.BasicJYTaskPaneUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SyntheticaJYTaskPaneUI extends BasicJYTaskPaneUI {
	
	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYTaskPaneUI();
	}
	
	protected void paintTitlePaneBackground(Graphics g, SyntheticaState state, boolean isTaskPaneSelected, boolean isTaskPaneRollover, int x, int y, int w, int h) {
		TaskPanePainter.getInstance().paintTaskPaneTitleBackground(taskPane, state, isTaskPaneSelected, isTaskPaneRollover, g, x, y, w, h);
	}

	protected void paintTitlePaneFocus(Graphics g, SyntheticaState state, boolean isTaskPaneSelected, boolean isTaskPaneRollover, int x, int y, int w, int h) {
		// The focus painter receives only the state and bounds; the selected and rollover flags
		// are not passed on.
		TaskPanePainter.getInstance().paintTaskPaneFocus(taskPane, state, g, x, y, w, h);
	}

	protected void paintArrowIcon(Graphics g, SyntheticaState state, boolean isTaskPaneSelected, boolean isTaskPaneRollover, int x, int y, int w, int h) {
		// The arrow control is always drawn 14 by 12 at x,y, whatever width and height the caller
		// gives.
		TaskPanePainter.getInstance().paintTaskPaneExpandedControl(taskPane, state, isTaskPaneSelected, isTaskPaneRollover, g, x, y, 14, 12);
	}
}
