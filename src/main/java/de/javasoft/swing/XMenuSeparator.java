package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.XMenuSeparatorAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.plaf.SeparatorUI;

/**
 * Separator for the items of an {@link XMenu}; its thickness comes from the look and feel.
 */
public class XMenuSeparator extends JSeparator {
    private static final long serialVersionUID = 1L;

    static {
        // Registers the separator's defaults once, before the first instance asks the UIManager
        // for its delegate.
        SyntheticaAddons.contribute(new XMenuSeparatorAddon());
    }

    @Override
    public String getUIClassID() {
        return "XMenuSeparatorUI";
    }

    @Override
    public void updateUI() {
        // The cast needs the look and feel to map XMenuSeparatorUI to a SeparatorUI.
        setUI((SeparatorUI) UIManager.getUI(this));
    }
}
