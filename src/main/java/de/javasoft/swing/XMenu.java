package de.javasoft.swing;

import de.javasoft.swing.plaf.UIValue;
import de.javasoft.swing.plaf.XMenuUI;
import de.javasoft.swing.plaf.addons.XMenuAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.VerticalLayout;

/**
 * A menu that shows its items inline below its menu button instead of in a popup. The button
 * sits at the top of the menu's layout, the items in a content pane below it, which is hidden
 * while the menu is collapsed. XMenus are meant to be placed in an {@link XMenuBar}.
 */
public class XMenu extends JMenu implements IUIPropertySupport {
    private static final long serialVersionUID = 1L;

    private AbstractButton menuButton;
    private JPanel contentPane;
    private boolean collapsed = true;
    private UIValue<Boolean> animationEnabled;

    static {
        // Runs once when the class loads, so the addon's defaults exist before the first XMenu
        // asks for its delegate.
        SyntheticaAddons.contribute(new XMenuAddon());
    }

    public XMenu() {
        this("");
    }

    public XMenu(String text) {
        super(text);
        // Created after super(text), so updateUI during the JMenu constructor sees a null content
        // pane and skips it.
        contentPane = new JPanel(new VerticalLayout());
        contentPane.setOpaque(false);
        contentPane.setVisible(!collapsed);
        // ui was installed by updateUI in the JMenu constructor.
        contentPane.setBorder(((XMenuUI) ui).createContentPaneBorder());
        // super.add bypasses the add overrides below, which would put the pane into itself.
        super.add(contentPane, BorderLayout.CENTER);
    }

    @Override
    public String getUIClassID() {
        return "XMenuUI";
    }

    @Override
    public void updateUI() {
        setUI((XMenuUI) UIManager.getUI(this));
        // JMenu hides its items from the component tree walk, so the content pane is updated here.
        if (contentPane != null) {
            // The border is made again because it comes from the new delegate.
            contentPane.setBorder(((XMenuUI) ui).createContentPaneBorder());
            SwingUtilities.updateComponentTreeUI(contentPane);
        }
    }

    /**
     * Adds the item to the content pane.
     */
    @Override
    public JMenuItem add(JMenuItem menuItem) {
        // Unlike JMenu, items go into the content pane, not into a popup.
        contentPane.add(menuItem);
        return menuItem;
    }

    /**
     * Adds the component to the content pane.
     */
    @Override
    public Component add(Component c) {
        return contentPane.add(c);
    }

    /**
     * Adds the component to the content pane at the given position.
     */
    @Override
    public Component add(Component c, int index) {
        return contentPane.add(c, index);
    }

    @Override
    public void addSeparator() {
        // Goes through add(Component), so the separator lands in the content pane.
        add(new XMenuSeparator());
    }

    public LayoutManager getMenuLayout() {
        return getLayout();
    }

    /**
     * Sets the layout of the menu itself; the menu button is placed at its top, the content pane
     * in its center.
     */
    public void setMenuLayout(LayoutManager layout) {
        setLayout(layout);
        // Components already added are registered with the new layout under the constraint they
        // were added with.
        if (menuButton != null)
            layout.addLayoutComponent(BorderLayout.NORTH, menuButton);
        if (contentPane != null)
            layout.addLayoutComponent(BorderLayout.CENTER, contentPane);
    }

    public AbstractButton getMenuButton() {
        return menuButton;
    }

    /**
     * Sets the button that expands and collapses the menu, at the top of the menu layout.
     */
    public void setMenuButton(AbstractButton button) {
        AbstractButton old = menuButton;
        // Setting the same button again adds nothing and fires no event.
        if (old == button)
            return;
        // JMenu routes remove() to its popup, so a replaced button is hidden instead.
        if (old != null)
            old.setVisible(false);
        menuButton = button;
        // super.add, as the add overrides would put the button into the content pane.
        if (button != null)
            super.add(button, BorderLayout.NORTH);
        firePropertyChange("menuButton", old, button);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Collapsed hides the content pane with the menu items.
     */
    public void setCollapsed(boolean collapsed) {
        boolean old = this.collapsed;
        this.collapsed = collapsed;
        // Pane visibility, revalidate and repaint run on every call; the boolean event fires only
        // on a change.
        contentPane.setVisible(!collapsed);
        firePropertyChange("collapsed", old, collapsed);
        // The menu's preferred height follows the visibility of the content pane.
        revalidate();
        repaint();
    }

    /**
     * Sets whether expanding and collapsing is animated; a UI resource value is replaced by the
     * look and feel's on {@link #updateUI()}.
     */
    public void setAnimationEnabled(boolean enabled, boolean isUIResource) {
        // The current value is read before it is replaced, as the event's old value. A flag of
        // false keeps the value through updateUI.
        WidgetUtils.setUIProperty(this, "animationEnabled", getAnimationEnabledUIValue(),
                getAnimationEnabledUIValue().get(), enabled, isUIResource, false, false);
    }

    public boolean animationEnabledIsUIResource() {
        return getAnimationEnabledUIValue().isUIResource();
    }

    private UIValue<Boolean> getAnimationEnabledUIValue() {
        // Created lazily because updateUI, called from the JMenu constructor, reaches this before
        // field initializers have run.
        if (animationEnabled == null)
            animationEnabled = new UIValue<Boolean>();
        return animationEnabled;
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Made public so WidgetUtils.setUIProperty can fire events through IUIPropertySupport.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }
}
