package de.javasoft.synthetica.addons;

import java.awt.Desktop;
import java.net.URI;

/**
 * Utilities for the add-on widgets.
 */
public class SyntheticaAddonsUtilities {
    private SyntheticaAddonsUtilities() {
    }

    /**
     * Opens the address in the desktop's browser, through {@link Desktop} where browsing is
     * supported, else with the xdg-open command. A failure is reported, never thrown.
     */
    public static void openInBrowser(String url) {
        // A malformed address throws URISyntaxException and is reported like any other failure.
        try {
            // The check avoids calling browse where the desktop has no browse action. Such systems
            // fall back to xdg-open.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(url));
            else
                new ProcessBuilder("xdg-open", url).start();
        } catch (Exception e) {
            System.err.println("Can't open " + url + " in a browser: " + e);
        }
    }
}
