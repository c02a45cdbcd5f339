package de.javasoft.swing;

/**
 * Implemented by components whose UI properties are stored through
 * {@link WidgetUtils#setUIProperty}, which fires the change through this method.
 */
public interface IUIPropertySupport {
    /**
     * Public, unlike Component's protected method, so WidgetUtils can fire the change for the
     * component.
     */
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue);
}
