/*
 * Edits a colour table cell with a JYComboBox whose popup is a colour panel and whose list
 * renderer draws colours. The selected colour is written and read through setItem and getItem
 * instead of the base class's model copying. When the combo is editable, a ColorComboBoxEditor
 * wraps the default text editor, and stopCellEditing first commits any formatted text, so a bad
 * entry keeps the editor open.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.ColorComboBoxEditor;
import de.javasoft.swing.jycombobox.ColorComboBoxRenderer;
import de.javasoft.swing.jycombobox.ColorPopupPanel;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

public class ColorComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

    public ColorComboBoxTableCellEditor(TableCellEditor delegate) {
        this(delegate,false,false,false);
    }

    public ColorComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean showColorChooser,
            boolean acceptNullValue) {
        super(delegate, editable, acceptNullValue);
        if(editable) {
            editorComponent.setEditor(new ColorComboBoxEditor(editorComponent.getEditor(),
                    this,false,acceptNullValue));
        }
    }

    @Override
    public JYComboBox createEditorComponent() {
        JYComboBox editorComponent = super.createEditorComponent();
        editorComponent.setPopupResizable(false);
        ColorPopupPanel popupComponent = new ColorPopupPanel(editorComponent);
        popupComponent.setNonColorButtonVisible(false);
        editorComponent.setPopupComponent(popupComponent);
        editorComponent.setRenderer(new ColorComboBoxRenderer(editorComponent.getRenderer()));

        return editorComponent;
    }

    @Override
    public void setCellEditorValue(Object value) {
        editorComponent.setItem(value);
    }

    @Override
    public Object getCellEditorValue() {
        return editorComponent.getItem();
    }

    @Override
    public boolean stopCellEditing() {
        try{
            Component c = editorComponent.getEditor().getEditorComponent();
            // Only a formatted text field holds uncommitted text; commitEdit throws ParseException
            // when the text cannot be parsed, which marks the cell with an error border and
            // returns false so the table stays in edit mode.
            if(c instanceof JFormattedTextField) {
                ((JFormattedTextField)c).commitEdit();
            }
        }catch(ParseException ex){
            applyErrorBorder();
            return false;
        }
        return super.stopCellEditing();
    }

}
