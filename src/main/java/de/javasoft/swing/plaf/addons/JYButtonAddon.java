/*
 * Registers the UI delegate for the "JYButton" component through SwingX's addon mechanism. The
 * delegate class name is chosen by the look and feel that is active at the moment the defaults are
 * built: the Synthetica delegate or the basic delegate.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYButtonAddon extends AbstractComponentAddon
{
    public JYButtonAddon()
    {
        super("JYButton");
    }

    @Override
    public void uninitialize(LookAndFeelAddons addons)
    {
        super.uninitialize(addons);
    }
    
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list)
    {
        super.addBasicDefaults(addon, list);
        // The look and feel is read on each call, so the registered delegate always matches
        // whichever look and feel is installed when the defaults are built.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            list.add("JYButtonUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYButtonUI");
        }
        else list.add("JYButtonUI", "de.javasoft.swing.plaf.basic.BasicJYButtonUI");
    }
}
