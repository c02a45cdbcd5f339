/*
 * A JPanel that serves as one tab header inside the tabs panel of a JYTabbedPane. The constructor
 * builds an overlay-layout shell around a BorderLayout content panel that holds the user component
 * at CENTER and the close button at an edge. The add overloads throw, so content can only be
 * swapped through setComponent. The tab finds its index through its TabsPanel parent; setBounds
 * copies its rectangle into that panel, and the size methods clamp it to the pane's tab-size
 * limits. paintComponent works out the state, run position and rotation, then hands drawing to
 * JYTabbedPanePainter. Arrow keys map to actions that forward to the pane's own navigate actions.
 */
package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.JYTabbedPanePainter;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * A component used as tab in a {@link JYTabbedPane}
 */
public class Tab extends JPanel implements SwingConstants {

	private static final long serialVersionUID = 5244598924076258816L;
	
	private BasicJYTabbedPaneUI ui;
	private BasicJYTabbedPaneUI.TabsPanel tabsPanel;
	private JPanel tabContentPanel;
	private JButton closeButton;
    
	public Tab(final JYTabbedPane tabbedPane, final JComponent component) {
        // The pane's UI must be a BasicJYTabbedPaneUI or this cast throws; the tabs panel is
        // cached here, while getTabIndex looks at the live parent instead.
        ui = (BasicJYTabbedPaneUI) tabbedPane.getUI();
        tabsPanel = ui.getTabsPanel();
		setOpaque(false);
        setName("JYTabbedPane.Tab");
        // OverlayLayout stacks children on top of each other; the only child this class adds
        // itself is tabContentPanel.
        setLayout(new OverlayLayout(this));
        
        tabContentPanel = new JPanel(new BorderLayout());
        tabContentPanel.setName("JYTabbedPane.TabContentPanel");
        tabContentPanel.setOpaque(false);
        
        closeButton = createCloseButton();
        // Without tab rotation the close button is placed as for TOP. For example, LEFT with
        // rotation on and no reversed flag puts it at PAGE_START, and RIGHT puts it at PAGE_END.
        int tp = tabbedPane.getTabPlacement();
        tp = tabbedPane.getTabRotationEnabled() ? tp : TOP;
        if(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.reversedCloseButtonPlacement", tabbedPane, false)) {
            tabContentPanel.add(closeButton, tp == TOP || tp == BOTTOM ? BorderLayout.LINE_START : tp == LEFT ?  BorderLayout.PAGE_END : BorderLayout.PAGE_START);
        } else {
            tabContentPanel.add(closeButton, tp == TOP || tp == BOTTOM ? BorderLayout.LINE_END : tp == LEFT ?  BorderLayout.PAGE_START : BorderLayout.PAGE_END);
        }
        
        // Calls super.add because this class's own add overloads throw.
        super.add(tabContentPanel);
        if (component != null) {
            setComponent(component);
        }
        // Runs after the children are added so they also get the orientation, which decides where
        // LINE_START and LINE_END fall.
        this.applyComponentOrientation(tabbedPane.getComponentOrientation());
        
        String selectNext = "selectNextTab";
        getActionMap().put(selectNext, new SelectNextTabAction());
        // Right and Down both select the next tab; SelectNextTabAction swaps the direction for
        // right-to-left horizontal panes.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), selectNext);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), selectNext);

        String selectPrevious = "selectPreviousTab";
        getActionMap().put(selectPrevious, new SelectPreviousTabAction());
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), selectPrevious);
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), selectPrevious);
        
        // paintComponent adds the FOCUSED state from hasFocus(), so a focus change needs a repaint
        // to show.
        addFocusListener(repaintFocusListener);
	}
	
	JPanel getContentPanel() {
		return tabContentPanel;
	}

	public JYTabbedPane getTabbedPane() {
		return ui.getTabbedPane();
	}
	
	private JButton createCloseButton() {
		final Action action = getTabbedPane().getActionMap().get("closeTab");
		final JButton closeButton = ui.getButtonFactory().createCloseTabButton(getTabbedPane(), this, action);
		
		// Mouse-entered events on the close button are rebuilt in the tabbed pane's coordinates
		// and dispatched to the pane, so the pane's own mouse handling sees the pointer arrive.
		closeButton.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseEntered(final MouseEvent e) {
				final JYTabbedPane tabbedPane = getTabbedPane();
				final Point p = SwingUtilities.convertPoint((Component) e.getSource(), e.getX(), e.getY(), tabbedPane);
				final MouseEvent ex = new MouseEvent(tabbedPane, e.getID(), e.getWhen(), 
						e.getModifiers(), p.x, p.y, e.getClickCount(), e.isPopupTrigger(), e.getButton());
					getTabbedPane().dispatchEvent(ex);
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
			}
		});
		
		return closeButton;
	}
	
	@Override
	public void setBounds(int x, int y, int width, int height) {
		int tabIndex = getTabIndex();
		// A tab that is not in a TabsPanel ignores bounds entirely, not even calling
		// super.setBounds.
		if (tabIndex < 0) return;
		
		final JYTabbedPane tabbedPane = getTabbedPane();
		super.setBounds(x, y, width, height);
		// The rect array is grown to the tab count before the indexed write below; the stored
		// rectangle is in tabbed-pane coordinates.
		ui.assureRectsCreated(tabsPanel.getTabCount());
		Rectangle r = SwingUtilities.convertRectangle(tabsPanel, getBounds(), tabbedPane);
		tabsPanel.setTabRect(tabIndex, r.x, r.y, r.width, r.height);
	}

	public int getTabIndex() {
		int ret = -1;
		// Returns -1 when unparented; any non-null parent must be a TabsPanel or the cast throws.
		if (getParent() == null) return ret;
		
		ret = ((BasicJYTabbedPaneUI.TabsPanel) getParent()).getTabIndex(this);
		return ret;
	}
	
	public boolean isSelected() {
		if (getTabbedPane().getSelectedIndex() == getTabIndex()) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isEnabled() {
		JYTabbedPane tabbedPane = getTabbedPane();
		final int tabIndex = getTabIndex();
		// Uses the pane's per-tab enabled flag while the index is in range, otherwise the panel's
		// own flag.
		return tabIndex >= 0 && tabIndex < tabbedPane.getTabCount() ?
				tabbedPane.isEnabledAt(tabIndex) : super.isEnabled();
	}
	
	public JButton getCloseButton() {
		return closeButton;
	}

	public JComponent getComponent() {
		// The user component is whatever sits at CENTER; the close button holds an edge slot.
		BorderLayout layout = (BorderLayout) tabContentPanel.getLayout();
		return (JComponent) layout.getLayoutComponent(BorderLayout.CENTER);  
	}

	public void setComponent(JComponent content) {
		JComponent old = getComponent();
		if (old != null) {
			tabContentPanel.remove(old);
		}
		tabContentPanel.add(content, BorderLayout.CENTER);
	}
	
	@Override
	public float getAlignmentX() {
		final JTabbedPane tp = getTabbedPane();
		final int tabPlacement = tp.getTabPlacement();
		final boolean ltr = tp.getComponentOrientation().isLeftToRight();
		// Gives 1 for LEFT in left-to-right or RIGHT in right-to-left, and 0 otherwise.
		return (tabPlacement == LEFT && ltr) || (tabPlacement == RIGHT && !ltr) ? 1 : 0;
	}
	
	@Override
	public float getAlignmentY() {
		// Gives 1 for TOP placement and 0 for every other placement.
		return getTabbedPane().getTabPlacement() == TOP ? 1 : 0;
	}

	@Override
	public Component add(Component comp) {
		// Every add overload is blocked so the content panel stays the only overlay child.
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}
	
	@Override
	public Component add(Component comp, int index) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}
	
	@Override
	public void add(Component comp, Object constraints) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}
	
	@Override
	public void add(Component comp, Object constraints, int index) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}
	
	@Override
	public Dimension getPreferredSize() {
		Dimension ret = super.getPreferredSize();
		final JYTabbedPane tp = getTabbedPane();
		final boolean horizontal = tp.getTabPlacement() == TOP || tp.getTabPlacement() == BOTTOM;
		final int minTabSize = tp.getMinimumTabSize();
		final int maxTabSize = tp.getMaximumTabSize();

		// Clamps only along the run axis, and a limit of 0 or less is off. With TOP, min 80 and
		// max 200, a natural width of 50 becomes 80 and 250 becomes 200; max is applied last, so
		// it wins if min exceeds max.
		if (horizontal && minTabSize > 0 && ret.width < minTabSize) {
			ret.width = minTabSize;
		} else if (!horizontal && minTabSize > 0 && ret.height < minTabSize) {
			ret.height = minTabSize;
		}

		if (horizontal && maxTabSize > 0 && ret.width > maxTabSize) {
			ret.width = maxTabSize;
		} else if (!horizontal && maxTabSize > 0 && ret.height > maxTabSize) {
			ret.height = maxTabSize;
		}
		return ret;
	}
	
	@Override
	public Dimension getMaximumSize() {
		Dimension ret = getPreferredSize();
		final int tabPlacement = getTabbedPane().getTabPlacement();
		if (tabPlacement != TOP && tabPlacement != BOTTOM) {
			// Across the run, every tab gets the largest preferred thickness of all tabs, so a run
			// has one common thickness.
			for (Component c : tabsPanel.getTabs()) {
				ret.width = Math.max(ret.width, c.getPreferredSize().width);
			}
			if(getTabbedPane().getTabsStretchedEnabled()) {
				// When stretching is on, Integer.MAX_VALUE / 4 lets four such values be summed
				// without int overflow.
				ret.height = Integer.MAX_VALUE / 4;
			}
		} else {
			for (Component c : tabsPanel.getTabs()) {
				ret.height = Math.max(ret.height, c.getPreferredSize().height);
			}
			if(getTabbedPane().getTabsStretchedEnabled()) {
				ret.width = Integer.MAX_VALUE / 4;
			}
		}
		return ret;
	}
	
	@Override
	public Dimension getMinimumSize() {
		// The minimum equals the preferred size, so layouts do not shrink a tab below it.
		return getPreferredSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		final JYTabbedPane tabbedPane = getTabbedPane();
		boolean ltr = tabbedPane.getComponentOrientation().isLeftToRight();
		int tp = tabbedPane.getTabPlacement();
		
		// Vertical tabs in right-to-left panes are painted as the mirrored side.
		if(ui.isVerticalTabPlacement() && !ltr) {
			tp = tp == LEFT ? RIGHT : LEFT;
		}
		
		// position of the tab within the tab run, passed on to the painter
		int tabPosition = -1;
		// Position code handed to the painter: a lone tab gets 2 (horizontal) or 5 (vertical). A
		// first tab gets 0 (LTR) or 1 (RTL) horizontally and 3 vertically, a last tab gets the
		// swapped horizontal value or 4, and a middle tab keeps -1.
		if (tabsPanel.getFirstTab() == this && tabsPanel.getLastTab() == this) {
			tabPosition = tp == TOP || tp == BOTTOM ? 2 : 5;
		} else if (tabsPanel.getFirstTab() == Tab.this) {
			tabPosition = tp == TOP || tp == BOTTOM ? (ltr ? 0 : 1) : 3;
		} else if (tabsPanel.getLastTab() == Tab.this) {
			tabPosition = tp == TOP || tp == BOTTOM ? (ltr ? 1 : 0) : 4;
		}
		
		// Rotation is 0 when the style is marked as already rotated. Otherwise the sides are
		// swapped, so a LEFT tab 30 wide and 100 tall with a non-zero rotation reaches the painter
		// as width 100, height 30.
		int rotation = SyntheticaLookAndFeel.getBoolean("Synthetica.tabbedPane.tab.styleIsRotated", tabbedPane) ? 0 
				: ui.placementToRotation(this, tp).toAngle();
		
		int width = rotation == 0 ? getWidth() : getHeight();
		int height = rotation == 0 ? getHeight() : getWidth();

		int index = getTabIndex();

		SyntheticaState sState = new SyntheticaState();
		
		if (!tabbedPane.isEnabledAt(index)) {
			sState.setState(SyntheticaState.State.DISABLED);
		}
		
		if (index == tabbedPane.getSelectedIndex()) {
			sState.setState(SyntheticaState.State.SELECTED);
		}

		// The hover index comes from the pane's "Synthetica.MOUSE_OVER" client property, which may
		// be absent.
		Integer mouseOver = (Integer) tabbedPane.getClientProperty("Synthetica.MOUSE_OVER");
		if (mouseOver != null && index == mouseOver) {
			sState.setState(SyntheticaState.State.HOVER);
		}
		
		if (hasFocus()) {
			sState.setState(SyntheticaState.State.FOCUSED);
		}
		
		// Set before the style checks below, so it is updated even for tabs that return without
		// painting.
		tabbedPane.putClientProperty("JTabbedPane.focusPlacement", tp == BOTTOM ? BOTTOM : 
			(tabbedPane.getTabRotationEnabled() ? TOP : tp) );
		
		// SELECTED_TAB_ONLY paints only the selected tab; TABS_ON_HOVER paints only the selected
		// or hovered one.
		if(tabbedPane.getTabStyle() == JYTabbedPane.TabStyle.SELECTED_TAB_ONLY && !sState.isSet(SyntheticaState.State.SELECTED)) {
			return;
		}
		if(tabbedPane.getTabStyle() == JYTabbedPane.TabStyle.TABS_ON_HOVER && !sState.isSet(SyntheticaState.State.SELECTED) && !sState.isSet(SyntheticaState.State.HOVER)) {
			return;
		}
		
		SynthContext sContext = null;
		// A SynthContext is built only under a SynthLookAndFeel; otherwise the painter lookup gets
		// null.
		if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
			sContext = new SynthContext(tabbedPane, Region.TABBED_PANE, SynthLookAndFeel.getStyle(tabbedPane, Region.TABBED_PANE), 0);
		}
		
		JYTabbedPanePainter.getInstance(sContext).paintTabbedPaneTab(
				tabbedPane, sState, index, tp, tabPosition, rotation, g, 0, 0, width, height);
	}
	
	public static class CloseTabAction extends AbstractAction {

		private static final long serialVersionUID = -5930144793277991373L;

		public CloseTabAction() { 
			putValue(SHORT_DESCRIPTION, UIManager.get("JYTabbedPane.closeButton.toolTip"));
		}
		
		public void actionPerformed(final ActionEvent e) {
			// The button's grandparent must be a Tab (button, then content panel, then Tab) or a
			// TabOverviewPreviewPanel; any other parent chain removes nothing.
			Container tab = ((AbstractButton) e.getSource()).getParent().getParent();
			JTabbedPane pane = null;
			int index = -1;
			if (tab instanceof Tab) {
				pane = ((Tab) tab).getTabbedPane();
				index = ((Tab) tab).getTabIndex();
			} else if (tab instanceof TabOverviewPreviewPanel) {
				pane = ((TabOverviewPreviewPanel) tab).getTabbedPane();
				index = ((TabOverviewPreviewPanel) tab).getTabIndex();
			}
			if (pane != null && index >= 0) {
				pane.removeTabAt(index);
			}
		}
	}
	
	static class SelectNextTabAction extends AbstractAction {

		private static final long serialVersionUID = -3862735253975360860L;

		public void actionPerformed(ActionEvent e) {
			JTabbedPane tabbedPane = ((Tab) e.getSource()).getTabbedPane();
			boolean ltr = tabbedPane.getComponentOrientation().isLeftToRight();
			boolean vertical = tabbedPane.getTabPlacement() == LEFT || tabbedPane.getTabPlacement() == RIGHT;
			// For horizontal right-to-left panes the next and previous directions are swapped, so
			// Right calls navigatePrevious there.
			String action = ltr || vertical ? "navigateNext" : "navigatePrevious";
			tabbedPane.getActionMap().get(action).actionPerformed(
							new ActionEvent(tabbedPane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
		}
	}

	static class SelectPreviousTabAction extends AbstractAction {

		private static final long serialVersionUID = 5033780496276748010L;

		public void actionPerformed(ActionEvent e) {
			JTabbedPane tabbedPane = ((Tab) e.getSource()).getTabbedPane();
			boolean ltr = tabbedPane.getComponentOrientation().isLeftToRight();
			boolean vertical = tabbedPane.getTabPlacement() == LEFT || tabbedPane.getTabPlacement() == RIGHT;
			String action = ltr || vertical ? "navigatePrevious" : "navigateNext";
			tabbedPane.getActionMap().get(action).actionPerformed(
							new ActionEvent(tabbedPane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
		}
	}
	
	/**
	 * One static listener serves every tab and repaints whichever Tab is the event's source.
	 */
	private static FocusListener repaintFocusListener = new FocusListener() {
		
		@Override
		public void focusLost(final FocusEvent e) {
			((Tab) e.getSource()).repaint();
		}
		
		@Override
		public void focusGained(final FocusEvent e) {
			((Tab) e.getSource()).repaint();
		}
	};
}
