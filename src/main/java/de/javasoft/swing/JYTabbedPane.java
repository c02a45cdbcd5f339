package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.UIValue;
import de.javasoft.swing.plaf.addons.JYTabbedPaneAddon;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Component;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.TabbedPaneUI;
import javax.swing.plaf.UIResource;

/**
 * A tabbed pane whose tabs are components (a label and a close button), laid out in a scrollable
 * tab area with optional scroll and overview controls. The pages' components live in the
 * content panel.
 */
public class JYTabbedPane extends JTabbedPane implements IUIPropertySupport {
    private static final long serialVersionUID = 1L;

    static {
        SyntheticaAddons.contribute(new JYTabbedPaneAddon());
    }

    /** Which tabs get a painted background: all, only the selected one, or the selected and the hovered one. */
    public enum TabStyle {
        DEFAULT, SELECTED_TAB_ONLY, TABS_ON_HOVER
    }

    /** When the controls beside the tabs are shown. */
    public enum TabControlsShowStrategy {
        AS_NEEDED, ALWAYS, NEVER
    }

    // created lazily: updateUI runs from the JTabbedPane constructor, before field initializers
    private ContentPanel contentPanel;
    /**
     * The UI values are also null until first use; uiValue creates them, and each accessor stores
     * the result back.
     */
    private UIValue<Integer> minimumTabSize;
    private UIValue<Integer> maximumTabSize;
    private UIValue<TabStyle> tabStyle;
    private UIValue<Boolean> paintSelectedTabBold;
    private boolean tabsStretched;
    private boolean tabRotation;
    private boolean tabOverview;
    /**
     * This initializer runs only after the super constructor, so it is still null during the first
     * updateUI.
     */
    private TabControlsShowStrategy tabControlsShowStrategy = TabControlsShowStrategy.AS_NEEDED;

    public JYTabbedPane() {
        super();
        // the per-component look-up depends on the name, so its values are read again
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (WidgetUtils.shouldUpdateStyle(evt))
                    updateUIDefaults();
            }
        });
    }

    @Override
    public String getUIClassID() {
        return "JYTabbedPaneUI";
    }

    @Override
    public void updateUI() {
        // The defaults are read before the delegate is created, so the delegate installs with
        // current values.
        updateUIDefaults();
        setUI((TabbedPaneUI) UIManager.getUI(this));
    }

    /**
     * Reads the values that are still UI resources from the look and feel.
     */
    private void updateUIDefaults() {
        // Only values still marked as UI resources are replaced. A value the application set
        // survives a change of look and feel. Each value read here is stored as a UI resource
        // again, so the next change replaces it too.
        if (minimumTabSizeIsUIResource())
            setMinimumTabSize(SyntheticaLookAndFeel.getInt("JYTabbedPane.tab.minimumSize", this, 0), true);
        if (maximumTabSizeIsUIResource())
            setMaximumTabSize(SyntheticaLookAndFeel.getInt("JYTabbedPane.tab.maximumSize", this, 0), true);
        if (tabStyleIsUIResource()) {
            String style = SyntheticaLookAndFeel.getString("JYTabbedPane.tabStyle", this);
            // null falls back to DEFAULT. A string naming no constant makes valueOf throw
            // IllegalArgumentException.
            setTabStyle(style == null ? TabStyle.DEFAULT : TabStyle.valueOf(style), true);
        }
        if (paintSelectedTabBoldIsUIResource())
            setPaintSelectedTabBold(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.selectedBold", this, false), true);
    }

    /**
     * The panel holding the pages' components; only the selected one is visible.
     */
    public JPanel getContentPanel() {
        if (contentPanel == null)
            contentPanel = new ContentPanel();
        return contentPanel;
    }

    /**
     * Page components go into the content panel, anything else (the delegate's parts) into the
     * pane.
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // JTabbedPane records the page before calling addImpl, so only a page's component has an
        // index here. The delegate's parts have none.
        if (indexOfComponent(comp) >= 0)
            getContentPanel().add(comp);
        else
            super.addImpl(comp, constraints, index);
    }

    @Override
    public void removeTabAt(int index) {
        // Read before removal, because afterwards the index names another page.
        Component c = getComponentAt(index);
        super.removeTabAt(index);
        // JTabbedPane removes the component and makes it visible again only if it is one of the
        // pane's own children. A page in the content panel gets both here.
        if (c != null && c.getParent() == contentPanel) {
            contentPanel.remove(c);
            c.setVisible(true);
        }
    }

    @Override
    public void setComponentAt(int index, Component component) {
        // Read before the page changes. JTabbedPane removes the old component only from its own
        // children, while the new one reaches the content panel through addImpl.
        Component old = getComponentAt(index);
        super.setComponentAt(index, component);
        if (old != null && old != component && old.getParent() == contentPanel)
            contentPanel.remove(old);
    }

    /**
     * The label showing the title and icon of the tab at the index.
     */
    public JLabel getTabLabelAt(int index) {
        // Requires a BasicJYTabbedPaneUI delegate and a tab at the index in its tabs panel.
        return (JLabel) ((BasicJYTabbedPaneUI) getUI()).getTabsPanel().getTabs().get(index).getComponent();
    }

    public int getMinimumTabSize() {
        // An unset size reads as 0.
        Integer v = (minimumTabSize = uiValue(minimumTabSize)).get();
        return v == null ? 0 : v;
    }

    public void setMinimumTabSize(int size) {
        setMinimumTabSize(size, false);
    }

    public void setMinimumTabSize(int size, boolean isUIResource) {
        // The old value passed is read before the store, for the change event.
        WidgetUtils.setUIProperty(this, "minimumTabSize", minimumTabSize = uiValue(minimumTabSize),
                getMinimumTabSize(), size, isUIResource, true, true);
    }

    public boolean minimumTabSizeIsUIResource() {
        return (minimumTabSize = uiValue(minimumTabSize)).isUIResource();
    }

    public int getMaximumTabSize() {
        Integer v = (maximumTabSize = uiValue(maximumTabSize)).get();
        return v == null ? 0 : v;
    }

    public void setMaximumTabSize(int size) {
        setMaximumTabSize(size, false);
    }

    public void setMaximumTabSize(int size, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "maximumTabSize", maximumTabSize = uiValue(maximumTabSize),
                getMaximumTabSize(), size, isUIResource, true, true);
    }

    public boolean maximumTabSizeIsUIResource() {
        return (maximumTabSize = uiValue(maximumTabSize)).isUIResource();
    }

    public TabStyle getTabStyle() {
        TabStyle v = (tabStyle = uiValue(tabStyle)).get();
        return v == null ? TabStyle.DEFAULT : v;
    }

    public void setTabStyle(TabStyle style) {
        setTabStyle(style, false);
    }

    public void setTabStyle(TabStyle style, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "tabStyle", tabStyle = uiValue(tabStyle),
                getTabStyle(), style, isUIResource, false, true);
    }

    public boolean tabStyleIsUIResource() {
        return (tabStyle = uiValue(tabStyle)).isUIResource();
    }

    public boolean getPaintSelectedTabBold() {
        // An unset value reads as false.
        return Boolean.TRUE.equals((paintSelectedTabBold = uiValue(paintSelectedTabBold)).get());
    }

    public void setPaintSelectedTabBold(boolean bold) {
        setPaintSelectedTabBold(bold, false);
    }

    public void setPaintSelectedTabBold(boolean bold, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "paintSelectedTabBold", paintSelectedTabBold = uiValue(paintSelectedTabBold),
                getPaintSelectedTabBold(), bold, isUIResource, true, true);
    }

    public boolean paintSelectedTabBoldIsUIResource() {
        return (paintSelectedTabBold = uiValue(paintSelectedTabBold)).isUIResource();
    }

    /**
     * Returns the given value, or a new empty one for null; callers assign the result back to
     * their field.
     */
    private static <T> UIValue<T> uiValue(UIValue<T> value) {
        return value == null ? new UIValue<T>() : value;
    }

    /**
     * True when the tabs share all the room of the tab area.
     */
    public boolean getTabsStretchedEnabled() {
        return tabsStretched;
    }

    /**
     * Bound property: an equal value fires nothing.
     */
    public void setTabsStretchedEnabled(boolean enabled) {
        boolean old = tabsStretched;
        tabsStretched = enabled;
        firePropertyChange("tabsStretchedEnabled", old, enabled);
    }

    /**
     * True when tabs on the left or right are turned to run along the side.
     */
    public boolean getTabRotationEnabled() {
        return tabRotation;
    }

    public void setTabRotationEnabled(boolean enabled) {
        boolean old = tabRotation;
        tabRotation = enabled;
        firePropertyChange("tabRotationEnabled", old, enabled);
    }

    /**
     * True when the leading controls offer a popup with a preview of every tab.
     */
    public boolean getTabOverviewEnabled() {
        return tabOverview;
    }

    public void setTabOverviewEnabled(boolean enabled) {
        boolean old = tabOverview;
        tabOverview = enabled;
        firePropertyChange("tabOverviewEnabled", old, enabled);
    }

    public TabControlsShowStrategy getTabControlsShowStrategy() {
        return tabControlsShowStrategy;
    }

    public void setTabControlsShowStrategy(TabControlsShowStrategy strategy) {
        TabControlsShowStrategy old = tabControlsShowStrategy;
        tabControlsShowStrategy = strategy;
        firePropertyChange("tabControlsShowStrategy", old, strategy);
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Widened to public for IUIPropertySupport; the behaviour is Component's.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Gives every page the whole panel; a UI resource, so the delegate's container handling
     * leaves it alone.
     */
    private static class ContentPanel extends JPanel implements UIResource {
        private static final long serialVersionUID = 1L;

        ContentPanel() {
            // No layout manager: doLayout below places the children itself.
            super(null);
            setOpaque(false);
        }

        @Override
        public void doLayout() {
            // Every page gets the whole inner area, and visibility decides which shows. Size 200
            // by 100 with insets of 2 gives bounds (2, 2, 196, 96).
            Rectangle r = SwingUtilities.calculateInnerArea(this, null);
            for (Component c : getComponents())
                c.setBounds(r);
        }
    }
}
