/*
 * Edits Color combo items as text. The formatter turns typed text into a Color through
 * ColorPopupPanel.parseColor, and shows a Color through colorAsText in decimal form, with alpha as
 * a fourth number when enabled.
 */
package de.javasoft.swing.jycombobox;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;

public class ColorComboBoxEditor extends AbstractComboBoxEditor {

	private boolean includeAlphaValue;
	private boolean acceptNullValue;
	
	public ColorComboBoxEditor(ComboBoxEditor editor, CellEditor cellEditor, boolean includeAlphaValue, boolean acceptNullValue) {
		super(editor, cellEditor);
		this.includeAlphaValue = includeAlphaValue;
		this.acceptNullValue = acceptNullValue;
	}

	@Override
	protected JFormattedTextField.AbstractFormatter createFormatter() {
		return new JFormattedTextField.AbstractFormatter() {
			
			@Override
			public Object stringToValue(String text) throws ParseException {
				// The superclass constructor builds this formatter before the flags are assigned,
				// but they are read each time it runs, so the constructor arguments still apply.
				// Empty text passed to the parser splits into one part and is rejected.
				if (acceptNullValue && (text == null || text.length()==0)) return null;
				return ColorPopupPanel.parseColor(text, includeAlphaValue);
			}
			
			@Override
			public String valueToString(Object value) throws ParseException {
				if (value == null) return null;
				return ColorPopupPanel.colorAsText((Color)value, false, includeAlphaValue);
			}
		};
	}
	
}
