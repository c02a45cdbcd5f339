/*
 * Drives a three-item JYCheckBoxList with synthetic mouse events and key actions, and checks which
 * check boxes end up selected or half selected. Before each test the list is built and sized on
 * the event thread, so getCellBounds gives real row bounds. click sends a press and a release at a
 * point in a row. rendered reads a row's check-box state back from the list's renderer.
 */
package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYCheckBox.State;
import de.javasoft.swing.JYCheckBoxList.CheckBoxSelectionModel;

import java.awt.Rectangle;
import java.awt.event.*;

import javax.swing.*;

import org.junit.Before;
import org.junit.Test;

public class JYCheckBoxListTest {
    private JYCheckBoxList list;

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
        SwingUtilities.invokeAndWait(() -> {
            list = new JYCheckBoxList("one", "two", "three");
            // A width of 200 with the preferred height gives every row bounds, so x 10 lands on a
            // row's check box and x 150 lands on its item text.
            list.setSize(200, list.getPreferredSize().height);
        });
    }

    private void click(int row, int x) {
        Rectangle r = list.getCellBounds(row, row);
        int y = r.y + r.height / 2;
        // Both events go straight to the list at the row's vertical middle, so no real mouse or
        // visible window is needed.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, 1));
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, 1));
    }

    private State rendered(int row) {
        return ((JYCheckBox) list.getCellRenderer().getListCellRendererComponent(list, "", row, false, false)).getState();
    }

    @Test
    public void clicksAndSpaceToggleCheckBoxes() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            click(1, 10);
            assertEquals(State.SELECTED, rendered(1));
            // While item clicks aren't set to select check boxes, a click on the item text leaves
            // the box alone; the assertion below shows row 2 still unchecked.
            click(2, 150);
            list.setSelectedIndices(new int[] { 0, 1 });
            // Space acts on every selected row. With rows 0 and 1 selected, row 0 becomes checked
            // and row 1, checked by the first click, becomes unchecked, which leaves only index 0.
            list.getActionMap().get(list.getInputMap().get(KeyStroke.getKeyStroke("SPACE"))).actionPerformed(null);
            assertArrayEquals(new int[] { 0 }, list.getSelectedCheckBoxIndices());
            list.setCheckBoxSelectableByItemClick(true);
            click(2, 150);
            assertArrayEquals(new int[] { 0, 2 }, list.getSelectedCheckBoxIndices());
            // On a disabled list, neither a click nor the selectCheckBox action changes the
            // checked rows.
            list.setEnabled(false);
            click(1, 10);
            list.getActionMap().get("selectCheckBox").actionPerformed(null);
            assertArrayEquals(new int[] { 0, 2 }, list.getSelectedCheckBoxIndices());
        });
    }

    @Test
    public void triState() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The model built with true allows half-selected boxes, as the rest of this test
            // relies on.
            CheckBoxSelectionModel m = new CheckBoxSelectionModel(list, true);
            list.setCheckBoxSelectionModel(m);
            list.setHalfSelectedCheckBoxIndices(1);
            assertEquals(State.HALF_SELECTED, rendered(1));
            assertEquals(0, list.getSelectedCheckBoxIndices().length);
            // a click cycles unchecked -> half -> checked -> unchecked
            State[] cycle = { State.HALF_SELECTED, State.SELECTED, State.DESELECTED };
            for (State s : cycle) {
                click(0, 10);
                assertEquals(s, rendered(0));
            }
            // an interval acts on each of its rows
            m.clearSelection();
            // On this model, adding an interval moves each row one step along the click cycle, so
            // the rows cleared just before all become half selected.
            m.addSelectionInterval(0, 2);
            assertArrayEquals(new int[] { 0, 1, 2 }, list.getHalfSelectedCheckBoxIndices());
            // Removing the same interval moves each row one more step instead of unchecking it, so
            // all three rows read as checked.
            m.removeSelectionInterval(0, 2);
            assertArrayEquals(new int[] { 0, 1, 2 }, m.getSelectedCheckBoxIndices());
            m.clearSelection();
            // setSelectionInterval on cleared rows also leaves them half selected, just like
            // addSelectionInterval.
            m.setSelectionInterval(0, 2);
            assertArrayEquals(new int[] { 0, 1, 2 }, list.getHalfSelectedCheckBoxIndices());
        });
    }
}
