package de.javasoft.swing.plaf.datecombobox;

import de.javasoft.swing.DateComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor of a {@link DateComboBox}: a formatted text field for a date in the default locale's
 * date format. Enter hands any text to the combo box, also text that is no date, so that the
 * combo's listeners see it and may refuse it; on focus loss a valid date is committed and shown in
 * that format.
 */
public class DateComboBoxEditor extends BasicComboBoxEditor {

    /**
     * The combo box and its popup are not needed here; the field serves any date combo box.
     */
    public DateComboBoxEditor(DateComboBox comboBox, DateComboBoxPopup popup) {
        // BasicComboBoxEditor's constructor fills editor from createEditorComponent, so this cast
        // holds only while that method returns a JFormattedTextField.
        final JFormattedTextField field = (JFormattedTextField) editor;
        // Lets focusLost below run when the field loses focus.
        field.addFocusListener(this);
        // the field's own Enter action would drop text that is no date without a word
        field.getActionMap().put(JTextField.notifyAction, new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                // Fires the field's action listeners without committing, so the combo box reads
                // the raw text through getItem.
                field.postActionEvent();
            }
        });
    }

    @Override
    protected JTextField createEditorComponent() {
        JFormattedTextField field = new JFormattedTextField(DateFormat.getDateInstance()) {
            @Override
            public void setBorder(Border border) {
                // borderless inside the combo box, as the field of BasicComboBoxEditor
                if (!(border instanceof UIResource))
                    super.setBorder(border);
            }
        };
        // commits on focus loss are left to focusLost, so that subclasses can turn them off
        field.setFocusLostBehavior(JFormattedTextField.PERSIST);
        return field;
    }

    /**
     * Shows a date in the date format and any other item as its text.
     */
    @Override
    public void setItem(Object item) {
        JFormattedTextField field = (JFormattedTextField) editor;
        // A non-date item clears the old value, so it is kept only as text, and getItem parses
        // that text.
        field.setValue(item instanceof Date ? item : null);
        if (item != null && !(item instanceof Date))
            field.setText(item.toString());
    }

    /**
     * The date last set while the text is unchanged, else the text as a date, or the text itself
     * when it is no date.
     */
    @Override
    public Object getItem() {
        JFormattedTextField field = (JFormattedTextField) editor;
        try {
            // The formatter shows a null value as "", so an empty field gives null here and not
            // the empty text.
            if (field.getText().equals(field.getFormatter().valueToString(field.getValue())))
                return field.getValue();
            return field.getFormatter().stringToValue(field.getText());
        } catch (ParseException e) {
            return field.getText();
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
        // Round trip: text that parses becomes the value and is shown again in the date format;
        // other text stays as it is.
        setItem(getItem());
    }
}
