/*
 * Contributes only a resource bundle to the "JYPropertyTable" defaults and registers no delegate
 * class name.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.swing.WidgetUtils;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYPropertyTableAddon extends AbstractComponentAddon
{
    public JYPropertyTableAddon()
    {
        super("JYPropertyTable");
    }
    
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list)
    {
        super.addBasicDefaults(addon, list);
        
        // The bundle is passed by its base name, and its entries go into the same list after
        // anything the base class added.
        WidgetUtils.addResourceBundleToDefaults(
                "de.javasoft.swing.plaf.resources.jyPropertyTable", list);
    }
}
