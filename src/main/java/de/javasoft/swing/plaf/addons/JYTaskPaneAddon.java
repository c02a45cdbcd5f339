/*
 * Sets a bold default font for "JYTaskPane" and registers its delegate, using the Synthetica or
 * the basic class according to the active look and feel.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.UIManagerExt;

public class JYTaskPaneAddon extends AbstractComponentAddon
{
    public JYTaskPaneAddon()
    {
        super("JYTaskPane");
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
        // The font comes from "Label.font", or from Dialog plain 12 if that key yields no font,
        // and is then made bold at the same size. Example: if Label.font is 13-point plain, the
        // task pane font becomes the same face at 13-point bold.
        Font font= UIManagerExt.getSafeFont("Label.font", 
                new Font("Dialog", Font.PLAIN, 12)).deriveFont(Font.BOLD);
        // The font is wrapped in FontUIResource to mark it as a look-and-feel default, which Swing
        // replaces when the UI is updated, unlike a font the application set itself.
        list.add("JYTaskPane.font", new FontUIResource(font));
        if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            list.add("JYTaskPaneUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYTaskPaneUI");
        else list.add("JYTaskPaneUI", "de.javasoft.swing.plaf.basic.BasicJYTaskPaneUI");
    }
}
