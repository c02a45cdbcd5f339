/*
 * Paints a menu separator as a solid block in the component's foreground color covering its full
 * size. Its thickness comes from the look-and-feel: XSubmenuSeparator.size inside a popup menu,
 * XMenuSeparator.size elsewhere, with a default of 1.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public class BasicXMenuSeparatorUI extends BasicSeparatorUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicXMenuSeparatorUI();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        Dimension s = c.getSize();
        paintSeparator(c, ((JSeparator) c).getOrientation() == JSeparator.VERTICAL, g, 0, 0, s.width, s.height);
    }

    protected void paintSeparator(JComponent c, boolean vertical, Graphics g, int x, int y, int w, int h) {
        g.setColor(c.getForeground());
        // The whole rectangle is filled whatever the orientation flag says.
        g.fillRect(x, y, w, h);
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        int size = SyntheticaLookAndFeel.getInt(isSubmenu(c) ? "XSubmenuSeparator.size" : "XMenuSeparator.size", c, 1);
        // A vertical separator asks only for width and a horizontal one only for height, leaving
        // the other axis to the layout.
        return ((JSeparator) c).getOrientation() == JSeparator.VERTICAL
                ? new Dimension(size, 0)
                : new Dimension(0, size);
    }

    private boolean isSubmenu(JComponent c) {
        // Only a direct JPopupMenu parent counts as a submenu.
        return c.getParent() instanceof JPopupMenu;
    }
}
