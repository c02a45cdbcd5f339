package de.javasoft.swing;

/**
 * A JYSearchField whose delegate takes the "FormattedTextField" defaults and key bindings.
 */
public class JYFormattedSearchField extends JYSearchField {
    /**
     * Keeps the inherited "JYSearchFieldUI" key and adds no members.
     */
    private static final long serialVersionUID = 1L;
}
