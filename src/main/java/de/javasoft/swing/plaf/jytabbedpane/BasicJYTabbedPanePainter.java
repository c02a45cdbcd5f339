package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.JYTabbedPanePainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Plain tab painting for look and feels other than Synthetica, without a Synth context: a filled
 * tab outlined on the three sides away from the content, and a dashed focus mark.
 */
public class BasicJYTabbedPanePainter extends JYTabbedPanePainter implements SwingConstants {

    public BasicJYTabbedPanePainter() {
        super();
    }

    /**
     * A turned tab (angle 90 or 270, with width and height already swapped) is painted as a top
     * tab in its turned frame.
     */
    @Override
    public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position,
            int angle, Graphics g, int x, int y, int w, int h) {
        // Works on a copy, so the translation and rotation never reach the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        // For 90 the turned tab lies left of the origin, so the origin moves right by h; for 270
        // it lies above, so the origin moves down by w.
        g2.translate(x + (angle == 90 ? h : 0), y + (angle == 270 ? w : 0));
        if (angle != 0) {
            g2.rotate(Math.toRadians(angle));
            placement = TOP;
        }
        Color bg = UIManager.getColor(state.isSet(SyntheticaState.State.SELECTED) ? "TabbedPane.selected" : "TabbedPane.unselectedBackground");
        // Colors missing from the UIManager fall back to the component background, or to gray for
        // lines.
        bg = bg == null ? c.getBackground() : bg;
        if (state.isSet(SyntheticaState.State.HOVER) && !state.isSet(SyntheticaState.State.SELECTED))
            bg = bg.brighter();
        g2.setColor(bg);
        g2.fillRect(0, 0, w, h);

        Color line = UIManager.getColor("TabbedPane.darkShadow");
        g2.setColor(state.isSet(SyntheticaState.State.DISABLED) || line == null ? Color.GRAY : line);
        // Every side but the one facing the content is drawn, e.g. a TOP tab gets no bottom line.
        if (placement != BOTTOM)
            g2.drawLine(0, 0, w - 1, 0);
        if (placement != TOP)
            g2.drawLine(0, h - 1, w - 1, h - 1);
        if (placement != RIGHT)
            g2.drawLine(0, 0, 0, h - 1);
        if (placement != LEFT)
            g2.drawLine(w - 1, 0, w - 1, h - 1);

        if (state.isSet(SyntheticaState.State.FOCUSED)) {
            Color focus = UIManager.getColor("TabbedPane.focus");
            g2.setColor(focus == null ? Color.GRAY : focus);
            BasicGraphicsUtils.drawDashedRect(g2, 2, 2, w - 4, h - 4);
        }
        g2.dispose();
    }
}
