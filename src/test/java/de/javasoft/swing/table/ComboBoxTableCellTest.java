/*
 * Checks the combo box table cell editors and renderers, and JYComboBox popups, in a shown JFrame
 * under SyntheticaLookAndFeel, because their popups need a showing, focused window. Swing work
 * runs through edt(), which rethrows whatever the job throws. showTable builds a one-column table
 * of the given values with the given editor, shows it and waits for focus. edit then starts
 * editing a row, optionally opens the popup, and flushes the event queue. Input reaches the
 * editors as Enter presses on the combo's text field, as synthetic MouseEvents, or as real Robot
 * clicks. tearDown disposes the last frame.
 */
package de.javasoft.swing.table;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.ColorPopupPanel;
import de.javasoft.swing.plaf.synthetica.SyntheticaJYComboBoxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The JYComboBox family in a JTable and alone, under the stand-in look and feel. */
public class ComboBoxTableCellTest {

    /**
     * A task that may throw checked exceptions, run on the event dispatch thread by edt().
     */
    private interface Job { void run() throws Exception; }

    private JFrame frame;
    private JTable table;
    private JYComboBox combo;

    /**
     * Catches any Throwable inside invokeAndWait and rethrows it on the test thread, Errors as
     * they are and everything else as an Exception, so assertion failures keep their type.
     */
    private static void edt(Job job) throws Exception {
        Throwable[] t = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Throwable e) { t[0] = e; }
        });
        if (t[0] instanceof Error) throw (Error) t[0];
        if (t[0] != null) throw (Exception) t[0];
    }

    @Before
    public void setUp() throws Exception {
        edt(() -> UIManager.setLookAndFeel(new SyntheticaLookAndFeel()));
    }

    @After
    public void tearDown() throws Exception {
        // The frame comes from the last show() call; disposing it keeps windows from piling up
        // between tests.
        edt(() -> { if (frame != null) frame.dispose(); });
    }

    /**
     * Must run on the event dispatch thread; FlowLayout gives the component its preferred size
     * inside the 400 by 400 frame.
     */
    private void show(Component c) {
        frame = new JFrame();
        frame.setLayout(new FlowLayout());
        frame.add(c);
        frame.setBounds(0, 0, 400, 400);
        frame.setVisible(true);
    }

    private void showTable(TableCellEditor editor, Object... values) throws Exception {
        edt(() -> {
            // One column and no rows; each value then becomes its own row.
            DefaultTableModel model = new DefaultTableModel(0, 1);
            for (Object v : values) model.addRow(new Object[] {v});
            table = new JTable(model);
            table.setRowHeight(22);
            table.getColumnModel().getColumn(0).setCellEditor(editor);
            show(table);
        });
        // Waiting happens outside edt() because it sleeps, and sleeping on the event thread would
        // block focus from ever arriving.
        waitForFocus();
    }

    /** A change of the focused window closes open popups, so they are opened once it has focus. */
    private void waitForFocus() throws InterruptedException {
        // Polls for at most 40 times 50 ms, about 2 seconds, and then goes on even if the frame
        // never got focus.
        for (int i = 0; i < 40 && !frame.isFocused(); i++) Thread.sleep(50);
    }

    /**
     * A plain text field editor, passed to the wrappers under test or used on its own where only
     * rendering is checked.
     */
    private static TableCellEditor delegate() {
        return new DefaultCellEditor(new JTextField());
    }

    private JComboBox edit(int row, boolean openPopup) throws Exception {
        JComboBox[] cb = new JComboBox[1];
        edt(() -> {
            assertTrue(table.editCellAt(row, 0));
            cb[0] = (JComboBox) table.getEditorComponent();
            // false keeps the popup closed, so the same helper serves typed input.
            cb[0].setPopupVisible(openPopup);
        });
        // The empty job returns only after the events posted while opening the popup have been
        // handled.
        edt(() -> {});
        return cb[0];
    }

    private static BasicComboPopup popup(JComboBox cb) {
        // The cast holds only while the Synthetica delegate is installed, which setUp ensures.
        return ((SyntheticaJYComboBoxUI) cb.getUI()).getPopup();
    }

    private static void mouse(Component c, int id, Point p, int clicks) {
        // Dispatched straight to the component with zero time and modifiers, and not as a popup
        // trigger.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, p.x, p.y, clicks, false));
    }

    /** Clicks at a point of the component as a user does, each step handled before the next. */
    private static void click(Component c, Point p) throws Exception {
        // Converts p to screen coordinates in place, on the event thread, for the Robot.
        edt(() -> SwingUtilities.convertPointToScreen(p, c));
        Robot robot = new Robot();
        // Auto-wait makes the Robot wait until the event queue is idle after each move, press and
        // release.
        robot.setAutoWaitForIdle(true);
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    private static Point center(JList list, int index) {
        Rectangle r = list.getCellBounds(index, index);
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    /** Types into the focused field of the editable combo box and presses Enter. */
    private void type(JComboBox cb, String text) throws Exception {
        JFormattedTextField field = (JFormattedTextField) cb.getEditor().getEditorComponent();
        edt(() -> field.requestFocusInWindow());
        // Waits at most 50 times 20 ms for focus, then sets the text and dispatches an Enter press
        // straight to the field.
        for (int i = 0; i < 50 && !field.isFocusOwner(); i++) Thread.sleep(20);
        edt(() -> {
            field.setText(text);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    private void assertStillEditingWithErrorBorder(JComboBox cb) throws Exception {
        edt(() -> {
            assertTrue(table.isEditing());
            // The border must be a LineBorder in this red, which is how a refused value is marked
            // while the cell keeps editing.
            assertEquals(new Color(0xe70000), ((LineBorder) cb.getBorder()).getLineColor());
        });
    }

    @Test
    public void colorRendererShowsSwatchAndText() throws Exception {
        showTable(delegate(), Color.RED);
        edt(() -> {
            ColorComboBoxTableCellRenderer renderer = new ColorComboBoxTableCellRenderer(new DefaultTableCellRenderer());
            Component c = table.prepareRenderer(renderer, 0, 0);
            JYComboBox cb = renderer.rendererComponent;
            // Renders the selected color with the combo's list renderer at index -1, as a closed
            // combo shows it.
            Component label = cb.getRenderer().getListCellRendererComponent(new JList(), cb.getSelectedItem(), -1, false, false);
            // Color.RED is shown as its red, green and blue components.
            assertEquals("255, 0, 0", ((JLabel) label).getText());
            c.setSize(200, 22);
            c.doLayout();
            BufferedImage img = new BufferedImage(200, 22, BufferedImage.TYPE_INT_RGB);
            c.paint(img.getGraphics());
            boolean red = false;
            // Scans the middle row of the 22-pixel cell for any pixel that is exactly red.
            for (int x = 0; x < 200; x++) red |= img.getRGB(x, 11) == Color.RED.getRGB();
            assertTrue("red swatch painted", red);
        });
    }

    @Test
    public void colorEditorPopupGridAndClick() throws Exception {
        showTable(new ColorComboBoxTableCellEditor(delegate()), Color.RED);
        JComboBox cb = edit(0, true);
        ColorPopupPanel panel = (ColorPopupPanel) ((JYComboBox) cb).getPopupComponent();
        JList list = (JList) panel.getComponent(0);
        edt(() -> {
            assertTrue(popup(cb).isVisible() && panel.isShowing());
            // With 98 colors in 14 columns the grid has 7 rows.
            assertEquals(98, list.getModel().getSize());
            // 14 columns: cell 13 ends the first row, cell 14 starts the second
            assertEquals(list.getCellBounds(0, 0).y, list.getCellBounds(13, 13).y);
            assertEquals(list.getCellBounds(0, 0).x, list.getCellBounds(14, 14).x);
        });
        // Cell 20 lies in the second row, seventh column; a real click must pick it, close the
        // popup and end editing.
        click(list, center(list, 20));
        edt(() -> {
            assertFalse(table.isEditing() || popup(cb).isVisible());
            assertEquals(list.getModel().getElementAt(20), table.getValueAt(0, 0));
        });
    }

    @Test
    public void editableColorEditorParsesText() throws Exception {
        showTable(new ColorComboBoxTableCellEditor(delegate(), true, false, false), Color.RED);
        // The flags make the combo editable, so typed text is parsed into a Color and committed on
        // Enter.
        type(edit(0, false), "0, 128, 255");
        edt(() -> assertEquals(new Color(0, 128, 255), table.getValueAt(0, 0)));
        JComboBox cb = edit(0, false);
        // Two numbers do not make a color, so the edit is refused and the error border appears.
        type(cb, "1, 2");
        assertStillEditingWithErrorBorder(cb);
    }

    @Test
    public void colorChooserFlagLeavesAlphaOut() throws Exception {
        // With the second flag set, the editor text of Color(21, 22, 23) lists only the three
        // color components and no alpha.
        showTable(new ColorComboBoxTableCellEditor(delegate(), true, true, false), new Color(21, 22, 23));
        JComboBox cb = edit(0, false);
        edt(() -> assertEquals("21, 22, 23", ((JTextField) cb.getEditor().getEditorComponent()).getText()));
    }

    @Test
    public void fontEditorTextAndPopup() throws Exception {
        showTable(new FontComboBoxTableCellEditor(delegate(), true, false), new Font("Dialog", Font.PLAIN, 12));
        // The typed text gives the family, the style name and the point size, and becomes
        // Font("Serif", Font.BOLD, 14).
        type(edit(0, false), "Serif, Bold, 14");
        edt(() -> assertEquals(new Font("Serif", Font.BOLD, 14), table.getValueAt(0, 0)));
        JComboBox cb = edit(0, true);
        edt(() -> {
            JList[] lists = new JList[3];
            for (int i = 0; i < 3; i++)
                lists[i] = (JList) ((JScrollPane) ((JYComboBox) cb).getPopupComponent().getComponent(i)).getViewport().getView();
            assertEquals("Serif", lists[0].getSelectedValue());
            assertEquals("Bold", lists[1].getSelectedValue());
            assertEquals(14, lists[2].getSelectedValue());
            lists[1].setSelectedValue("Italic", false);
            lists[2].setSelectedValue(20, false);
            // A double click on the size list commits the style and size chosen in all three lists
            // and ends editing.
            mouse(lists[2], MouseEvent.MOUSE_CLICKED, center(lists[2], lists[2].getSelectedIndex()), 2);
            assertFalse(table.isEditing());
            assertEquals(new Font("Serif", Font.ITALIC, 20), table.getValueAt(0, 0));
        });
        JComboBox cb2 = edit(0, false);
        // "Heavy" is not accepted as a style, so the edit is refused.
        type(cb2, "Serif, Heavy, 14");
        assertStillEditingWithErrorBorder(cb2);
    }

    @Test
    public void booleanEditorListsFalseTrue() throws Exception {
        showTable(new BooleanComboBoxTableCellEditor(delegate()), Boolean.FALSE);
        JComboBox cb = edit(0, true);
        edt(() -> {
            JList list = popup(cb).getList();
            assertEquals(2, list.getModel().getSize());
            for (int i = 0; i < 2; i++) {
                Component c = list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false);
                // Index 0 holds false and index 1 holds true, and they are shown capitalized.
                assertEquals(i == 0 ? "False" : "True", ((JLabel) c).getText());
            }
            // The popup list selects the row under a mouse move and commits it on release, so both
            // events are sent.
            mouse(list, MouseEvent.MOUSE_MOVED, center(list, 1), 0);
            mouse(list, MouseEvent.MOUSE_RELEASED, center(list, 1), 1);
            assertFalse(table.isEditing());
            // The committed value must be the shared Boolean.TRUE instance.
            assertSame(Boolean.TRUE, table.getValueAt(0, 0));
        });
    }

    /** Edits the model cell 0 and then the plain cell 1 ("b"), choosing "c" in each. */
    private void chooseInModelAndPlainCell(TableCellEditor editor) throws Exception {
        DefaultComboBoxModel model = new DefaultComboBoxModel(new Object[] {"a", "b", "c"});
        showTable(editor, model, "b");
        for (int row = 0; row < 2; row++) {
            JComboBox cb = edit(row, false);
            // Choosing an item commits the edit, so no editor is left active after both rows.
            edt(() -> cb.setSelectedItem("c"));
        }
        edt(() -> {
            assertFalse(table.isEditing());
            DefaultComboBoxModel copy = (DefaultComboBoxModel) table.getValueAt(0, 0);
            // The cell gets a new model with "c" selected, while the original model keeps its
            // first item, "a", selected.
            assertNotSame(model, copy);
            assertEquals(3, copy.getSize());
            assertEquals("c", copy.getSelectedItem());
            assertEquals("a", model.getSelectedItem());
            assertEquals("c", table.getValueAt(1, 0));
        });
    }

    @Test
    public void jyComboBoxEditorCopiesModel() throws Exception {
        chooseInModelAndPlainCell(new JYComboBoxTableCellEditor(delegate()));
    }

    @Test
    public void comboBoxEditorAndRendererWithModelAndPlainValue() throws Exception {
        chooseInModelAndPlainCell(new ComboBoxTableCellEditor(delegate()));
        edt(() -> {
            DefaultComboBoxModel model = new DefaultComboBoxModel(new Object[] {"a", "b"});
            // Row 0 gets an unedited model again; the renderer shows that model's selection and
            // must not change it.
            table.setValueAt(model, 0, 0);
            ComboBoxTableCellRenderer renderer = new ComboBoxTableCellRenderer(new DefaultTableCellRenderer());
            table.prepareRenderer(renderer, 0, 0);
            assertEquals("a", renderer.rendererComponent.getSelectedItem());
            table.prepareRenderer(renderer, 1, 0);
            assertEquals("c", renderer.rendererComponent.getSelectedItem());
            assertEquals("a", model.getSelectedItem());
        });
    }

    @Test
    public void jyComboBoxRendererWithModelAndPlainValues() throws Exception {
        DefaultComboBoxModel model = new DefaultComboBoxModel(new Object[] {"alpha", "gamma"});
        model.setSelectedItem("gamma");
        showTable(delegate(), model, "alpha", "zeta");
        edt(() -> {
            JYComboBoxTableCellRenderer renderer = new JYComboBoxTableCellRenderer(new DefaultTableCellRenderer());
            // One renderer is reused for all three rows; it ends up showing "zeta", the plain
            // value of the last row, which is not in the model, and the model's own selection
            // stays as it was.
            for (int row = 0; row < 3; row++) table.prepareRenderer(renderer, row, 0);
            assertEquals("zeta", renderer.rendererComponent.getSelectedItem());
            assertEquals("gamma", model.getSelectedItem());
        });
    }

    private static Dimension reopen(JYComboBox cb) throws Exception {
        Dimension[] d = new Dimension[1];
        edt(() -> {
            // Closing first lets the popup be sized again on every open; the size after opening is
            // returned.
            cb.closePopup();
            cb.setPopupVisible(true);
            assertTrue(popup(cb).isVisible() && cb.getPopupComponent().isShowing());
            d[0] = popup(cb).getSize();
        });
        return d[0];
    }

    @Test
    public void popupSizes() throws Exception {
        edt(() -> {
            combo = new JYComboBox();
            JPanel content = new JPanel();
            content.setPreferredSize(new Dimension(100, 50));
            // The content asks for 100 by 50, which sets the natural popup height and the minimum
            // width.
            combo.setPopupComponent(content);
            show(combo);
            // a new delegate takes the popup component over
            combo.updateUI();
            combo.setPopupResizable(true);
            combo.setPopupSizeRestorable(true);
        });
        waitForFocus();
        JYComboBox cb = combo;
        Dimension natural = reopen(cb);
        assertEquals(50, cb.getPopupComponent().getHeight());
        assertTrue(cb.getPopupComponent().getWidth() >= 100 && natural.width >= cb.getWidth());
        // dragging the grip's corner resizes; a restorable popup opens again at that size
        edt(() -> {
            // Presses 2 pixels inside the popup's lower right corner, where the resize grip is
            // expected.
            Point corner = new Point(natural.width - 2, natural.height - 2);
            mouse(popup(cb), MouseEvent.MOUSE_PRESSED, corner, 1);
            mouse(popup(cb), MouseEvent.MOUSE_DRAGGED, new Point(corner.x + 30, corner.y + 20), 0);
            mouse(popup(cb), MouseEvent.MOUSE_RELEASED, new Point(corner.x + 30, corner.y + 20), 1);
            assertEquals(new Dimension(natural.width + 30, natural.height + 20), popup(cb).getSize());
        });
        // A restorable popup opens again at the dragged size.
        assertEquals(new Dimension(natural.width + 30, natural.height + 20), reopen(cb));
        edt(() -> cb.setPopupSizeRestorable(false));
        // With restoring off, the next open falls back to the natural size.
        assertEquals(natural, reopen(cb));
        edt(() -> { cb.setPopupWidth(180); cb.setPopupHeight(120); });
        // Explicit width and height override both the natural and the restored sizes.
        assertEquals(new Dimension(180, 120), reopen(cb));
    }
}
