/*
 * Checks that getXMLFileNames returns a separate array on each call, so changing one returned
 * array leaves later results unchanged.
 */
package de.javasoft.plaf.synthetica.aluoxide.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class XMLProviderTest {
    @Test
    public void eachCallGivesANewArrayTheCallerMayChange() {
        XMLProvider provider = new XMLProvider();
        String[] names = provider.getXMLFileNames();
        String first = names[0];
        names[0] = null;
        assertNotNull(first);
        assertEquals(first, provider.getXMLFileNames()[0]);
    }
}
