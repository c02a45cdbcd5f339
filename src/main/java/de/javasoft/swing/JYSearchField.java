package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYSearchFieldAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

/**
 * A JYTextField for search input: its delegate adds a search button to the leading panel and a
 * clear button to the trailing panel, and prompts for a search.
 */
public class JYSearchField extends JYTextField {
    private static final long serialVersionUID = 1L;

    static {
        // Loading this class registers the search field addon. The text field addon is registered
        // first, because the superclass is initialised first.
        SyntheticaAddons.contribute(new JYSearchFieldAddon());
    }

    @Override
    public String getUIClassID() {
        return "JYSearchFieldUI";
    }
}
