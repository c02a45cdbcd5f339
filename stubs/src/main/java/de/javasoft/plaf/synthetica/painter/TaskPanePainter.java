/*
 * Stand-in for the host look and feel's task pane painter, which can't be had: a plain title
 * background, a dashed focus rectangle and an arrow that points up while expanded.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class TaskPanePainter {
    private static final TaskPanePainter INSTANCE = new TaskPanePainter();

    public static TaskPanePainter getInstance() {
        return INSTANCE;
    }

    public void paintTaskPaneTitleBackground(JComponent c, SyntheticaState state, boolean expanded, boolean rollover, Graphics g, int x, int y, int w, int h) {
        Color bg = c.getBackground();
        g.setColor(rollover ? bg.brighter() : bg.darker());
        g.fillRect(x, y, w, h);
    }

    public void paintTaskPaneFocus(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        g.setColor(c.getForeground());
        BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
    }

    public void paintTaskPaneExpandedControl(JComponent c, SyntheticaState state, boolean expanded, boolean rollover, Graphics g, int x, int y, int w, int h) {
        g.setColor(c.getForeground());
        int top = y + h / 4, bottom = y + h - h / 4, mid = x + w / 2;
        if (expanded)
            g.fillPolygon(new int[] { x, mid, x + w }, new int[] { bottom, top, bottom }, 3);
        else
            g.fillPolygon(new int[] { x, mid, x + w }, new int[] { top, bottom, top }, 3);
    }
}
