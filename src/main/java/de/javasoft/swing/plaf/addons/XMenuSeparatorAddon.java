/*
 * Registers the delegate for the "XMenuSeparator" component, choosing between a Synthetica class
 * and a basic class by the active look and feel.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class XMenuSeparatorAddon extends AbstractComponentAddon
{
    public XMenuSeparatorAddon()
    {
        super("XMenuSeparator");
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
        // This follows the same pattern as the menu addon. The key "XMenuSeparatorUI" gets the
        // Synthetica class name only when the current look and feel is a SyntheticaLookAndFeel
        // instance.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("XMenuSeparatorUI", "de.javasoft.swing.plaf.synthetica.SyntheticaXMenuSeparatorUI");
        else list.add("XMenuSeparatorUI", "de.javasoft.swing.plaf.basic.BasicXMenuSeparatorUI");
    }
}
