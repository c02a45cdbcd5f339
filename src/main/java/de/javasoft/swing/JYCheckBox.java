package de.javasoft.swing;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JCheckBox;

/**
 * A check box with a third, half-selected state, painted as a dash over the unchecked box.
 */
public class JYCheckBox extends JCheckBox {
    private static final long serialVersionUID = 1L;

    public enum State {
        DESELECTED, HALF_SELECTED, SELECTED
    }

    private State state = State.DESELECTED;

    public State getState() {
        return state;
    }

    /**
     * Only SELECTED selects the box; HALF_SELECTED shows it unselected with the dash.
     */
    public void setState(State state) {
        this.state = state;
        // HALF_SELECTED and DESELECTED both leave the box unselected, so isSelected cannot tell
        // them apart; getState can.
        setSelected(state == State.SELECTED);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (state == State.HALF_SELECTED) {
            // the dash sits in the 16 pixel check box strip on the leading side
            Insets insets = getInsets();
            // Right to left, the strip ends at the right inset. Width 100 with right inset 2 gives
            // x = 82.
            int x = getComponentOrientation().isLeftToRight() ? insets.left : getWidth() - insets.right - 16;
            g.setColor(isEnabled() ? getForeground() : getBackground().darker());
            // An 8 by 3 pixel dash, 4 pixels into the strip, centred on the middle row.
            g.fillRect(x + 4, getHeight() / 2 - 1, 8, 3);
        }
    }
}
