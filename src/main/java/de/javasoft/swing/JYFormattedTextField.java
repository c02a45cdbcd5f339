package de.javasoft.swing;

/**
 * A JYTextField whose delegate takes the "FormattedTextField" defaults and key bindings.
 */
public class JYFormattedTextField extends JYTextField {
    /**
     * Keeps the inherited "JYTextFieldUI" key and adds no members.
     */
    private static final long serialVersionUID = 1L;
}
