package de.javasoft.swing.plaf;

/**
 * A property value together with the flag telling whether it came from the look and feel. A new
 * UIValue holds null and counts as a UI resource, so the UI installs its default.
 */
public class UIValue<T> {
    private T value;
    private boolean uiResource = true;

    public T get() {
        return value;
    }

    public boolean isUIResource() {
        return uiResource;
    }

    /**
     * Value and flag always change together; null is an allowed value.
     */
    public void set(T value, boolean isUIResource) {
        this.value = value;
        this.uiResource = isUIResource;
    }
}
