/*
 * Stand-in for the host look and feel's switch button painter, which can't be had: plain fills
 * for the background, the track and the knob, coloured by state.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JYSwitchButtonPainter {
    private static final JYSwitchButtonPainter INSTANCE = new JYSwitchButtonPainter();

    public static JYSwitchButtonPainter getInstance() {
        return INSTANCE;
    }

    public void paintBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        if (c.isOpaque()) {
            g.setColor(c.getBackground());
            g.fillRect(x, y, w, h);
        }
    }

    public void paintSwitchBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        Color track = state.isSet(State.DISABLED) ? Color.LIGHT_GRAY : state.isSet(State.SELECTED) ? new Color(0x4a90d9) : Color.GRAY;
        g.setColor(state.isSet(State.HOVER) ? track.brighter() : track);
        g.fillRoundRect(x, y, w, h, h, h);
        if (state.isSet(State.FOCUSED)) {
            g.setColor(Color.BLACK);
            g.drawRoundRect(x, y, w - 1, h - 1, h, h);
        }
    }

    public void paintSwitch(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        g.setColor(state.isSet(State.DISABLED) ? Color.LIGHT_GRAY.brighter() : Color.WHITE);
        g.fillOval(x, y, w, h);
    }
}
