package de.javasoft.swing.plaf;

import javax.swing.border.Border;
import javax.swing.plaf.MenuItemUI;

/**
 * Base of the UI delegates for {@link de.javasoft.swing.XMenu}. It is a {@code MenuItemUI}, so
 * the menu item API that casts its delegate keeps working.
 */
public abstract class XMenuUI extends MenuItemUI {

    /**
     * Creates the border of the menu's content pane, which also paints the pane's background.
     *
     * @return Border for the content pane.
     */
    public abstract Border createContentPaneBorder();
}
