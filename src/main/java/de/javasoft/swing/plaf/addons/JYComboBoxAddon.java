/*
 * Adds two things to the "JYComboBox" defaults: the entries of a resource bundle, and the class
 * name of the delegate under the "JYComboBoxUI" key.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.swing.WidgetUtils;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYComboBoxAddon extends AbstractComponentAddon
{
    public JYComboBoxAddon()
    {
        super("JYComboBox");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList list)
    {
        super.addBasicDefaults(addon, list);
        WidgetUtils.addResourceBundleToDefaults(
                "de.javasoft.swing.plaf.resources.jyComboBox", list);
        // This addon has no look-and-feel check, so the Synthetica delegate is registered in every
        // case, even when another look and feel is active.
        list.add("JYComboBoxUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYComboBoxUI");
    }
}
