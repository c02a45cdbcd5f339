/*
 * Table renderer that is a JLabel holding a subclass-made component in a BorderLayout. For every
 * cell it first asks the delegate renderer for its component and copies that component's border,
 * opacity and background onto the label. It then lets the subclass put the value into the inner
 * component and sets that component's foreground and an arrow-button color client property. The
 * same label and inner component are returned for every cell.
 */
package de.javasoft.swing.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public abstract class AbstractTableCellRenderer<T extends JComponent> extends JLabel implements TableCellRenderer {
    protected TableCellRenderer delegate;
    protected T                 rendererComponent;
    
    /**
     * Read once in the constructor, so later UIManager changes do not reach an existing renderer.
     * Either may be null if its key is unset.
     */
    private Color arrowForegroundSelected;
    private Color arrowForeground;
    
    public AbstractTableCellRenderer(TableCellRenderer delegate) {
        super();
        this.delegate = delegate;
	this.arrowForegroundSelected = UIManager.getColor(
	    "Synthetica.table.cellRenderer.selected.arrowButton.foreground");
        this.arrowForeground         = UIManager.getColor(
	    "Synthetica.table.cellRenderer.arrowButton.foreground");
        setName("Table.cellRenderer");
        setLayout(new BorderLayout());
        rendererComponent = createRendererComponent();
        // A plain add on a BorderLayout places the component in the center, so it fills the label.
        add(rendererComponent);
    }

    protected abstract T createRendererComponent();

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The delegate supplies the default look for this cell state. Its component must be a
        // JComponent for the cast.
        JComponent comp = (JComponent) delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        /* transfer informations from default renderer */
        setBorder(comp.getBorder());
        setOpaque(comp.isOpaque());
        setBackground(comp.getBackground());
        setValue(rendererComponent,value);
        configureRendererComponent(rendererComponent,comp,table, value, isSelected, hasFocus, row, column);
        return this;
    }

    protected abstract void setValue(T renderer, Object value);
    
    protected void configureRendererComponent(T rendererComponent, JComponent comp, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Rebuilding from getRGB gives an opaque plain Color, whatever alpha or color subclass the
        // delegate used.
        Color fg = new Color(comp.getForeground().getRGB());
        // The inactive-selection key is used only for a selected cell in an unfocused table,
        // falling back to the delegate's color.
        if (isSelected && !table.hasFocus())
            fg = SyntheticaLookAndFeel.getColor("Synthetica.table.selectionForeground.inactive", rendererComponent, fg);
        
        rendererComponent.setForeground(fg);
	// The arrow color is chosen by selection state and stored as a client property for painting
	// code to read.
	rendererComponent.putClientProperty(
	    "Synthetica.table.cellRenderer.arrowButton.foreground",
	    isSelected ? arrowForegroundSelected : arrowForeground
	);
    }
}
