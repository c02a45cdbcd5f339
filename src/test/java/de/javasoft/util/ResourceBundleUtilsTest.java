package de.javasoft.util;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ResourceBundleUtilsTest {
    private static final String GREETING = "ResourceBundleUtilsTest.greeting";
    private static final String LAF_KEY = "Synthetica.loginPanel.title.size";

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    }

    @After
    public void tearDown() {
        // A null value removes the key, so the values put here can't shadow the look and feel's
        // own in a later test.
        UIManager.put(GREETING, null);
        UIManager.put(LAF_KEY, null);
    }

    @Test
    public void loadsBundleForClassAndAddsItToDefaults() {
        ResourceBundle bundle = ResourceBundleUtils.loadResourceBundle(getClass(), Locale.ROOT, "de/javasoft/util/resources");
        UIManager.put(GREETING, "Hi");
        ResourceBundleUtils.addResourceBundleToDefaults(bundle, false);
        assertEquals("Hi", UIManager.get(GREETING));
        // a key the look and feel defines is kept as well
        assertEquals(18, UIManager.get(LAF_KEY));
        ResourceBundleUtils.addResourceBundleToDefaults(bundle, true);
        assertEquals("Hello", UIManager.get(GREETING));
        // With overwriting, the bundle's string "99" replaces the look and feel's integer 18.
        assertEquals("99", UIManager.get(LAF_KEY));
    }

    @Test
    public void readsTextResource() throws Exception {
        assertEquals("first line\nsecond line\n", ResourceBundleUtils.loadTextResource("resources/text.txt"));
    }
}
