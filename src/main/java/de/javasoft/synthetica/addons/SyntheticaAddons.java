package de.javasoft.synthetica.addons;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Entry point through which the widgets contribute their add-ons.
 */
public class SyntheticaAddons {
    /**
     * Only static methods, so no instances.
     */
    private SyntheticaAddons() {
    }

    /**
     * Hands the add-on on to SwingX, which installs its defaults now and again after every look
     * and feel change.
     */
    public static void contribute(ComponentAddon addon) {
        LookAndFeelAddons.contribute(addon);
    }
}
