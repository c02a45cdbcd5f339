/*
 * Checks that the component addons register their UI delegate class names and their resource
 * bundle strings with UIManager. setUp installs Synthetica, and each test contributes addons
 * through SyntheticaAddons, recording them in added so tearDown can uncontribute every one.
 * Delegate names must follow the look and feel: Synthetica delegate classes first, then basic ones
 * after a switch to Metal.
 */
package de.javasoft.swing.plaf.addons;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.util.*;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AddonsTest {
    private static final String PKG = "de.javasoft.swing.plaf.";
    /**
     * Addons contributed by the current test, kept so tearDown can undo each contribution.
     */
    private final List<ComponentAddon> added = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    }

    @After
    public void tearDown() {
        added.forEach(LookAndFeelAddons::uncontribute);
    }

    private void contribute(ComponentAddon... addons) {
        for (ComponentAddon a : addons)
            SyntheticaAddons.contribute(a);
        added.addAll(Arrays.asList(addons));
    }

    @Test
    public void delegateFollowsLookAndFeel() throws Exception {
        String[] keys = { "JYButtonUI", "JYLabelUI", "JYSearchFieldUI", "JYSwitchButtonUI", "JYTabbedPaneUI",
                "JYTaskPaneUI", "JYTextFieldUI", "XMenuUI", "XMenuSeparatorUI" };
        contribute(new JYButtonAddon(), new JYLabelAddon(), new JYSearchFieldAddon(), new JYSwitchButtonAddon(),
                new JYTabbedPaneAddon(), new JYTaskPaneAddon(), new JYTextFieldAddon(), new XMenuAddon(),
                new XMenuSeparatorAddon());
        // For example "XMenuUI" must map to "de.javasoft.swing.plaf.synthetica.SyntheticaXMenuUI".
        for (String key : keys)
            assertEquals(PKG + "synthetica.Synthetica" + key, UIManager.get(key));
        // The addons stay contributed across the switch, and each key then maps into the basic
        // package, e.g. "de.javasoft.swing.plaf.basic.BasicXMenuUI".
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        for (String key : keys)
            assertEquals(PKG + "basic.Basic" + key, UIManager.get(key));
        assertEquals(PKG + "jytabbedpane.BasicJYTabbedPanePainter", UIManager.get("Synthetica.TabbedPanePainter"));
    }

    @Test
    public void bundleKeysBecomeReadable() throws Exception {
        contribute(new JYComboBoxAddon(), new JYPropertyTableAddon(), new JYSearchFieldAddon(), new JYSwitchButtonAddon(),
                new JYTabbedPaneAddon());
        for (String name : new String[] { "jyComboBox", "jyPropertyTable", "searchField", "switchButton", "tabbedPane" }) {
            // The bundle base name is e.g. "de.javasoft.swing.plaf.resources.tabbedPane"; each of
            // its keys must read back through UIManager with the same string.
            ResourceBundle bundle = ResourceBundle.getBundle(PKG + "resources." + name);
            for (String key : bundle.keySet())
                assertEquals(bundle.getString(key), UIManager.getString(key));
        }
    }
}
