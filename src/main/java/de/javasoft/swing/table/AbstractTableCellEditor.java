/*
 * Base for table cell editors that reuse one Swing component, created once in the constructor by
 * the subclass. getTableCellEditorComponent loads the cell value through the subclass's
 * setCellEditorValue, then gives the component a border borrowed from either the table's renderer
 * or the wrapped delegate editor. stopCellEditing refuses to finish while the value is null unless
 * nulls are accepted; in that case it shows an error border and editing goes on.
 */
package de.javasoft.swing.table;

import de.javasoft.plaf.synthetica.SyntheticaDefaultTableCellEditor;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

public abstract class AbstractTableCellEditor<T extends JComponent> extends AbstractCellEditor implements TableCellEditor {
    /**
     * Only used to supply a border. Editing itself is always done by editorComponent.
     */
    protected TableCellEditor delegate;
    protected T editorComponent;
    /**
     * Starts false, so the delegate editor's border is used unless a subclass switches this on.
     */
    protected boolean useRendererBorder;
    /**
     * Set by subclasses when the cell value is a model object, and used to decide what
     * getCellEditorValue returns.
     */
    protected boolean modelDriven;
    protected boolean acceptNullValue;
    /**
     * Defaults to 0, so any mouse event passes the click-count test and one click starts editing.
     */
    private       int  clicksToEdit;
    
    public AbstractTableCellEditor(TableCellEditor delegate) {
        this(delegate, false);
    }
    
    public AbstractTableCellEditor(TableCellEditor delegate, boolean acceptNullValue) {
        this.delegate = delegate;
        this.acceptNullValue = acceptNullValue;
        // Called from the superclass constructor, so subclass implementations run before their own
        // fields are initialised and must not rely on them. A name the subclass already set is
        // kept.
        editorComponent = createEditorComponent();
        if(editorComponent != null && editorComponent.getName() == null)
            editorComponent.setName("Table.editor");
    }

    public abstract T createEditorComponent();

    public T getEditorComponent() {
        return editorComponent;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setCellEditorValue(value);
        editorComponent.setBorder(getEditorComponentBorder(table, value, isSelected, row, column));
        return editorComponent;
    }
    
    protected Border getEditorComponentBorder(JTable table, Object value, boolean isSelected, int row, int column) {
        Border  result   = null;
        if(useRendererBorder) {
            // The renderer is asked with hasFocus true, so the border copied is the focused-cell
            // look. A null component leaves the border null.
            JComponent comp = (JComponent) table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, isSelected, true, row, column);
            if(comp != null)
                result = comp.getBorder();
        } else {
            JComponent comp = (JComponent) delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
            if(comp != null)
                result = comp.getBorder();
        }
        return result;
    }

    public abstract Object getCellEditorValue();

    public abstract void setCellEditorValue(Object value);

    /**
     * Non-mouse events such as key presses always allow editing. Example: with clicksToEdit 2, a
     * click with clickCount 1 returns false and a double click returns true.
     */
    public boolean isCellEditable(EventObject evt) {
        if(evt instanceof MouseEvent) {
            if(((MouseEvent) evt).getClickCount() >= clicksToEdit)
                return true;
            else
                return false;
        } else
            return true;
    }
    
    @Override
    public boolean stopCellEditing() {
        // Example: a subclass returning null with acceptNullValue false keeps the editor open with
        // an error border. The superclass is not told to stop.
        if(getCellEditorValue() == null && !acceptNullValue) {
            applyErrorBorder();
            return false;
        }
        return super.stopCellEditing();
    }
    
    protected void applyErrorBorder() {
        // The look-and-feel color key wins, and the literal color is used only when that key is
        // unset. The border stays until the next getTableCellEditorComponent call replaces it.
        Color    color = SyntheticaLookAndFeel.getColor("Synthetica.table.cellEditor.focus.errorColor", null, new Color(0xe70000));
        Border   border    = new SyntheticaDefaultTableCellEditor.CellFocusBorder(color);
        editorComponent.setBorder(border);
    }
    
    /* ---- some setter & getter --- */

    public void setClicksToEdit(int clicksToEdit) {
        this.clicksToEdit = clicksToEdit;
    }

    public int getClicksToEdit() {
        return clicksToEdit;
    }
}
