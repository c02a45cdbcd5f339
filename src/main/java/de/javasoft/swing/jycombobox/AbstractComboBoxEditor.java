package de.javasoft.swing.jycombobox;

import java.awt.event.KeyEvent;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.DefaultFormatterFactory;

/**
 * This class is the base class for editor components used by {@link JYComboBox}
 * for editable popup panels like {@link ColorPopupPanel} or {@link FontPopupPanel}.
 * It handles the common editor initialization and forwards some method invocations
 * from the combo box to the delegate editor.
 * <br>
 * The editor is initialized as {@link JFormattedTextField} in editable combo box mode
 * and therefore uses the editor from {@link BasicComboBoxEditor}. The formatting on the
 * text field is related to the sub class and the type of the item in the combo box and
 * is controlled by the created {@link JFormattedTextField.AbstractFormatter} instance by
 * calling {@link #createFormatter()}. In constructor method
 * {@link #createComboBoxEditorComponent()} is called and create the editor used for the parent combo box.
 * <br>
 * To make the editor behave more user friendly, {@link JFormattedTextField#processKeyBinding(KeyStroke, KeyEvent, int, boolean)}
 * is overwritten to slightly change the behaviour in reaction to some keys. To be able to use this class for cell
 * editors too, the {@link CellEditor} has to be injected to this class and <code>stopCellEditing()</code> will
 * be called on the <code>CellEditor</code>. 
 */
public abstract class AbstractComboBoxEditor extends BasicComboBoxEditor {

	/** The delegate <code>CellEditor</code> for this editor */
	private CellEditor cellEditor;

	/**
	 * Create the editor for given <code>ComboBoxEditor</code> delegate.
	 * If set, the given <code>CellEditor</code> will be called to stop the editing process.
	 * 
	 * @param editor The delegate for this editor
	 * @param cellEditor The delegate <code>CellEditor</code>
	 */
	public AbstractComboBoxEditor(ComboBoxEditor editor, CellEditor cellEditor) {
		// The cell editor is stored before the component is built, though the key handler reads it
		// only when a key arrives. createFormatter() runs here, inside the superclass constructor
		// and before subclass fields are assigned, so formatters must read those fields when
		// called rather than copy them at creation.
		this.cellEditor = cellEditor;
		this.editor = createComboBoxEditorComponent();
	}
	
	/**
	 * Create the editor component and assign the formatter from {@link #createFormatter()}. The
	 * following key bindings are processed with the <code>CellEditor.stopCellEditing()</code> method
	 * and returning appropriate the returning <code>processKeyBinding</code> value from {@link JFormattedTextField}.
	 * <ul>
	 * <li>Enter: Stop Editing</li>
	 * <li>Escape: Don't change text in text field</li>
	 * </ul>
	 * 
	 * @return A {@link JFormattedTextField} with formatter from {@link #createFormatter()}
	 */
	protected JTextField createComboBoxEditorComponent(){
		// Anonymous subclass so Enter and Escape can be forwarded to the injected CellEditor; with
		// no CellEditor it behaves like a plain JFormattedTextField.
		JFormattedTextField tf = new JFormattedTextField() {
			@Override
			protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
				// The field's own bindings run first; ret is true only if one of them handled the
				// key.
				boolean ret = super.processKeyBinding(ks, e, condition, pressed);
				CellEditor cellEditor = AbstractComboBoxEditor.this.cellEditor;
				if (cellEditor != null) {
					// Compared by identity, which relies on KeyStroke instances being shared; only
					// the press of Enter without modifiers matches.
					if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0) && isEnabled() && ret) {
						// Editing is stopped only after the field's own Enter binding ran, so the
						// typed text has been committed to the value first.
						cellEditor.stopCellEditing();
					}
					if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0) && isEnabled() && ret) {
						// Reports Escape as not consumed, so bindings on ancestor components still
						// receive it after the field has handled it.
						return false;
					}
				}
				return ret;
			}
		};
		// The same formatter is used for every state of the field (display, edit, null).
		tf.setFormatterFactory(new DefaultFormatterFactory(createFormatter()));
		// Same name as the text field BasicComboBoxEditor creates itself, so styling keyed on the
		// name still applies.
		tf.setName("ComboBox.textField");
		return tf;
	}
	
	/**
	 * Create the formatter used to format the text field of this editor. The
	 * {@link JFormattedTextField.AbstractFormatter#stringToValue(String)} has to
	 * be implemented for formatting of an given <code>String</code> to an object
	 * of the expected type and the {@link JFormattedTextField.AbstractFormatter#valueToString(Object)}
	 * is used to format the given object to a <code>String</code> for display in the text field.  
	 * 
	 * @return The formatter created by the sub class
	 */
	protected abstract JFormattedTextField.AbstractFormatter createFormatter();

	/**
	 * Set the given object for this editor. The object value is forwarded to
	 * the delegate {@link JFormattedTextField}.
	 * 
	 * @param object The object to use for the edited item
	 */
	public void setItem(Object object) {
		((JFormattedTextField)editor).setValue(object);
	}

	/**
	 * Forward to delegate {@link JFormattedTextField} to get the current value depending
	 * <code>JFormattedTextField.AbstractFormatter</code> set for this editor.
	 *
	 * @return The current value in the text field
	 */
	public Object getItem() {
		// Returns the last committed value, not uncommitted text still being typed.
		return ((JFormattedTextField)editor).getValue();
	}
	
}
