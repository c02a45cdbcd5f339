/*
 * Tests a JYPopupMenu holding thirty items. It checks that the menu's height is limited to twenty
 * visible items with a scroll bar, where the visible-element count comes from, and that arrow keys
 * wrap around and scroll the chosen item into view. The menu is rebuilt on the event thread before
 * each test. pressShows sends one key press to a root pane, then reads the last element of the
 * menu selection path.
 */
package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.event.KeyEvent;

import javax.swing.*;

import org.junit.Before;
import org.junit.Test;

public class JYPopupMenuTest {
    private JYPopupMenu menu;

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
        SwingUtilities.invokeAndWait(() -> {
            menu = new JYPopupMenu();
            for (int i = 0; i < 30; i++)
                menu.add(new JMenuItem("Item " + i));
        });
    }

    @Test
    public void preferredHeightIsThatOfTwentyItemsAndScrollBarShows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The expected height is the insets plus the preferred heights of the first twenty
            // items. With thirty items that is less than the full list, so the rest must scroll.
            int h = menu.getInsets().top + menu.getInsets().bottom;
            for (int i = 0; i < 20; i++)
                h += menu.getMenuElementPanel().getComponent(i).getPreferredSize().height;
            menu.setSize(menu.getPreferredSize());
            assertEquals(h, menu.getHeight());
            menu.doLayout();
            // The menu's first child is the scroll pane around the item panel. Both the menu and
            // the scroll pane need laying out before the vertical bar's visibility is settled.
            JScrollPane scroller = (JScrollPane) menu.getComponent(0);
            scroller.doLayout();
            assertTrue(scroller.getVerticalScrollBar().isVisible());
        });
    }

    @Test
    public void visibleElementsFromApplicationAndDefaults() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A count set by the application survives updateUI. The second menu has no count of
            // its own, so it takes the UIManager default after updateUI.
            menu.setVisibleElements(5);
            menu.updateUI();
            assertEquals(5, (int) menu.getVisibleElements());
            JYPopupMenu other = new JYPopupMenu();
            UIManager.put("JYPopupMenu.visibleElements", 8);
            other.updateUI();
            assertEquals(8, (int) other.getVisibleElements());
            // a name change re-reads the defaults for that name
            UIManager.put("JYPopupMenu.visibleElements.short", 3);
            other.setName("short");
            assertEquals(3, (int) other.getVisibleElements());
            // Clearing both keys keeps these defaults from reaching other tests, which build menus
            // under the same look and feel.
            UIManager.put("JYPopupMenu.visibleElements", null);
            UIManager.put("JYPopupMenu.visibleElements.short", null);
        });
    }

    private void pressShows(JRootPane root, int key, String text) throws Exception {
        // The key press and the check run as separate event-thread tasks, so events posted while
        // the key is handled are processed before the selection path is read.
        SwingUtilities.invokeAndWait(() -> root.dispatchEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED)));
        SwingUtilities.invokeAndWait(() -> {
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            JMenuItem item = (JMenuItem) path[path.length - 1];
            assertEquals(text, item.getText());
            // The item's bounds, in the coordinates of the scrolled panel, must lie inside the
            // viewport's visible rectangle.
            assertTrue(((JScrollPane) menu.getComponent(0)).getViewport().getViewRect().contains(item.getBounds()));
        });
    }

    @Test
    public void arrowKeysMoveSelectionIntoView() throws Exception {
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.setSize(200, 100);
                frame.setVisible(true);
            });
            // a change of the focused window clears any menu selection (BasicXMenuUI), so the
            // menu is shown once the frame has focus
            for (int i = 0; i < 40 && !frame.isFocused(); i++)
                Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> menu.show(frame.getContentPane(), 0, 0));
            // Up first selects Item 28, down then selects Item 29, and a further down wraps to
            // Item 0 at the top, each scrolled into view.
            pressShows(frame.getRootPane(), KeyEvent.VK_UP, "Item 28");
            pressShows(frame.getRootPane(), KeyEvent.VK_DOWN, "Item 29");
            pressShows(frame.getRootPane(), KeyEvent.VK_DOWN, "Item 0");
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                menu.setVisible(false);
                frame.dispose();
            });
        }
    }
}
