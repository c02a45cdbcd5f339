/*
 * Combo box delegate whose popup is a ComponentPopup. A property listener on the combo box
 * forwards changes to the popup component, preferred width and height, resizability and size
 * restoring into that popup, so these settings still apply after installation. installListeners
 * adds the listener and uninstallListeners removes it.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaComboBoxUI;
import de.javasoft.swing.plaf.jycombobox.ComponentPopup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * <code>JYComboBox</code> UI delegate for the synthetica look and feel.<br>
 * To add the popup component simply use the setter method
 * {@link ComponentPopup#setPopupComponent(JComponent)} of the used popup component.
 */
public class SyntheticaJYComboBoxUI extends SyntheticaComboBoxUI {
    
    /**
     * Kept so that uninstallListeners removes the same instance that installListeners added.
     */
    private PropertyChangeListener propertyChangeListener;
    
    public static ComponentUI createUI(JComponent c) {
	return new SyntheticaJYComboBoxUI();
    }

    @Override
    protected void installListeners() {
	super.installListeners();
	this.propertyChangeListener = new PropertyChangeListener() {			
	    public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// The casts rely on createPopup having made the popup a ComponentPopup. Each new value is
		// cast to JComponent, Integer or Boolean according to the property name, and any other
		// property name is ignored.
		if("popupComponent".equals(propertyName)) {
		    ((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setPopupComponent((JComponent)evt.getNewValue());								
		} else if("popupWidth".equals(propertyName)) {
		    ((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setPreferredWidth((Integer)evt.getNewValue());								
		} else if("popupHeight".equals(propertyName)) {
		    ((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setPreferredHeight((Integer)evt.getNewValue());								
		} else if("popupResizable".equals(propertyName)) {
		    ((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setResizable((Boolean)evt.getNewValue());								
		} else if("popupSizeRestorable".equals(propertyName)) {
		    ((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setSizeRestorable((Boolean)evt.getNewValue());								
		} 
	    }
	};
	this.comboBox.addPropertyChangeListener(this.propertyChangeListener);
    }
    
    @Override
    protected void uninstallListeners() {
	super.uninstallListeners();
	this.comboBox.removePropertyChangeListener(this.propertyChangeListener);
    }
    
    /**
     * Exposes the stored popup under the BasicComboPopup type.
     */
    public BasicComboPopup getPopup() {
	return (BasicComboPopup)this.popup;
    }

    /**
     * The popup built here is the object that the listener casts to ComponentPopup, so returning
     * another popup type would break those casts.
     */
    protected ComboPopup createPopup() {
	return new ComponentPopup(this.comboBox);
    }
}
