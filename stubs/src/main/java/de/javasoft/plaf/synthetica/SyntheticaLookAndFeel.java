/*
 * Stand-in for the host look and feel, which is a separate product and can't be had: a Synth
 * look and feel with one plain default style (synth.xml), the static per-component look-ups the
 * add-ons call, and the host's registration of this project's SwingX delegates.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.text.ParseException;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaLookAndFeel extends SynthLookAndFeel {
    private static final long serialVersionUID = 1L;

    public SyntheticaLookAndFeel() {
        try {
            load(SyntheticaLookAndFeel.class.getResourceAsStream("synth.xml"), SyntheticaLookAndFeel.class);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getName() {
        return "Synthetica stand-in";
    }

    @Override
    public String getID() {
        return "Synthetica";
    }

    @Override
    public UIDefaults getDefaults() {
        UIDefaults d = super.getDefaults();
        // the font and colour of synth.xml under the keys that SwingX's add-ons and the basic
        // and Metal delegates read
        FontUIResource font = new FontUIResource("Dialog", Font.PLAIN, 12);
        for (String key : new String[] { "Label.font", "Button.font", "ComboBox.font", "TextField.font", "FormattedTextField.font" })
            d.put(key, font);
        d.put("Label.foreground", new ColorUIResource(Color.BLACK));
        // the control colours that basic arrow buttons read, also under the basic combo box's keys
        ColorUIResource control = new ColorUIResource(0xEEEEEE), shadow = new ColorUIResource(0x8E8F91),
                darkShadow = new ColorUIResource(Color.BLACK), highlight = new ColorUIResource(Color.WHITE);
        d.putDefaults(new Object[] { "control", control, "controlShadow", shadow, "controlDkShadow", darkShadow,
                "controlLtHighlight", highlight, "ComboBox.buttonBackground", control, "ComboBox.buttonShadow", shadow,
                "ComboBox.buttonDarkShadow", darkShadow, "ComboBox.buttonHighlight", highlight });
        // Synth keeps its input maps in the styles, for its own delegates: the basic delegates read
        // them from here, as the JDK's basic defaults hold them
        for (Map.Entry<Object, Object> e : new MetalLookAndFeel().getDefaults().entrySet())
            if (String.valueOf(e.getKey()).contains("InputMap"))
                d.put(e.getKey(), e.getValue());
        d.put("HeaderUI", "de.javasoft.plaf.synthetica.HeaderUI");
        d.put("HyperlinkUI", "de.javasoft.plaf.synthetica.HyperlinkUI");
        d.put("LoginPaneUI", "de.javasoft.plaf.synthetica.LoginPanelUI");
        d.put("Table.focusCellHighlightBorder", new BorderUIResource.LineBorderUIResource(Color.BLACK));
        d.put("Synthetica.loginPanel.background", "images/loginBanner.png");
        d.put("Synthetica.loginPanel.title.color", new ColorUIResource(Color.DARK_GRAY));
        d.put("Synthetica.loginPanel.title.size", 18);
        d.put("Synthetica.loginPanel.title.xPos", 10);
        d.put("Synthetica.loginPanel.title.yPos", 10);
        d.put("Synthetica.loginPanel.title.shadow", Boolean.TRUE);
        d.put("Synthetica.loginPanel.title.enabled", Boolean.TRUE);
        return d;
    }

    /**
     * Honours the host's "Synthetica.opaque" client property on the components of Synth delegates:
     * false keeps the component from filling itself.
     */
    @Override
    protected boolean shouldUpdateStyleOnEvent(PropertyChangeEvent ev) {
        if ("Synthetica.opaque".equals(ev.getPropertyName()))
            ((JComponent) ev.getSource()).setOpaque(!Boolean.FALSE.equals(ev.getNewValue()));
        return super.shouldUpdateStyleOnEvent(ev);
    }

    /**
     * Looks the key up for the component first, as key + "." + the component's name, then as
     * the key alone.
     */
    public static Object get(String key, Component c) {
        if (c != null && c.getName() != null) {
            Object value = UIManager.get(key + "." + c.getName());
            if (value != null)
                return value;
        }
        return UIManager.get(key);
    }

    public static int getInt(String key, Component c, int defaultValue) {
        Object value = get(key, c);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public static boolean getBoolean(String key, Component c) {
        return getBoolean(key, c, false);
    }

    public static boolean getBoolean(String key, Component c, boolean defaultValue) {
        Object value = get(key, c);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static Color getColor(String key, Component c, Color defaultValue) {
        Object value = get(key, c);
        return value instanceof Color ? (Color) value : defaultValue;
    }

    public static String getString(String key, Component c) {
        Object value = get(key, c);
        return value instanceof String ? (String) value : null;
    }

    public static Insets getInsets(String key, Component c) {
        return getInsets(key, c, null);
    }

    /**
     * With orientationAware set, left and right are swapped for a right-to-left component.
     */
    public static Insets getInsets(String key, Component c, boolean orientationAware) {
        Insets insets = getInsets(key, c);
        if (insets == null || !orientationAware || c.getComponentOrientation().isLeftToRight())
            return insets;
        return new Insets(insets.top, insets.right, insets.bottom, insets.left);
    }

    public static Insets getInsets(String key, Component c, Insets defaultValue) {
        Object value = get(key, c);
        return value instanceof Insets ? (Insets) value : defaultValue;
    }

    public static Object getClientProperty(String key, Component c, Object defaultValue) {
        Object value = c instanceof JComponent ? ((JComponent) c).getClientProperty(key) : null;
        return value == null ? defaultValue : value;
    }

    public static String getFontName() {
        return getDefaultFont().getName();
    }

    public static int getFontSize() {
        return getDefaultFont().getSize();
    }

    /**
     * The stand-in has no screen-dependent font scaling: sizes stay as they are.
     */
    public static int scaleFontSize(int size) {
        return size;
    }

    private static Font getDefaultFont() {
        JLabel label = new JLabel();
        SynthStyle style = getStyle(label, Region.LABEL);
        return style.getFont(new SynthContext(label, Region.LABEL, style, SynthConstants.ENABLED));
    }
}
