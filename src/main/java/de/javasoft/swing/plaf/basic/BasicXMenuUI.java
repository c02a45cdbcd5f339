package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.XMenu;
import de.javasoft.swing.XMenuBar;
import de.javasoft.swing.plaf.XMenuUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.SwingXUtilities;

/**
 * Basic UI for {@link XMenu} widgets.
 *
 */
public class BasicXMenuUI extends XMenuUI implements PropertyChangeListener {

    /**
     * Menu.
     */
    protected XMenu xMenu;

    /**
     * Button to invoke menu.
     */
    protected AbstractButton menuButton;

    private MouseAdapter mouseHandler;


    // menu path selected via the menu button
    private static MenuElement[] menuPath;

    // listen to changes of the menu selection. Select own path if this is a top-level menu only has been selected
    private static ChangeListener menuChangeListener;

    static {
        // This static block runs once for the class, so every XMenu shares one selection listener
        // and one window focus listener.
        final MenuSelectionManager manager = MenuSelectionManager.defaultManager();

        // if the focused window changes, clear selection
        FocusManager.getCurrentManager().addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if("focusedWindow".equals(evt.getPropertyName())) {
                    // Changing the focused window drops any menu selection, so no menu stays
                    // selected in a window that has lost focus.
                    manager.clearSelectedPath();
                }
            }
        });
        // restore the stored menu path if the selection gets cleared or reduced to a single menu bar element
        menuChangeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // When the selection is cleared, the stored XMenu path is put back, which keeps
                // the XMenu selected after other menus close.
                if(manager.getSelectedPath().length == 0 && menuPath != null) {
                    manager.setSelectedPath(menuPath);
                } else if(manager.getSelectedPath().length == 1 && menuPath != null) {
                    MenuElement selectedElement = manager.getSelectedPath()[0];
                    // A single selected element inside an XMenuBar gets the stored path put in
                    // front of it, so the XMenu stays part of the selection.
                    if(selectedElement instanceof Component &&
                            SwingUtilities.getAncestorOfClass(XMenuBar.class, (Component) selectedElement) != null) {
                        // The new array is one longer than menuPath; for a stored path of length
                        // 2, the selected element goes at index 2.
                        MenuElement[] path = new MenuElement[menuPath.length + 1];
                        for(int i = 0; i < menuPath.length; i++) {
                            path[i] = menuPath[i];
                        }
                        path[path.length - 1] = selectedElement;
                        manager.setSelectedPath(path);
                    }
                }
            }
        };
        manager.addChangeListener(menuChangeListener);
    }

    public static ComponentUI createUI(JComponent c) {
        return new BasicXMenuUI();
    }

    @Override
    public void installUI(JComponent c) {
        xMenu = (XMenu) c;
        // The menu content needs a BorderLayout, so any other layout is replaced before the
        // inherited installUI runs.
        if(!(xMenu.getMenuLayout() instanceof BorderLayout)) {
            xMenu.setMenuLayout(new BorderLayout());
        }
        super.installUI(c);
        installDefaults(c);
        installListeners(c);
        installKeyboardActions();

    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        uninstallDefaults(c);
        uninstallListeners(c);
        uninstallKeyboardActions();
    }

    protected void installDefaults(JComponent c) {
        xMenu.getActionMap().put("selectMenu", new SelectMenuAction());
        xMenu.setBorderPainted(true);
        // Only a missing border or one supplied by the look and feel is replaced, so a border set
        // by the application is kept.
        if(xMenu.getBorder() == null || xMenu.getBorder() instanceof UIResource) {
            xMenu.setBorder(WidgetUtils.createOrientationAwareEmptyBorder(
                    SyntheticaLookAndFeel.getInsets("XMenu.insets", xMenu, false), true));
        }
        // A menu button already on the menu is reused and restyled instead of being created again.
        if(xMenu.getMenuButton() == null) {
            menuButton = createMenuButton();
            xMenu.setMenuButton(menuButton);
        } else {
            menuButton = xMenu.getMenuButton();
            menuButton.updateUI();
        }
        xMenu.addPropertyChangeListener(this);
        // The animation flag is overwritten only while it still counts as a UI resource.
        if(xMenu.animationEnabledIsUIResource()) {
            xMenu.setAnimationEnabled(SyntheticaLookAndFeel.getBoolean("XMenu.animation.enabled", xMenu, true), true);
        }
    }

    protected void uninstallDefaults(JComponent c) {
        // Only this property listener is removed here; the menu button and the border stay on the
        // menu.
        xMenu.removePropertyChangeListener(this);
    }

    protected void installListeners(JComponent c) {
        // The handler is created lazily and cached, so the same instance is added here and removed
        // in uninstallListeners.
        c.addMouseListener(getMouseHandler());
    }

    protected void uninstallListeners(JComponent c) {
        c.removeMouseListener(getMouseHandler());
    }

    protected void installKeyboardActions() {
        // default: do nothing
    }

    protected void uninstallKeyboardActions() {
        // default: do nothing
    }

    /**
     * Removes the shared selection listener and clears the stored menu path.
     */
    public static void dispose() {
        MenuSelectionManager manager = MenuSelectionManager.defaultManager();
        manager.removeChangeListener(menuChangeListener);
        manager.clearSelectedPath();
        menuPath = null;
    }

    private MouseAdapter getMouseHandler() {
        if(mouseHandler == null) {
            mouseHandler = createMouseHandler();
        }
        return mouseHandler;
    }

    protected MouseAdapter createMouseHandler() {
        /**
        * Listener to handle main menu operations.
         */
        mouseHandler = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                if(isMouseSensitive()) {
                    xMenu.getModel().setRollover(true);
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if(isMouseSensitive()) {
                    xMenu.getModel().setRollover(false);
                }
                // Leaving the menu always clears armed and pressed, even when the menu is not
                // mouse sensitive, so it never stays shown as pressed.
                xMenu.getModel().setArmed(false);
                xMenu.getModel().setPressed(false);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                if(isMouseSensitive()) {
                    selectMenu(e);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                xMenu.getModel().setArmed(true);
                xMenu.getModel().setPressed(true);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                xMenu.getModel().setArmed(false);
                xMenu.getModel().setPressed(false);
            }
        };
        return mouseHandler;
    }


    /**
     * Button to launch the menu.
     *
     * @return Button.
     */
    protected AbstractButton createMenuButton() {
        AbstractButton button = new JButton(xMenu.getText()) {
            @Override
            protected void paintComponent(Graphics g) {
                // The background is painted before the label so the label stays on top, using the
                // menu's selected state.
                paintButtonBackground(xMenu, xMenu.isSelected(), g, 0, 0, getWidth(), getHeight());
                super.paintComponent(g);
            }

            @Override
            public boolean hasFocus() {
                // Always returning false means the button never paints a focus state.
                return false;
            }

            @Override
            public void updateUI() {
                super.updateUI();
                // Foreground, font and border are reapplied after each UI update so the button
                // keeps matching the menu.
                setForeground(xMenu.getForeground());
                setFont(xMenu.getFont());
                setBorder(WidgetUtils.createOrientationAwareEmptyBorder(
                        SyntheticaLookAndFeel.getInsets("XMenu.menuButton.insets", xMenu, new Insets(4, 4, 4, 4)),
                        true));
            }
        };
        button.setName("XMenu.menuButton");
        // The button model reflects the menu's pressed, armed and selected state, so the button
        // draws the same state as the menu.
        button.setModel(new DefaultButtonModel() {
            @Override
            public boolean isPressed() {
                return xMenu.getModel().isPressed();
            }

            @Override
            public boolean isArmed() {
                return xMenu.getModel().isArmed();
            }

            @Override
            public boolean isSelected() {
                return xMenu.getModel().isSelected();
            }
        });
        button.setFocusable(false);
        button.setMnemonic(xMenu.getMnemonic());
        button.putClientProperty("Synthetica.opaque", false);
        // forward mouse events of the button to its parent
        MouseAdapter forwarder = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                dispatchMouseEvent(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                dispatchMouseEvent(e);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                dispatchMouseEvent(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Mouse-sensitive menus get the click through the forwarded event to the menu's
                // own handler; otherwise the button selects the menu itself and resets the pressed
                // state.
                if(isMouseSensitive()) {
                    dispatchMouseEvent(e);
                } else {
                    selectMenu(e);
                    xMenu.getModel().setArmed(false);
                    xMenu.getModel().setPressed(false);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                dispatchMouseEvent(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                dispatchMouseEvent(e);
            }

            private void dispatchMouseEvent(MouseEvent e) {
                // Events are converted into the parent's coordinates before dispatch so the menu's
                // handler receives correct points.
                Container target = e.getComponent().getParent();
                target.dispatchEvent(SwingUtilities.convertMouseEvent(e.getComponent(), e, target));
                xMenu.repaint();
            }
        };
        button.addMouseListener(forwarder);
        button.addMouseMotionListener(forwarder);
        return button;
    }

    /**
     * Returns true if the whole menu reacts to the mouse in order to
     * collapse or expand the menu.
     *
     * @return true, if the {@code XMenu.mouseSensitive} property has been set to true.
     */
    protected boolean isMouseSensitive() {
        // Defaults to false, which means only the menu button toggles the menu.
        return SyntheticaLookAndFeel.getBoolean("XMenu.mouseSensitive", xMenu, false);
    }

    private void selectMenu(MouseEvent e) {
        // Only a left click on an enabled source component toggles the menu.
        if(((AbstractButton) e.getSource()).isEnabled() &&
                e.getButton() == MouseEvent.BUTTON1) {
            xMenu.getActionMap().get("selectMenu")
                    .actionPerformed(new ActionEvent(xMenu, ActionEvent.ACTION_PERFORMED, ""));
        }
    }

    @Override
    public synchronized void paint(Graphics g, JComponent c) {
        paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
        super.paint(g, c);
    }

    /**
     * Paints the menu background.
     *
     * @param c {@code JComponent} painted
     * @param g Graphics to paint to.
     * @param x X coordinate of the area to paint.
     * @param y Y coordinate of the area to paint.
     * @param w Width of the area to paint.
     * @param h Height of the area to paint.
     */
    protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
        // default: do nothing
    }

    /**
     * Paints the menu content pane background.
     *
     * @param c {@code JComponent} painted
     * @param g Graphics to paint to.
     * @param x X coordinate of the area to paint.
     * @param y Y coordinate of the area to paint.
     * @param w Width of the area to paint.
     * @param h Height of the area to paint.
     */
    protected void paintContentPaneBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
        // default: do nothing
    }


    /**
     * Paints the menu button background.
     *
     * @param c        {@code JComponent} painted
     * @param selected Flag if menu is selected.
     * @param g        Graphics to paint to.
     * @param x        X coordinate of the area to paint.
     * @param y        Y coordinate of the area to paint.
     * @param w        Width of the area to paint.
     * @param h        Height of the area to paint.
     */
    protected void paintButtonBackground(JComponent c, boolean selected, Graphics g, int x, int y, int w, int h) {
        // default: do nothing
    }

    public void propertyChange(PropertyChangeEvent evt) {
        JComponent widget = (JComponent) evt.getSource();
        String prop = evt.getPropertyName();
        if(WidgetUtils.shouldUpdateStyle(evt)) {
            installDefaults(widget);
        }
        if("mnemonic".equals(prop)) {
            // The button first: the menu's binding, registered after the button's, takes the key,
            // and the underline stays in step.
            menuButton.setMnemonic((Integer) evt.getNewValue());
            SwingXUtilities.updateMnemonicBinding(xMenu, "selectMenu");
        } else if("text".equals(prop)) {
            // Concatenating with "" turns a null text into the string "null" rather than passing
            // null to the button.
            menuButton.setText("" + evt.getNewValue());
        } else if("foreground".equals(prop)) {
            menuButton.setForeground((Color) evt.getNewValue());
        } else if("font".equals(prop)) {
            Font f = (Font) evt.getNewValue();
            // Deriving the font produces a new Font from f with the same style, so the button does
            // not hold the event's own Font instance.
            menuButton.setFont(f == null ? null : f.deriveFont(f.getStyle()));
        } else if("icon".equals(prop)) {
            menuButton.setIcon((Icon) evt.getNewValue());
        } else if("enabled".equals(prop)) {
            menuButton.setEnabled((Boolean) evt.getNewValue());
        }
    }

    public Border createContentPaneBorder() {
        return new ContentPaneBorder();
    }


    /**
     * Content pane border.
     */
    private class ContentPaneBorder implements Border {
        /**
         * Content pane insets.
         */
        private Insets insets;

        private ContentPaneBorder() {
            this.insets = SyntheticaLookAndFeel.getInsets("XMenu.contentPane.insets", xMenu, new Insets(0, 0, 0, 0));
        }

        /**
         * {@inheritDoc}
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
            paintContentPaneBackground(xMenu, g, x, y, w, h);
        }

        public Insets getBorderInsets(Component c) {
            boolean ltr = c.getComponentOrientation().isLeftToRight();
            // Left and right insets are swapped for right-to-left components; for example insets
            // (0,5,0,10) become left 10 and right 5 in RTL.
            Insets insets = new Insets(this.insets.top, 0, this.insets.bottom, 0);
            insets.left = ltr ? this.insets.left : this.insets.right;
            insets.right = ltr ? this.insets.right : this.insets.left;
            return insets;
        }

        public boolean isBorderOpaque() {
            return false;
        }
    }


    private class SelectMenuAction extends AbstractAction {
        public SelectMenuAction() {
            super("selectMenu");
        }

        public void actionPerformed(ActionEvent e) {
            // Sibling XMenus are collapsed before this menu toggles, so at most one XMenu in the
            // parent stays expanded.
            Component[] components = xMenu.getParent().getComponents();
            for(Component component : components) {
                if(component instanceof XMenu && component != xMenu && !((XMenu) component).isCollapsed()) {
                    ((XMenu) component).setCollapsed(true);
                }
            }
            xMenu.setCollapsed(!xMenu.isCollapsed());
            setSelectedPath();
        }

        private void setSelectedPath() {
            MenuSelectionManager manager = MenuSelectionManager.defaultManager();
            // The stored path is set only when the menu is not already selected and its parent is
            // a JMenuBar; the static listener uses it to restore the selection.
            if(!xMenu.isSelected()) {
                Container parent = xMenu.getParent();
                if(parent != null && parent instanceof JMenuBar) {
                    menuPath = new MenuElement[]{(MenuElement) parent, xMenu};
                    manager.setSelectedPath(menuPath);
                }
            }
        }

        @Override
        public boolean isEnabled() {
            return xMenu.isEnabled();
        }

    }


}
