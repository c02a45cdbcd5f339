package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

public class JYPopupMenuTest {
    private JYPopupMenu menu;

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            menu = new JYPopupMenu();
            for (int i = 0; i < 30; i++)
                menu.add(new JMenuItem("Item " + i));
        });
    }

    @Test
    public void preferredHeightIsThatOfTwentyItemsAndScrollBarShows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            int h = 0;
            for (int i = 0; i < 20; i++)
                h += menu.getMenuElementPanel().getComponent(i).getPreferredSize().height;
            Insets in = menu.getInsets();
            menu.setSize(menu.getPreferredSize());
            assertEquals(h, menu.getHeight() - in.top - in.bottom);
            menu.doLayout();
            JScrollPane scroller = (JScrollPane) menu.getComponent(0);
            scroller.doLayout();
            assertTrue(scroller.getVerticalScrollBar().isVisible());
        });
    }

    @Test
    public void visibleElementsFromApplicationAndDefaults() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            menu.setVisibleElements(5);
            menu.updateUI();
            assertEquals(5, (int) menu.getVisibleElements());
            JYPopupMenu other = new JYPopupMenu();
            UIManager.put("JYPopupMenu.visibleElements", 8);
            try {
                other.updateUI();
                assertEquals(8, (int) other.getVisibleElements());
            } finally {
                UIManager.put("JYPopupMenu.visibleElements", null);
            }
        });
    }

    private void press(JRootPane root, int key) throws Exception {
        SwingUtilities.invokeAndWait(() -> root.dispatchEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
        SwingUtilities.invokeAndWait(() -> { });
    }

    private void assertSelectedShown(String text) {
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        JMenuItem item = (JMenuItem) path[path.length - 1];
        assertEquals(text, item.getText());
        Rectangle view = ((JScrollPane) menu.getComponent(0)).getViewport().getViewRect();
        assertTrue(view.contains(item.getBounds()));
    }

    @Test
    public void arrowKeysMoveSelectionIntoView() throws Exception {
        JFrame frame = new JFrame();
        JButton button = new JButton("invoker");
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(button);
                frame.setSize(200, 100);
                frame.setVisible(true);
                menu.show(button, 0, 0);
            });
            JRootPane root = frame.getRootPane();
            press(root, KeyEvent.VK_UP);
            assertSelectedShown("Item 28");
            press(root, KeyEvent.VK_DOWN);
            assertSelectedShown("Item 29");
            press(root, KeyEvent.VK_DOWN);
            assertSelectedShown("Item 0");
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                menu.setVisible(false);
                frame.dispose();
            });
        }
    }
}
