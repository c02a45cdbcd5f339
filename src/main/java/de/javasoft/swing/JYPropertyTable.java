package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.addons.JYPropertyTableAddon;
import de.javasoft.swing.table.BooleanComboBoxTableCellEditor;
import de.javasoft.swing.table.BooleanComboBoxTableCellRenderer;
import de.javasoft.swing.table.CheckBoxTableCellEditor;
import de.javasoft.swing.table.CheckBoxTableCellRenderer;
import de.javasoft.swing.table.ColorComboBoxTableCellEditor;
import de.javasoft.swing.table.ColorComboBoxTableCellRenderer;
import de.javasoft.swing.table.DateComboBoxTableCellEditor;
import de.javasoft.swing.table.DateComboBoxTableCellRenderer;
import de.javasoft.swing.table.DefaultPropertyTableModel;
import de.javasoft.swing.table.FontComboBoxTableCellEditor;
import de.javasoft.swing.table.FontComboBoxTableCellRenderer;
import de.javasoft.swing.table.HyperlinkTableCellRenderer;
import de.javasoft.swing.table.IntegerGroupTableCellEditor;
import de.javasoft.swing.table.IntegerGroupTableCellRenderer;
import de.javasoft.swing.table.JYComboBoxTableCellEditor;
import de.javasoft.swing.table.JYComboBoxTableCellRenderer;
import de.javasoft.swing.table.NumberTableCellEditor;
import de.javasoft.swing.table.NumberTableCellRenderer;
import de.javasoft.swing.table.ObjectTableCellEditor;
import de.javasoft.swing.table.ObjectTableCellRenderer;
import de.javasoft.swing.table.PropertyTableModel;
import de.javasoft.swing.table.SeparatorTableCellRenderer;
import de.javasoft.swing.table.SliderTableCellEditor;
import de.javasoft.swing.table.SliderTableCellRenderer;
import de.javasoft.swing.table.SpinnerTableCellEditor;
import de.javasoft.swing.table.SpinnerTableCellRenderer;
import de.javasoft.swing.table.TableSeparator;
import de.javasoft.swing.table.TextFieldTableCellEditor;
import de.javasoft.swing.table.UneditableTableCellEditor;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Date;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * <code>JYPropertyTable</code> is a customized {@link JTable}, that allows to
 * associate a renderer and an editor with a certain table value by the value's
 * type or by its property.
 * <p>
 * The table provides {@link #addProperty(Object, Object)} to define new
 * properties and {@link #removeProperty(int)} to remove one by its
 * corresponding row index.
 * <p>
 * The table model will be created by {@link #createDefaultDataModel()} and is
 * accessible through the type safe {@link #getModel()} method. Models set by
 * {@link #setModel(TableModel)} have to be a {@link PropertyTableModel}.
 * <p>
 * When the look and feel is changed, {@link #updateUI()} installs the
 * renderers and editors associated with data types by
 * {@link #installRenderers()} and {@link #installEditors()}.
 * 
 */
public class JYPropertyTable extends javax.swing.JTable {

    private static final long serialVersionUID = -5094635508334830971L;

    /**
     * The table's original renderer for {@link Object}, used as fallback by the
     * type specific renderers.
     * 
     * @see #installRenderers()
     */
    protected TableCellRenderer defaultRenderer;

    /**
     * The table's original editor for {@link Object}, used as fallback by the
     * type specific editors.
     * 
     * @see #installEditors()
     */
    protected TableCellEditor defaultEditor;

    /** The renderer that balances media types and renderers or editors */
    private ObjectTableCellRenderer cellRenderer;

    /** The editor that balances media types and renderers or editors */
    private ObjectTableCellEditor cellEditor;

    /** Property and value of separator rows added by {@link #addSeparator()} */
    private TableSeparator tableSeparator = new TableSeparator();

    static {
        // Registers the addon once when the class is loaded.
        SyntheticaAddons.contribute(new JYPropertyTableAddon());
    }

    /**
     * Creates a new <code>JYPropertyTable</code> instance with a default
     * model.
     * 
     */
    public JYPropertyTable() {
        // A null model lets JTable build one through createDefaultDataModel.
        this(null);
    }

    /**
     * Creates a new <code>JYPropertyTable</code> instance for the given model.
     * 
     */
    public JYPropertyTable(PropertyTableModel model) {
        super(model);
        setRowSelectionAllowed(true);
    }

    /**
     * Creates a new <code>DefaultPropertyTableModel</code> instance.
     * 
     * @see #setModel(TableModel)
     */
    @Override
    protected TableModel createDefaultDataModel() {
        // Guarantees that the getModel cast holds for tables built without an explicit model.
        return new DefaultPropertyTableModel();
    }

    /**
     * Returns this table's {@link #dataModel}.
     * 
     * @see #setModel(TableModel)
     */
    @Override
    public PropertyTableModel getModel() {
        // setModel only accepts PropertyTableModel instances, so this cast holds.
        return (PropertyTableModel) super.getModel();
    }

    /**
     * Sets the {@link #dataModel} for this table.
     * 
     * @param model
     *            the new data source for this table
     * @exception IllegalArgumentException
     *                if <code>model</code> is not of type
     *                <code>PropertyTableModel</code>
     * @see #createDefaultDataModel()
     * @see #getModel()
     */
    @Override
    public void setModel(TableModel model) {
        // A null model is rejected as well, because instanceof is false for null.
        if (!(model instanceof PropertyTableModel))
            throw new IllegalArgumentException(
                    "Model type has to be an instance of "
                            + PropertyTableModel.class);
        super.setModel(model);
    }

    /* Handling UI (Re-)Changes */

    /**
     * Updates the UI, adjusts the row height and reinstalls the renderers and
     * editors.
     * 
     * @see JComponent#updateUI
     */
    @Override
    public void updateUI() {
        super.updateUI();

        int gap = SyntheticaLookAndFeel.getInt(
                "JYPropertyTable.relativeRowHeight", this, 3);
        // The row height is a plain JTable's row height under the current look and feel plus the
        // gap, e.g. 16 + 3 = 19.
        setRowHeight(new JTable(0, 0).getRowHeight() + gap);

        // first install default renderers and editors
        installDefaultRenderer();
        installDefaultEditor();
        installRenderers();
        installEditors();
    }

    /* Defining Renderers and Editors */

    private void installDefaultRenderer() {
        // Takes the look and feel's Object renderer before replacing it, so each updateUI wraps
        // the fresh one.
        defaultRenderer = getDefaultRenderer(Object.class);
        cellRenderer = new ObjectTableCellRenderer(defaultRenderer);
        setDefaultRenderer(Object.class, cellRenderer);
    }

    private void installDefaultEditor() {
        defaultEditor = getDefaultEditor(Object.class);
        cellEditor = new ObjectTableCellEditor(defaultEditor);
        setDefaultEditor(Object.class, cellEditor);
    }

    /**
     * Adds predefined property renderers. This method may be overwritten.
     */
    protected void installRenderers() {
        // primitive types
        setPropertyRenderer(Boolean.class, new BooleanComboBoxTableCellRenderer(
                defaultRenderer));
        // Integers and longs show no fraction digits; floats and doubles show up to 4.
        setPropertyRenderer(Integer.class, new NumberTableCellRenderer(
                defaultRenderer, Integer.class, 0, 0));
        setPropertyRenderer(Long.class, new NumberTableCellRenderer(
                defaultRenderer, Long.class, 0, 0));
        setPropertyRenderer(Float.class, new NumberTableCellRenderer(
                defaultRenderer, Float.class, 0, 4));
        setPropertyRenderer(Double.class, new NumberTableCellRenderer(
                defaultRenderer, Double.class, 0, 4));
        // pairs of primitive types
        IntegerGroupTableCellRenderer integerGroupRenderer = new IntegerGroupTableCellRenderer(
                defaultRenderer);
        // One renderer instance is shared by the four integer group types.
        setPropertyRenderer(Point.class, integerGroupRenderer);
        setPropertyRenderer(Dimension.class, integerGroupRenderer);
        setPropertyRenderer(Rectangle.class, integerGroupRenderer);
        setPropertyRenderer(Insets.class, integerGroupRenderer);
        // well known JRE types
        setPropertyRenderer(Color.class, new ColorComboBoxTableCellRenderer(
                defaultRenderer));
        setPropertyRenderer(Date.class, new DateComboBoxTableCellRenderer(
                defaultRenderer));
        setPropertyRenderer(Font.class, new FontComboBoxTableCellRenderer(
                defaultRenderer));
        // added for convenience
        setPropertyRenderer(DefaultComboBoxModel.class,
                new JYComboBoxTableCellRenderer(defaultRenderer));
        CheckBoxTableCellRenderer checkBoxRenderer = new CheckBoxTableCellRenderer(
                defaultRenderer);
        setPropertyRenderer(DefaultButtonModel.class, checkBoxRenderer);
        setPropertyRenderer(SpinnerNumberModel.class,
                new SpinnerTableCellRenderer(defaultRenderer));
        setPropertyRenderer(DefaultBoundedRangeModel.class,
                new SliderTableCellRenderer(defaultRenderer));
        // render separator rows
        setPropertyRenderer(TableSeparator.class, new SeparatorTableCellRenderer(
                defaultRenderer));
        // handle links
        setPropertyRenderer(URL.class, new HyperlinkTableCellRenderer(
                defaultRenderer));
        // The link renderer follows the mouse over this table, in place of the one of an
        // earlier updateUI.
        for (MouseListener l : getMouseListeners())
            if (l instanceof HyperlinkTableCellRenderer) {
                removeMouseListener(l);
                removeMouseMotionListener((MouseMotionListener) l);
            }
        HyperlinkTableCellRenderer link = (HyperlinkTableCellRenderer) getPropertyRenderer(URL.class);
        addMouseListener(link);
        addMouseMotionListener(link);
    }

    /**
     * Adds predefined property editors. This method may be overwritten.
     */
    protected void installEditors() {
        // primitive types
        setPropertyEditor(Boolean.class, new BooleanComboBoxTableCellEditor(
                defaultEditor));
        setPropertyEditor(Integer.class, new NumberTableCellEditor(
                defaultEditor, Integer.class, 0, 0));
        setPropertyEditor(Long.class, new NumberTableCellEditor(defaultEditor,
                Long.class, 0, 0));
        setPropertyEditor(Float.class, new NumberTableCellEditor(defaultEditor,
                Float.class, 0, 4));
        setPropertyEditor(Double.class, new NumberTableCellEditor(defaultEditor,
                Double.class, 0, 4));
        setPropertyEditor(String.class, new TextFieldTableCellEditor(
                defaultEditor));
        // pairs of primitive types
        setPropertyEditor(Point.class, new IntegerGroupTableCellEditor(
                defaultEditor, Point.class, 2));
        setPropertyEditor(Dimension.class, new IntegerGroupTableCellEditor(
                defaultEditor, Dimension.class, 2));
        setPropertyEditor(Rectangle.class, new IntegerGroupTableCellEditor(
                defaultEditor, Rectangle.class, 4));
        setPropertyEditor(Insets.class, new IntegerGroupTableCellEditor(
                defaultEditor, Insets.class, 4));
        // well known JRE types
        boolean isEditable = SyntheticaLookAndFeel.getBoolean(
                "JYPropertyTable.comboBoxEditor.editable", this, true);
        setPropertyEditor(Color.class, new ColorComboBoxTableCellEditor(
                defaultEditor, isEditable, false, false));
        setPropertyEditor(Date.class, new DateComboBoxTableCellEditor(
                defaultEditor, isEditable, false));
        setPropertyEditor(Font.class, new FontComboBoxTableCellEditor(
                defaultEditor, isEditable, false));
        // added for convenience
        setPropertyEditor(DefaultComboBoxModel.class,
                new JYComboBoxTableCellEditor(defaultEditor, isEditable, true));
        CheckBoxTableCellEditor checkBoxEditor = new CheckBoxTableCellEditor(
                defaultEditor);
        setPropertyEditor(DefaultButtonModel.class, checkBoxEditor);
        setPropertyEditor(SpinnerNumberModel.class, new SpinnerTableCellEditor(
                defaultEditor));
        setPropertyEditor(DefaultBoundedRangeModel.class,
                new SliderTableCellEditor(defaultEditor));
        // Separator is just an formating element
        setPropertyEditor(TableSeparator.class, new UneditableTableCellEditor(
                defaultEditor));
        // handle links
        setPropertyEditor(URL.class, new UneditableTableCellEditor(
                defaultEditor));
    }

    /**
     * Returns the table's original renderer for {@link Object}.
     * 
     * @return the default TableCellRenderer
     * @see #setPropertyRenderer(Class, TableCellRenderer)
     */
    public TableCellRenderer getDefaultRenderer() {
        return defaultRenderer;
    }

    /**
     * Returns the table's original editor for {@link Object}.
     * 
     * @return the default <code>TableCellEditor</code>
     * @see #setPropertyEditor(Class, TableCellEditor)
     */
    public TableCellEditor getDefaultEditor() {
        return defaultEditor;
    }

    /**
     * Sets the renderer used to draw the table cell's value specified by its
     * type. A <code>null</code> renderer removes the association.
     * 
     * @param type
     *            the value type
     * @param renderer
     *            the TableCellRenderer associated with this value type.
     * @see #getPropertyRenderer(Class)
     * @see #setPropertyRenderer(Object, TableCellRenderer)
     */
    public void setPropertyRenderer(Class<?> type, TableCellRenderer renderer) {
        // Type associations are stored in the dispatching renderer; a null renderer removes the
        // association.
        if (renderer == null)
            cellRenderer.removeRenderer(type);
        else
            cellRenderer.addRenderer(type, renderer);
    }

    /**
     * Returns the renderer associated with the given value type.
     * 
     * @param type
     *            of the value of the cell to be rendered
     * @see #setPropertyRenderer(Class, TableCellRenderer)
     */
    public TableCellRenderer getPropertyRenderer(Class<?> type) {
        return cellRenderer.getRenderer(type);
    }

    /**
     * Sets the renderer used to draw the table cell's value for this property
     * explicitly. A <code>null</code> renderer removes the association.
     * 
     * @param property
     *            represents the property, which is edited in this row.
     * @param renderer
     *            the TableCellRenderer associated with this property.
     * */
    public void setPropertyRenderer(Object property, TableCellRenderer renderer) {
        // Property associations apply to column 1, the value column, of the row holding that
        // property.
        int row = getModel().getPropertyRow(property);
        if (renderer == null)
            cellRenderer.removeRenderer(row, 1);
        else
            cellRenderer.addRenderer(row, 1, renderer);
    }

    /**
     * Returns the renderer associated with the value cell of the given
     * property.
     * 
     * @param property
     *            represents the property, which is edited in this row.
     * @return renderer the TableCellRenderer associated with this property.
     * @see #setPropertyRenderer(Object, TableCellRenderer)
     */
    public TableCellRenderer getPropertyRenderer(Object property) {
        int row = getModel().getPropertyRow(property);
        return cellRenderer.getRenderer(row, 1);
    }

    /**
     * Sets the editor used to edit this table cell's value specified by its
     * type. A <code>null</code> editor removes the association.
     * 
     * @param type
     *            the value type
     * @param editor
     *            the TableCellEditor associated with this value type
     * @see #getPropertyEditor(Class)
     */
    public void setPropertyEditor(Class<?> type, TableCellEditor editor) {
        if (editor == null)
            cellEditor.removeEditor(type);
        else
            cellEditor.addEditor(type, editor);
    }

    /**
     * Returns the <code>TableCellEditor</code> associated with the given value
     * type.
     * 
     * @param type
     *            of the value of the cell to be edited
     * @return the <code>TableCellEditor</code> used to edit this cell's value
     * @see #setPropertyEditor(Class, TableCellEditor)
     */
    public TableCellEditor getPropertyEditor(Class<?> type) {
        return cellEditor.getEditor(type);
    }

    /**
     * Sets the editor used to edit this table cell's value specified by its
     * property. A <code>null</code> editor removes the association.
     * 
     * @param property
     *            represents the property, which is edited in this row.
     * @param editor
     *            the TableCellEditor associated with this property.
     * @see #getPropertyEditor(Object)
     */
    public void setPropertyEditor(Object property, TableCellEditor editor) {
        int row = getModel().getPropertyRow(property);
        if (editor == null)
            cellEditor.removeEditor(row, 1);
        else
            cellEditor.addEditor(row, 1, editor);
    }

    /**
     * Returns the <code>TableCellEditor</code> associated with the value cell
     * of the given property.
     * 
     * @param property
     *            represents the property, which is edited in this row.
     * @return the <code>TableCellEditor</code> used to edit this cell's value
     * @see #setPropertyEditor(Object, TableCellEditor)
     */
    public TableCellEditor getPropertyEditor(Object property) {
        int row = getModel().getPropertyRow(property);
        return cellEditor.getEditor(row, 1);
    }

    /* Handling Table Content */

    /**
     * Adds a row to the end of the table.
     * 
     * @param property
     *            as it appears in the property column
     * @param value
     *            as it appears in the value column
     */
    public void addProperty(Object property, Object value) {
        // The new row index equals the current row count, so the property is appended at the end.
        getModel().setProperty(getRowCount(), property, value);
    }

    /**
     * Removes a row from the table specified by its <code>rowIndex</code>.
     * 
     * @param rowIndex
     *            row index of the row to be removed
     * @see #addProperty(Object, Object)
     */
    public void removeProperty(int rowIndex) {
        getModel().removeProperty(rowIndex);
        // Property-bound renderers and editors move up with the rows below the removed one.
        for (int row = rowIndex; row <= getRowCount(); row++) {
            cellRenderer.addRenderer(row, 1, cellRenderer.getRenderer(row + 1, 1));
            cellEditor.addEditor(row, 1, cellEditor.getEditor(row + 1, 1));
        }
    }

    /**
     * Utility method to add a separator row to the table.
     */
    public void addSeparator() {
        // The same separator object serves as property and value of every separator row.
        addProperty(tableSeparator, tableSeparator);
    }

}
