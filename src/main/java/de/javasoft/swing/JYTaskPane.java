package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYTaskPaneAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import org.jdesktop.swingx.JXTaskPane;

/**
 * A task pane whose title is painted by the JYTaskPane delegate, in the "JYTaskPane.font".
 */
public class JYTaskPane extends JXTaskPane {
    private static final long serialVersionUID = 1L;

    static {
        // Registers the addon once when the class is loaded.
        SyntheticaAddons.contribute(new JYTaskPaneAddon());
    }

    public JYTaskPane() {
    }

    public JYTaskPane(String title) {
        super(title);
    }

    /**
     * The inherited updateUI looks the delegate up under this key.
     */
    @Override
    public String getUIClassID() {
        // This key replaces the task pane's inherited one, so the delegate registered under it
        // must suit a JXTaskPane.
        return "JYTaskPaneUI";
    }
}
