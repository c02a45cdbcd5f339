package de.javasoft.swing;

import de.javasoft.swing.plaf.UIValue;
import de.javasoft.swing.plaf.addons.JYTextFieldAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JFormattedTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TextUI;
import javax.swing.text.Document;

/**
 * A text field showing a prompt text while it is empty, with a leading and a trailing panel for
 * the application's components (e.g. buttons). The prompt text, foreground, alignment and
 * strategy are UI properties: values still marked as UI resources follow the look and feel.
 */
public class JYTextField extends JFormattedTextField implements IUIPropertySupport {
    private static final long serialVersionUID = 1L;

    /** When the prompt is shown: NO_TEXT_AND_NO_FOCUS hides it while focused, NO_TEXT keeps it. */
    public enum PromptStrategy {
        NO_TEXT_AND_NO_FOCUS, NO_TEXT
    }

    static {
        SyntheticaAddons.contribute(new JYTextFieldAddon());
    }

    // all created lazily: updateUI, called from the JTextField constructor, needs them before
    // field initializers have run
    private UIValue<String> promptText;
    private UIValue<Color> promptForeground;
    private UIValue<Integer> promptAlignment;
    private UIValue<PromptStrategy> promptStrategy;
    private JPanel leadingPanel;
    private JPanel trailingPanel;
    private DocumentListener lengthListener;

    @Override
    public String getUIClassID() {
        return "JYTextFieldUI";
    }

    @Override
    public void updateUI() {
        // The delegate comes from the UI defaults under getUIClassID, and the cast requires a
        // TextUI.
        setUI((TextUI) UIManager.getUI(this));
    }

    /**
     * Also fires "documentLength" (Integer) whenever the length of the field's document changes.
     */
    @Override
    public void setDocument(Document doc) {
        Document old = getDocument();
        // Created on the first call, which comes from the super constructor before field
        // initializers run.
        if (lengthListener == null) {
            lengthListener = new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    // The event follows the insertion, so the old length is the new one minus the
                    // inserted length. Inserting 2 characters into 3 gives 5 - 2 = 3.
                    fireDocumentLength(e.getDocument().getLength() - e.getLength(), e.getDocument());
                }

                public void removeUpdate(DocumentEvent e) {
                    // After a removal the old length is the new one plus the removed length.
                    // Removing 2 of 5 leaves 3, and 3 + 2 = 5.
                    fireDocumentLength(e.getDocument().getLength() + e.getLength(), e.getDocument());
                }

                // Attribute changes leave the length as it was.
                public void changedUpdate(DocumentEvent e) {
                }
            };
        }
        // The listener moves with the document, so edits to a replaced document fire nothing for
        // this field.
        if (old != null)
            old.removeDocumentListener(lengthListener);
        super.setDocument(doc);
        if (doc != null)
            doc.addDocumentListener(lengthListener);
        // Fired after the switch with the old document's length. Equal lengths fire no event.
        fireDocumentLength(old == null ? 0 : old.getLength(), doc);
    }

    private void fireDocumentLength(int oldLength, Document doc) {
        // A null document counts as length 0.
        firePropertyChange("documentLength", oldLength, doc == null ? 0 : doc.getLength());
    }

    /** Panel at the line start of the field, empty and non-opaque, for the application's components. */
    public JPanel getLeadingPanel() {
        if (leadingPanel == null)
            leadingPanel = createPanel();
        return leadingPanel;
    }

    /** Panel at the line end of the field, empty and non-opaque, for the application's components. */
    public JPanel getTrailingPanel() {
        if (trailingPanel == null)
            trailingPanel = createPanel();
        return trailingPanel;
    }

    private static JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        // not a UI resource, so no look and feel gives the empty panel a size
        panel.setBorder(new EmptyBorder(0, 0, 0, 0));
        return panel;
    }

    public String getPromptText() {
        return promptTextValue().get();
    }

    public void setPromptText(String text, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "promptText", promptTextValue(), getPromptText(), text, isUIResource,
                false, true);
    }

    public boolean promptTextIsUIResource() {
        return promptTextValue().isUIResource();
    }

    public Color getPromptForeground() {
        return promptForegroundValue().get();
    }

    public void setPromptForeground(Color color, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "promptForeground", promptForegroundValue(), getPromptForeground(), color,
                isUIResource, false, true);
    }

    public boolean promptForegroundIsUIResource() {
        return promptForegroundValue().isUIResource();
    }

    /**
     * One of the SwingConstants LEFT, CENTER, RIGHT, LEADING or TRAILING; LEADING until one is set.
     */
    public int getPromptAlignment() {
        Integer alignment = promptAlignmentValue().get();
        // A null stored value, meaning unset, reads as LEADING.
        return alignment == null ? LEADING : alignment;
    }

    public void setPromptAlignment(int alignment, boolean isUIResource) {
        // The old value passed is the stored one, null while unset. So a first set to LEADING
        // still fires null to LEADING.
        WidgetUtils.setUIProperty(this, "promptAlignment", promptAlignmentValue(), promptAlignmentValue().get(),
                alignment, isUIResource, false, true);
    }

    public boolean promptAlignmentIsUIResource() {
        return promptAlignmentValue().isUIResource();
    }

    public PromptStrategy getPromptStrategy() {
        // null until a strategy is set.
        return promptStrategyValue().get();
    }

    public void setPromptStrategy(PromptStrategy strategy, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "promptStrategy", promptStrategyValue(), getPromptStrategy(), strategy,
                isUIResource, false, true);
    }

    public boolean promptStrategyIsUIResource() {
        return promptStrategyValue().isUIResource();
    }

    /**
     * Created on first access, even a read.
     */
    private UIValue<String> promptTextValue() {
        if (promptText == null)
            promptText = new UIValue<String>();
        return promptText;
    }

    private UIValue<Color> promptForegroundValue() {
        if (promptForeground == null)
            promptForeground = new UIValue<Color>();
        return promptForeground;
    }

    private UIValue<Integer> promptAlignmentValue() {
        if (promptAlignment == null)
            promptAlignment = new UIValue<Integer>();
        return promptAlignment;
    }

    private UIValue<PromptStrategy> promptStrategyValue() {
        if (promptStrategy == null)
            promptStrategy = new UIValue<PromptStrategy>();
        return promptStrategy;
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Widened to public for IUIPropertySupport; the behaviour is Component's.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }
}
