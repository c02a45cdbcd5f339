/*
 * Stand-in for the host look and feel's combo box delegate, which can't be had: the basic
 * combo box delegate.
 */
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class SyntheticaComboBoxUI extends BasicComboBoxUI {
}
