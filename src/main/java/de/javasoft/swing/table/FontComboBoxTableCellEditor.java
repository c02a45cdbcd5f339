/*
 * Edits a font table cell with a JYComboBox that has a resizable font popup panel and a font list
 * renderer. The font is written and read with setItem and getItem rather than through the base
 * class's model copying. Editable combos get a FontComboBoxEditor wrapped around the default text
 * editor, and stopCellEditing commits formatted text before the base empty-text check runs.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.jycombobox.FontComboBoxEditor;
import de.javasoft.swing.jycombobox.FontComboBoxRenderer;
import de.javasoft.swing.jycombobox.FontPopupPanel;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

public class FontComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

    public FontComboBoxTableCellEditor(TableCellEditor delegate) {
        this(delegate,false,false);
    }

    public FontComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean acceptNullValue) {
        super(delegate, editable, acceptNullValue);
        if(editable) {
            editorComponent.setEditor(new FontComboBoxEditor(editorComponent.getEditor(),
                    this,acceptNullValue));
        }
    }

    @Override
    public JYComboBox createEditorComponent() {
        JYComboBox editorComponent = super.createEditorComponent();
        editorComponent.setPopupResizable(true);
        editorComponent.setPopupComponent(new FontPopupPanel(editorComponent));
        editorComponent.setRenderer(new FontComboBoxRenderer(editorComponent.getRenderer()));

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
            // A failed commitEdit raises ParseException; the cell gets an error border and
            // returning false keeps editing open, so the base check and the editing-stopped event
            // are never reached.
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
