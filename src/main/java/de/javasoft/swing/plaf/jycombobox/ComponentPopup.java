package de.javasoft.swing.plaf.jycombobox;

import de.javasoft.swing.JYComboBox;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Combo box popup that shows a popup component in place of the list when one is set. A preferred
 * width or height greater than 0 overrides the natural size of the popup. A resizable popup gets a
 * grip strip at its bottom edge: dragging it changes the height, and dragging it from the trailing
 * corner the width as well. A size-restorable popup opens again at the size it was resized to.
 */
@SuppressWarnings({ "rawtypes", "serial" })
public class ComponentPopup extends BasicComboPopup {

    /** Height of the grip strip of a resizable popup, and width of its corner. */
    private static final int GRIP = 6;

    private JComponent popupComponent;
    private int preferredWidth;
    private int preferredHeight;
    private boolean resizable;
    private boolean sizeRestorable;
    /** Popup size the user resized to, or null. */
    private Dimension restoredSize;
    private Border plainBorder;

    public ComponentPopup(JComboBox comboBox) {
        super(comboBox);
        // Kept so that the grip strip is always added to the look and feel's border, not stacked
        // on an earlier strip, and turning resizing off restores it.
        plainBorder = getBorder();
        if (comboBox instanceof JYComboBox) {
            // A new delegate takes over the values the combo box already holds.
            JYComboBox c = (JYComboBox) comboBox;
            setPopupComponent(c.getPopupComponent());
            setPreferredWidth(c.getPopupWidth());
            setPreferredHeight(c.getPopupHeight());
            setResizable(c.isPopupResizable());
            setSizeRestorable(c.isPopupSizeRestorable());
        }
        // One handler takes presses, drags and moves, because a drag needs the start point and
        // size recorded on the press.
        ResizeHandler handler = new ResizeHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    /**
     * Shows the component in place of the list; null shows the list again.
     */
    public void setPopupComponent(JComponent popupComponent) {
        // Removes the earlier component or the list scroller, so exactly one of them is shown.
        removeAll();
        this.popupComponent = popupComponent;
        add(popupComponent != null ? popupComponent : scroller);
        // With null nothing changes here, as null is not a JComponent.
        disableRequestFocus(popupComponent);
    }

    /** A mouse press must not take the focus from the combo box, which closes its popup then. */
    private static void disableRequestFocus(Component c) {
        // Recurses through JComponent children only; any other component and everything below it
        // keep their focus setting.
        if (c instanceof JComponent) {
            ((JComponent) c).setRequestFocusEnabled(false);
            for (Component child : ((JComponent) c).getComponents())
                disableRequestFocus(child);
        }
    }

    public void setPreferredWidth(int width) {
        preferredWidth = width;
    }

    public void setPreferredHeight(int height) {
        preferredHeight = height;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
        // The empty bottom inset reserves the GRIP rows the grip strip lies in, so the content
        // never lies under it.
        setBorder(resizable ? new CompoundBorder(plainBorder, new EmptyBorder(0, 0, GRIP, 0)) : plainBorder);
    }

    public void setSizeRestorable(boolean sizeRestorable) {
        this.sizeRestorable = sizeRestorable;
    }

    /**
     * Sizes the content: the popup component's preferred size (at least as wide as the combo box)
     * or the list's, overridden by the preferred width and height and by a restored size. The popup
     * takes this size plus its insets.
     */
    @Override
    protected Rectangle computePopupBounds(int px, int py, int pw, int ph) {
        Insets i = getInsets();
        // The popup component is at least as wide as the combo box, but its height is its own.
        if (popupComponent != null) {
            Dimension d = popupComponent.getPreferredSize();
            pw = Math.max(pw, d.width);
            ph = d.height;
        }
        // A restored size replaces the preferred width and height only while size restoring is on;
        // 0 or less in an axis keeps the natural size in that axis.
        Dimension size = sizeRestorable && restoredSize != null ? restoredSize
                : new Dimension(preferredWidth, preferredHeight);
        // Sizes are outer sizes and the insets are taken off for the content, e.g. width 200 with
        // left and right insets of 1 gives content width 198.
        if (size.width > 0)
            pw = size.width - i.left - i.right;
        if (size.height > 0)
            ph = size.height - i.top - i.bottom;
        Rectangle r = super.computePopupBounds(px, py, pw, ph);
        // The bounds plus insets become the popup's preferred size, so its window is sized to hold
        // content and border.
        setPreferredSize(new Dimension(r.width + i.left + i.right, r.height + i.top + i.bottom));
        return r;
    }

    /**
     * Resizes the open popup: its own window when it has one, else the panel holding it.
     */
    private void resizeTo(Dimension size) {
        setPreferredSize(size);
        // Clears the sizes fixed on the scroller when the popup was shown, so the list follows the
        // new popup size.
        scroller.setPreferredSize(null);
        scroller.setMaximumSize(null);
        scroller.setMinimumSize(null);
        Window w = SwingUtilities.getWindowAncestor(this);
        // A popup in a window of its own is packed; one inside the combo box's window is resized
        // through its parent panel.
        if (w != null && w != SwingUtilities.getWindowAncestor(comboBox)) {
            w.pack();
        } else if (getParent() != null) {
            getParent().setSize(getParent().getPreferredSize());
            getParent().validate();
        }
        // Recorded only while size restoring is on.
        if (sizeRestorable)
            restoredSize = size;
    }

    private class ResizeHandler extends MouseAdapter {
        private Dimension startSize;
        private int startX;
        private int startY;
        private boolean both;

        private boolean inGrip(MouseEvent e) {
            // The grip is the bottom GRIP pixels, the strip reserved by the border set in
            // setResizable.
            return resizable && e.getY() >= getHeight() - GRIP;
        }

        /** The popup grows to the right, as it starts at the left edge of the combo box. */
        private boolean inCorner(MouseEvent e) {
            // The corner is the last 2 * GRIP, that is 12, pixels of the width.
            return e.getX() >= getWidth() - 2 * GRIP;
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            int type = !inGrip(e) ? Cursor.DEFAULT_CURSOR : inCorner(e) ? Cursor.SE_RESIZE_CURSOR : Cursor.S_RESIZE_CURSOR;
            setCursor(Cursor.getPredefinedCursor(type));
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // Null makes the popup use its parent's cursor again.
            setCursor(null);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // A press outside the grip clears startSize, so the drag that follows does nothing.
            startSize = inGrip(e) ? getSize() : null;
            both = startSize != null && inCorner(e);
            startX = e.getX();
            startY = e.getY();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (startSize == null)
                return;
            // Only a corner drag changes the width; each axis stays at least 2 * GRIP. E.g. height
            // 100, pressed at y 96 and dragged to y 146, gives 150.
            int w = both ? Math.max(2 * GRIP, startSize.width + e.getX() - startX) : startSize.width;
            int h = Math.max(2 * GRIP, startSize.height + e.getY() - startY);
            resizeTo(new Dimension(w, h));
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            startSize = null;
        }
    }
}
