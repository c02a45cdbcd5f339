/*
 * Extends the tabbed pane defaults with three settings that are keyed by the ".JYPreferencesPanel"
 * suffix: tabs are not bold, tabs have a minimum size of 75, and tabs use the "TABS_ON_HOVER"
 * style.
 */
package de.javasoft.swing.plaf.addons;

import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYPreferencesPanelAddon extends JYTabbedPaneAddon
{
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list)
    {
        // Calling super first also registers the tabbed pane delegate and its bundle, because this
        // class inherits the "JYTabbedPane" name through the no-argument constructor.
        super.addBasicDefaults(addon, list);
        
        list.add("JYTabbedPane.tab.selectedBold.JYPreferencesPanel", false);
        list.add("JYTabbedPane.tab.minimumSize.JYPreferencesPanel", 75);
        list.add("JYTabbedPane.tabStyle.JYPreferencesPanel", "TABS_ON_HOVER");
    }
}
