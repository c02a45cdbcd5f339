package de.javasoft.util;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.util.Locale;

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
        UIManager.put(GREETING, null);
        UIManager.put(LAF_KEY, null);
    }

    private static java.util.ResourceBundle load(Locale locale) {
        return ResourceBundleUtils.loadResourceBundle(ResourceBundleUtilsTest.class, locale, "de/javasoft/util/resources");
    }

    @Test
    public void loadsBundleForClassAndLocale() {
        assertEquals("Hallo", load(Locale.GERMAN).getString(GREETING));
    }

    @Test
    public void addsToDefaultsWithAndWithoutOverwrite() {
        UIManager.put(GREETING, "Hi");
        ResourceBundleUtils.addResourceBundleToDefaults(load(Locale.ROOT), false);
        assertEquals("Hi", UIManager.get(GREETING));
        // a key the look and feel defines is kept as well
        assertEquals(18, UIManager.get(LAF_KEY));
        ResourceBundleUtils.addResourceBundleToDefaults(load(Locale.ROOT), true);
        assertEquals("Hello", UIManager.get(GREETING));
        assertEquals("99", UIManager.get(LAF_KEY));
    }

    @Test
    public void readsTextResource() throws Exception {
        assertEquals("first line\nsecond line\n", ResourceBundleUtils.loadTextResource("resources/text.txt"));
    }
}
