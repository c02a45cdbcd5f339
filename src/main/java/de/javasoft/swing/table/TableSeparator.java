package de.javasoft.swing.table;

/**
 * Marks a separator row of a property table: it serves as the row's property and value, and is
 * rendered by {@link SeparatorTableCellRenderer}.
 */
public class TableSeparator {

    /**
     * The text is empty, so anything that shows the separator through toString shows an empty
     * cell.
     */
    @Override
    public String toString() {
        return "";
    }
}
