/*
 * Builds the tabbed pane from ordinary components instead of painting tabs itself. Each page gets
 * a Tab holding a TabLabel in tabsPanel. tabsPanel scrolls in tabsPanelViewport, which sits
 * between the leading and trailing control panels inside tabAreaPanel; that panel is placed on the
 * side given by the tab placement. The inherited rects array keeps each tab's bounds in pane
 * coordinates, clipped to the viewport, so hit testing and getTabBounds work as in the basic
 * delegate. A single Handler listens to the pane, its content panel, the viewport and the control
 * buttons. It rebuilds tabs, moves the tab area, scrolls tabs and tracks the hovered tab.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.plaf.jytabbedpane.JYTabbedPaneLayout;
import de.javasoft.swing.plaf.jytabbedpane.Tab;
import de.javasoft.swing.plaf.jytabbedpane.TabOverviewPreviewPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Delegate of {@link JYTabbedPane}: every page gets a {@link Tab} component (a label with title
 * and icon, and a close button) in the tabs panel. The tabs panel scrolls in a viewport between
 * the leading controls (overview and scroll-back button) and the trailing ones (scroll-forward
 * button); the pages are shown in the pane's content panel.
 */
public class BasicJYTabbedPaneUI extends BasicTabbedPaneUI {

    /** Per-component cache of delegates, for subclasses that keep one delegate per pane. */
    protected static Map<JComponent, WeakReference<ComponentUI>> uis = new WeakHashMap<JComponent, WeakReference<ComponentUI>>();

    /**
     * Holds the leading controls, the viewport and the trailing controls. placeTabArea takes it
     * out of the pane and puts it back at the side for the current placement.
     */
    private JPanel tabAreaPanel;
    private TabsPanel tabsPanel;
    private TabsPanelViewport tabsPanelViewport;
    private JPanel leadingTabControlsPanel;
    private JPanel trailingTabControlsPanel;
    private BasicArrowButton overviewButton;
    private BasicArrowButton scrollBackwardButton;
    private BasicArrowButton scrollForwardButton;
    private ButtonFactory buttonFactory;
    private Handler handler;

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYTabbedPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Forces a rebuild, so every page has a fresh Tab even when the counts happen to match
        // already.
        updateTabs(true);
    }

    @Override
    protected LayoutManager createLayoutManager() {
        // The pane's layout gets this delegate, so it can reach the panels, insets and tab rects
        // exposed here.
        return new JYTabbedPaneLayout(tabPane, this);
    }

    @Override
    protected void installComponents() {
        super.installComponents();
        tabsPanel = new TabsPanel();
        tabsPanelViewport = new TabsPanelViewport();
        tabsPanelViewport.setView(tabsPanel);
        leadingTabControlsPanel = createPanel(null);
        trailingTabControlsPanel = createPanel(null);
        overviewButton = createControlButton(SOUTH);
        scrollBackwardButton = createControlButton(WEST);
        scrollForwardButton = createControlButton(EAST);
        leadingTabControlsPanel.add(overviewButton);
        leadingTabControlsPanel.add(scrollBackwardButton);
        trailingTabControlsPanel.add(scrollForwardButton);
        tabAreaPanel = createPanel(new BorderLayout());
        // The pages live in the pane's content panel, placed in the centre. The tab area is added
        // around it by placeTabArea.
        tabPane.add(getTabbedPane().getContentPanel(), BorderLayout.CENTER);
        // Needs every panel and button created above, since it sets their layouts and arrow
        // directions and adds them to tabAreaPanel.
        placeTabArea();
    }

    @Override
    protected void uninstallComponents() {
        // Removes exactly the two panels that installComponents added to the pane.
        tabPane.remove(tabAreaPanel);
        tabPane.remove(getTabbedPane().getContentPanel());
        super.uninstallComponents();
    }

    private JPanel createPanel(LayoutManager layout) {
        // The panels are marked as UI resources, so they are recognisable as belonging to the
        // delegate rather than to the application.
        JPanel p = new UIResourcePanel(layout);
        p.setOpaque(false);
        p.setBorder(BorderFactory.createEmptyBorder());
        return p;
    }

    private BasicArrowButton createControlButton(int direction) {
        // Each arrow colour falls back to a fixed grey shade when the look and feel defines no
        // such key.
        BasicArrowButton b = new BasicArrowButton(direction, color("control", Color.LIGHT_GRAY),
                color("controlShadow", Color.GRAY), color("controlDkShadow", Color.DARK_GRAY), color("controlLtHighlight", Color.WHITE));
        b.setFocusable(false);
        // All three control buttons share the Handler; its actionPerformed tells them apart by the
        // event source.
        b.addActionListener(getHandler());
        return b;
    }

    private static Color color(String key, Color fallback) {
        Color c = UIManager.getColor(key);
        return c == null ? fallback : c;
    }

    /**
     * Puts the tab area at the side of the tab placement and lines the tabs and controls up
     * along it.
     */
    private void placeTabArea() {
        boolean vertical = isVerticalTabPlacement();
        boolean ltr = tabPane.getComponentOrientation().isLeftToRight();
        int axis = vertical ? BoxLayout.PAGE_AXIS : BoxLayout.LINE_AXIS;
        tabsPanel.setLayout(new BoxLayout(tabsPanel, axis));
        leadingTabControlsPanel.setLayout(new BoxLayout(leadingTabControlsPanel, axis));
        trailingTabControlsPanel.setLayout(new BoxLayout(trailingTabControlsPanel, axis));
        // Vertical tabs scroll up and down. Horizontal ones swap their arrows for right-to-left,
        // so the backward button always points toward the start of the line. For example, tabs on
        // top in right-to-left show backward EAST and forward WEST.
        scrollBackwardButton.setDirection(vertical ? NORTH : ltr ? WEST : EAST);
        scrollForwardButton.setDirection(vertical ? SOUTH : ltr ? EAST : WEST);
        overviewButton.setVisible(getTabbedPane().getTabOverviewEnabled());

        // Clearing first lets this run again on every placement or orientation change without
        // adding the children twice.
        tabAreaPanel.removeAll();
        tabAreaPanel.add(leadingTabControlsPanel, vertical ? BorderLayout.PAGE_START : BorderLayout.LINE_START);
        tabAreaPanel.add(tabsPanelViewport, BorderLayout.CENTER);
        tabAreaPanel.add(trailingTabControlsPanel, vertical ? BorderLayout.PAGE_END : BorderLayout.LINE_END);
        tabAreaPanel.applyComponentOrientation(tabPane.getComponentOrientation());
        int tp = tabPane.getTabPlacement();
        // The area is removed and added again, because a new constraint only takes effect when it
        // is added. LEFT maps to LINE_START, RIGHT to LINE_END, BOTTOM to PAGE_END, and TOP or
        // anything else to PAGE_START.
        tabPane.remove(tabAreaPanel);
        tabPane.add(tabAreaPanel, tp == LEFT ? BorderLayout.LINE_START : tp == RIGHT ? BorderLayout.LINE_END
                : tp == BOTTOM ? BorderLayout.PAGE_END : BorderLayout.PAGE_START);
    }

    @Override
    protected void installDefaults() {
        // The no-argument basic hook is forwarded to the overload below, which subclasses can
        // override with access to the component.
        installDefaults(tabPane);
    }

    protected void installDefaults(JComponent c) {
        super.installDefaults();
        // tabAreaPanel already exists here, as the basic installUI installs components before
        // defaults. The content panel is padded by the content border insets, so pages stay inside
        // the rectangle that paint draws.
        getTabbedPane().getContentPanel().setBorder(new EmptyBorder(getContentBorderInsets(tabPane.getTabPlacement())));
        tabAreaPanel.setBorder(new EmptyBorder(getTabAreaPanelInsets()));
        updateTabbedPaneBorder();
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        // getHandler always returns the same instance, so uninstallListeners removes exactly the
        // listeners added here.
        tabPane.addPropertyChangeListener(getHandler());
        // Pages added to or removed from the content panel trigger updateTabs, which keeps one Tab
        // per page.
        getTabbedPane().getContentPanel().addContainerListener(getHandler());
        // Viewport scrolling reaches stateChanged, which records the new clipped tab rects and
        // enables the scroll buttons again.
        tabsPanelViewport.addChangeListener(getHandler());
        tabPane.addChangeListener(getHandler());
        tabPane.addMouseMotionListener(getHandler());
    }

    @Override
    protected void uninstallListeners() {
        super.uninstallListeners();
        tabPane.removePropertyChangeListener(getHandler());
        getTabbedPane().getContentPanel().removeContainerListener(getHandler());
        tabsPanelViewport.removeChangeListener(getHandler());
        tabPane.removeChangeListener(getHandler());
        tabPane.removeMouseMotionListener(getHandler());
    }

    @Override
    protected void installKeyboardActions() {
        super.installKeyboardActions();
        // The close buttons of the tab overview use this action, looked up by the "closeTab" key
        // in showTabOverview.
        tabPane.getActionMap().put("closeTab", new Tab.CloseTabAction());
    }

    private Handler getHandler() {
        if (handler == null)
            handler = new Handler();
        return handler;
    }

    /**
     * Hook: sets the pane's border from the look and feel; the basic pane keeps its own.
     */
    protected void updateTabbedPaneBorder() {
    }

    /**
     * Hook: the foreground of the tab label at the index.
     */
    protected Color getDefaultTabForeground(int tabIndex) {
        // The default is the page's own foreground, which may be null; updateTabFontStyle then
        // leaves the label's colour alone.
        return tabPane.getForegroundAt(tabIndex);
    }

    /**
     * Hook: the insets around the content of a selected or unselected tab.
     */
    protected Insets getTabInsets(boolean selected) {
        // Returns a copy, so callers can change the insets without touching the shared tabInsets
        // of the delegate.
        return (Insets) tabInsets.clone();
    }

    /**
     * Hook: the insets around the tab area (tabs and controls).
     */
    protected Insets getTabAreaPanelInsets() {
        return (Insets) getTabAreaInsets(tabPane.getTabPlacement()).clone();
    }

    @Override
    public Insets getContentBorderInsets(int tabPlacement) {
        // Widened to public so that code outside the delegate, such as the layout, can ask for
        // these insets.
        return super.getContentBorderInsets(tabPlacement);
    }

    @Override
    public Insets getTabAreaInsets(int tabPlacement) {
        return super.getTabAreaInsets(tabPlacement);
    }

    @Override
    public int calculateMaxTabHeight(int tabPlacement) {
        // Heights come from the Tab components' preferred sizes, not from font metrics; with no
        // tabs the result is 0.
        int h = 0;
        for (Tab tab : tabsPanel.getTabs())
            h = Math.max(h, tab.getPreferredSize().height);
        return h;
    }

    @Override
    public int calculateMaxTabWidth(int tabPlacement) {
        int w = 0;
        for (Tab tab : tabsPanel.getTabs())
            w = Math.max(w, tab.getPreferredSize().width);
        return w;
    }

    @Override
    public void assureRectsCreated(int tabCount) {
        super.assureRectsCreated(tabCount);
    }

    @Override
    public int tabForCoordinate(JTabbedPane pane, int x, int y) {
        // The bound covers both the rects array and the page count, whichever is shorter. A tab
        // stored as an empty rectangle, fully scrolled away, contains no point.
        for (int i = 0; i < Math.min(rects.length, tabPane.getTabCount()); i++) {
            if (rects[i].contains(x, y))
                return i;
        }
        return -1;
    }

    @Override
    public Rectangle getTabBounds(JTabbedPane pane, int i) {
        // Returns a copy, so callers can't move the stored rectangle; an index out of range gives
        // null.
        return i >= 0 && i < rects.length ? new Rectangle(rects[i]) : null;
    }

    @Override
    public int getTabRunCount(JTabbedPane pane) {
        // Tabs never wrap into several runs; they scroll in the viewport instead.
        return 1;
    }

    /**
     * Keeps the hovered tab's index in the pane's client property "Synthetica.MOUSE_OVER".
     */
    @Override
    protected void setRolloverTab(int index) {
        super.setRolloverTab(index);
        Object old = tabPane.getClientProperty("Synthetica.MOUSE_OVER");
        Integer value = index < 0 ? null : index;
        // Null-safe comparison, so only a real change of hovered tab updates the property and
        // repaints. For example, moving from tab 2 to empty space stores null, while moving inside
        // tab 2 does nothing.
        if (value == null ? old != null : !value.equals(old)) {
            tabPane.putClientProperty("Synthetica.MOUSE_OVER", value);
            updateTabFontStyle();
            tabsPanel.repaint();
        }
    }

    /**
     * Paints a plain content border; the tabs paint themselves.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        Insets insets = getContentBorderInsets(tabPane.getTabPlacement());
        // Nothing is drawn without a dark shadow colour or when all content insets are zero. The
        // rectangle is shrunk by one pixel, so its right and bottom edges fall inside the panel.
        if (darkShadow != null && insets.top + insets.left + insets.bottom + insets.right > 0) {
            Rectangle r = getTabbedPane().getContentPanel().getBounds();
            g.setColor(darkShadow);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
    }

    /**
     * Creates the tabs anew when their number no longer matches the pages (or when forced), and
     * updates every label from its page.
     */
    private void updateTabs(boolean rebuild) {
        int count = tabPane.getTabCount();
        // A Tab count that differs from the page count, for example after a page was added, also
        // forces a rebuild.
        if (rebuild || tabsPanel.getTabCount() != count) {
            tabsPanel.removeAll();
            for (int i = 0; i < count; i++)
                tabsPanel.add(new Tab(getTabbedPane(), new TabLabel()));
            assureRectsCreated(count);
            // The rects are set to empty, so hit testing finds no stale tab until new bounds are
            // recorded.
            for (Rectangle r : rects)
                r.setBounds(0, 0, 0, 0);
            tabPane.revalidate();
            tabPane.repaint();
        }
        List<Tab> tabs = tabsPanel.getTabs();
        for (int i = 0; i < count; i++) {
            TabLabel label = (TabLabel) tabs.get(i).getComponent();
            label.setText(tabPane.getTitleAt(i));
            label.setIcon(tabPane.getIconAt(i));
            label.setDisabledIcon(tabPane.getDisabledIconAt(i));
            label.setEnabled(tabPane.isEnabledAt(i));
            // The angle is 0 without tab rotation or for top and bottom tabs, 270 for left and 90
            // for right.
            label.angle = placementToRotation(tabs.get(i), tabPane.getTabPlacement()).toAngle();
        }
    }

    /**
     * Brings the tabs in line with the pages; a close button works while its tab is enabled.
     */
    public void updateTabCloseButtons() {
        // Brings the tab count in line first, so index i of the tabs is page i in the loop below.
        updateTabs(false);
        List<Tab> tabs = tabsPanel.getTabs();
        for (int i = 0; i < tabs.size(); i++)
            tabs.get(i).getCloseButton().setEnabled(tabPane.isEnabledAt(i));
    }

    /**
     * Sets font, foreground and insets of every tab; the selected tab's label is bold when the
     * pane asks for it.
     */
    public void updateTabFontStyle() {
        Font font = tabPane.getFont();
        List<Tab> tabs = tabsPanel.getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean selected = i == tabPane.getSelectedIndex();
            JComponent label = tab.getComponent();
            if (font != null) {
                // deriveFont with a style keeps the pane font's family and size and changes only
                // bold against plain.
                Font f = font.deriveFont(selected && getTabbedPane().getPaintSelectedTabBold() ? Font.BOLD : Font.PLAIN);
                // Font, colour and border are set only when they differ, which avoids needless
                // revalidation and repaints on each call.
                if (!f.equals(label.getFont()))
                    label.setFont(f);
            }
            Color fg = getDefaultTabForeground(i);
            if (fg != null && !fg.equals(label.getForeground()))
                label.setForeground(fg);
            Insets insets = getTabInsets(selected);
            Border b = tab.getBorder();
            if (!(b instanceof EmptyBorder) || !((EmptyBorder) b).getBorderInsets().equals(insets))
                tab.setBorder(new EmptyBorder(insets));
        }
    }

    public TabsPanel getTabsPanel() {
        return tabsPanel;
    }

    public TabsPanelViewport getTabsPanelViewport() {
        return tabsPanelViewport;
    }

    public JPanel getLeadingTabControlsPanel() {
        return leadingTabControlsPanel;
    }

    public JPanel getTrailingTabControlsPanel() {
        return trailingTabControlsPanel;
    }

    public JYTabbedPane getTabbedPane() {
        return (JYTabbedPane) tabPane;
    }

    public ButtonFactory getButtonFactory() {
        if (buttonFactory == null)
            buttonFactory = new ButtonFactory();
        return buttonFactory;
    }

    public boolean isVerticalTabPlacement() {
        return tabPane.getTabPlacement() == LEFT || tabPane.getTabPlacement() == RIGHT;
    }

    /**
     * With tab rotation, tabs on the left are turned counter-clockwise and tabs on the right
     * clockwise; all others are not turned.
     */
    public Rotation placementToRotation(Tab tab, int tabPlacement) {
        // With rotation turned off, every placement returns NONE.
        if (!getTabbedPane().getTabRotationEnabled())
            return Rotation.NONE;
        return tabPlacement == LEFT ? Rotation.COUNTER_CLOCKWISE
                : tabPlacement == RIGHT ? Rotation.CLOCKWISE : Rotation.NONE;
    }

    /**
     * Scrolls the tab next to the fully visible ones into view.
     */
    private void scrollTabs(boolean forward) {
        Rectangle view = tabsPanelViewport.getViewRect();
        List<Tab> tabs = tabsPanel.getTabs();
        int first = -1, last = -1;
        for (int i = 0; i < tabs.size(); i++) {
            // Only tabs wholly inside the view count as visible. For tabs 0 to 5 with 2 to 4 fully
            // visible, forward scrolls to tab 5 and backward to tab 1. With none fully visible,
            // forward goes to tab 0 and backward does nothing.
            if (view.contains(tabs.get(i).getBounds())) {
                first = first < 0 ? i : first;
                last = i;
            }
        }
        int target = forward ? last + 1 : first - 1;
        if (target >= 0 && target < tabs.size()) {
            Tab tab = tabs.get(target);
            // The rectangle is in the tab's own coordinates, so the whole tab is asked to become
            // visible.
            tab.scrollRectToVisible(new Rectangle(tab.getSize()));
        }
    }

    private void updateScrollButtons() {
        Rectangle view = tabsPanelViewport.getViewRect();
        Dimension size = tabsPanel.getSize();
        boolean vertical = isVerticalTabPlacement();
        // For a 300-pixel-wide panel seen from x 100 through a 150-pixel view, both buttons are
        // enabled. At x 0 backward is disabled; at x 150 forward is.
        scrollBackwardButton.setEnabled(vertical ? view.y > 0 : view.x > 0);
        scrollForwardButton.setEnabled(vertical ? view.y + view.height < size.height : view.x + view.width < size.width);
    }

    /**
     * Lists a preview of every tab in a popup below the overview button.
     */
    private void showTabOverview() {
        List<Tab> tabs = tabsPanel.getTabs();
        // At most three columns and at least one. GridLayout rejects zero rows together with zero
        // columns, which an empty pane would otherwise give.
        JPanel panel = new JPanel(new GridLayout(0, Math.max(1, Math.min(3, tabs.size())), 4, 4));
        Action close = tabPane.getActionMap().get("closeTab");
        for (int i = 0; i < tabs.size(); i++)
            panel.add(new TabOverviewPreviewPanel(getTabbedPane(), i,
                    getButtonFactory().createCloseTabButton(getTabbedPane(), tabs.get(i), close)));
        JPopupMenu popup = new JPopupMenu();
        popup.add(panel);
        // The popup opens just below the overview button, aligned with its left edge.
        popup.show(overviewButton, 0, overviewButton.getHeight());
    }

    private class Handler extends MouseAdapter implements PropertyChangeListener, ContainerListener, ChangeListener, ActionListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            // Placement, orientation and rotation change where the tab area sits, its insets and
            // each label's angle, so all three are rebuilt.
            if ("tabPlacement".equals(name) || "componentOrientation".equals(name) || "tabRotationEnabled".equals(name)) {
                placeTabArea();
                tabAreaPanel.setBorder(new EmptyBorder(getTabAreaPanelInsets()));
                updateTabs(true);
            } else if ("tabOverviewEnabled".equals(name)) {
                overviewButton.setVisible(getTabbedPane().getTabOverviewEnabled());
            } else if ("indexForNullComponent".equals(name)) {
                updateTabs(false);
            } else if (!"tabsStretchedEnabled".equals(name) && !"tabControlsShowStrategy".equals(name)
                    && !"minimumTabSize".equals(name) && !"maximumTabSize".equals(name)
                    && !WidgetUtils.shouldUpdateStyle(evt)) {
                return;
            }
            if (WidgetUtils.shouldUpdateStyle(evt))
                updateTabbedPaneBorder();
            tabsPanel.revalidate();
            tabPane.repaint();
        }

        public void componentAdded(ContainerEvent e) {
            updateTabs(false);
        }

        public void componentRemoved(ContainerEvent e) {
            updateTabs(false);
        }

        public void stateChanged(ChangeEvent e) {
            int selected = tabPane.getSelectedIndex();
            if (e.getSource() == tabPane && selected >= 0) {
                // Validates first, so the selected tab's bounds are current before it is scrolled
                // into view.
                tabPane.validate();
                Tab tab = tabsPanel.getTabs().get(selected);
                tab.scrollRectToVisible(new Rectangle(tab.getSize()));
            }
            // Runs for both pane and viewport changes, since either moves the tabs relative to the
            // pane.
            tabsPanel.updateTabRects();
            updateScrollButtons();
            tabPane.repaint();
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // tabForCoordinate gives -1 when the mouse is over no tab, which clears the rollover.
            setRolloverTab(tabForCoordinate(tabPane, e.getX(), e.getY()));
        }

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == overviewButton)
                showTabOverview();
            else
                scrollTabs(e.getSource() == scrollForwardButton);
        }
    }

    /**
     * The panel holding the tabs, one {@link Tab} per page in page order.
     */
    public class TabsPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        TabsPanel() {
            setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder());
        }

        public int getTabCount() {
            return getComponentCount();
        }

        /**
         * Builds a new list on each call. Each child of this panel is expected to be a Tab; any
         * other component fails the cast.
         */
        public List<Tab> getTabs() {
            List<Tab> tabs = new ArrayList<Tab>();
            for (Component c : getComponents())
                tabs.add((Tab) c);
            return tabs;
        }

        public int getTabIndex(Tab tab) {
            return getTabs().indexOf(tab);
        }

        public Tab getFirstTab() {
            return getTabCount() == 0 ? null : (Tab) getComponent(0);
        }

        public Tab getLastTab() {
            return getTabCount() == 0 ? null : (Tab) getComponent(getTabCount() - 1);
        }

        /**
         * Stores the bounds of a tab in pane coordinates, cut to the visible part of the tabs.
         */
        public void setTabRect(int index, int x, int y, int w, int h) {
            // The viewport's bounds are converted from tabAreaPanel's to the pane's coordinates
            // and cut against the tab. For example, a viewport spanning x 20 to 220 and a tab at x
            // 200, 60 wide, store x 200 with width 20. A tab with no visible part is stored as an
            // empty rectangle.
            Rectangle view = SwingUtilities.convertRectangle(tabAreaPanel, tabsPanelViewport.getBounds(), tabPane);
            Rectangle r = view.intersection(new Rectangle(x, y, w, h));
            rects[index].setBounds(r.isEmpty() ? new Rectangle() : r);
        }

        /**
         * Records the bounds of every tab again, e.g. after scrolling.
         */
        public void updateTabRects() {
            // rects must cover every page before any tab's bounds are stored through setTabRect.
            assureRectsCreated(tabPane.getTabCount());
            for (Tab tab : getTabs())
                tab.setBounds(tab.getX(), tab.getY(), tab.getWidth(), tab.getHeight());
        }
    }

    /**
     * The viewport through which the tabs panel scrolls.
     */
    public class TabsPanelViewport extends JViewport implements UIResource {
        private static final long serialVersionUID = 1L;

        TabsPanelViewport() {
            setOpaque(false);
        }
    }

    /**
     * Makes the close buttons of the tabs and of the tab overview.
     */
    public static class ButtonFactory {
        public JButton createCloseTabButton(JYTabbedPane tabbedPane, Tab tab, Action action) {
            // The action supplies the button's text, enabled state and behaviour; the icon set
            // afterwards replaces any icon of the action.
            JButton b = new JButton(action);
            b.setIcon(new CloseIcon());
            b.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            b.setContentAreaFilled(false);
            b.setFocusable(false);
            return b;
        }
    }

    /**
     * The turn of a tab, in degrees clockwise.
     */
    public enum Rotation {
        /**
         * Angles are clockwise in screen coordinates, where y grows downward. 270 is therefore a
         * quarter turn counter-clockwise.
         */
        NONE(0), CLOCKWISE(90), COUNTER_CLOCKWISE(270);

        private final int angle;

        Rotation(int angle) {
            this.angle = angle;
        }

        public int toAngle() {
            return angle;
        }
    }

    private static class UIResourcePanel extends JPanel implements UIResource {
        private static final long serialVersionUID = 1L;

        UIResourcePanel(LayoutManager layout) {
            super(layout);
        }
    }

    /**
     * A tab label, turned by its angle (0, 90 or 270 degrees).
     */
    private static class TabLabel extends JLabel {
        private static final long serialVersionUID = 1L;
        int angle;
        private boolean turned;

        @Override
        public Dimension getPreferredSize() {
            Dimension d = super.getPreferredSize();
            // A turned label swaps its preferred size; text that needs 60 by 16 asks for 16 by 60.
            return angle == 0 ? d : new Dimension(d.height, d.width);
        }

        @Override
        public int getWidth() {
            // While a turned paint runs, width and height are reported swapped. The superclass
            // then lays out the text along the rotated axis.
            return turned ? super.getHeight() : super.getWidth();
        }

        @Override
        public int getHeight() {
            return turned ? super.getWidth() : super.getHeight();
        }

        @Override
        protected void paintComponent(Graphics g) {
            if (angle == 0) {
                super.paintComponent(g);
                return;
            }
            Graphics2D g2 = (Graphics2D) g.create();
            // For 90 degrees the origin moves to the top right, so text runs down. For 270 it
            // moves to the bottom left, so text runs up. Both keep the rotated text inside the
            // label's real bounds.
            g2.translate(angle == 90 ? getWidth() : 0, angle == 90 ? 0 : getHeight());
            g2.rotate(Math.toRadians(angle));
            // The swapped size holds only during painting; finally restores it, so layout outside
            // paint sees the real size even if painting throws.
            turned = true;
            try {
                super.paintComponent(g2);
            } finally {
                turned = false;
                g2.dispose();
            }
        }
    }

    /** A small cross, drawn in the button's foreground. */
    private static class CloseIcon implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // A disabled button draws the cross in grey, whatever its foreground is.
            g.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
            g.drawLine(x, y, x + 7, y + 7);
            g.drawLine(x, y + 7, x + 7, y);
        }

        public int getIconWidth() {
            return 8;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
