package de.javasoft.swing;

import javax.swing.JMenuBar;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Menu bar for {@link XMenu}s, laid out one below the other at full width.
 */
public class XMenuBar extends JMenuBar {
    private static final long serialVersionUID = 1L;

    /**
     * Collapsing or expanding a menu changes only its own height; the menus below it move.
     */
    public XMenuBar() {
        // Not a UIResource, so the menu bar UI keeps it.
        setLayout(new VerticalLayout());
    }
}
