/*
 * Stand-in for the host look and feel's interface that names the add-on XML files to load.
 */
package de.javasoft.plaf.synthetica;

public interface AddonsXMLProvider {
    String[] getXMLFileNames();
}
