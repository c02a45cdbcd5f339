/*
 * Edits Font combo items as text. The formatter turns typed text into a Font through
 * FontPopupPanel.parseFont, and shows a Font through fontAsText.
 */
package de.javasoft.swing.jycombobox;

import java.awt.Font;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;

public class FontComboBoxEditor extends AbstractComboBoxEditor {

	private boolean acceptNullValue;
	
	public FontComboBoxEditor(ComboBoxEditor editor, CellEditor cellEditor, boolean acceptNullValue) {
		super(editor, cellEditor);
		this.acceptNullValue = acceptNullValue;
	}

	@Override
	protected JFormattedTextField.AbstractFormatter createFormatter() {
		return new JFormattedTextField.AbstractFormatter() {
			
			@Override
			public Object stringToValue(String text) throws ParseException {
				// Null or empty text becomes a null item only when null is accepted; otherwise it
				// goes to the parser. The flag is read at each call, so assigning it after super()
				// still takes effect.
				if (acceptNullValue && (text == null || text.length()==0)) return null;
				return FontPopupPanel.parseFont(text);
			}
			
			@Override
			public String valueToString(Object value) throws ParseException {
				if (value == null) return null;
				return FontPopupPanel.fontAsText((Font)value);
			}
		};
	}
	
}
