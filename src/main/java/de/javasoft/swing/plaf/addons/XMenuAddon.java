/*
 * Registers the delegate for the "XMenu" component. The class is taken from the Synthetica package
 * if Synthetica is the active look and feel, and from the basic package otherwise.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class XMenuAddon extends AbstractComponentAddon
{
    public XMenuAddon()
    {
        super("XMenu");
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
        // Only one class name is stored under "XMenuUI", and the look and feel installed at the
        // time of this call decides which.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("XMenuUI", "de.javasoft.swing.plaf.synthetica.SyntheticaXMenuUI");
        else list.add("XMenuUI", "de.javasoft.swing.plaf.basic.BasicXMenuUI");
    }
}
