/*
 * Stand-in for the host look and feel's SyntheticaState, which can't be had: a bit set of
 * State constants.
 */
package de.javasoft.plaf.synthetica;

public class SyntheticaState {
    public enum State {
        SELECTED, DISABLED, HOVER, FOCUSED, PRESSED;

        int bit() {
            return 1 << ordinal();
        }
    }

    private int state;

    public SyntheticaState() {
        this(0);
    }

    public SyntheticaState(int state) {
        this.state = state;
    }

    public void setState(State s) {
        state |= s.bit();
    }

    public boolean isSet(State s) {
        return (state & s.bit()) != 0;
    }
}
