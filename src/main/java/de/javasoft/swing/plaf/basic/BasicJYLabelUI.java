/*
 * Routes all label text painting through one overridable method. Both paint hooks of the basic
 * label delegate turn the text position into a rectangle and hand it to paintLabelText. That
 * method paints enabled text with the basic label painting, and disabled text in the look and
 * feel's disabled colour with the mnemonic underlined.
 */
package de.javasoft.swing.plaf.basic;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label delegate that paints enabled and disabled text through {@link #paintLabelText}.
 */
public class BasicJYLabelUI extends BasicLabelUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYLabelUI();
    }

    @Override
    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        // The rectangle's y is the baseline passed in, not the top of the text, so paintLabelText
        // can hand it straight back to the drawing calls.
        paintLabelText(l, s, g, textRect(g, s, textX, textY));
    }

    @Override
    protected void paintDisabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        paintLabelText(l, s, g, textRect(g, s, textX, textY));
    }

    /**
     * Paints plain text; textRect.y is the baseline. Disabled text takes the
     * "Label.disabledForeground" colour.
     */
    protected void paintLabelText(JLabel l, String text, Graphics g, Rectangle textRect) {
        if (l.isEnabled()) {
            // Calls the superclass hook directly, so the overridden paintEnabledText is not
            // entered again.
            super.paintEnabledText(l, g, text, textRect.x, textRect.y);
        } else {
            g.setColor(UIManager.getColor("Label.disabledForeground"));
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, l.getDisplayedMnemonicIndex(), textRect.x, textRect.y);
        }
    }

    private static Rectangle textRect(Graphics g, String s, int textX, int baseline) {
        // Width and height come from the graphics' current font. For example, a 40-pixel-wide
        // string at x 4, baseline 15, in a font 16 pixels high, gives (4, 15, 40, 16).
        FontMetrics fm = g.getFontMetrics();
        return new Rectangle(textX, baseline, fm.stringWidth(s), fm.getHeight());
    }
}
