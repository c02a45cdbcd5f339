/*
 * Stand-in for the host look and feel's hyperlink painter, which can't be had: a dashed focus
 * rectangle.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class HyperlinkPainter {
    private static final HyperlinkPainter INSTANCE = new HyperlinkPainter();

    public static HyperlinkPainter getInstance() {
        return INSTANCE;
    }

    public void paintHyperlinkFocus(AbstractButton b, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
        g.setColor(b.getForeground());
        BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
    }
}
