package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * Base of the JYTextField delegates: a text field delegate whose property-change hook sees every
 * property change of the field.
 */
public abstract class JYTextFieldUI extends BasicTextFieldUI {
}
