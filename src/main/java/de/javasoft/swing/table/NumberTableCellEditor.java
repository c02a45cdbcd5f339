/*
 * Sets up the formatted text field editor with a NumberFormatter. Its value class makes parsed
 * text come back as numberType, such as Integer or Double, and createFormat is shared with
 * NumberTableCellRenderer so a cell reads the same while shown and while edited.
 */
package de.javasoft.swing.table;

import java.text.NumberFormat;

import javax.swing.table.TableCellEditor;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Edits numbers with the given minimum and maximum fraction digits and returns them in the
 * given number class.
 */
public class NumberTableCellEditor extends FormattedTextFieldTableCellEditor {

    public NumberTableCellEditor(TableCellEditor delegate, Class<?> numberType, int minFractionDigits, int maxFractionDigits) {
        super(delegate);
        NumberFormatter formatter = new NumberFormatter(createFormat(minFractionDigits, maxFractionDigits));
        formatter.setValueClass(numberType);
        editorComponent.setFormatterFactory(new DefaultFormatterFactory(formatter));
    }

    static NumberFormat createFormat(int minFractionDigits, int maxFractionDigits) {
        // The default locale's number format decides the grouping and decimal signs; with 2 and 2
        // fraction digits, 3.5 appears as "3.50" where the decimal sign is a point.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(minFractionDigits);
        format.setMaximumFractionDigits(maxFractionDigits);
        return format;
    }
}
