package de.javasoft.swing.table;

import java.text.ParseException;
import java.util.Arrays;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Edits a <code>Point</code>, <code>Dimension</code>, <code>Rectangle</code> or
 * <code>Insets</code> as its comma separated integers; text with another count of integers
 * can't be parsed.
 */
public class IntegerGroupTableCellEditor extends FormattedTextFieldTableCellEditor {

    public IntegerGroupTableCellEditor(TableCellEditor delegate, final Class<?> type, final int fieldCount) {
        super(delegate);
        editorComponent.setFormatterFactory(new DefaultFormatterFactory(new JFormattedTextField.AbstractFormatter() {
            public Object stringToValue(String text) throws ParseException {
                // split drops trailing empty parts, so "3,4," still counts two, and empty text
                // counts one.
                String[] parts = text.split(",");
                if (parts.length != fieldCount)
                    throw new ParseException(text, 0);
                Class<?>[] types = new Class<?>[fieldCount];
                Object[] args = new Object[fieldCount];
                // Looks up a constructor of fieldCount ints, e.g. Rectangle(int, int, int, int).
                Arrays.fill(types, int.class);
                try {
                    for (int i = 0; i < fieldCount; i++)
                        args[i] = Integer.valueOf(parts[i].trim());
                    // Point, Dimension, Rectangle and Insets take their integers in display order.
                    return type.getConstructor(types).newInstance(args);
                } catch (Exception e) {
                    // A non-integer part, a missing constructor or one that throws all become a
                    // ParseException, so the text stays invalid.
                    throw new ParseException(text, 0);
                }
            }

            public String valueToString(Object value) {
                return IntegerGroupTableCellRenderer.format(value);
            }
        }));
    }
}
