/*
 * Tests JYTabbedPane and JYPreferencesPanel shown in a real frame: selection by mouse and keys,
 * closing, minimum tab size, hover painting, scroll controls and the tab overview. show adds
 * pages, shows the pane in a 200-pixel-high frame and waits through settle. tabs reaches the Tab
 * components through BasicJYTabbedPaneUI. Paint checks draw a tab over the MARK colour and read
 * its pixels, so an unpainted background still shows MARK. tearDown disposes the frame and clears
 * the UIManager keys that one test sets, so later tests see the look and feel's own defaults.
 */
package de.javasoft.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane.TabControlsShowStrategy;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;
import de.javasoft.swing.plaf.jytabbedpane.Tab;
import de.javasoft.swing.plaf.jytabbedpane.TabOverviewPreviewPanel;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JYTabbedPaneTest {
    /**
     * ARGB marker value; any pixel still equal to it after painting was left untouched by the tab.
     */
    private static final int MARK = 0xffff00ff;

    private JFrame frame;

    interface Job {
        void run() throws Exception;
    }

    /**
     * Only Exceptions are caught and rethrown. An AssertionError escapes the job, and
     * invokeAndWait reports it wrapped in an InvocationTargetException, which still fails the
     * test.
     */
    private static void edt(Job job) throws Exception {
        Exception[] err = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                err[0] = e;
            }
        });
        if (err[0] != null)
            throw err[0];
    }

    /** Lets pending layouts run. */
    private static void settle() throws Exception {
        // Six empty round trips are used because a layout can queue further work that only a later
        // trip lets run.
        for (int i = 0; i < 6; i++)
            edt(() -> { });
    }

    @Before
    public void setUp() throws Exception {
        edt(() -> UIManager.setLookAndFeel(new SyntheticaLookAndFeel()));
    }

    @After
    public void tearDown() throws Exception {
        edt(() -> {
            if (frame != null)
                frame.dispose();
            // Only preferencesPanelTakesItsAddonKeys sets these keys; clearing them after each
            // test keeps them from changing panes built later.
            UIManager.put("Synthetica.TabbedPanePainter.JYPreferencesPanel", null);
            UIManager.put("Synthetica.tabbedPane.tab.selected.top", null);
        });
    }

    private JYTabbedPane show(JYTabbedPane pane, int tabs, int width) throws Exception {
        edt(() -> {
            for (int i = 0; i < tabs; i++)
                pane.addTab("Tab " + i, new JLabel("Page " + i));
            frame = new JFrame();
            frame.add(pane);
            frame.setSize(width, 200);
            // The frame must be showing so that mouse events sent to it reach the tabs and
            // isShowing reports real visibility.
            frame.setVisible(true);
        });
        settle();
        return pane;
    }

    private static List<Tab> tabs(JYTabbedPane pane) {
        return ((BasicJYTabbedPaneUI) pane.getUI()).getTabsPanel().getTabs();
    }

    /** Sends a mouse event to the frame at the centre of the component, as the mouse would. */
    private void mouse(Component c, int id) {
        // The point is converted to frame coordinates, so the frame's event dispatch finds the
        // component under that point.
        Point p = SwingUtilities.convertPoint(c, c.getWidth() / 2, c.getHeight() / 2, frame);
        // Move events carry no button modifier; presses and releases carry button 1 down.
        frame.dispatchEvent(new MouseEvent(frame, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    private static void key(Component c, int code) {
        // The event is dispatched straight to the component, without needing focus.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** The tab painted over a marker colour. */
    private static BufferedImage paint(Component c) {
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(new java.awt.Color(MARK));
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        c.paint(g);
        g.dispose();
        return image;
    }

    private static boolean backgroundPainted(Component tab) {
        // Samples the left edge at mid-height: a painted tab background covers that pixel, while
        // an unpainted one leaves MARK there.
        return paint(tab).getRGB(0, tab.getHeight() / 2) != MARK;
    }

    @Test
    public void clickSelectsTabAndShowsOnlyItsPage() throws Exception {
        JYTabbedPane pane = show(new JYTabbedPane(), 3, 400);
        edt(() -> {
            // Press and release at the tab's centre; the selection is checked only after settle
            // lets the page switch finish.
            mouse(tabs(pane).get(2), MouseEvent.MOUSE_PRESSED);
            mouse(tabs(pane).get(2), MouseEvent.MOUSE_RELEASED);
        });
        settle();
        edt(() -> {
            assertEquals(2, pane.getSelectedIndex());
            // Only the selected page is showing; the other pages stay in the pane but are hidden.
            for (int i = 0; i < 3; i++)
                assertEquals(i == 2, pane.getComponentAt(i).isShowing());
        });
    }

    @Test
    public void arrowKeysSelectNextAndPreviousTab() throws Exception {
        JYTabbedPane pane = show(new JYTabbedPane(), 3, 400);
        edt(() -> {
            key(tabs(pane).get(0), KeyEvent.VK_RIGHT);
            assertEquals(1, pane.getSelectedIndex());
            key(tabs(pane).get(1), KeyEvent.VK_LEFT);
            assertEquals(0, pane.getSelectedIndex());
            // In right-to-left orientation the arrows swap meaning: left selects the next tab and
            // right selects the previous one.
            pane.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            key(tabs(pane).get(0), KeyEvent.VK_LEFT);
            assertEquals(1, pane.getSelectedIndex());
            key(tabs(pane).get(1), KeyEvent.VK_RIGHT);
            assertEquals(0, pane.getSelectedIndex());
        });
    }

    @Test
    public void closeButtonRemovesItsTab() throws Exception {
        JYTabbedPane pane = show(new JYTabbedPane(), 3, 400);
        // Closing tab 1 removes its page, title and Tab component, so Tab 2 moves to index 1 both
        // in the pane and in the tabs panel.
        edt(() -> tabs(pane).get(1).getCloseButton().doClick());
        settle();
        edt(() -> {
            assertEquals(2, pane.getTabCount());
            assertEquals("Tab 2", pane.getTitleAt(1));
            assertEquals(2, tabs(pane).size());
            assertEquals("Tab 2", pane.getTabLabelAt(1).getText());
        });
    }

    @Test
    public void shortTabGetsMinimumTabSize() throws Exception {
        JYTabbedPane pane = new JYTabbedPane();
        // The size is set before the pane is shown. The tab for the one-letter title is then laid
        // out at exactly 75 pixels wide.
        pane.setMinimumTabSize(75);
        show(pane, 0, 400);
        edt(() -> pane.addTab("x", new JLabel()));
        settle();
        edt(() -> assertEquals(75, tabs(pane).get(0).getWidth()));
    }

    @Test
    public void minimumTabSizeSetOnShownPaneTakesEffect() throws Exception {
        JYTabbedPane pane = show(new JYTabbedPane(), 3, 400);
        // The size is set after the pane is shown, so the tabs already there must be laid out
        // again at the new width.
        edt(() -> pane.setMinimumTabSize(130));
        settle();
        edt(() -> assertEquals(130, tabs(pane).get(0).getWidth()));
    }

    @Test
    public void tabsOnHoverPaintsOnlySelectedAndHoveredTab() throws Exception {
        // the tab painter differs: the add-on's under Metal, the look and feel's under the stand-in
        for (LookAndFeel laf : new LookAndFeel[] { new MetalLookAndFeel(), new SyntheticaLookAndFeel() }) {
            edt(() -> UIManager.setLookAndFeel(laf));
            JYTabbedPane pane = new JYTabbedPane();
            pane.setTabStyle(JYTabbedPane.TabStyle.TABS_ON_HOVER);
            show(pane, 3, 400);
            edt(() -> mouse(tabs(pane).get(2), MouseEvent.MOUSE_MOVED));
            edt(() -> {
                // With TABS_ON_HOVER, only the selected tab 0 and the hovered tab 2 paint a
                // background. The hovered index is kept in the Synthetica.MOUSE_OVER client
                // property.
                assertEquals(2, pane.getClientProperty("Synthetica.MOUSE_OVER"));
                assertTrue(backgroundPainted(tabs(pane).get(0)));
                assertFalse(backgroundPainted(tabs(pane).get(1)));
                assertTrue(backgroundPainted(tabs(pane).get(2)));
                frame.dispose();
            });
        }
    }

    @Test
    public void hoverFollowsMouseAfterTabWithoutPage() throws Exception {
        JYTabbedPane pane = show(new JYTabbedPane(), 3, 400);
        // Adds a tab with no page; the mouse over tab 1 must still resolve to index 1 afterwards.
        edt(() -> pane.addTab("x", null));
        settle();
        edt(() -> mouse(tabs(pane).get(1), MouseEvent.MOUSE_MOVED));
        edt(() -> assertEquals(1, pane.getClientProperty("Synthetica.MOUSE_OVER")));
    }

    @Test
    public void scrollControlsFollowStrategyAndScrollTabs() throws Exception {
        // Ten tabs don't fit in a 200-pixel frame, so under the default strategy the trailing
        // controls show.
        JYTabbedPane pane = show(new JYTabbedPane(), 10, 200);
        BasicJYTabbedPaneUI ui = (BasicJYTabbedPaneUI) pane.getUI();
        edt(() -> assertTrue(ui.getTrailingTabControlsPanel().isVisible()));
        edt(() -> pane.setTabControlsShowStrategy(TabControlsShowStrategy.NEVER));
        settle();
        edt(() -> assertFalse(ui.getLeadingTabControlsPanel().isVisible() || ui.getTrailingTabControlsPanel().isVisible()));
        edt(() -> pane.setTabControlsShowStrategy(TabControlsShowStrategy.ALWAYS));
        settle();
        edt(() -> assertTrue(ui.getLeadingTabControlsPanel().isVisible() && ui.getTrailingTabControlsPanel().isVisible()));
        edt(() -> pane.setTabControlsShowStrategy(TabControlsShowStrategy.AS_NEEDED));
        settle();
        edt(() -> {
            Tab last = tabs(pane).get(9);
            Rectangle view = ui.getTabsPanelViewport().getViewRect();
            assertFalse(view.contains(last.getBounds()));
            // The trailing panel's first button scrolls forward; ten clicks are enough to bring
            // the last tab fully into view.
            AbstractButton forward = (AbstractButton) ui.getTrailingTabControlsPanel().getComponent(0);
            for (int i = 0; i < 10; i++)
                forward.doClick();
            assertTrue(ui.getTabsPanelViewport().getViewRect().contains(last.getBounds()));
            // the tab's recorded rect follows the scrolling, so the mouse finds it
            Point p = SwingUtilities.convertPoint(last, last.getWidth() / 2, last.getHeight() / 2, pane);
            // tabForCoordinate must use the tab's position after scrolling; a stale rectangle
            // would give another index or none.
            assertEquals(9, ui.tabForCoordinate(pane, p.x, p.y));
            // Here the leading panel's second component is the button that scrolls back toward the
            // first tab.
            AbstractButton backward = (AbstractButton) ui.getLeadingTabControlsPanel().getComponent(1);
            for (int i = 0; i < 10; i++)
                backward.doClick();
            assertTrue(ui.getTabsPanelViewport().getViewRect().contains(tabs(pane).get(0).getBounds()));
        });
    }

    @Test
    public void selectingTabScrollsItIntoView() throws Exception {
        // Fourteen tabs overflow 360 pixels, so tab 12 starts outside the viewport until selecting
        // it scrolls it in.
        JYTabbedPane pane = show(new JYTabbedPane(), 14, 360);
        edt(() -> pane.setSelectedIndex(12));
        settle();
        edt(() -> assertTrue(((BasicJYTabbedPaneUI) pane.getUI()).getTabsPanelViewport().getViewRect()
                .contains(tabs(pane).get(12).getBounds())));
    }

    @Test
    public void preferencesPanelTakesItsAddonKeys() throws Exception {
        Icon icon = UIManager.getIcon("OptionPane.informationIcon");
        JYPreferencesPanel panel = new JYPreferencesPanel();
        edt(() -> {
            // The painter class and tab image are set before the tabs are added and the panel is
            // shown, so the panel picks them up.
            UIManager.put("Synthetica.TabbedPanePainter.JYPreferencesPanel",
                    "de.javasoft.plaf.synthetica.aluoxide.PreferencesPanelPainter");
            UIManager.put("Synthetica.tabbedPane.tab.selected.top", "/de/javasoft/swing/marker.png");
            panel.addTab("General", icon, new JLabel("general"));
            panel.addTab("Fonts", icon, new JLabel("fonts"));
        });
        show(panel, 0, 400);
        edt(() -> {
            JLabel label = panel.getTabLabelAt(1);
            assertEquals(JLabel.CENTER, label.getHorizontalAlignment());
            assertEquals(JLabel.CENTER, label.getHorizontalTextPosition());
            assertEquals(JLabel.BOTTOM, label.getVerticalTextPosition());
            // These values come from the panel's own defaults: a minimum tab size of 75,
            // TABS_ON_HOVER style, and a centred label with its text below the icon.
            assertEquals(75, panel.getMinimumTabSize());
            assertEquals(JYTabbedPane.TabStyle.TABS_ON_HOVER, panel.getTabStyle());
            Tab selected = tabs(panel).get(0);
            assertTrue(selected.getWidth() >= 75);
            assertFalse(backgroundPainted(tabs(panel).get(1)));
            // the stand-in, a Synth look and feel, gives the painter a context to look up
            BufferedImage image = paint(selected);
            // Counts pixels of exactly that colour in the selected tab's top row. The tab image
            // gives a run of 21 starting at half the tab width minus 10, so the run is centred: an
            // 80-pixel tab gives pixels 30 to 50.
            int red = 0, first = -1;
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, 0) == 0xffff0000) {
                    red++;
                    first = first < 0 ? x : first;
                }
            }
            assertEquals(21, red);
            assertEquals(selected.getWidth() / 2 - 10, first);
        });
    }

    @Test
    public void valueSetByApplicationSurvivesNameChange() throws Exception {
        edt(() -> {
            JYPreferencesPanel pane = new JYPreferencesPanel();
            // A minimum size set by the application stays through name changes. The TABS_ON_HOVER
            // style, never set by the application here, comes and goes with the JYPreferencesPanel
            // name.
            pane.setMinimumTabSize(40);
            pane.setName("other");
            assertEquals(40, pane.getMinimumTabSize());
            assertEquals(JYTabbedPane.TabStyle.DEFAULT, pane.getTabStyle());
            pane.setName("JYPreferencesPanel");
            assertEquals(40, pane.getMinimumTabSize());
            assertEquals(JYTabbedPane.TabStyle.TABS_ON_HOVER, pane.getTabStyle());
        });
    }

    @Test
    public void overviewListsEveryTabAndClosesFromIt() throws Exception {
        JYTabbedPane pane = new JYTabbedPane();
        pane.setTabOverviewEnabled(true);
        show(pane, 3, 400);
        BasicJYTabbedPaneUI ui = (BasicJYTabbedPaneUI) pane.getUI();
        edt(() -> {
            // With the overview on, the trailing controls stay hidden for three tabs, and the
            // leading panel's first button opens the overview.
            assertFalse(ui.getTrailingTabControlsPanel().isVisible());
            ((AbstractButton) ui.getLeadingTabControlsPanel().getComponent(0)).doClick();
        });
        edt(() -> {
            TabOverviewPreviewPanel preview = null;
            // Every showing window is searched, since the overview may not lie inside the frame,
            // and the first preview found for tab 2 is kept.
            for (Window w : Window.getWindows())
                preview = preview != null || !w.isShowing() ? preview : findPreview(w);
            // The preview's parent holds one preview per tab, three here. The second child of the
            // preview's first child closes its tab, so Tab 2 goes and Tab 1 stays at index 1.
            assertEquals(3, preview.getParent().getComponentCount());
            ((AbstractButton) ((Container) preview.getComponent(0)).getComponent(1)).doClick();
            assertEquals(2, pane.getTabCount());
            assertEquals("Tab 1", pane.getTitleAt(1));
        });
    }

    /** The preview of the last tab. */
    private static TabOverviewPreviewPanel findPreview(Container c) {
        // Walks the component tree depth first and returns the first preview whose tab index is 2,
        // or null when none is found.
        for (Component child : c.getComponents()) {
            if (child instanceof TabOverviewPreviewPanel && ((TabOverviewPreviewPanel) child).getTabIndex() == 2)
                return (TabOverviewPreviewPanel) child;
            TabOverviewPreviewPanel found = child instanceof Container ? findPreview((Container) child) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
