package de.javasoft.swing;

import de.javasoft.swing.plaf.datecombobox.DateComboBoxPopup;
import de.javasoft.swing.plaf.datecombobox.MetalDateComboBoxUI;

import java.util.Date;

import javax.swing.JComboBox;

/**
 * A combo box for one date, picked from the month calendar of its popup or, when editable, typed
 * in the default locale's date format. {@link MetalDateComboBoxUI} is its delegate under every look
 * and feel.
 */
public class DateComboBox extends JComboBox {
    private static final long serialVersionUID = 1L;

    // No initializer: the super constructor's updateUI sets it before this class's fields are
    // initialised.
    private DateComboBoxPopup popup;

    public DateComboBox() {
        // sized for a date, not for its empty list
        setPrototypeDisplayValue(new Date());
    }

    @Override
    public void updateUI() {
        // The same delegate is installed under every look and feel; the UI defaults are not
        // consulted.
        setUI(new MetalDateComboBoxUI());
    }

    /**
     * The popup is kept here, so that one instance serves every delegate installed.
     */
    public DateComboBoxPopup getPopup() {
        return popup;
    }

    public void setPopup(DateComboBoxPopup popup) {
        this.popup = popup;
    }

    /**
     * Shows the given date, or none for null; the editor drops any text typed before.
     */
    public void setDate(Date date) {
        // Model and editor are set to the same date; configureEditor replaces any typed text.
        getModel().setSelectedItem(date);
        configureEditor(getEditor(), date);
    }

    /**
     * The date shown, with its time of day: when editable the date in the editor, else the selected
     * one; null when there is none or the editor's text is no date.
     */
    public Date getDateTime() {
        // The editor's item is not a Date when the typed text is no date, and then null is
        // returned.
        Object item = isEditable() ? getEditor().getItem() : getSelectedItem();
        return item instanceof Date ? (Date) item : null;
    }
}
