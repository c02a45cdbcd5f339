/*
 * Stand-in for the host look and feel's painting of Synth regions, which can't be had: the one
 * painter of synth.xml's style, drawing slider tracks and thumbs, separator lines, scroll bar
 * tracks and thumbs, arrow-button arrows and the borders of text fields, password fields and
 * buttons as plain fills, lines and arrows coloured by state.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.SwingConstants;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

public class RegionPainter extends SynthPainter {

    @Override
    public void paintSliderTrackBackground(SynthContext context, Graphics g, int x, int y, int w, int h, int orientation) {
        g.setColor(Color.LIGHT_GRAY);
        if (orientation == SwingConstants.HORIZONTAL)
            g.fillRect(x, y + h / 2 - 2, w, 4);
        else
            g.fillRect(x + w / 2 - 2, y, 4, h);
    }

    @Override
    public void paintSliderThumbBackground(SynthContext context, Graphics g, int x, int y, int w, int h, int orientation) {
        g.setColor(thumbColor(context));
        g.fillRect(x, y, w, h);
    }

    @Override
    public void paintSeparatorForeground(SynthContext context, Graphics g, int x, int y, int w, int h, int orientation) {
        g.setColor(context.getStyle().getColor(context, ColorType.FOREGROUND));
        if (orientation == SwingConstants.HORIZONTAL)
            g.drawLine(x, y + h / 2, x + w - 1, y + h / 2);
        else
            g.drawLine(x + w / 2, y, x + w / 2, y + h - 1);
    }

    @Override
    public void paintScrollBarTrackBackground(SynthContext context, Graphics g, int x, int y, int w, int h, int orientation) {
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(x, y, w, h);
    }

    @Override
    public void paintScrollBarThumbBackground(SynthContext context, Graphics g, int x, int y, int w, int h, int orientation) {
        g.setColor(thumbColor(context));
        g.fillRect(x, y, w, h);
    }

    /**
     * An arrow pointing to the direction; NORTH, EAST, SOUTH and WEST are 1, 3, 5 and 7, an eighth
     * of a turn apart.
     */
    @Override
    public void paintArrowButtonForeground(SynthContext context, Graphics g, int x, int y, int w, int h, int direction) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(context.getStyle().getColor(context, ColorType.FOREGROUND));
        g2.translate(x + w / 2, y + h / 2);
        g2.rotate(Math.toRadians((direction - 1) * 45));
        int s = Math.max(2, Math.min(w, h) / 3);
        g2.fillPolygon(new int[] { -s, s, 0 }, new int[] { s / 2, s / 2, -s / 2 - 1 }, 3);
        g2.dispose();
    }

    @Override
    public void paintTextFieldBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        paintLineBorder(context, g, x, y, w, h);
    }

    @Override
    public void paintPasswordFieldBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        paintLineBorder(context, g, x, y, w, h);
    }

    @Override
    public void paintButtonBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        paintLineBorder(context, g, x, y, w, h);
    }

    private static void paintLineBorder(SynthContext context, Graphics g, int x, int y, int w, int h) {
        g.setColor(thumbColor(context));
        g.drawRect(x, y, w - 1, h - 1);
    }

    private static Color thumbColor(SynthContext context) {
        int state = context.getComponentState();
        return (state & SynthConstants.DISABLED) != 0 ? Color.LIGHT_GRAY
                : (state & (SynthConstants.PRESSED | SynthConstants.MOUSE_OVER)) != 0 ? Color.DARK_GRAY : Color.GRAY;
    }
}
