package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYCheckBoxList.CheckBoxSelectionModel;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

public class JYCheckBoxListTest {
    private JYCheckBoxList list;

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            list = new JYCheckBoxList("one", "two", "three");
            list.setSize(200, list.getPreferredSize().height);
        });
    }

    private void click(int row, int x) {
        Rectangle r = list.getCellBounds(row, row);
        int y = r.y + r.height / 2;
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    private JYCheckBox.State rendered(int row) {
        return ((JYCheckBox) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(row), row, false, false)).getState();
    }

    @Test
    public void clickInStripChecksRowAndClickOnTextOnlyWhenAllowed() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            click(1, 10);
            assertArrayEquals(new int[] { 1 }, list.getSelectedCheckBoxIndices());
            assertEquals(JYCheckBox.State.SELECTED, rendered(1));
            click(2, 150);
            assertArrayEquals(new int[] { 1 }, list.getSelectedCheckBoxIndices());
            list.setCheckBoxSelectableByItemClick(true);
            click(2, 150);
            assertArrayEquals(new int[] { 1, 2 }, list.getSelectedCheckBoxIndices());
            click(1, 10);
            assertArrayEquals(new int[] { 2 }, list.getSelectedCheckBoxIndices());
        });
    }

    @Test
    public void spaceTogglesSelectedRows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            list.setSelectedCheckBoxIndices(0);
            list.setSelectedIndices(new int[] { 0, 2 });
            Object key = list.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0));
            list.getActionMap().get(key).actionPerformed(new ActionEvent(list, 0, null));
            assertArrayEquals(new int[] { 2 }, list.getSelectedCheckBoxIndices());
        });
    }

    @Test
    public void disabledListTogglesNothing() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            list.setEnabled(false);
            list.setSelectedIndex(0);
            click(1, 10);
            list.getActionMap().get("selectCheckBox").actionPerformed(null);
            assertEquals(0, list.getSelectedCheckBoxIndices().length);
        });
    }

    @Test
    public void triStateRendersHalfSelected() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            CheckBoxSelectionModel m = new CheckBoxSelectionModel(list, true);
            list.setCheckBoxSelectionModel(m);
            list.setHalfSelectedCheckBoxIndices(1);
            assertEquals(JYCheckBox.State.HALF_SELECTED, rendered(1));
            assertEquals(JYCheckBox.State.DESELECTED, rendered(0));
            assertEquals(0, list.getSelectedCheckBoxIndices().length);
            // a click cycles unchecked -> half -> checked -> unchecked
            click(0, 10);
            assertEquals(JYCheckBox.State.HALF_SELECTED, rendered(0));
            click(0, 10);
            assertEquals(JYCheckBox.State.SELECTED, rendered(0));
            click(0, 10);
            assertEquals(JYCheckBox.State.DESELECTED, rendered(0));
            // an interval acts on each of its rows
            m.clearSelection();
            m.addSelectionInterval(0, 2);
            assertArrayEquals(new int[] { 0, 1, 2 }, list.getHalfSelectedCheckBoxIndices());
            m.removeSelectionInterval(0, 2);
            assertArrayEquals(new int[] { 0, 1, 2 }, m.getSelectedCheckBoxIndices());
        });
    }
}
