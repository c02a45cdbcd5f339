/*
 * Registers the "JYSearchField" delegate and then loads its resource bundle into the same defaults
 * list. The delegate is the Synthetica class or the basic class, depending on the look and feel
 * active when the defaults are built.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYSearchFieldAddon extends AbstractComponentAddon
{
    public JYSearchFieldAddon()
    {
        super("JYSearchField");
    }

    /**
     * Adds no behaviour of its own; it leaves removal to the SwingX base class.
     */
    @Override
    public void uninitialize(LookAndFeelAddons addons)
    {
        super.uninitialize(addons);
    }
    
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list)
    {
        super.addBasicDefaults(addon, list);
        // The branch picks one class name for the "JYSearchFieldUI" key. The bundle that follows
        // is added in both cases, so the resources do not depend on the look and feel.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("JYSearchFieldUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYSearchFieldUI");
        else list.add("JYSearchFieldUI", "de.javasoft.swing.plaf.basic.BasicJYSearchFieldUI");
        
        //load resource bundle for component's UI
        WidgetUtils.addResourceBundleToDefaults(
                "de.javasoft.swing.plaf.resources.searchField", list);
    }
}
