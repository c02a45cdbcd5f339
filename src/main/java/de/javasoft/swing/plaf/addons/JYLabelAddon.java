/*
 * Registers the delegate for the "JYLabel" component. It chooses the Synthetica class when the
 * active look and feel is Synthetica and the basic class otherwise.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYLabelAddon extends AbstractComponentAddon
{
    public JYLabelAddon()
    {
        super("JYLabel");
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
        // The same "JYLabelUI" key gets exactly one of the two class names. Each time the defaults
        // are rebuilt, the look and feel installed at that moment decides which one.
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("JYLabelUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYLabelUI");
        else list.add("JYLabelUI", "de.javasoft.swing.plaf.basic.BasicJYLabelUI");
    }
}
