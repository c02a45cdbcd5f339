package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYButtonAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.JButton;

/**
 * A button whose text moves while it is pressed.
 */
public class JYButton extends JButton {
    private static final long serialVersionUID = 1L;

    static {
        // Registers the addon once when the class is loaded.
        SyntheticaAddons.contribute(new JYButtonAddon());
    }

    public JYButton() {
    }

    public JYButton(String text) {
        super(text);
    }

    /**
     * The inherited updateUI looks the delegate up under this key.
     */
    @Override
    public String getUIClassID() {
        // Renaming this key breaks the look-up unless the UI defaults hold a delegate under the
        // new name.
        return "JYButtonUI";
    }
}
