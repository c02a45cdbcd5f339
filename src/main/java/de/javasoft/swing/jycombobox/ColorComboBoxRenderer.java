/*
 * Renders Color items in a combo list. The wrapped renderer builds the label first, which keeps
 * its selection and focus colors; this class then adds a 16x12 color swatch and replaces the
 * label's text.
 */
package de.javasoft.swing.jycombobox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class ColorComboBoxRenderer implements ListCellRenderer {

	private ListCellRenderer defaultRenderer;
	private boolean hexadecimal;
	private boolean includeAlphaValue;
	
	/**
	 * Defaults to decimal text without alpha.
	 */
	public ColorComboBoxRenderer(ListCellRenderer defaultRenderer) {
		this(defaultRenderer, false, false);
	}

	public ColorComboBoxRenderer(ListCellRenderer defaultRenderer, boolean hexadecimal, boolean includeAlphaValue) {
		this.defaultRenderer = defaultRenderer;
		this.hexadecimal = hexadecimal;
		this.includeAlphaValue = includeAlphaValue;
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The wrapped renderer must return a JLabel, or this cast throws.
		JLabel c = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		Color color = (Color)value;
		c.setIcon(new ColorPopupPanel.ColorIcon(color, 16, 12));
		// A null item still gets a swatch, drawn as a crossed box, plus the localized no-color
		// text. Other colors show text such as "255, 0, 0", or "FF0000" in hex mode.
		if (color == null) {
			c.setText(UIManager.getString("JYComboBox.colorPopup.noColor"));
		} else {
			c.setText(ColorPopupPanel.colorAsText(color, hexadecimal, includeAlphaValue));
		}
		return c;
	}

}
