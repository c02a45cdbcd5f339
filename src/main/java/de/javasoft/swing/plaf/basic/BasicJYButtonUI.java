package de.javasoft.swing.plaf.basic;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Button delegate that paints its text through {@link #paintButtonText}, moved by
 * {@link #textShiftOffset} while the button is pressed.
 */
public class BasicJYButtonUI extends BasicButtonUI {

    /** Pixels by which the text moves right and down while the button is pressed. */
    protected int textShiftOffset;

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYButtonUI();
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // UIManager.getInt gives 0 for a missing key, so without that default the text does not
        // move.
        textShiftOffset = UIManager.getInt(getPropertyPrefix() + "textShiftOffset");
    }

    @Override
    protected void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
        ButtonModel model = b.getModel();
        // Shifted only while armed and pressed, i.e. while the mouse is held down over the button;
        // dragging off it puts the text back.
        int shift = model.isArmed() && model.isPressed() ? textShiftOffset : 0;
        // A new Rectangle leaves the caller's textRect unchanged.
        paintButtonText(b, text, g, new Rectangle(textRect.x + shift, textRect.y + shift, textRect.width, textRect.height));
    }

    /**
     * Paints plain text; textRect.y is the top of the text. Disabled text takes the
     * "Button.disabledText" colour.
     */
    protected void paintButtonText(AbstractButton b, String text, Graphics g, Rectangle textRect) {
        if (b.isEnabled()) {
            super.paintText(g, b, textRect, text);
        } else {
            g.setColor(UIManager.getColor(getPropertyPrefix() + "disabledText"));
            // The ascent is added because textRect.y is the top, while drawing takes a baseline.
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, b.getDisplayedMnemonicIndex(),
                    textRect.x, textRect.y + g.getFontMetrics().getAscent());
        }
    }
}
