package de.javasoft.swing;

import javax.swing.JTextArea;

/**
 * A multi-line label: a non-editable text area that wraps its text at word boundaries, so that
 * its preferred height follows the width it is given.
 */
public class TextAreaLabel extends JTextArea {
    private static final long serialVersionUID = 1L;

    public TextAreaLabel() {
        setEditable(false);
        // Not focusable, so keyboard traversal passes over it as it would over a label.
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
    }
}
