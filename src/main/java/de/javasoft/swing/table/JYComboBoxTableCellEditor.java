/*
 * Edits a table cell with a JYComboBox that ends editing as soon as it fires an action, such as
 * when an item is chosen. The cell value is either a ComboBoxModel or a plain item;
 * setCellEditorValue records which in modelDriven and gives the combo a copy, and
 * getCellEditorValue returns the same kind. Focus moves to the combo, or to its text editor when
 * editable, after the table has placed it.
 */
package de.javasoft.swing.table;

import de.javasoft.swing.JYComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class JYComboBoxTableCellEditor extends AbstractTableCellEditor<JYComboBox> {

    public JYComboBoxTableCellEditor(TableCellEditor delegate) {
        this(delegate,false,false);
    }

    public JYComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean acceptNullValue) {
        super(delegate,acceptNullValue);
        editorComponent.setEditable(editable);
    }

    @Override
    public JYComboBox createEditorComponent() {
        JYComboBox editorComponent = new JYComboBox();
        editorComponent.setPopupResizable(true);
        editorComponent.putClientProperty("Synthetica.opaque", false);
        editorComponent.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
        // Any action, including picking an item from the list, commits the edit at once.
        editorComponent.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        return editorComponent;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {
        Component result = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        // Deferred so the request runs after the table has added and shown the editor component;
        // an editable combo gets focus in its text field so that typing goes there.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if(editorComponent.isEditable()) {
                    editorComponent.getEditor().getEditorComponent().requestFocusInWindow();
                }else{
                    editorComponent.requestFocusInWindow();
                }
            }
        });
        return result;
    }

    public void setCellEditorValue(Object value) {
        modelDriven = value instanceof ComboBoxModel;
        ComboBoxModel model = null;
        // A plain value is selected in a fresh DefaultComboBoxModel holding the combo's current
        // items, so the list is kept while only the selection changes; the value is selected even
        // if it is not in the list.
        if(!modelDriven) {
            model = new DefaultComboBoxModel();
            ComboBoxModel currentModel = editorComponent.getModel();
            for(int i = 0; i < currentModel.getSize(); i++) {
                ((DefaultComboBoxModel)model).addElement(currentModel.getElementAt(i));
            }
            model.setSelectedItem(value);
        }else{
            ComboBoxModel tempModel = (ComboBoxModel) value;
            // A passed model is copied so that edits leave it untouched until getCellEditorValue
            // hands the copy back. The copy comes from a public clone method found by reflection,
            // or else from a public no-argument constructor plus the copied items and selection.
            // Any reflection failure is rethrown as a RuntimeException.
            if(tempModel instanceof Cloneable) {
                try{
                    model = (ComboBoxModel) tempModel.getClass().getMethod("clone").invoke(tempModel);
                }catch(Exception ex){
                    throw new RuntimeException(ex);
                }
            }else{
                try{
                    model = (DefaultComboBoxModel) tempModel.getClass().getConstructor().newInstance();
                }catch(Exception ex){
                    throw new RuntimeException(ex);
                }
                for(int i = 0; i < tempModel.getSize(); i++) {
                    ((DefaultComboBoxModel)model).addElement(tempModel.getElementAt(i));
                }
                model.setSelectedItem(tempModel.getSelectedItem());
            }
        }
        editorComponent.setModel(model);
    }

    @Override
    public Object getCellEditorValue() {
        if(modelDriven) {
            return editorComponent.getModel();
        }else{
            return editorComponent.getSelectedItem();
        }
    }

    @Override
    public boolean stopCellEditing() {
        if(editorComponent != null) {
            JTextField field = (JTextField) editorComponent.getEditor().getEditorComponent();
            String text = field.getText();
            // Stopping is blocked only for an editable combo with empty text when null values are
            // not accepted; the error border shows the problem and editing stays open.
            if(editorComponent.isEditable()
                    && !acceptNullValue && (text == null || text.length() == 0)) {
                applyErrorBorder();
                return false;
            }
        }
        fireEditingStopped();
        return true;
    }

}
