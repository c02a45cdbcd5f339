/*
 * Supplies the names of the add-on XML resources as a new array, in a fixed order, on each call.
 */
package de.javasoft.plaf.synthetica.aluoxide.xml;

import de.javasoft.plaf.synthetica.AddonsXMLProvider;

public class XMLProvider implements AddonsXMLProvider {
	public String[] getXMLFileNames() {
		return new String[] {
				"addons.xml",
				"jywidgets.xml",
				"jydocking.xml",
				"jytable.xml",
				"netbeans.xml",
				"jide.xml"
		};
	}
}
