/*
 * Registers the "JYTabbedPane" delegate and its resource bundle. When Synthetica is not the active
 * look and feel, it also supplies a painter class. This class is extended by the preferences panel
 * addon, which reuses all of these defaults.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTabbedPaneAddon extends AbstractComponentAddon
{
    public JYTabbedPaneAddon()
    {
        super("JYTabbedPane");
    }
    
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list)
    {
        super.addBasicDefaults(addon, list);
        // Under Synthetica only the delegate name is registered. The other branch needs two
        // entries.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("JYTabbedPaneUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYTabbedPaneUI");
        else {
            list.add("JYTabbedPaneUI", "de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI");
            // This is stored under a "Synthetica." key even though it is added only when
            // Synthetica is not active, and it names the basic painter class.
            list.add("Synthetica.TabbedPanePainter", "de.javasoft.swing.plaf.jytabbedpane.BasicJYTabbedPanePainter");
        }
        
        //load resource bundle for component's UI
        WidgetUtils.addResourceBundleToDefaults(
                "de.javasoft.swing.plaf.resources.tabbedPane", list
        );
    }
}
