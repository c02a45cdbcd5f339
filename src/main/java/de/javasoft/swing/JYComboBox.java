package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYComboBoxAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

/**
 * A combo box whose popup may show any component, e.g. a {@link de.javasoft.swing.jycombobox.ColorPopupPanel},
 * in place of the list. The popup values are bound properties; the UI delegate forwards them to
 * its popup. Items chosen in a popup component need not be held by the model (see {@link #setItem(Object)}).
 */
@SuppressWarnings({ "rawtypes", "serial" })
public class JYComboBox extends JComboBox {

    private JComponent popupComponent;
    /** Popup width and height; 0 or less means the natural size. */
    private int popupWidth;
    private int popupHeight;
    private boolean popupResizable;
    private boolean popupSizeRestorable;
    /** True while setItem selects, so the model change fires no action of its own. */
    private boolean settingItem;

    static {
        SyntheticaAddons.contribute(new JYComboBoxAddon());
    }

    public JYComboBox() {
        super();
    }

    @Override
    public String getUIClassID() {
        return "JYComboBoxUI";
    }

    @Override
    public void updateUI() {
        // The delegate comes from the UI defaults under getUIClassID; a registered class that is
        // no ComboBoxUI fails the cast.
        setUI((ComboBoxUI) UIManager.getUI(this));
    }

    public JComponent getPopupComponent() {
        return popupComponent;
    }

    /**
     * Shows the given component in the popup in place of the list; null shows the list.
     */
    public void setPopupComponent(JComponent popupComponent) {
        // Each setter fires a bound change with the old value. Setting an equal value fires
        // nothing.
        JComponent old = this.popupComponent;
        this.popupComponent = popupComponent;
        firePropertyChange("popupComponent", old, popupComponent);
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public void setPopupWidth(int popupWidth) {
        int old = this.popupWidth;
        this.popupWidth = popupWidth;
        firePropertyChange("popupWidth", old, popupWidth);
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public void setPopupHeight(int popupHeight) {
        int old = this.popupHeight;
        this.popupHeight = popupHeight;
        firePropertyChange("popupHeight", old, popupHeight);
    }

    public boolean isPopupResizable() {
        return popupResizable;
    }

    /**
     * A resizable popup can be resized by dragging its bottom or trailing edge.
     */
    public void setPopupResizable(boolean popupResizable) {
        boolean old = this.popupResizable;
        this.popupResizable = popupResizable;
        firePropertyChange("popupResizable", old, popupResizable);
    }

    public boolean isPopupSizeRestorable() {
        return popupSizeRestorable;
    }

    /**
     * A size-restorable popup opens again at the size it was resized to.
     */
    public void setPopupSizeRestorable(boolean popupSizeRestorable) {
        boolean old = this.popupSizeRestorable;
        this.popupSizeRestorable = popupSizeRestorable;
        firePropertyChange("popupSizeRestorable", old, popupSizeRestorable);
    }

    /**
     * Selects the item even when the model does not hold it, and fires the action event as a
     * selection does.
     */
    @SuppressWarnings("unchecked")
    public void setItem(Object item) {
        // The flag is cleared in finally, so an exception from the model cannot leave action
        // events suppressed.
        settingItem = true;
        try {
            // JComboBox answers the model's change with an action event of its own. The flag
            // suppresses it, so only the one below fires.
            getModel().setSelectedItem(item);
        } finally {
            settingItem = false;
        }
        // Fired even when the item equals the current selection.
        fireActionEvent();
    }

    /**
     * The item shown: the editor's item for an editable combo box, else the selected item.
     */
    public Object getItem() {
        // For an editable box this is the editor's item, which may be typed text the model does
        // not hold.
        return isEditable() ? getEditor().getItem() : getSelectedItem();
    }

    public void closePopup() {
        setPopupVisible(false);
    }

    @Override
    protected void fireActionEvent() {
        // Only events caused by setItem's model change are dropped; all others pass.
        if (!settingItem)
            super.fireActionEvent();
    }
}
