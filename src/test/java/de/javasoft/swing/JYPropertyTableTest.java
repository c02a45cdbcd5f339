/*
 * Exercises JYPropertyTable, a two-column table of property names and values, on the thirteen rows
 * made by createTable: one row per value type, a separator and a URL. Tests render value cells
 * through prepareRenderer, edit them through the table's own editors, and check per-property
 * renderers and editors, row removal, layout, the hyperlink cell and the text-area renderer. All
 * Swing work runs through onEdt, which rethrows on the test thread whatever the job threw, so a
 * failed assertion inside the event thread still fails the test.
 */
package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaDefaultTableCellEditor;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.table.BooleanComboBoxTableCellRenderer;
import de.javasoft.swing.table.CheckBoxTableCellRenderer;
import de.javasoft.swing.table.ColorComboBoxTableCellRenderer;
import de.javasoft.swing.table.DateComboBoxTableCellRenderer;
import de.javasoft.swing.table.FontComboBoxTableCellRenderer;
import de.javasoft.swing.table.HyperlinkTableCellRenderer;
import de.javasoft.swing.table.IntegerGroupTableCellRenderer;
import de.javasoft.swing.table.NumberTableCellRenderer;
import de.javasoft.swing.table.SeparatorTableCellRenderer;
import de.javasoft.swing.table.SliderTableCellRenderer;
import de.javasoft.swing.table.SpinnerTableCellRenderer;
import de.javasoft.synthetica.addons.table.TextAreaLabelCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.swing.BoundedRangeModel;
import javax.swing.ButtonModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXHyperlink;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class JYPropertyTableTest {
    /**
     * Works like Runnable but may throw checked exceptions, so a job can call methods such as
     * setLookAndFeel or new URL directly.
     */
    interface Job {
        void run() throws Exception;
    }

    static void onEdt(Job job) throws Exception {
        // The one-element array carries the throwable out of the lambda, since locals captured by
        // a lambda must be effectively final.
        Throwable[] t = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Throwable e) { t[0] = e; }
        });
        // Errors, JUnit's AssertionError among them, keep their type, so a failed assertion
        // reports as a failure rather than being wrapped.
        if (t[0] instanceof Error) throw (Error) t[0];
        if (t[0] != null) throw (Exception) t[0];
    }

    @Before
    public void setUp() throws Exception {
        onEdt(() -> UIManager.setLookAndFeel(new SyntheticaLookAndFeel()));
    }

    /**
     * Row indices used in all tests: 0 Width, 1 Ratio, 2 Origin, 3 Bounds, 4 Spin, 5 Level, 6
     * Enabled, 7 Colour, 8 When, 9 Font, 10 Name, 11 separator, 12 Home.
     */
    static JYPropertyTable createTable() throws Exception {
        JYPropertyTable t = new JYPropertyTable();
        t.addProperty("Width", 12);
        t.addProperty("Ratio", 0.12345);
        t.addProperty("Origin", new Point(3, 4));
        t.addProperty("Bounds", new Rectangle(1, 2, 3, 4));
        t.addProperty("Spin", new SpinnerNumberModel(5, 0, 10, 1));
        t.addProperty("Level", new DefaultBoundedRangeModel(30, 0, 0, 100));
        t.addProperty("Enabled", true);
        t.addProperty("Colour", Color.RED);
        t.addProperty("When", new Date(0));
        t.addProperty("Font", new Font("Dialog", Font.PLAIN, 12));
        t.addProperty("Name", "abc");
        t.addSeparator();
        t.addProperty("Home", new URL("http://localhost/"));
        return t;
    }

    /**
     * Prepares the value column's renderer for a row the way painting does, so the returned
     * component already carries that row's value and state.
     */
    static Component render(JTable t, int row) {
        return t.prepareRenderer(t.getCellRenderer(row, 1), row, 1);
    }

    /**
     * The typed renderers here are containers whose first child is the label with the formatted
     * text; a plain label renderer would fail the cast.
     */
    static String text(Component c) {
        return ((JLabel) ((Container) c).getComponent(0)).getText();
    }

    /**
     * Edits a value cell as a user would: start editing, replace the editor's text, then commit.
     * Both steps are asserted, so a value the editor rejects fails here.
     */
    static void edit(JTable t, int row, String text) {
        assertTrue(t.editCellAt(row, 1));
        ((JTextComponent) t.getEditorComponent()).setText(text);
        assertTrue(t.getCellEditor().stopCellEditing());
    }

    @Test
    public void valueCellsRenderThroughTheirTypedRenderers() throws Exception {
        Locale locale = Locale.getDefault();
        // The US locale fixes the decimal point, so 0.12345 renders as 0.1235 whatever the
        // machine's locale; the old default is restored in finally.
        Locale.setDefault(Locale.US);
        try {
            onEdt(() -> {
                JYPropertyTable t = createTable();
                // Holds one expected renderer class per row of createTable, in row order. The Name
                // row uses the table's default renderer and row 11 the separator renderer.
                Class<?>[] types = {NumberTableCellRenderer.class, NumberTableCellRenderer.class,
                        IntegerGroupTableCellRenderer.class, IntegerGroupTableCellRenderer.class,
                        SpinnerTableCellRenderer.class, SliderTableCellRenderer.class,
                        BooleanComboBoxTableCellRenderer.class, ColorComboBoxTableCellRenderer.class,
                        DateComboBoxTableCellRenderer.class, FontComboBoxTableCellRenderer.class,
                        t.getDefaultRenderer().getClass(), SeparatorTableCellRenderer.class,
                        HyperlinkTableCellRenderer.class};
                for (int row = 0; row < types.length; row++)
                    assertEquals(t.getValueAt(row, 0).toString(), types[row], render(t, row).getClass());
                assertEquals("12", text(render(t, 0)));
                assertEquals("0.1235", text(render(t, 1)));
                // Points and rectangles render as their coordinates separated by commas, for
                // example Point(3, 4) as 3, 4 and Rectangle(1, 2, 3, 4) as 1, 2, 3, 4.
                assertEquals("3, 4", text(render(t, 2)));
                assertEquals("1, 2, 3, 4", text(render(t, 3)));
                assertEquals(5, ((JSpinner) ((Container) render(t, 4)).getComponent(0)).getValue());
                assertEquals(30, ((JSlider) ((Container) render(t, 5)).getComponent(0)).getValue());
                assertEquals("abc", ((JLabel) render(t, 10)).getText());
            });
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void typedEditorsStoreTypedValues() throws Exception {
        onEdt(() -> {
            JYPropertyTable t = createTable();
            // Each editor converts the text back to the property's type: 15 becomes an Integer and
            // 7, 8 a Point, while the Name row keeps a String.
            edit(t, 0, "15");
            assertEquals(Integer.valueOf(15), t.getValueAt(0, 1));
            edit(t, 2, "7, 8");
            assertEquals(new Point(7, 8), t.getValueAt(2, 1));
            edit(t, 10, "xyz");
            assertEquals("xyz", t.getValueAt(10, 1));
            // A single number can't form a Point, so the commit fails and editing stays on, with
            // the editor showing the CellFocusBorder of SyntheticaDefaultTableCellEditor.
            assertTrue(t.editCellAt(2, 1));
            ((JTextComponent) t.getEditorComponent()).setText("7");
            assertFalse(t.getCellEditor().stopCellEditing());
            assertTrue(t.isEditing());
            assertTrue(((JTextComponent) t.getEditorComponent()).getBorder()
                    instanceof SyntheticaDefaultTableCellEditor.CellFocusBorder);
            // Cancelling ends the failed edit without storing anything, so the next editCellAt
            // starts from a table that isn't editing.
            t.getCellEditor().cancelCellEditing();
            // Spinner and slider edits leave a model in the cell, a SpinnerNumberModel or a
            // BoundedRangeModel, holding the edited value.
            assertTrue(t.editCellAt(4, 1));
            ((JSpinner) t.getEditorComponent()).setValue(7);
            assertTrue(t.getCellEditor().stopCellEditing());
            assertEquals(7, ((SpinnerNumberModel) t.getValueAt(4, 1)).getValue());
            assertTrue(t.editCellAt(5, 1));
            ((JSlider) t.getEditorComponent()).setValue(70);
            assertTrue(t.getCellEditor().stopCellEditing());
            assertEquals(70, ((BoundedRangeModel) t.getValueAt(5, 1)).getValue());
            // Neither the separator row nor the hyperlink row can be edited, so editing stays off
            // afterwards.
            assertFalse(t.editCellAt(11, 1));
            assertFalse(t.editCellAt(12, 1));
            assertFalse(t.isEditing());
        });
    }

    @Test
    public void propertyRendererWinsForItsRowOnly() throws Exception {
        onEdt(() -> {
            JYPropertyTable t = createTable();
            DefaultTableCellRenderer r = new DefaultTableCellRenderer();
            // A renderer set for a property name applies only to that row's value cell; the name
            // column and other rows keep their own renderers.
            t.setPropertyRenderer("Name", r);
            assertSame(r, render(t, 10));
            assertNotSame(r, t.prepareRenderer(t.getCellRenderer(10, 0), 10, 0));
            assertTrue(render(t, 0) instanceof NumberTableCellRenderer);
        });
    }

    @Test
    public void removePropertyModelAndRowHeight() throws Exception {
        onEdt(() -> {
            JYPropertyTable t = createTable();
            // Row 12 is selected before row 0 is removed, so the selection must move up to row 11
            // along with its row.
            t.setRowSelectionInterval(12, 12);
            t.removeProperty(0);
            assertEquals(12, t.getRowCount());
            assertEquals("Ratio", t.getValueAt(0, 0));
            assertEquals(11, t.getSelectedRow());
            try {
                // The table refuses a foreign model, and setModel throws IllegalArgumentException
                // for a DefaultTableModel.
                t.setModel(new DefaultTableModel());
                fail();
            } catch (IllegalArgumentException expected) {
            }
            // Rows are three pixels taller than those of a plain JTable under the same look and
            // feel.
            assertEquals(new JTable().getRowHeight() + 3, t.getRowHeight());
        });
    }

    @Test
    public void propertyRendererAndEditorStayWithTheirPropertyOnRemove() throws Exception {
        onEdt(() -> {
            JYPropertyTable t = createTable();
            DefaultTableCellRenderer r = new DefaultTableCellRenderer();
            DefaultCellEditor e = new DefaultCellEditor(new JTextField());
            t.setPropertyRenderer("Name", r);
            t.setPropertyEditor("Name", e);
            // After row 0 is removed, Name moves from row 10 to row 9 and the separator from row
            // 11 to row 10. The renderer and editor follow the name, not the old index.
            t.removeProperty(0);
            assertSame(r, render(t, 9));
            assertTrue(render(t, 10) instanceof SeparatorTableCellRenderer);
            assertTrue(t.editCellAt(9, 1));
            assertSame(e.getComponent(), t.getEditorComponent());
        });
    }

    @Test
    public void propertyAddedToShownTableIsLaidOut() throws Exception {
        onEdt(() -> {
            JYPropertyTable t = createTable();
            JScrollPane pane = new JScrollPane(t);
            JFrame frame = new JFrame();
            frame.add(pane);
            frame.pack();
            try {
                t.addProperty("Count", 3);
                pane.validate();
                // The thirteen rows plus Count make fourteen, so after validate, without a new
                // pack, the table must be fourteen row heights tall.
                assertEquals(14 * t.getRowHeight(), t.getHeight());
            } finally {
                frame.dispose();
            }
        });
    }

    @Test
    public void hyperlinkCellShowsRolloverAndOpensOnClick() throws Exception {
        JYPropertyTable[] t = new JYPropertyTable[1];
        Point p = new Point();
        onEdt(() -> {
            t[0] = createTable();
            t[0].updateUI();
            // Exactly one HyperlinkTableCellRenderer is registered as a mouse listener after
            // updateUI, so reinstalling the UI doesn't add a second one.
            assertEquals(1, Arrays.stream(t[0].getMouseListeners()).filter(l -> l instanceof HyperlinkTableCellRenderer).count());
            // The twenty extra pixels leave space below the last row for a click that must hit no
            // cell.
            t[0].setSize(t[0].getPreferredSize().width, t[0].getPreferredSize().height + 20);
            t[0].doLayout();
            // a click below the last row opens nothing
            for (int id : new int[] {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_CLICKED})
                t[0].dispatchEvent(new MouseEvent(t[0], id, 0, 0, 5, t[0].getHeight() - 5, 1, false));
            Rectangle cell = t[0].getCellRect(12, 1, true);
            // Picks a point 5 pixels into the Home cell at its vertical middle; it serves both the
            // rollover move and the later click.
            p.setLocation(cell.x + 5, cell.y + cell.height / 2);
            t[0].dispatchEvent(new MouseEvent(t[0], MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, 0, false));
            assertTrue(((JXHyperlink) ((Container) render(t[0], 12)).getComponent(0)).getModel().isRollover());
        });
        // a click would open a real browser where the desktop can browse
        Assume.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        // The build puts target/test-bin first on the PATH: a stand-in xdg-open logs its address.
        File bin = new File("target/test-bin");
        File log = new File(bin, "xdg-open.log");
        File cmd = new File(bin, "xdg-open");
        bin.mkdirs();
        log.delete();
        // The script writes its first argument to the log file, so the address handed to xdg-open
        // can be read back.
        Files.write(cmd.toPath(), ("#!/bin/sh\necho \"$1\" > '" + log.getAbsolutePath() + "'\n").getBytes());
        cmd.setExecutable(true);
        onEdt(() -> t[0].dispatchEvent(new MouseEvent(t[0], MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y, 1, false)));
        // The command runs as a separate process, so the log is polled up to 100 times at 50 ms,
        // five seconds in all, until it has content.
        for (int i = 0; i < 100 && log.length() == 0; i++)
            Thread.sleep(50);
        assertEquals("http://localhost/", new String(Files.readAllBytes(log.toPath())).trim());
    }

    @Test
    public void checkBoxCellTogglesButtonModel() throws Exception {
        onEdt(() -> {
            JYPropertyTable t = new JYPropertyTable();
            // A DefaultButtonModel value gets the check-box renderer and editor. Clicking the
            // editor's box and committing leaves the model selected, and the renderer then shows
            // the box checked.
            t.addProperty("Check", new DefaultButtonModel());
            assertTrue(t.editCellAt(0, 1));
            ((JCheckBox) t.getEditorComponent()).doClick();
            assertTrue(t.getCellEditor().stopCellEditing());
            assertTrue(((ButtonModel) t.getValueAt(0, 1)).isSelected());
            assertTrue(((JCheckBox) ((CheckBoxTableCellRenderer) render(t, 0)).getComponent(0)).isSelected());
            // a check-box cell without a value shows and edits as unchecked
            t.addProperty("Unset", null);
            // Looked up by class, getPropertyRenderer and getPropertyEditor return those
            // registered for that value type. Here they are reused for a row whose value is null.
            t.setPropertyRenderer("Unset", t.getPropertyRenderer(DefaultButtonModel.class));
            t.setPropertyEditor("Unset", t.getPropertyEditor(DefaultButtonModel.class));
            assertFalse(((JCheckBox) ((CheckBoxTableCellRenderer) render(t, 1)).getComponent(0)).isSelected());
            assertTrue(t.editCellAt(1, 1));
            assertFalse(((JCheckBox) t.getEditorComponent()).isSelected());
        });
    }

    @Test
    public void textAreaLabelRendererWrapsAndShowsFocus() throws Exception {
        onEdt(() -> {
            String text = "a long text that wraps over several lines in a narrow column";
            JTable table = new JTable(new Object[][] {{text}}, new Object[] {"v"});
            // A 60-pixel column forces the text onto several lines. prepareRenderer alone grows
            // the row to more than twice its default height, without any painting.
            table.getColumnModel().getColumn(0).setWidth(60);
            int height = table.getRowHeight(0);
            TextAreaLabelCellRenderer renderer = new TextAreaLabelCellRenderer();
            table.prepareRenderer(renderer, 0, 0);
            assertTrue(table.getRowHeight(0) > 2 * height);
            renderer.getTableCellRendererComponent(table, text, false, true, 0, 0);
            // With focus, the border is compound and its outer part is the table's focus highlight
            // border; without focus, the outer part is a different border.
            assertSame(UIManager.getBorder("Table.focusCellHighlightBorder"),
                    ((CompoundBorder) renderer.getBorder()).getOutsideBorder());
            renderer.getTableCellRendererComponent(table, text, false, false, 0, 0);
            assertNotSame(UIManager.getBorder("Table.focusCellHighlightBorder"),
                    ((CompoundBorder) renderer.getBorder()).getOutsideBorder());
            // a row takes the taller text of two such columns, whichever is painted last
            JTable two = new JTable(new Object[][] {{text, "short"}}, new Object[] {"a", "b"});
            two.setDefaultRenderer(Object.class, renderer);
            two.getColumnModel().getColumn(0).setWidth(60);
            two.prepareRenderer(renderer, 0, 0);
            int tall = two.getRowHeight(0);
            // Preparing the short column afterwards must not shrink the row that the long text
            // made tall.
            two.prepareRenderer(renderer, 0, 1);
            assertEquals(tall, two.getRowHeight(0));
        });
    }
}
