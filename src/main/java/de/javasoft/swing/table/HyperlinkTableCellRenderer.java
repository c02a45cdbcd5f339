/*
 * Renders each cell as a JXHyperlink whose action opens the cell's text in a browser, and tracks
 * the mouse to give the hovered cell a rollover look. The listener methods cast the event source
 * to JTable, so this object must be registered on the table it renders. mouseMoved stores the
 * hovered row and column and repaints, mouseExited clears them, and a click re-renders the hovered
 * cell to install its action and then fires it.
 */
package de.javasoft.swing.table;

import de.javasoft.synthetica.addons.SyntheticaAddonsUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXHyperlink;

public class HyperlinkTableCellRenderer extends AbstractTableCellRenderer<JXHyperlink> implements MouseListener, MouseMotionListener {
    /**
     * Hover position shared by the listener methods and rendering; -1 means none. As int fields
     * start at 0, cell 0,0 counts as hovered until the first mouse event.
     */
    private int row, col;

    public HyperlinkTableCellRenderer(TableCellRenderer delegate) {
        super(delegate);
    }

    protected JXHyperlink createRendererComponent() {
        return new JXHyperlink();
    }

    protected void setValue(JXHyperlink renderer, Object value) {
        // The cell text becomes the action name, which is also the string given to openInBrowser.
        renderer.setAction(new AbstractAction(value.toString()) {
            public void actionPerformed(ActionEvent e) {
                SyntheticaAddonsUtilities.openInBrowser((String) getValue(Action.NAME));
            }
        });
    }
    
    protected void configureRendererComponent(JXHyperlink rendererComponent, JComponent comp, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection colors are applied only to selected cells. Unselected cells keep the
        // hyperlink's own colors.
        if(isSelected)
            super.configureRendererComponent(rendererComponent,comp,table, value, isSelected, hasFocus, row, column);
        // Rollover is shown only on the stored hover cell and never while the table is editing.
        boolean rollover = !table.isEditing() && this.row == row && this.col == column;
        rendererComponent.getModel().setRollover(rollover);
    }

    public void mouseClicked(MouseEvent e) {
        JTable theTable = (JTable)e.getSource();
        // A click where no cell is opens nothing.
        if(row < 0 || col < 0)
            return;
        TableCellRenderer renderer = theTable.getCellRenderer(row, col);
        // Rendering the cell installs that cell's action on the shared hyperlink, which is then
        // fired.
        Component comp = renderer.getTableCellRendererComponent(theTable, theTable.getValueAt(row, col), false, false, row, col);
        if (comp instanceof HyperlinkTableCellRenderer)
            rendererComponent.getAction().actionPerformed(new ActionEvent(rendererComponent, ActionEvent.ACTION_PERFORMED, ""));
    }

    public void mouseExited(MouseEvent e) {
        JTable theTable =(JTable)e.getSource();
        // Clearing the hover and repainting removes the rollover once the pointer leaves the
        // table.
        row = -1;
        col = -1;
        theTable.repaint();
    }

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {
        JTable theTable = (JTable)e.getSource();
        Point p = e.getPoint();
        // Either index is -1 outside the grid. Both are reset together, so a point below the last
        // row clears the hover as well.
        row = theTable.rowAtPoint(p);
        col = theTable.columnAtPoint(p);
        if(row < 0 || col < 0) {
            row = -1;
            col = -1;
        }
        theTable.repaint();
    }

    public void mouseDragged(MouseEvent e) {}
}
