package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYLabelAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.JLabel;

/**
 * A label painted by the JYLabel delegate of the current look and feel.
 */
public class JYLabel extends JLabel {
    private static final long serialVersionUID = 1L;

    static {
        // Registers the addon once when the class is loaded.
        SyntheticaAddons.contribute(new JYLabelAddon());
    }

    public JYLabel() {
    }

    public JYLabel(String text) {
        super(text);
    }

    /**
     * The inherited updateUI looks the delegate up under this key.
     */
    @Override
    public String getUIClassID() {
        // Renaming this key breaks the look-up unless the UI defaults hold a delegate under the
        // new name.
        return "JYLabelUI";
    }
}
