package de.javasoft.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * <code>ResourceBundleUtils</code> provides some utility methods concerning 
 * ResourceBundles.
 *
 */
public class ResourceBundleUtils {
	/**
	 * Anything not reporting a 1.5 version counts as Java 6 or later, where ResourceBundle.Control
	 * exists.
	 */
	private static boolean JAVA6_OR_ABOVE = !System.getProperty("java.version").startsWith("1.5.");

    /**
     * Loads a {@link ResourceBundle} for the given parameters
     *
     * @param clazz the class that will be used to determine the resource location
     * @param locale The Desired Locale
     * @param basePath The top level package name for which the ResourceBundle should be loaded
     *
     * @return The loaded ResourceBundle
     */
	@SuppressWarnings("unchecked")
	public static ResourceBundle loadResourceBundle(Class<?> clazz, Locale locale, String basePath) {
		// The bundle is named after the class's simple name under basePath, so it is looked up per
		// class.
		String bundleName = basePath + "/" + clazz.getSimpleName();
		ClassLoader classloader = clazz.getClassLoader();
		// With the Control, only properties files are searched, never class-based bundles.
		return JAVA6_OR_ABOVE ? ResourceBundle.getBundle(bundleName, locale, classloader, ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES)) : ResourceBundle.getBundle(bundleName, locale, classloader);
	}
    
    /**
     * Adds a ResourceBundle to UIManager.getDefaults()
     *
     * @param bundle The ResourceBundle to add
     * @param overwrite indicating that any existing resource should be overwritten
     */
    @SuppressWarnings("unchecked")
    public static void addResourceBundleToDefaults(ResourceBundle bundle, boolean overwrite) {
    	UIDefaults defaults = UIManager.getDefaults();
    	Enumeration<String> keys = bundle.getKeys();
    	while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			String val = bundle.getString(key);
			// Without overwrite, keys already in the defaults keep their values and only new keys
			// are added.
			if (overwrite || defaults.get(key) == null) {
				defaults.put(key, val);
			}
		}
    }

	/**
	 * Loads a text file from the given resource name and returns its contents as a String.
	 * 
	 * @param path file path
	 * 
	 * @return a String containing the file's contents; never <code>null!</code>
	 * @throws URISyntaxException
	 * @throws IOException
	 */
	public static String loadTextResource(String path) throws URISyntaxException, IOException {
		StringBuilder buf = new StringBuilder();
		// The stream is read with the platform default charset.
		InputStream stream = ResourceBundleUtils.class.getResourceAsStream(path);
		if (stream == null)
			throw new FileNotFoundException(path);
		BufferedReader in = new BufferedReader(new InputStreamReader(stream));

		for (String line =  null; (line = in.readLine()) != null; ) {
			// Every line, including the last, ends with a newline whatever the file's own line
			// endings were.
			buf.append(line + "\n");
		}
		in.close();
		return buf.toString();
	}
}
