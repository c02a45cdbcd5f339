/*
 * Stand-in for the host look and feel's text field painter, which can't be had: fills the
 * field's background and draws a line around it, leaving the field itself non-opaque.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;

public class TextFieldPainter {
    private static final TextFieldPainter INSTANCE = new TextFieldPainter();

    public static TextFieldPainter getInstance(SynthContext context) {
        return INSTANCE;
    }

    public void paintTextFieldBackground(SynthContext context, Graphics g, int x, int y, int w, int h) {
        JComponent c = context.getComponent();
        // this paints the whole field: the basic text delegate's own fill must not cover it
        LookAndFeel.installProperty(c, "opaque", Boolean.FALSE);
        g.setColor(c.getBackground());
        g.fillRect(x, y, w, h);
        g.setColor((context.getComponentState() & SynthConstants.DISABLED) != 0 ? Color.LIGHT_GRAY : Color.GRAY);
        g.drawRect(x, y, w - 1, h - 1);
    }
}
