/*
 * Adds a search button and a clear button to a JYTextField while its delegate is installed, and
 * removes them again on uninstall. The search button posts the field's action event, so its
 * listeners run as on Enter. The clear button empties the field and gives it the focus back. A
 * prompt text that came from the look and feel is replaced by the localized search prompt. Both
 * buttons carry a small icon drawn in code, with no image resources.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTextField;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * Search field delegate: a text field delegate that adds a search button (posting the field's
 * action event) to the leading panel and a clear button to the trailing panel, and prompts with
 * "JYSearchField.promptText". Its texts come from the searchField resource bundle.
 */
public class BasicJYSearchFieldUI extends BasicJYTextFieldUI {

    private JButton searchButton;
    private JButton clearButton;

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYSearchFieldUI();
    }

    @Override
    protected void installComponents(JComponent c) {
        // Installing this delegate on anything but a JYTextField fails here with a
        // ClassCastException.
        final JYTextField field = (JYTextField) c;
        searchButton = createButton(c, "JYSearchField.searchButton.toolTip", false);
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // postActionEvent notifies the field's action listeners with the field's action
                // command, the same as pressing Enter in it.
                field.postActionEvent();
            }
        });
        clearButton = createButton(c, "JYSearchField.clearButton.toolTip", true);
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                field.setText("");
                // The buttons are not focusable, so the focus is asked for explicitly to let the
                // user type again at once.
                field.requestFocusInWindow();
            }
        });
        field.getLeadingPanel().add(searchButton);
        field.getTrailingPanel().add(clearButton);
    }

    @Override
    protected void installDefaults(JComponent c) {
        super.installDefaults(c);
        JYTextField field = (JYTextField) c;
        // Only a prompt that is still a UI resource is overwritten; a prompt set by the
        // application survives a change of look and feel.
        if (field.promptTextIsUIResource()) {
            field.setPromptText(SyntheticaLookAndFeel.getString("JYSearchField.promptText", c), true);
        }
    }

    @Override
    public void uninstallUI(JComponent c) {
        ((JYTextField) c).getLeadingPanel().remove(searchButton);
        ((JYTextField) c).getTrailingPanel().remove(clearButton);
        // The buttons are taken out of the field's panels before the basic uninstall runs.
        // Otherwise a later installUI would add a second pair next to the old one.
        super.uninstallUI(c);
    }

    private JButton createButton(JComponent c, String toolTipKey, boolean clear) {
        JButton button = new JButton(new SearchFieldIcon(clear));
        button.setToolTipText(SyntheticaLookAndFeel.getString(toolTipKey, c));
        // the buttons sit on the field's background and leave the focus to the field
        button.setFocusable(false);
        button.setContentAreaFilled(false);
        button.setOpaque(false);
        button.setBorder(new EmptyBorder(0, 2, 0, 2));
        // Sets the arrow cursor on the button itself, instead of letting it inherit a cursor from
        // its container.
        button.setCursor(Cursor.getDefaultCursor());
        return button;
    }

    /**
     * A magnifier or, for the clear button, a cross.
     */
    private static class SearchFieldIcon implements Icon {
        private final boolean clear;

        SearchFieldIcon(boolean clear) {
            this.clear = clear;
        }

        public int getIconWidth() {
            return 12;
        }

        public int getIconHeight() {
            return 12;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Works on a copy of the graphics, so the antialiasing hint, colour and stroke set
            // below don't leak to the caller. The copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(c.isEnabled() ? Color.GRAY : Color.LIGHT_GRAY);
            g2.setStroke(new BasicStroke(1.5f));
            if (clear) {
                // A cross from (2,2) to (9,9) and from (9,2) to (2,9), centred in the 12-by-12
                // icon.
                g2.drawLine(x + 2, y + 2, x + 9, y + 9);
                g2.drawLine(x + 9, y + 2, x + 2, y + 9);
            } else {
                // The lens is a 7-pixel circle from (1,1) to (8,8). The handle runs from its lower
                // right, (7,7), to (11,11), the icon's last pixel.
                g2.drawOval(x + 1, y + 1, 7, 7);
                g2.drawLine(x + 7, y + 7, x + 11, y + 11);
            }
            g2.dispose();
        }
    }
}
