/*
 * Windows look-and-feel counterpart of the Metal date combo delegate, with the same renderer,
 * editor and shared-popup wiring. It differs in two ways: createUI forces the component opaque,
 * and the editor's font is rebuilt from a fresh JTextField's font rather than taken from the
 * combo. As in the Metal delegate, the popup lives on the DateComboBox, and renderer and editor
 * reach it through getPopup.
 */
package de.javasoft.swing.plaf.datecombobox;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import de.javasoft.swing.DateComboBox;

import java.awt.Font;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/** Windows corresponding UI delegate for {@link DateComboBox}. */
public class WindowsDateComboBoxUI extends WindowsComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        // Opacity is set on the component every time a delegate is created for it, before
        // installation.
        c.setOpaque(true);
        return new WindowsDateComboBoxUI();
    }

    protected ListCellRenderer createRenderer() {
        return new DateComboBoxRenderer(comboBox, getPopup());
    }
    
    protected ComboBoxEditor createEditor() {
        return new DateComboBoxEditor((DateComboBox) comboBox, getPopup());
    }
  
    protected void configureEditor() {
        editor.setEnabled(comboBox.isEnabled());

        /* the editor uses a plain copy of the default text field font */
        Font f = new JTextField().getFont();
        editor.setFont(new Font(f.getName(), f.getStyle(), f.getSize()));
        if(focusListener != null)
            editor.addFocusListener(focusListener);
    }
    
    protected ComboPopup createPopup() {
        DateComboBox dcb = (DateComboBox) comboBox;
        // The popup kept on the component is reused and re-prepared, not replaced, so renderer,
        // editor and component keep sharing one instance.
        if(dcb.getPopup() == null)
            dcb.setPopup(new DateComboBoxPopup(dcb));
        else
            dcb.getPopup().installingUI();
        return dcb.getPopup();
    }

    public DateComboBoxPopup getPopup() {
        return (DateComboBoxPopup) popup;
    }
}
