/*
 * Stand-in for the host look and feel's tabbed pane painter, which can't be had. getInstance
 * returns the painter class named by "Synthetica.TabbedPanePainter" (looked up for the context's
 * component), one instance per class, else this plain painter.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

public class JYTabbedPanePainter {
    private static final Map<String, JYTabbedPanePainter> INSTANCES = new HashMap<String, JYTabbedPanePainter>();

    public JYTabbedPanePainter() {
    }

    public static synchronized JYTabbedPanePainter getInstance(SynthContext context) {
        String className = SyntheticaLookAndFeel.getString("Synthetica.TabbedPanePainter",
                context == null ? null : context.getComponent());
        if (className == null)
            className = JYTabbedPanePainter.class.getName();
        JYTabbedPanePainter painter = INSTANCES.get(className);
        if (painter == null) {
            try {
                painter = (JYTabbedPanePainter) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("No tabbed pane painter " + className, e);
            }
            INSTANCES.put(className, painter);
        }
        return painter;
    }

    /**
     * A turned tab (angle 90 or 270) comes with width and height swapped: it is painted in its
     * turned bounds.
     */
    public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int angle, Graphics g, int x, int y, int w, int h) {
        if (angle != 0) {
            int turned = w;
            w = h;
            h = turned;
        }
        Color bg = c.getBackground();
        if (state.isSet(SyntheticaState.State.SELECTED))
            bg = bg.brighter();
        else if (state.isSet(SyntheticaState.State.HOVER))
            bg = bg.darker();
        g.setColor(bg);
        g.fillRect(x, y, w, h);
        g.setColor(state.isSet(SyntheticaState.State.DISABLED) ? Color.GRAY : c.getForeground());
        g.drawRect(x, y, w - 1, h - 1);
    }
}
