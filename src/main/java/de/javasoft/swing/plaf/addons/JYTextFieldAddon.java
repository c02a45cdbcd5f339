/*
 * Registers the "JYTextField" delegate: the Synthetica class when that look and feel is active,
 * otherwise the basic class.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTextFieldAddon extends AbstractComponentAddon
{
    public JYTextFieldAddon()
    {
        super("JYTextField");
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
        // The look and feel is checked each time defaults are built, so switching look and feel
        // before a rebuild changes which class name is stored under "JYTextFieldUI".
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("JYTextFieldUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYTextFieldUI");
        else list.add("JYTextFieldUI", "de.javasoft.swing.plaf.basic.BasicJYTextFieldUI");
    }
}
