package de.javasoft.swing.plaf.addons;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.junit.Before;
import org.junit.Test;

public class AddonsTest {
    private static final String PKG = "de.javasoft.swing.plaf.";

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    }

    /** Contributes the add-ons, runs the check, and takes them back. */
    private void withAddons(Runnable check, ComponentAddon... addons) {
        for (ComponentAddon a : addons)
            SyntheticaAddons.contribute(a);
        try {
            check.run();
        } finally {
            for (ComponentAddon a : addons)
                LookAndFeelAddons.uncontribute(a);
        }
    }

    @Test
    public void delegateFollowsLookAndFeel() {
        String[] keys = { "JYButtonUI", "JYLabelUI", "JYSearchFieldUI", "JYSwitchButtonUI", "JYTabbedPaneUI",
                "JYTaskPaneUI", "JYTextFieldUI", "XMenuUI", "XMenuSeparatorUI" };
        withAddons(() -> {
            for (String key : keys)
                assertEquals(PKG + "synthetica.Synthetica" + key, UIManager.get(key));
            try {
                UIManager.setLookAndFeel(new MetalLookAndFeel());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            for (String key : keys)
                assertEquals(PKG + "basic.Basic" + key, UIManager.get(key));
            assertEquals(PKG + "jytabbedpane.BasicJYTabbedPanePainter", UIManager.get("Synthetica.TabbedPanePainter"));
        }, new JYButtonAddon(), new JYLabelAddon(), new JYSearchFieldAddon(), new JYSwitchButtonAddon(),
                new JYTabbedPaneAddon(), new JYTaskPaneAddon(), new JYTextFieldAddon(), new XMenuAddon(),
                new XMenuSeparatorAddon());
    }

    @Test
    public void bundleKeysBecomeReadable() {
        withAddons(() -> {
            assertEquals("No Colour", UIManager.getString("JYComboBox.colorPopup.noColor"));
            for (String name : new String[] { "jyComboBox", "jyPropertyTable", "searchField", "switchButton", "tabbedPane" }) {
                ResourceBundle bundle = ResourceBundle.getBundle(PKG + "resources." + name);
                for (Enumeration<String> e = bundle.getKeys(); e.hasMoreElements();) {
                    String key = e.nextElement();
                    assertEquals(bundle.getString(key), UIManager.getString(key));
                }
            }
        }, new JYComboBoxAddon(), new JYPropertyTableAddon(), new JYSearchFieldAddon(), new JYSwitchButtonAddon(),
                new JYTabbedPaneAddon());
    }

    @Test
    public void preferencesPanelKeys() {
        withAddons(() -> {
            JPanel panel = new JPanel();
            panel.setName("JYPreferencesPanel");
            assertEquals(75, SyntheticaLookAndFeel.getInt("JYTabbedPane.tab.minimumSize", panel, 0));
            assertFalse(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.selectedBold", panel, true));
            assertEquals("TABS_ON_HOVER", SyntheticaLookAndFeel.getString("JYTabbedPane.tabStyle", panel));
            assertEquals(PKG + "synthetica.SyntheticaJYTabbedPaneUI", UIManager.get("JYTabbedPaneUI"));
        }, new JYPreferencesPanelAddon());
    }
}
