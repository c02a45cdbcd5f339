package de.javasoft.plaf.synthetica.aluoxide.xml;

import static org.junit.Assert.*;

import org.junit.Test;

public class XMLProviderTest {
    @Test
    public void namesTheXmlFiles() {
        assertArrayEquals(new String[] { "addons.xml", "jywidgets.xml", "jydocking.xml", "jytable.xml", "netbeans.xml", "jide.xml" },
                new XMLProvider().getXMLFileNames());
    }
}
