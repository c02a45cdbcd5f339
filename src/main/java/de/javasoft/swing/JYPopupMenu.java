package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.UIValue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JViewport;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * JYPopupMenu is a drop in replacement for JPopupMenu providing two additional
 * features:
 * <ol>
 * <li>If the is number of menu elements in this popup menu exceeds a certin
 * limit, it's items can be scrolled vertically</li>
 * <li>Adjustable gap to separate the menu elements from the scroll bar</li>
 * </ol>
 * This class supports keyboard navigation through appropriate keyboard
 * listeners for keyboard and menu selection management.
 * 
 */
public class JYPopupMenu extends JPopupMenu implements IUIPropertySupport,
        PropertyChangeListener {
    private static final long serialVersionUID = -7295789498551615230L;
    private JScrollPane scroller;
    private MenuElementPanel menuElementPanel = new MenuElementPanel();
    private UIValue<Integer> visibleElements;
    private int scrollBarGap;
    /** Listener for key and menu selection events */
    private KeyHandler keyHandler;

    /**
     * Constructs a JYPopupMenu with preferred size based on the number of
     * visible elements defined by UI property visibleElements.
     */
    @SuppressWarnings("serial")
    public JYPopupMenu() {
        // The scroll pane's preferred height is the summed preferred heights of the first
        // visibleElements children, so the popup grows with its items until that limit and scrolls
        // beyond it.
        scroller = new JScrollPane(menuElementPanel) {
            private static final long serialVersionUID = -3035272695393060772L;

            @Override
            public Dimension getPreferredSize() {
                int maxVisibleElements = getVisibleElements();
                int count = menuElementPanel.getComponentCount();
                int height = 0;
                // Counts down from min(count, limit), so with 30 items and a limit of 20 only
                // items 0..19 add to the height; with no items the height is 0.
                for (int i = Math.min(count, maxVisibleElements); i > 0; i--)
                    height += menuElementPanel.getComponent(i - 1)
                            .getPreferredSize().height;
                // Room for the vertical scroll bar is added only when items exceed the limit,
                // matching the AS_NEEDED policy below; otherwise the width is the panel's own
                // preferred width.
                int vsbPref = count > maxVisibleElements ? scroller
                        .getVerticalScrollBar().getPreferredSize().width : 0;
                return new Dimension(menuElementPanel.getPreferredSize().width
                        + vsbPref, height);
            }
        };
        // The empty border and non-opaque viewport and scroller let the popup's own background and
        // border show through around the items.
        scroller.setBorder(new EmptyBorder(0, 0, 0, 0));
        scroller.getViewport().setOpaque(false);
        scroller.setOpaque(false);
        scroller
                .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scroller
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // The scroller is the popup's only direct child; menu items go into the panel inside it
        // through the add overrides below.
        add(scroller);

        // Created once and reused on every show; setVisible attaches and detaches it.
        keyHandler = new KeyHandler();

        // The popup listens to its own property changes so a style change re-reads the UI
        // defaults.
        addPropertyChangeListener(this);
    }

    @Override
    public JMenuItem add(JMenuItem menuItem) {
        // Cast so that JMenuItems take the same routing as other components instead of
        // JPopupMenu's own add(JMenuItem).
        add((Component) menuItem); // delegate to add(Component)
        return menuItem;
    }

    @Override
    public Component add(Component component) {
        // Menu elements and separators go into the scrolling panel; any other component is added
        // next to the scroller on the popup itself.
        if (component instanceof MenuElement
                || component instanceof JSeparator) {
            return menuElementPanel.add(component);
        } else {
            return super.add(component);
        }
    }

    @Override
    public void menuSelectionChanged(boolean isIncluded) {
        super.menuSelectionChanged(isIncluded);
    }

    @Override
    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);
    }

    @Override
    public void updateUI() {
        // Defaults are read before super.updateUI, so the new delegate sees the current
        // visibleElements and scrollBarGap.
        updateUIDefaults();
        super.updateUI();
    }

    private void updateUIDefaults() {
        // An application-set value is kept; only a value that came from the UI defaults is
        // replaced, falling back to 20.
        if (visibleElementsIsUIResource())
            setVisibleElements(
                    SyntheticaLookAndFeel.getInt("JYPopupMenu.visibleElements",
                            this, 20), true);
        // The gap is always re-read from the defaults, falling back to 2 pixels.
        scrollBarGap = SyntheticaLookAndFeel.getInt(
                "JYPopupMenu.scrollBarGap", this, 2);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        // The listener is registered only while the popup is showing, so it never reacts to
        // selection changes of other menus while this one is hidden.
        if (visible) {
            // listen for changes of the selected path, registered once also when shown again
            MenuSelectionManager.defaultManager().removeChangeListener(keyHandler);
            MenuSelectionManager.defaultManager().addChangeListener(keyHandler);
        } else {
            MenuSelectionManager.defaultManager().removeChangeListener(
                    keyHandler);
            // Hiding also restores the root pane's focus traversal keys and key listener installed
            // by stateChanged.
            keyHandler.uninstall();
        }

        Component invoker = getInvoker();
        if (visible && invoker != null) {
            // Selecting the popup and its panel gives a path of length 2, which keyPressed treats
            // as "no item selected yet".
            MenuSelectionManager.defaultManager().setSelectedPath(
                    new MenuElement[] { JYPopupMenu.this, menuElementPanel });
        }
    }

    /**
     * Gets the panel, which is used to show menu elements
     * 
     * @return the menu element panel
     */
    public JPanel getMenuElementPanel() {
        return menuElementPanel;
    }

    /**
     * Removes all menu elements from the menu element panel. This method is
     * overwritten in order to avoid removing this class's auto added
     * JScrollPane.
     * 
     * @see javax.swing.JComponent#removeAll()
     */
    @Override
    public void removeAll() {
        // Only the items are cleared; the scroller stays as the popup's child.
        menuElementPanel.removeAll();
    }

    /**
     * Removes all components from the popup menu itself.
     * 
     * @see javax.swing.JComponent#removeAll()
     */
    public void removeAllFromPopup() {
        // This also removes the scroller, after which items added to the panel are no longer
        // shown.
        super.removeAll();
    }

    /**
     * Sets the number of top-level menu elements that are visible before any
     * scroll bars are shown. This is an indirect definition of the preferred
     * size of this popup menu.
     * 
     * @param elements
     */
    public void setVisibleElements(Integer elements) {
        setVisibleElements(elements, false);
    }

    /**
     * Sets the number of top-level menu elements that are visible before any
     * scroll bars are shown. This is an indirect definition of the preferred
     * size of this popup menu.
     * 
     * @param elements
     * @param isUIResource
     */
    public void setVisibleElements(Integer elements, boolean isUIResource) {

        // The old value is read before the new one is stored so listeners receive both.
        WidgetUtils.setUIProperty(this, "visibleElements", visibleElements,
                getVisibleElements(), elements, isUIResource, false, false);
    }

    /**
     * Returns true, if number of visible elements is set by UI defaults. In
     * that case it will be updated by {@link #updateUI()}. This overrides a
     * value set by the application explicitly, if the UI is changed afterwards.
     * 
     * @return boolean indicates, if visible elements is a uiresource
     */
    public boolean visibleElementsIsUIResource() {
        return getVisibleElementsUIValue().isUIResource();
    }

    /**
     * Return the number of visible elements.
     * 
     * @return int - elements
     */
    public Integer getVisibleElements() {
        return getVisibleElementsUIValue().get();
    }

    private UIValue<Integer> getVisibleElementsUIValue() {
        // Created lazily because updateUI, called from the JPopupMenu constructor, reaches this
        // before field initializers have run.
        if (visibleElements == null)
            visibleElements = new UIValue<Integer>();
        return visibleElements;
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue,
            Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Only style-related property changes trigger a reload of the defaults.
        if (WidgetUtils.shouldUpdateStyle(evt))
            updateUIDefaults();
    }

    /*
     * Convenience panel used to show menu elements in a JPopupMenu. Using this
     * panel in a JPopupMenu enables using a JScrollpane in a JPopupMenu.
     */
    @SuppressWarnings("serial")
    private class MenuElementPanel extends JPanel implements MenuElement,
            Scrollable {
        private static final long serialVersionUID = -555457288677345702L;

        /**
         * Constructs a panel with this name: JYPopupMenu.MenuElementPanel
         */
        public MenuElementPanel() {
            super();
            setName("JYPopupMenu.MenuElementPanel");
            setOpaque(false);
            // Items stack vertically, one per row, in insertion order.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(new AbstractBorder() {
                private static final long serialVersionUID = 7553579405198284896L;

                @Override
                public Insets getBorderInsets(Component c) {
                    Insets i = new Insets(0, 0, 0, 0);
                    // scroller is null while the outer constructor has not yet created it; then
                    // and whenever items fit without scrolling, the insets are all zero.
                    if (scroller != null
                            && ((Container) c).getComponentCount() > getVisibleElements()) {
                        // The gap is placed on the scroll bar side: right for left-to-right
                        // orientation, left otherwise.
                        if (getComponentOrientation().isLeftToRight())
                            i.right = scrollBarGap;
                        else
                            i.left = scrollBarGap;
                    }
                    return i;
                }
            });
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.MenuElement#getComponent()
         */
        public Component getComponent() {
            return this;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.MenuElement#getSubElements()
         */
        public MenuElement[] getSubElements() {
            // Separators are skipped, so keyboard navigation only visits real menu elements.
            List<MenuElement> list = new ArrayList<MenuElement>();
            for (Component c : getComponents())
                if (c instanceof MenuElement)
                    list.add((MenuElement) c);
            return list.toArray(new MenuElement[0]);
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.MenuElement#menuSelectionChanged(boolean)
         */
        public void menuSelectionChanged(boolean isIncluded) {
            // do nothing
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.MenuElement#processKeyEvent(java.awt.event.KeyEvent,
         * javax.swing.MenuElement[], javax.swing.MenuSelectionManager)
         */
        public void processKeyEvent(KeyEvent e, MenuElement path[],
                MenuSelectionManager manager) {
            // do nothing
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.MenuElement#processMouseEvent(java.awt.event.MouseEvent,
         * javax.swing.MenuElement[], javax.swing.MenuSelectionManager)
         */
        public void processMouseEvent(MouseEvent e, MenuElement[] path,
                MenuSelectionManager manager) {
            // Any of the masked modifier bits closes the popup on a mouse event that reaches the
            // panel itself.
            if ((e.getModifiers() & 0x1f9) > 0)
                JYPopupMenu.this.setVisible(false);
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.Scrollable#getPreferredScrollableViewportSize()
         */
        public Dimension getPreferredScrollableViewportSize() {
            // Returning null leaves the viewport size to the scroll pane's own getPreferredSize.
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.Scrollable#getScrollableBlockIncrement(java.awt.Rectangle
         * , int, int)
         */
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation,
                int direction) {
            // A block scroll moves by the same single item as a unit scroll.
            return getScrollableUnitIncrement(visibleRect, orientation, direction);
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
         */
        public boolean getScrollableTracksViewportHeight() {
            return false;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
         */
        public boolean getScrollableTracksViewportWidth() {
            return false;
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * javax.swing.Scrollable#getScrollableUnitIncrement(java.awt.Rectangle
         * , int, int)
         */
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
            // Finds the nearest child lying completely above (direction < 0) or below
            // (direction > 0) the visible rect, searching from the top.
            int idx = -1;
            for (int i = 0; i < getComponentCount(); i++) {
                Rectangle b = getComponent(i).getBounds();
                if (direction < 0 && b.y + b.height <= visibleRect.y)
                    idx = i;
                else if (direction > 0 && b.y >= visibleRect.y + visibleRect.height) {
                    idx = i;
                    break;
                }
            }
            // The scroll step is that child's height, so the view moves roughly one item at a
            // time; with no such child it falls back to 16 pixels.
            return idx < 0 ? 16 : getComponent(idx).getHeight();
        }

    }

    @SuppressWarnings("serial")
    private class KeyHandler extends KeyAdapter implements ChangeListener {
        private MenuElement[] lastPath;
        private JRootPane rootPane;
        private boolean focusTraversalKeysEnabled;

        /**
         * Constructs a KeyListener, which handles key events for menu item
         * selection within this menu
         */
        public KeyHandler() {
            super();
            // An empty path marks that the popup was not yet open, which stateChanged uses to
            // install its key handling only once per showing.
            lastPath = new MenuElement[0];
        }

        /**
         * Uninstall the internal handling of key events for this popup menu
         */
        public void uninstall() {
            if (rootPane != null) {
                rootPane.removeKeyListener(this);
                // Restores the traversal setting saved when the listener was installed; rootPane
                // is cleared so a second call does nothing.
                rootPane.setFocusTraversalKeysEnabled(focusTraversalKeysEnabled);
                rootPane = null;
            }
            lastPath = new MenuElement[0];
        }

        private JPopupMenu getActivePopup(MenuElement[] path) {
            // Searched from the end because the deepest popup in the selected path is the one
            // taking input.
            for (int i = path.length - 1; i >= 0; i--) {
                MenuElement e = path[i];
                if (e instanceof JPopupMenu) {
                    return (JPopupMenu) e;
                }
            }
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.
         * ChangeEvent)
         */
        public void stateChanged(ChangeEvent e) {
            // do nothing if no popup is in focus
            MenuElement[] path = MenuSelectionManager.defaultManager()
                    .getSelectedPath();
            JPopupMenu activePopup = getActivePopup(path);
            // Popups that cannot take focus get no keyboard handling.
            if (activePopup == null || !activePopup.isFocusable()) {
                return;
            }

            // intercept focus traversal keys
            if (lastPath.length == 0 && path.length > 0
                    && path[0] == JYPopupMenu.this) {
                // The handler is installed only on the first selection change after opening, when
                // this popup is the path's root.
                rootPane = SwingUtilities.getRootPane(getInvoker());
                if (rootPane != null) {
                    rootPane.requestFocus(true); // request focus before
                                                 // setting custom key
                                                 // listener
                    rootPane.addKeyListener(this);
                    // disable focus transversal keys in order to
                    // allow manipulation of selection
                    // model through keyboard
                    focusTraversalKeysEnabled = rootPane
                            .getFocusTraversalKeysEnabled();
                    // Without this, Tab and similar keys would move focus away instead of reaching
                    // the key listener.
                    rootPane.setFocusTraversalKeysEnabled(false);
                }
            }
            // Remembering a non-empty path stops the installation from being repeated until
            // uninstall resets it.
            lastPath = path;
        }

        @Override
        public void keyPressed(KeyEvent e) {
            // find the last menu item
            JPanel cp = getMenuElementPanel();
            int ncomp = cp.getComponentCount();
            // An empty popup, or one holding only non-item components, ignores keys.
            if (ncomp == 0) {
                return;
            }

            JMenuItem item = null;
            // Scans from the end for the last JMenuItem, skipping separators and other components.
            for (int i = ncomp - 1; i >= 0; i--) {
                if (cp.getComponent(i) instanceof JMenuItem) {
                    item = (JMenuItem) cp.getComponent(i);
                    break;
                }
            }
            if (item == null) {
                return;
            }

            // if no item is selected, select the last menu item
            if (MenuSelectionManager.defaultManager().getSelectedPath().length == 2) {
                // The cast assumes the item's UI derives from BasicMenuItemUI; its path makes the
                // last item selected.
                MenuSelectionManager.defaultManager().setSelectedPath(
                        ((BasicMenuItemUI) item.getUI()).getPath());
            }

            // update scroll position
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // A path of length 3 is popup, panel and selected item; deeper or shallower
                    // paths are left alone.
                    if (MenuSelectionManager.defaultManager().getSelectedPath().length == 3) {
                        JMenuItem item = (JMenuItem) MenuSelectionManager
                                .defaultManager().getSelectedPath()[2]
                                .getComponent();
                        Rectangle itemBounds = item.getBounds();
                        JViewport vp = scroller.getViewport();
                        int offset = vp.getViewPosition().y;
                        int thresh = offset + vp.getVisibleRect().height;
                        // An item above the view is scrolled to the top edge.
                        if (itemBounds.y < offset) {
                            vp.setViewPosition(new Point(0, itemBounds.y));
                        } else if (itemBounds.y + itemBounds.height > thresh) {
                            // An item ending below the view is scrolled until its bottom edge
                            // meets the view's bottom, e.g. offset 0, view height 200, item at y
                            // 220 with height 20 gives position 40.
                            vp.setViewPosition(new Point(0, offset
                                    + itemBounds.y - thresh + itemBounds.height));
                        }
                    }
                }
            });
        }

    }
}
