package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYSwitchButtonAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.JToggleButton;

/**
 * A toggle button shown as a switch.
 */
public class JYSwitchButton extends JToggleButton {
    private static final long serialVersionUID = 1L;

    static {
        // Registers the addon once when the class is loaded.
        SyntheticaAddons.contribute(new JYSwitchButtonAddon());
    }

    public JYSwitchButton() {
    }

    public JYSwitchButton(String text) {
        super(text);
    }

    /**
     * The inherited updateUI looks the delegate up under this key.
     */
    @Override
    public String getUIClassID() {
        // Renaming this key breaks the look-up unless the UI defaults hold a delegate under the
        // new name.
        return "JYSwitchButtonUI";
    }
}
