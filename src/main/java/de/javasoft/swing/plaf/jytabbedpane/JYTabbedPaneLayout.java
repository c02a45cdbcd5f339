package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Default implementation of the {@link java.awt.LayoutManager} interface for the {@link BasicJYTabbedPaneUI}.
 */
public class JYTabbedPaneLayout extends BorderLayout implements SwingConstants {

	private static final long serialVersionUID = 7748703031702632025L;
	
	private JTabbedPane           tabPane;
    private BasicJYTabbedPaneUI ui;

    /**
     * Creates a new layout for the tabbed pane
     * 
     * @param pane		a tabbed pane
     * @param ui 		a ui instance
     */
    public JYTabbedPaneLayout(final JTabbedPane pane, final
            BasicJYTabbedPaneUI ui) {
        this.ui = ui;
        this.tabPane = pane;
    }

    /**
     * Adds the specified component to the layout.
     * 
     * @param comp	the component to be added
     * @param constraint	where/how the component is added to the layout.
     */
    @Override
	public void addLayoutComponent(final Component comp, final Object constraint) {
        super.addLayoutComponent(comp, constraint);
    }

    @Override
	public Dimension preferredLayoutSize(final Container parent) {
        return calculateSize(false);
    }

    @Override
	public Dimension minimumLayoutSize(final Container parent) {
        return calculateSize(true);
    }

    /**
     * Returns the size of the container for all tabs.
     * 
     * @param minimum	true to return the minimum combined layout size, false
     * 					to return the preferred layout size
     * @return the component size
     */
    protected Dimension calculateSize(final boolean minimum) {
        // Sizes are computed from the tabbed pane, not from the parent passed in.
        final int tabPlacement = tabPane.getTabPlacement();
        final Insets insets = tabPane.getInsets();
        final Insets contentInsets = ui.getContentBorderInsets(tabPlacement);
        final Insets tabAreaInsets = ui.getTabAreaInsets(tabPlacement);
        int height = 0;
        int width = 0;
        int maxTabWidth = 0;
        int maxTabHeight = 0;
        Component component = null;
        Dimension size = null;

        // Null components and null sizes are skipped, so an empty pane contributes 0 by 0 content.
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            component = tabPane.getComponentAt(i);
            if (component != null) {
                size = minimum ? component.getMinimumSize()
                        : component.getPreferredSize();
                if (size != null) {
                    maxTabHeight = Math.max(size.height, maxTabHeight);
                    maxTabWidth = Math.max(size.width, maxTabWidth);
                }
            }
        }
        width += maxTabWidth;
        height += maxTabHeight;

        // For side placement the tab area adds width and the height must fit the tallest tab; for
        // top, bottom or any other value it adds height and the width must fit the widest tab.
        switch (tabPlacement) {
        case LEFT:
        case RIGHT:
            height = Math.max(height, ui.calculateMaxTabHeight(tabPlacement));
            width += preferredTabAreaWidth(tabPlacement, tabAreaInsets);
            break;
        case TOP:
        case BOTTOM:
        default:
            width = Math.max(width, ui.calculateMaxTabWidth(tabPlacement));
            height += preferredTabAreaHeight(tabPlacement, tabAreaInsets);
        }
        // Pane insets and content border insets are added on both sides, e.g. content 200x100 with
        // tab area 30 high and all insets 2 gives 208x138.
        return new Dimension(width + insets.left + insets.right
                + contentInsets.left + contentInsets.right, height + insets.bottom
                + insets.top + contentInsets.top + contentInsets.bottom);
    }

    /**
     * @param tabPlacement the placement
     * @param tabAreaInsets the insets of the tab area
     * @return the preferred height of the tab area
     */
    protected int preferredTabAreaHeight(final int tabPlacement,
            final Insets tabAreaInsets) {
        return ui.calculateMaxTabHeight(tabPlacement) + tabAreaInsets.top
                + tabAreaInsets.bottom;
    }

    /**
     * @param tabPlacement the placement
     * @param tabAreaInsets the insets of the tab area
     * @return the preferred width of the tab area
     */
    protected int preferredTabAreaWidth(final int tabPlacement,
            final Insets tabAreaInsets) {
        return ui.calculateMaxTabWidth(tabPlacement) + tabAreaInsets.left
                + tabAreaInsets.right;
    }

    private void updateControlsPanelVisibility() {
        final BasicJYTabbedPaneUI.TabsPanel tabsPanel = ui.getTabsPanel();
        final BasicJYTabbedPaneUI.TabsPanelViewport tabsPanelViewport = ui.getTabsPanelViewport();
        
        final JPanel leadingControlsPanel = ui.getLeadingTabControlsPanel();
        final JPanel trailingControlsPanel = ui.getTrailingTabControlsPanel();
        
        final int controlsWidth = leadingControlsPanel.getWidth()
        		+ trailingControlsPanel.getWidth();
        
        final int controlsHeight = leadingControlsPanel.getHeight()
        		+ trailingControlsPanel.getHeight();
        
        // The non-short-circuit | still reads both panels; the result only decides whether their
        // sizes count as space already taken.
        final boolean controlsVisible = leadingControlsPanel.isVisible()
        		|  trailingControlsPanel.isVisible();
        
        boolean vertical = tabPane.getTabPlacement() == LEFT || tabPane.getTabPlacement() == RIGHT;
        int tabsPanelWidth = vertical
                ? tabsPanel.getPreferredSize().height
                : tabsPanel.getPreferredSize().width;

        // compare the visible size of the tabs panel (viewport) plus the visible
        // controls with the preferred size of the tabs panel
        int viewWidth = vertical
                ? tabsPanelViewport.getSize().height
                : tabsPanelViewport.getSize().width;
        // Visible controls are added back because they occupy room the tabs could use once hidden,
        // e.g. viewport 300 + controls 40 = 340 against tabs needing 320 keeps them hidden.
        int space = (vertical ? viewWidth + (controlsVisible ? controlsHeight : 0) 
        		: viewWidth + (controlsVisible ? controlsWidth : 0));
        // Controls are needed only when the tabs panel wants more room along the tab run than the
        // viewport plus visible controls give.
        boolean visible = space < tabsPanelWidth;
        switch (((JYTabbedPane) tabPane).getTabControlsShowStrategy()) {
            case ALWAYS: visible = true; break;
            case NEVER:  visible = false; break;
            default:            
        }
        // The leading panel also stays visible whenever the tab overview is enabled, even if
        // scrolling controls are not needed.
        leadingControlsPanel.setVisible(visible || ((JYTabbedPane) tabPane).getTabOverviewEnabled());
        trailingControlsPanel.setVisible(visible);
    }

    /**
     * Lays out the container in the specified panel.
     * @param parent The component which needs to be laid out.
     */
    @Override
	public void layoutContainer(final Container parent) {
        // shows the content of the selected tab and hides all other contents

        ui.updateTabCloseButtons();
        ui.updateTabFontStyle();
        
        final BasicJYTabbedPaneUI.TabsPanel tabsPanel = ui.getTabsPanel();
        
        // Visibility is settled before the border layout runs so hidden or shown control panels
        // are sized in this same pass.
        updateControlsPanelVisibility();

        final int tabIndex = tabPane.getSelectedIndex();
        if (tabIndex >= 0) {
            final Component selectedC = tabPane.getComponentAt(tabIndex);
            // Only the selected tab's content stays visible; setVisible is called only on a change
            // to avoid extra revalidation.
            final Component[] components = ((JYTabbedPane) tabPane).getContentPanel().getComponents(); 
            for (final Component c : components) {
                if (selectedC == c) {
                    if (!c.isVisible()) {
                    	c.setVisible(true);
                    }
                } else if (selectedC != c && c.isVisible()) {
                    c.setVisible(false);
                }
            }
        }

        super.layoutContainer(parent);

        // Tab rects are refreshed after the super layout, when the tab components have their final
        // bounds.
        tabsPanel.updateTabRects();
    }
}
