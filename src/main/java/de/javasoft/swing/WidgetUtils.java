package de.javasoft.swing;

import de.javasoft.swing.plaf.UIValue;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.plaf.DefaultsList;

/**
 * Static helpers shared by the widgets and their UI delegates.
 */
public class WidgetUtils {
    private WidgetUtils() {
    }

    /**
     * Adds every key of the resource bundle with the given base name to the defaults list.
     */
    public static void addResourceBundleToDefaults(String bundleBaseName, DefaultsList list) {
        // Throws MissingResourceException when no bundle of that base name is found.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleBaseName);
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            // getKeys also yields the keys of parent bundles; getString returns the most specific
            // value for each.
            list.add(key, bundle.getString(key));
        }
    }

    /**
     * An empty border that follows the rotation of its component's orientation: left and right
     * are swapped for a right-to-left component.
     */
    public static Border createRotatableEmptyBorder(Insets insets, boolean isUIResource) {
        return createOrientationAwareEmptyBorder(insets, isUIResource);
    }

    /**
     * An empty border whose left and right insets are swapped for a right-to-left component. Null
     * insets give an empty border of no size.
     */
    public static Border createOrientationAwareEmptyBorder(Insets insets, boolean isUIResource) {
        // EmptyBorder copies the four values into its own fields, so later changes to the passed
        // Insets do not reach the border.
        Insets i = insets == null ? new Insets(0, 0, 0, 0) : insets;
        // The UIResource variant marks the border as installed by the look and feel, so a later UI
        // change may replace it; the plain one is kept.
        return isUIResource ? new OrientationAwareUIResourceBorder(i) : new OrientationAwareBorder(i);
    }

    /**
     * True for the properties that a per-component look-up of UI defaults depends on.
     */
    public static boolean shouldUpdateStyle(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        return "name".equals(name) || "componentOrientation".equals(name);
    }

    /**
     * Stores the new value and its UI-resource flag, and fires the change through the component.
     */
    public static <T> void setUIProperty(IUIPropertySupport c, String propertyName, UIValue<T> uiValue,
            T oldValue, T newValue, boolean isUIResource, boolean revalidate, boolean repaint) {
        // The value is stored before the event fires, so listeners reading the property see the
        // new value. The flag is stored even when the value is unchanged.
        uiValue.set(newValue, isUIResource);
        c.firePropertyChange(propertyName, oldValue, newValue);
        // A component that is not a JComponent gets only the event, without revalidate or repaint.
        if (c instanceof JComponent) {
            if (revalidate)
                ((JComponent) c).revalidate();
            if (repaint)
                ((JComponent) c).repaint();
        }
    }

    private static class OrientationAwareBorder extends EmptyBorder {
        private static final long serialVersionUID = 1L;

        OrientationAwareBorder(Insets insets) {
            super(insets);
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            // A null component counts as left-to-right.
            boolean ltr = c == null || c.getComponentOrientation().isLeftToRight();
            // Fills and returns the caller's Insets instead of making a new one.
            insets.top = top;
            insets.bottom = bottom;
            // Example: insets (1, 2, 3, 4) give left 2 and right 4 left-to-right, left 4 and right
            // 2 right-to-left.
            insets.left = ltr ? left : right;
            insets.right = ltr ? right : left;
            return insets;
        }
    }

    /**
     * Only adds the UIResource marker; the insets behave as in the parent.
     */
    private static class OrientationAwareUIResourceBorder extends OrientationAwareBorder implements UIResource {
        private static final long serialVersionUID = 1L;

        OrientationAwareUIResourceBorder(Insets insets) {
            super(insets);
        }
    }
}
