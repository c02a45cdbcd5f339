package de.javasoft.swing.plaf.datecombobox;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Shows the date of a {@code DateComboBox} in the default locale's date format.
 */
public class DateComboBoxRenderer extends BasicComboBoxRenderer.UIResource {
    private static final long serialVersionUID = 1L;

    /**
     * The combo box and its popup are not needed to render a date.
     */
    public DateComboBoxRenderer(JComboBox comboBox, DateComboBoxPopup popup) {
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        // Only a Date is formatted, with the default locale's date format; any other value, null
        // included, reaches the list renderer unchanged.
        if (value instanceof Date)
            value = DateFormat.getDateInstance().format(value);
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
