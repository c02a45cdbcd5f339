/*
 * Stand-in for the host look and feel's XMenu painter, which can't be had: plain fills coloured
 * by state and a one-pixel separator line.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class XMenuPainter {
    private static final XMenuPainter INSTANCE = new XMenuPainter();

    public static XMenuPainter getInstance() {
        return INSTANCE;
    }

    public void paintSeparator(JComponent c, boolean vertical, Graphics g, int x, int y, int w, int h) {
        g.setColor(c.getForeground());
        if (vertical)
            g.drawLine(x + w / 2, y, x + w / 2, y + h - 1);
        else
            g.drawLine(x, y + h / 2, x + w - 1, y + h / 2);
    }

    public void paintBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        fill(c, state, g, x, y, w, h);
    }

    public void paintContentPaneBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        fill(c, state, g, x, y, w, h);
    }

    public void paintButtonBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        fill(c, state, g, x, y, w, h);
    }

    private void fill(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        Color bg = c.getBackground();
        if (state.isSet(State.PRESSED) || state.isSet(State.SELECTED))
            bg = bg.darker();
        else if (state.isSet(State.HOVER))
            bg = bg.brighter();
        g.setColor(state.isSet(State.DISABLED) ? Color.LIGHT_GRAY : bg);
        g.fillRect(x, y, w, h);
    }
}
