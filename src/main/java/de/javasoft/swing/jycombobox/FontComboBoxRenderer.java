/*
 * Renders Font items in a combo list. The wrapped renderer builds a JLabel, which keeps its
 * selection colors, and this class then replaces the label's text with FontPopupPanel.fontAsText.
 */
package de.javasoft.swing.jycombobox;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class FontComboBoxRenderer implements ListCellRenderer {

	private ListCellRenderer defaultRenderer;

	public FontComboBoxRenderer(ListCellRenderer defaultRenderer) {
		this.defaultRenderer = defaultRenderer;
	}
	
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel c = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		c.setText(FontPopupPanel.fontAsText((Font)value));
		return c;
	}

}
