/*
 * Swaps the Metal combo box's renderer, editor and popup for date-specific ones and requires the
 * component to be a DateComboBox, since the casts fail otherwise. createPopup stores the popup on
 * the DateComboBox itself and reuses it on later installs. The renderer and editor get the same
 * popup instance through getPopup.
 */
package de.javasoft.swing.plaf.datecombobox;

import de.javasoft.swing.DateComboBox;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class MetalDateComboBoxUI extends MetalComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        return new MetalDateComboBoxUI();
    }

    protected ListCellRenderer createRenderer() {
        return new DateComboBoxRenderer(comboBox, getPopup());
    }
    
    protected ComboBoxEditor createEditor() {
        return new DateComboBoxEditor((DateComboBox) comboBox, getPopup());
    }
  
    /**
     * Copies the combo's enabled state and font to the editor. The focus listener is attached only
     * if the base delegate has already created one.
     */
    public void configureEditor() {
        editor.setEnabled(comboBox.isEnabled());
        editor.setFont(comboBox.getFont());
        if(focusListener != null)
            editor.addFocusListener(focusListener);
    }

    protected ComboPopup createPopup() {
        DateComboBox dcb = (DateComboBox) comboBox;
        // A popup already held by the component is prepared again through installingUI rather than
        // replaced, so the same instance survives a look-and-feel reinstall.
        if(dcb.getPopup() == null)
            dcb.setPopup(new DateComboBoxPopup(dcb));
        else
            dcb.getPopup().installingUI();
        return dcb.getPopup();
    }
    
    /**
     * Returns the base class's popup field cast back, which is whatever createPopup returned.
     */
    public DateComboBoxPopup getPopup() {
        return (DateComboBoxPopup) popup;
    }
}
