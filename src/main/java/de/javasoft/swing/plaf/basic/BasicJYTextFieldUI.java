/*
 * Lays out a JYTextField with leading and trailing panels around the editing area and shows a
 * non-focusable prompt label while the document is empty. installUI runs installComponents and
 * then installDefaults, which builds the BorderLayout, the label, a focus listener and the
 * look-and-feel defaults for prompt text, color, alignment and strategy. A style update repeats
 * that pass after removing the former label and listener. Property changes for document length,
 * prompt text, color, alignment and font keep the label in step, and getVisibleEditorRect shrinks
 * the editing area by the two panels' preferred widths.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYFormattedTextField;
import de.javasoft.swing.JYTextField;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.plaf.JYTextFieldUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.JTextComponent;

public class BasicJYTextFieldUI extends JYTextFieldUI {

    /**
     * Added with no constraint, so the BorderLayout puts it in the center between the two panels;
     * its text is either the prompt text or empty.
     */
    private JLabel promptLabel;

    // focus listener hiding and showing the prompt label if requested
    private FocusListener focusListener;

    @Override
    protected String getPropertyPrefix() {
        // Formatted fields read FormattedTextField defaults and all other fields read TextField
        // defaults.
        return getComponent() instanceof JYFormattedTextField ? "FormattedTextField" : "TextField";
    }


    public static ComponentUI createUI(JComponent c) {
        return new BasicJYTextFieldUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        installComponents(c);
        installDefaults(c);
    }


    protected void installComponents(JComponent c) {
        // override this to create additional components
    }

    /**
     * Installs the layout with leading and trailing panels, the prompt label with its defaults and a focus listener
     * updating the prompt.
     *
     * @param c Text field.
     */
    protected void installDefaults(JComponent c) {
        // Leading and trailing panels go to the line start and end, and the prompt label fills the
        // center.
        c.setLayout(new BorderLayout());
        if(promptLabel != null) {
            // a style update installs again: the former label and listener go first
            c.remove(promptLabel);
            c.removeFocusListener(focusListener);
        }
        focusListener = new FocusListener() {
            public void focusGained(FocusEvent e) {
                // The prompt is cleared on focus only under NO_TEXT_AND_NO_FOCUS with an empty
                // document; under other strategies it stays visible while focused.
                JYTextField textField = (JYTextField) getComponent();
                if(textField != null &&
                        textField.getPromptStrategy() == JYTextField.PromptStrategy.NO_TEXT_AND_NO_FOCUS &&
                        textField.getDocument().getLength() == 0) {
                    promptLabel.setText("");
                }
            }

            public void focusLost(FocusEvent e) {
                JYTextField textField = (JYTextField) getComponent();
                if(textField != null &&
                        textField.getPromptStrategy() == JYTextField.PromptStrategy.NO_TEXT_AND_NO_FOCUS &&
                        textField.getDocument().getLength() == 0) {
                    // Losing focus with an empty document brings the prompt back; propertyChange
                    // applies the same focus test when the length changes.
                    promptLabel.setText(textField.getPromptText());
                }
            }
        };
        c.addFocusListener(focusListener);
        c.add(((JYTextField) c).getLeadingPanel(), BorderLayout.BEFORE_LINE_BEGINS);
        c.add(((JYTextField) c).getTrailingPanel(), BorderLayout.AFTER_LINE_ENDS);
        JYTextField textField = (JYTextField) c;
        promptLabel = new JLabel();
        promptLabel.setFocusable(false);
        textField.add(promptLabel);
        // Only a prompt that is still a UI resource is replaced from the look-and-feel, and a
        // missing key gives an empty prompt.
        if(textField.promptTextIsUIResource()) {
            String promptText = SyntheticaLookAndFeel.getString("JYTextField.promptText", c);
            if(promptText == null) {
                promptText = "";
            }
            textField.setPromptText(promptText, true);
        }
        // The first label text ignores focus: an empty document shows the prompt even if the field
        // is already focused.
        promptLabel.setText(textField.getDocument().getLength() == 0 ?
                textField.getPromptText() :
                "");
        if(textField.promptForegroundIsUIResource()) {
            textField.setPromptForeground(SyntheticaLookAndFeel.getColor("JYTextField.promptForeground", c,
                    new Color(0xa0a0a0)
            ), true);
        }
        // set here too: an unchanged value fires no property change for the new label
        if(textField.getPromptForeground() != null) {
            // Copying through getRGB gives a plain opaque Color, so any alpha in the prompt color
            // is dropped.
            promptLabel.setForeground(new Color(textField.getPromptForeground().getRGB()));
        }
        if(textField.promptAlignmentIsUIResource()) {
            // If the key is missing, the alignment falls back to JTextField.LEFT.
            textField.setPromptAlignment(SyntheticaLookAndFeel.getInt("JYTextField.promptAlignment", c, JTextField.LEFT),
                    true);
        }
        promptLabel.setHorizontalAlignment(textField.getPromptAlignment());
        if(textField.promptStrategyIsUIResource()) {
            String value = SyntheticaLookAndFeel.getString("JYTextField.promptStrategy", c);
            if(value == null) {
                // A missing key falls back to NO_TEXT_AND_NO_FOCUS; an unknown name makes valueOf
                // throw IllegalArgumentException.
                value = JYTextField.PromptStrategy.NO_TEXT_AND_NO_FOCUS.name();
            }
            textField.setPromptStrategy(JYTextField.PromptStrategy.valueOf(value), true);
        }
    }

    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
        getComponent().removeFocusListener(focusListener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);
        final JYTextField srcField = (JYTextField) evt.getSource();
        String prop = evt.getPropertyName();
        // A style change reinstalls the superclass defaults first and then this class's, which
        // swaps in a new label and focus listener.
        if(WidgetUtils.shouldUpdateStyle(evt)) {
            installDefaults();
            installDefaults(srcField);
        }
        if("documentLength".equals(prop)) {
            // documentLength drives prompt visibility: an empty document shows the prompt text unless
            // the strategy hides it while focused; any other length clears the label.
            if(((Integer) evt.getNewValue()) == 0 && (srcField.getPromptStrategy() !=
                    JYTextField.PromptStrategy.NO_TEXT_AND_NO_FOCUS || !srcField.hasFocus())) {
                promptLabel.setText(srcField.getPromptText());
            } else {
                promptLabel.setText("");
            }
        } else if("promptText".equals(prop) && srcField.getDocument().getLength() == 0) {
            // Only an empty document shows the new prompt text, and only when the prompt is not
            // being hidden for focus; otherwise the label stays empty.
            if(srcField.getPromptStrategy() != JYTextField.PromptStrategy.NO_TEXT_AND_NO_FOCUS ||
                    !srcField.hasFocus()) {
                promptLabel.setText((String) evt.getNewValue());
            }
        } else if("promptForeground".equals(prop) && evt.getNewValue() != null) {
            // A null color is ignored, so the label keeps its former foreground.
            promptLabel.setForeground(new Color(((Color) evt.getNewValue()).getRGB()));
        } else if("promptAlignment".equals(prop)) {
            promptLabel.setHorizontalAlignment((Integer) evt.getNewValue());
        } else if("font".equals(prop)) {
            promptLabel.setFont((Font) evt.getNewValue());
        }
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // Routes painting to the typed paint hook so that subclasses can customize paint(Graphics,
        // JYTextField).
        paint(g, (JYTextField) c);
    }

    @Override
    protected Rectangle getVisibleEditorRect() {
        JTextComponent c = getComponent();
        // Example: bounds 200x24, insets 2 on every side, leading panel 20 wide and trailing panel
        // 16 wide; left-to-right gives x 22 and width 160, right-to-left gives x 18. A field with
        // zero width or height returns null.
        Rectangle alloc = c.getBounds();
        if((alloc.width > 0) && (alloc.height > 0)) {
            // The bounds are in parent coordinates, so the origin is reset to the field's own
            // corner.
            alloc.y = alloc.x = 0;
            Insets insets = c.getInsets();
            alloc.x += insets.left;
            alloc.y += insets.top;
            alloc.width -= insets.left + insets.right;
            alloc.height -= insets.top + insets.bottom;
            Dimension ld = ((JYTextField) c).getLeadingPanel().getPreferredSize();
            Dimension td = ((JYTextField) c).getTrailingPanel().getPreferredSize();
            // In right-to-left orientation the trailing panel sits on the left, so its width
            // shifts the start instead.
            alloc.x += c.getComponentOrientation().isLeftToRight() ? ld.width : td.width;
            alloc.width -= (ld.width + td.width);
            return alloc;
        }
        return null;
    }

    /**
     * Paints the text field; override this method to customize painting.
     *
     * @param g        Graphics object.
     * @param textField Text field to be painted.
     */
    protected void paint(Graphics g, JYTextField textField) {
        super.paint(g, textField);
    }
}
