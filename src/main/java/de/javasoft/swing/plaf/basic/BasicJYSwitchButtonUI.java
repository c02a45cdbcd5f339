package de.javasoft.swing.plaf.basic;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Paints a toggle button as a switch: a track twice as wide as high with the knob on its left
 * while deselected and on its right while selected, then the text. A button without text of its
 * own shows the on or off text of the switchButton bundle.
 */
public class BasicJYSwitchButtonUI extends BasicButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYSwitchButtonUI();
    }

    @Override
    protected String getPropertyPrefix() {
        // Shares the check box defaults, e.g. CheckBox.font and CheckBox.background.
        return "CheckBox.";
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // the switch shows the hover state; like a check box it paints no border
        LookAndFeel.installProperty(b, "rolloverEnabled", Boolean.TRUE);
        // installProperty leaves a value the application set itself.
        LookAndFeel.installProperty(b, "borderPainted", Boolean.FALSE);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton) c;
        FontMetrics fm = c.getFontMetrics(c.getFont());
        Insets i = c.getInsets();
        String text = b.getText();
        // Without its own text the width fits the wider of the on and off texts, so toggling does
        // not change the size.
        int textWidth = text == null || text.isEmpty()
                ? Math.max(fm.stringWidth(UIManager.getString("JYSwitchButton.on.text")),
                        fm.stringWidth(UIManager.getString("JYSwitchButton.off.text")))
                : fm.stringWidth(text);
        // Example: font height 16, gap 4, text width 30 and no insets give 32 + 4 + 30 = 66 by 16.
        return new Dimension(i.left + 2 * fm.getHeight() + b.getIconTextGap() + textWidth + i.right,
                i.top + fm.getHeight() + i.bottom);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        boolean selected = b.isSelected();
        paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
        g.setFont(c.getFont());
        FontMetrics fm = g.getFontMetrics();
        Insets i = c.getInsets();
        int h = fm.getHeight();
        // Centres the switch vertically: height 30, insets 2 and 2 and font height 16 give y = 2 +
        // 5 = 7.
        int y = i.top + (c.getHeight() - i.top - i.bottom - h) / 2;
        paintSwitchBackground(c, selected, g, i.left, y, 2 * h, h);
        // The knob is one height wide, so it covers the left or right half of the track.
        paintSwitch(c, selected, g, selected ? i.left + h : i.left, y, h, h);
        String text = b.getText();
        if (text == null || text.isEmpty())
            text = UIManager.getString(selected ? "JYSwitchButton.on.text" : "JYSwitchButton.off.text");
        // textRect.y is the top of the text
        paintText(g, c, new Rectangle(i.left + 2 * h + b.getIconTextGap(), y, fm.stringWidth(text), h), text);
    }

    /**
     * Paints the button's background; ComponentUI.update has already filled an opaque one.
     */
    protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
    }

    /** Paints the track of the switch. */
    protected void paintSwitchBackground(JComponent c, boolean selected, Graphics g, int x, int y, int w, int h) {
        g.setColor(UIManager.getColor(selected ? "textHighlight" : "controlDkShadow"));
        // An arc equal to the height makes both ends of the track semicircles.
        g.fillRoundRect(x, y, w, h, h, h);
    }

    /** Paints the knob of the switch. */
    protected void paintSwitch(JComponent c, boolean selected, Graphics g, int x, int y, int w, int h) {
        g.setColor(UIManager.getColor("controlLtHighlight"));
        // One less, so the outline drawn next stays within the knob's h by h square.
        g.fillOval(x, y, w - 1, h - 1);
        g.setColor(UIManager.getColor("controlDkShadow"));
        g.drawOval(x, y, w - 1, h - 1);
    }
}
