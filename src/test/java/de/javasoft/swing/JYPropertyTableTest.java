package de.javasoft.swing;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaDefaultTableCellEditor;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.table.CheckBoxTableCellEditor;
import de.javasoft.swing.table.CheckBoxTableCellRenderer;
import de.javasoft.swing.table.FormattedTextFieldTableCellEditor;
import de.javasoft.synthetica.addons.table.TextAreaLabelCellRenderer;

import java.awt.Component;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;

import org.junit.Before;
import org.junit.Test;

public class JYPropertyTableTest {
    interface Job {
        void run() throws Exception;
    }

    static void onEdt(final Job job) throws Exception {
        final Exception[] failure = new Exception[1];
        final Error[] error = new Error[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                failure[0] = e;
            } catch (Error e) {
                error[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
        if (error[0] != null)
            throw error[0];
    }

    @Before
    public void setUp() throws Exception {
        onEdt(() -> UIManager.setLookAndFeel(new SyntheticaLookAndFeel()));
    }

    @Test
    public void checkBoxCellsToggleBooleanAndButtonModel() throws Exception {
        onEdt(() -> {
            JTable table = new JTable(new Object[][] {{Boolean.TRUE}, {new DefaultButtonModel()}}, new Object[] {"v"});
            table.setDefaultRenderer(Object.class, new CheckBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
            table.setDefaultEditor(Object.class, new CheckBoxTableCellEditor(table.getDefaultEditor(Object.class)));
            for (int row = 0; row < 2; row++) {
                assertTrue(table.editCellAt(row, 0));
                ((JCheckBox) table.getEditorComponent()).doClick();
                assertTrue(table.getCellEditor().stopCellEditing());
            }
            assertEquals(Boolean.FALSE, table.getValueAt(0, 0));
            assertTrue(((ButtonModel) table.getValueAt(1, 0)).isSelected());
            Component c = table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0);
            assertTrue(((JCheckBox) ((CheckBoxTableCellRenderer) c).getComponent(0)).isSelected());
        });
    }

    @Test
    public void formattedEditorStaysOpenOnUnparsableText() throws Exception {
        onEdt(() -> {
            JTable table = new JTable(new Object[][] {{5}}, new Object[] {"v"});
            table.setDefaultEditor(Object.class, new FormattedTextFieldTableCellEditor(table.getDefaultEditor(Object.class)));
            assertTrue(table.editCellAt(0, 0));
            JFormattedTextField field = (JFormattedTextField) table.getEditorComponent();
            field.setText("five");
            assertFalse(table.getCellEditor().stopCellEditing());
            assertTrue(table.isEditing());
            assertTrue(field.getBorder() instanceof SyntheticaDefaultTableCellEditor.CellFocusBorder);
        });
    }

    @Test
    public void textAreaLabelRendererWrapsAndShowsFocus() throws Exception {
        onEdt(() -> {
            String text = "a long text that wraps over several lines in a narrow column";
            JTable table = new JTable(new Object[][] {{text}}, new Object[] {"v"});
            table.getColumnModel().getColumn(0).setWidth(60);
            int height = table.getRowHeight(0);
            TextAreaLabelCellRenderer renderer = new TextAreaLabelCellRenderer();
            table.prepareRenderer(renderer, 0, 0);
            assertTrue(table.getRowHeight(0) > 2 * height);
            renderer.getTableCellRendererComponent(table, text, false, true, 0, 0);
            assertSame(UIManager.getBorder("Table.focusCellHighlightBorder"),
                    ((CompoundBorder) renderer.getBorder()).getOutsideBorder());
            renderer.getTableCellRendererComponent(table, text, false, false, 0, 0);
            assertNotSame(UIManager.getBorder("Table.focusCellHighlightBorder"),
                    ((CompoundBorder) renderer.getBorder()).getOutsideBorder());
        });
    }
}
