package de.javasoft.plaf.synthetica.aluoxide.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class XMLProviderTest {
    @Test
    public void namesTheXmlFiles() {
        XMLProvider provider = new XMLProvider();
        assertArrayEquals(new String[] { "addons.xml", "jywidgets.xml", "jydocking.xml", "jytable.xml", "netbeans.xml", "jide.xml" },
                provider.getXMLFileNames());
        provider.getXMLFileNames()[0] = null;
        assertEquals("addons.xml", provider.getXMLFileNames()[0]);
    }
}
