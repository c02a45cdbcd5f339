package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYPreferencesPanelAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * <code>JYPreferencesPanel</code> is a {@link JYTabbedPane} that uses its tab
 * labels to select the application's preference panel. Its tab labels are
 * centered and place their text below the icon.
 * 
 */
public class JYPreferencesPanel extends JYTabbedPane {

    private static final long serialVersionUID = 8592453836921747207L;

    static {
        // Registers the addon once when the class is loaded, before any instance is built.
        SyntheticaAddons.contribute(new JYPreferencesPanelAddon());
    }

    /**
     * Constructs a new <code>JYPreferencesPanel</code> instance.
     */
    public JYPreferencesPanel() {
        super();
        setName("JYPreferencesPanel");
    }

    @Override
    public void insertTab(String title, Icon icon, Component component,
            String tip, int index) {
        super.insertTab(title, icon, component, tip, index);
        // Every insertion re-applies the settings to all tabs, including the new one.
        applyTabSettings();
    }

    private void applyTabSettings() {
        // Labels are centred with the text placed under the icon.
        for (int i = 0; i < getTabCount(); i++)
            getTabLabelAt(i).setHorizontalAlignment(JLabel.CENTER);
        for (int i = 0; i < getTabCount(); i++)
            getTabLabelAt(i).setHorizontalTextPosition(JLabel.CENTER);
        for (int i = 0; i < getTabCount(); i++)
            getTabLabelAt(i).setVerticalTextPosition(JLabel.BOTTOM);
    }

}
