/*
 * Tests XMenu and XMenuBar under the Synthetica look and feel by driving real menus with synthetic
 * mouse and key events. Each test runs its Swing work on the event dispatch thread through edt,
 * against a bar that setUp fills with two menus of three items each. The tests check the collapsed
 * state, the MenuSelectionManager path, which menu properties reach the menu button, and insets
 * and separator sizes read from UIManager. tearDown resets every key in KEYS, and disposeSelection
 * clears BasicXMenuUI's shared selection handling once all tests in the class have run.
 */
package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.basic.BasicXMenuUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

public class XMenuTest {
    /**
     * Every UIManager key a test here may put; tearDown resets each to null so a value set by one
     * test never reaches the next.
     */
    private static final String[] KEYS = {"XMenu.mouseSensitive", "XMenu.contentPane.insets", "XMenu.insets.big",
            "XMenuSeparator.size", "XSubmenuSeparator.size"};

    private XMenuBar bar;
    private XMenu first, second;

    /**
     * The look and feel is installed before the menus are built so their delegates come from
     * Synthetica; its checked exception is wrapped because a Runnable cannot throw it.
     */
    @Before
    public void setUp() throws Exception {
        edt(() -> {
            try {
                UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            bar = new XMenuBar();
            first = menu("First");
            second = menu("Second");
        });
    }

    @After
    public void tearDown() {
        for (String key : KEYS)
            UIManager.put(key, null);
    }

    @AfterClass
    public static void disposeSelection() {
        // the shared selection listener would otherwise restore a stale path for later tests
        BasicXMenuUI.dispose();
    }

    /**
     * Item texts are the menu text plus 0 to 2, e.g. "First0".."First2"; setUp calls this for
     * "First" before "Second", so first precedes second in the bar.
     */
    private XMenu menu(String text) {
        XMenu menu = new XMenu(text);
        for (int i = 0; i < 3; i++)
            menu.add(new JMenuItem(text + i));
        bar.add(menu);
        return menu;
    }

    /** The content pane: the menu's child below its button. */
    private static JComponent content(XMenu menu) {
        return (JComponent) menu.getComponent(1);
    }

    /**
     * dispatchEvent delivers the click synchronously, so listeners have run before the next
     * assertion; the click is at (2, 2) with no modifiers and a click count of 1.
     */
    private static void click(Component c, int button) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 2, 2, 1,
                false, button));
    }

    /**
     * Unwrapping the cause lets a failed assertion, which is an Error, reach JUnit as itself
     * instead of inside an InvocationTargetException.
     */
    private static void edt(Runnable r) throws Exception {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error)
                throw (Error) e.getCause();
            throw (Exception) e.getCause();
        }
    }

    private static MenuElement[] path() {
        return MenuSelectionManager.defaultManager().getSelectedPath();
    }

    @Test
    public void buttonClickExpandsOneMenuAtATime() throws Exception {
        // A visible frame is needed so isShowing can become true for the content and its items;
        // dispose in finally runs even when an assertion fails.
        JFrame frame = new JFrame();
        try {
            edt(() -> {
                frame.add(bar);
                frame.pack();
                frame.setVisible(true);
                assertTrue(first.isCollapsed());
                assertFalse(content(first).isShowing());
                click(first.getMenuButton(), MouseEvent.BUTTON1);
                assertFalse(first.isCollapsed());
                // Validating lays out the newly expanded content before its child count and
                // visibility are checked.
                frame.validate();
                assertEquals(3, content(first).getComponentCount());
                for (Component item : content(first).getComponents())
                    assertTrue(item.isShowing());
                assertArrayEquals(new MenuElement[]{bar, first}, path());
                assertTrue(first.isSelected());

                click(second.getMenuButton(), MouseEvent.BUTTON1);
                assertTrue(first.isCollapsed());
                assertFalse(second.isCollapsed());
                assertArrayEquals(new MenuElement[]{bar, second}, path());
                assertFalse(first.isSelected());
                frame.validate();
                // The menus are stacked, so after the switch second starts exactly at first's
                // bottom edge.
                assertEquals(first.getY() + first.getHeight(), second.getY());
            });
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void mouseSensitiveMenuTogglesOnAnyClick() throws Exception {
        edt(() -> {
            // not mouse sensitive: a click on the menu outside its button does nothing
            click(first, MouseEvent.BUTTON1);
            assertTrue(first.isCollapsed());
            // The flag is put after the menu exists, so the check relies on the setting being read
            // at click time, not when the delegate is installed.
            UIManager.put("XMenu.mouseSensitive", true);
            click(first, MouseEvent.BUTTON1);
            assertFalse(first.isCollapsed());
            // a click on the button reaches the menu once and toggles it back
            click(first.getMenuButton(), MouseEvent.BUTTON1);
            assertTrue(first.isCollapsed());
        });
    }

    @Test
    public void onlyLeftClickOnEnabledMenuToggles() throws Exception {
        edt(() -> {
            // BUTTON3 is the right mouse button; it must leave the menu collapsed.
            click(first.getMenuButton(), MouseEvent.BUTTON3);
            assertTrue(first.isCollapsed());
            first.setEnabled(false);
            click(first.getMenuButton(), MouseEvent.BUTTON1);
            assertTrue(first.isCollapsed());
        });
    }

    @Test
    public void menuPropertiesReachTheButton() throws Exception {
        edt(() -> {
            AbstractButton button = first.getMenuButton();
            first.setText("File");
            assertEquals("File", button.getText());
            first.setMnemonic(KeyEvent.VK_F);
            assertEquals(KeyEvent.VK_F, button.getMnemonic());
            // The mnemonic binds Alt+F to "selectMenu" in the WHEN_IN_FOCUSED_WINDOW map, so it
            // fires without the menu having focus.
            assertEquals("selectMenu", first.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_DOWN_MASK)));
            Font font = new Font("Dialog", Font.BOLD, 17);
            first.setFont(font);
            assertEquals(font, button.getFont());
            first.setForeground(Color.RED);
            assertEquals(Color.RED, button.getForeground());
            ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(4, 4, 2));
            first.setIcon(icon);
            assertSame(icon, button.getIcon());
            first.setEnabled(false);
            assertFalse(button.isEnabled());
        });
    }

    @Test
    public void mnemonicSetWhileShownOpensTheMenu() throws Exception {
        // A real, focused frame is needed because WHEN_IN_FOCUSED_WINDOW bindings are only
        // processed for the focused window.
        JFrame frame = new JFrame();
        try {
            edt(() -> {
                frame.add(bar);
                frame.pack();
                frame.setVisible(true);
            });
            // Polls off the event thread for up to 40 × 50 ms, two seconds at most; the test goes
            // on even if focus never arrives.
            for (int i = 0; i < 40 && !frame.isFocused(); i++)
                Thread.sleep(50);
            edt(() -> {
                // The mnemonic is set after the bar is shown, so the key binding must be updated
                // on a live menu.
                first.setMnemonic(KeyEvent.VK_V);
                frame.getRootPane().dispatchEvent(new KeyEvent(frame.getRootPane(), KeyEvent.KEY_PRESSED, 0,
                        InputEvent.ALT_DOWN_MASK, KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED));
                assertFalse(first.isCollapsed());
            });
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void applicationBorderSurvivesAndContentInsetsFollowOrientation() throws Exception {
        // Put before updateUI so the reinstalled delegate reads these content insets.
        UIManager.put("XMenu.contentPane.insets", new Insets(1, 2, 3, 4));
        edt(() -> {
            Border border = new LineBorder(Color.BLUE);
            first.setBorder(border);
            // Reinstalling the delegate must keep a border the application set itself.
            first.updateUI();
            assertSame(border, first.getBorder());

            JComponent content = content(first);
            assertEquals(new Insets(1, 2, 3, 4), content.getInsets());
            first.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            // Right-to-left swaps left and right: (1, 2, 3, 4) becomes top 1, left 4, bottom 3,
            // right 2.
            assertEquals(new Insets(1, 4, 3, 2), content.getInsets());
        });
    }

    @Test
    public void nameChangeReadsPerMenuInsets() throws Exception {
        // A named menu reads its insets from "XMenu.insets." plus its name, so the name "big"
        // selects this key.
        UIManager.put("XMenu.insets.big", new Insets(9, 9, 9, 9));
        edt(() -> {
            assertEquals(new Insets(0, 0, 0, 0), second.getInsets());
            second.setName("big");
            assertEquals(new Insets(9, 9, 9, 9), second.getInsets());
        });
    }

    @Test
    public void selectionIsKeptOnTheExpandedMenu() throws Exception {
        edt(() -> {
            click(first.getMenuButton(), MouseEvent.BUTTON1);
            // Clearing the path would normally leave it empty; the expanded menu puts bar and
            // first back.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            assertArrayEquals(new MenuElement[]{bar, first}, path());
            JMenuItem item = (JMenuItem) content(first).getComponent(0);
            // A path holding only the item is completed with bar and first in front of it.
            MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[]{item});
            assertArrayEquals(new MenuElement[]{bar, first, item}, path());
        });
    }

    @Test
    public void separatorThicknessFollowsItsPlace() throws Exception {
        edt(() -> {
            XMenuSeparator separator = new XMenuSeparator();
            // Before any size key is set the separator's preferred height is 1.
            assertEquals(1, separator.getPreferredSize().height);
            UIManager.put("XMenuSeparator.size", 3);
            UIManager.put("XSubmenuSeparator.size", 5);
            assertEquals(3, separator.getPreferredSize().height);
            // The separator is appended after the three items, so it sits at index 3.
            first.addSeparator();
            assertEquals(3, content(first).getComponent(3).getPreferredSize().height);
            JPopupMenu popup = new JPopupMenu();
            // Inside a popup the submenu key applies, so the same separator's height changes from
            // 3 to 5.
            popup.add(separator);
            assertEquals(5, separator.getPreferredSize().height);
        });
    }
}
