/*
 * Registers the "JYSwitchButton" delegate and loads the switch button resource bundle into the
 * same defaults. The delegate is the Synthetica class or the basic class, according to the look
 * and feel active when the defaults are built.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYSwitchButtonAddon extends AbstractComponentAddon
{
    public JYSwitchButtonAddon()
    {
        super("JYSwitchButton");
    }

    /**
     * Only forwards to the base class and adds no cleanup of its own.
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
        // Exactly one class name goes under "JYSwitchButtonUI". The resource bundle below is
        // loaded after this branch, whichever look and feel is active.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("JYSwitchButtonUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYSwitchButtonUI");
        else list.add("JYSwitchButtonUI", "de.javasoft.swing.plaf.basic.BasicJYSwitchButtonUI");
        
        //load resource bundle for component's UI
        WidgetUtils.addResourceBundleToDefaults(
                "de.javasoft.swing.plaf.resources.switchButton", list
        );
    }
}
