/*
 * Checks DateComboBox as a table cell renderer and editor in a shown JFrame under
 * SyntheticaLookAndFeel: rendering, picking a day in the popup, typing a date, refusing bad text,
 * and taking an empty entry as null. Each test builds its own one-cell table through showTable
 * inside onEdt. onEdt rethrows Errors as they are and wraps any other failure in an
 * AssertionError. The look and feel is set on the test thread in setUp, while the frame is
 * disposed on the event thread afterwards. Expected texts come from the default-locale date format
 * in FORMAT.
 */
package de.javasoft.swing.table;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaDefaultTableCellEditor;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.DateComboBox;
import de.javasoft.swing.plaf.datecombobox.DateComboBoxPopup;
import de.javasoft.swing.plaf.datecombobox.MetalDateComboBoxUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateComboBoxTableCellTest {
    /**
     * GregorianCalendar counts months from zero, and the time of day is included so a picked day
     * can be checked to keep it.
     */
    private static final Date DATE = new GregorianCalendar(2020, 2, 10, 10, 30).getTime();
    private static final DateFormat FORMAT = DateFormat.getDateInstance();

    private JFrame frame;
    private JTable table;

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (frame != null)
                    frame.dispose();
            }
        });
    }

    /** A shown table with one date cell edited by the given editor. */
    private void showTable(DateComboBoxTableCellEditor editor) {
        table = new JTable(new DefaultTableModel(new Object[][] { { DATE } }, new Object[] { "Date" }));
        // The date renderer wraps the table's default Object renderer.
        table.getColumnModel().getColumn(0).setCellRenderer(
                new DateComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
        table.getColumnModel().getColumn(0).setCellEditor(editor);
        frame = new JFrame();
        frame.add(table);
        frame.setSize(300, 300);
        frame.setVisible(true);
    }

    private DateComboBoxTableCellEditor editor(boolean acceptNullValue) {
        // Wraps a text field editor; only the null flag varies between tests.
        return new DateComboBoxTableCellEditor(new DefaultCellEditor(new JTextField()), true, acceptNullValue);
    }

    private JTextField startEditing() {
        assertTrue(table.editCellAt(0, 0));
        // Returns the text field inside the edited DateComboBox, where typed dates go.
        return (JTextField) ((DateComboBox) table.getEditorComponent()).getEditor().getEditorComponent();
    }

    private static void enter(JTextField field, String text) {
        field.setText(text);
        // The Enter press is dispatched straight to the field, so it does not depend on focus.
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                KeyEvent.VK_ENTER, '\n'));
    }

    /**
     * Searches depth first and returns the first button with exactly this text, or null.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container && button((Container) child, text) != null)
                return button((Container) child, text);
        }
        return null;
    }

    private static void onEdt(final Runnable r) throws Exception {
        final Throwable[] error = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    error[0] = t;
                }
            }
        });
        if (error[0] instanceof Error)
            throw (Error) error[0];
        // Non-Error failures are wrapped so they surface as assertion failures.
        if (error[0] != null)
            throw new AssertionError(error[0]);
    }

    @Test
    public void dateCellRendersEditsAndTakesAPickedDay() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                showTable(editor(false));
                Container cell = (Container) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
                // The prepared renderer is a container whose first child is the DateComboBox.
                DateComboBox rendered = (DateComboBox) cell.getComponent(0);
                JLabel shown = (JLabel) rendered.getRenderer().getListCellRendererComponent(new JList(),
                        rendered.getSelectedItem(), -1, false, false);
                assertEquals(FORMAT.format(DATE), shown.getText());

                assertEquals(FORMAT.format(DATE), startEditing().getText());
                DateComboBox combo = (DateComboBox) table.getEditorComponent();
                combo.setPopupVisible(true);
                assertTrue(combo.getPopup().isShowing());
                // to the next month, then the 20th; the time of day stays
                button(combo.getPopup(), ">").doClick();
                button(combo.getPopup(), "20").doClick();
                assertFalse(combo.isPopupVisible());
                assertFalse(table.isEditing());
                assertEquals(new GregorianCalendar(2020, 3, 20, 10, 30).getTime(), table.getValueAt(0, 0));
            }
        });
    }

    @Test
    public void typedDateCommitsOnEnterAndBadTextIsRefused() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                showTable(editor(false));
                Date other = new GregorianCalendar(2021, 6, 4).getTime();
                enter(startEditing(), FORMAT.format(other));
                assertFalse(table.isEditing());
                assertEquals(other, table.getValueAt(0, 0));

                JTextField field = startEditing();
                // Text that cannot be parsed leaves editing active and keeps the text, and the
                // combo keeps the Synthetica cell focus border.
                enter(field, "no date");
                assertTrue(table.isEditing());
                assertEquals("no date", field.getText());
                DateComboBox combo = (DateComboBox) table.getEditorComponent();
                assertTrue(combo.getBorder() instanceof SyntheticaDefaultTableCellEditor.CellFocusBorder);
            }
        });
    }

    @Test
    public void emptyDateIsTakenWhenNullIsAccepted() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                showTable(editor(true));
                // With null accepted, an empty text commits null and ends editing.
                enter(startEditing(), "");
                assertFalse(table.isEditing());
                assertNull(table.getValueAt(0, 0));
            }
        });
    }

    @Test
    public void popupIsKeptAcrossDelegates() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                DateComboBox combo = new DateComboBox();
                DateComboBoxPopup popup = combo.getPopup();
                // The popup object must survive updateUI and be the one the new delegate hands
                // out.
                combo.updateUI();
                assertSame(popup, combo.getPopup());
                assertSame(popup, ((MetalDateComboBoxUI) combo.getUI()).getPopup());
            }
        });
    }
}
