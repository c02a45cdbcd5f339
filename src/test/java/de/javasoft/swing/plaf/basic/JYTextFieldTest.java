/*
 * Checks JYTextField, JYFormattedTextField and JYSearchField with their delegates under
 * SyntheticaLookAndFeel, with every check running on the event dispatch thread through onEdt.
 * Fields are built through field(), which gives each one a parent JPanel. The prompt is read from
 * the first JLabel child that prompt() finds. Text is inserted through the keymap's default
 * action, as typed keys would be. Focus changes are simulated by calling the field's own focus
 * listeners, so no window is shown and no real focus is needed.
 */
package de.javasoft.swing.plaf.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYFormattedTextField;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.JYTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.DefaultEditorKit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;

/**
 * JYTextField and JYSearchField with their delegates, under the stand-in look and feel.
 */
public class JYTextFieldTest {
    /**
     * Runs before every test, so each one starts from freshly installed look and feel defaults.
     */
    @Before
    public void setLookAndFeel() throws Exception {
        onEdt(() -> UIManager.setLookAndFeel(new SyntheticaLookAndFeel()));
    }

    /**
     * Runs once after all tests, so code run later in the same JVM does not inherit the Synthetica
     * look and feel.
     */
    @AfterClass
    public static void restoreMetal() throws Exception {
        onEdt(() -> UIManager.setLookAndFeel(new MetalLookAndFeel()));
    }

    @Test
    public void promptShowsWhileEmptyAndFollowsTheStrategyOnFocus() throws Exception {
        onEdt(() -> {
            JYTextField f = field(new JYTextField());
            f.setPromptText("Search...", false);
            assertEquals("Search...", prompt(f).getText());
            type(f, "a");
            assertEquals("", prompt(f).getText());
            // Empties the field through the editor kit's delete-previous-character action rather
            // than setText, so the prompt must also come back after a document removal.
            f.getActionMap().get(DefaultEditorKit.deletePrevCharAction).actionPerformed(new ActionEvent(f, 0, null));
            assertEquals("", f.getText());
            assertEquals("Search...", prompt(f).getText());
            // The default strategy hides the prompt while the field is focused as well as while it
            // holds text, which is what the next focus steps check.
            assertEquals(JYTextField.PromptStrategy.NO_TEXT_AND_NO_FOCUS, f.getPromptStrategy());
            focus(f, true);
            assertEquals("", prompt(f).getText());
            focus(f, false);
            assertEquals("Search...", prompt(f).getText());
            // With NO_TEXT only the text counts, so gaining focus leaves the prompt showing.
            f.setPromptStrategy(JYTextField.PromptStrategy.NO_TEXT, false);
            focus(f, true);
            assertEquals("Search...", prompt(f).getText());
        });
    }

    @Test
    public void erasingWhileFocusedKeepsThePromptHidden() throws Exception {
        onEdt(() -> {
            // The hasFocus override makes the field count as focused without a window, because
            // focus() only notifies listeners and cannot change hasFocus.
            JYTextField f = field(new JYTextField() {
                @Override
                public boolean hasFocus() {
                    return true;
                }
            });
            f.setPromptText("Search...", false);
            type(f, "a");
            // Emptying the text while focused must not bring the prompt back under the default
            // strategy.
            f.setText("");
            assertEquals("", prompt(f).getText());
        });
    }

    @Test
    public void formattedFieldCommitsATypedValueAndRefusesABadOne() throws Exception {
        onEdt(() -> {
            JYFormattedTextField f = field(new JYFormattedTextField());
            // A Double value lets commitEdit turn "12.50" into the Double 12.5, and "abc" cannot
            // be parsed, so the edit is reported invalid.
            f.setValue(0.0);
            f.setText("12.50");
            f.commitEdit();
            assertEquals(12.5, f.getValue());
            f.setText("abc");
            assertFalse(f.isEditValid());
        });
    }

    @Test
    public void applicationValuesSurviveUpdateUIAndUIResourcesFollowTheLookAndFeel() throws Exception {
        onEdt(() -> {
            // "own" gets explicit application values, while "plain" must pick up whatever the look
            // and feel defaults hold.
            JYTextField own = field(new JYTextField());
            own.setPromptText("Mine", false);
            own.setPromptForeground(Color.RED, false);
            own.setPromptAlignment(SwingConstants.RIGHT, false);
            JYTextField plain = field(new JYTextField());
            // The defaults are written before updateUI, so the new delegates read them while
            // installing.
            UIManager.put("JYTextField.promptText", "From the look and feel");
            UIManager.put("JYTextField.promptForeground", Color.BLUE);
            UIManager.put("JYTextField.promptAlignment", SwingConstants.CENTER);
            try {
                own.updateUI();
                plain.updateUI();
                assertPrompt(own, "Mine", Color.RED, SwingConstants.RIGHT);
                assertPrompt(plain, "From the look and feel", Color.BLUE, SwingConstants.CENTER);
                // unchanged values fire no property change: the new label must still get them
                plain.updateUI();
                assertPrompt(plain, "From the look and feel", Color.BLUE, SwingConstants.CENTER);
            } finally {
                // Putting null removes each key, so other tests never see these defaults.
                UIManager.put("JYTextField.promptText", null);
                UIManager.put("JYTextField.promptForeground", null);
                UIManager.put("JYTextField.promptAlignment", null);
            }
        });
    }

    @Test
    public void leadingPanelMovesTheTextAndTrailingPanelInRightToLeft() throws Exception {
        onEdt(() -> {
            JYTextField f = field(new JYTextField());
            f.setSize(200, 24);
            // A 30-pixel-wide area goes in the leading panel and a 20-pixel-wide one in the
            // trailing panel.
            f.getLeadingPanel().add(Box.createRigidArea(new Dimension(30, 10)));
            f.getTrailingPanel().add(Box.createRigidArea(new Dimension(20, 10)));
            Insets in = f.getInsets();
            Rectangle r = ((BasicJYTextFieldUI) f.getUI()).getVisibleEditorRect();
            // In left-to-right orientation the text starts after the left inset and the leading
            // panel; with a left inset of 2, x is 32.
            assertEquals(in.left + 30, r.x);
            // Both panels are taken from the inner width; with insets of 2 and 2, that is 200 - 4
            // - 50 = 146.
            assertEquals(200 - in.left - in.right - 50, r.width);
            // The caret position at offset 0 must fall inside the reduced rectangle, not under the
            // leading panel.
            assertTrue(f.modelToView(0).x >= r.x);
            f.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            in = f.getInsets();
            assertEquals(in.left + 20, ((BasicJYTextFieldUI) f.getUI()).getVisibleEditorRect().x);
        });
    }

    @Test
    public void searchFieldShowsItsPartsAndItsPrompt() throws Exception {
        onEdt(() -> {
            JYSearchField f = field(new JYSearchField());
            assertEquals("Search...", prompt(f).getText());
            // The search button is expected as the only child of the leading panel and the clear
            // button as the only child of the trailing panel.
            JButton search = (JButton) f.getLeadingPanel().getComponent(0);
            JButton clear = (JButton) f.getTrailingPanel().getComponent(0);
            assertEquals("Search", search.getToolTipText());
            assertEquals("Clear", clear.getToolTipText());
            // A one-element array serves as the counter because the lambda can only capture
            // effectively final variables.
            int[] actions = new int[1];
            f.addActionListener(e -> actions[0]++);
            type(f, "abc");
            // Clicking the search button fires exactly one action event to the field's listeners.
            search.doClick();
            assertEquals(1, actions[0]);
            // Clearing empties the text, and the prompt must reappear.
            clear.doClick();
            assertEquals("", f.getText());
            assertEquals("Search...", prompt(f).getText());
            // a new delegate replaces the parts instead of adding a second set
            f.updateUI();
            assertEquals(1, f.getLeadingPanel().getComponentCount());
            assertEquals(1, f.getTrailingPanel().getComponentCount());
        });
    }

    @Test
    public void styleUpdateKeepsOnePromptLabel() throws Exception {
        onEdt(() -> {
            JYTextField f = field(new JYTextField());
            f.setPromptText("Search...", false);
            int listeners = f.getFocusListeners().length;
            // A name change is the trigger this test uses for restyling; after it there must still
            // be exactly one JLabel, blanked by the typed text, and the same number of focus
            // listeners, so nothing is installed twice.
            f.setName("renamed");
            type(f, "a");
            int labels = 0;
            for (Component c : f.getComponents())
                if (c instanceof JLabel) {
                    labels++;
                    assertEquals("", ((JLabel) c).getText());
                }
            assertEquals(1, labels);
            assertEquals(listeners, f.getFocusListeners().length);
        });
    }

    @Test
    public void typedTextIsNotCoveredByThePromptLabel() throws Exception {
        onEdt(() -> {
            JYTextField f = field(new JYTextField());
            f.setSize(120, 24);
            type(f, "WWWW");
            // Laying out first places the prompt label before painting, so any overlap would show
            // in the image.
            f.doLayout();
            BufferedImage img = new BufferedImage(120, 24, BufferedImage.TYPE_INT_RGB);
            Graphics g = img.getGraphics();
            f.paint(g);
            g.dispose();
            Rectangle r = ((BasicJYTextFieldUI) f.getUI()).getVisibleEditorRect();
            int dark = 0;
            // Counts pixels with a green channel below 128 in the first 30 columns of the editor
            // area; the "WWWW" glyphs are expected to leave more than 10, and a light strip would
            // mean the text was covered.
            for (int x = r.x; x < r.x + 30; x++)
                for (int y = r.y; y < r.y + r.height; y++)
                    if (new Color(img.getRGB(x, y)).getGreen() < 128)
                        dark++;
            assertTrue("no text painted", dark > 10);
        });
    }

    /**
     * Generic, so a subclass such as JYSearchField comes back as its own type.
     */
    private static <T extends JYTextField> T field(T f) {
        // the stand-in gives text fields no font of their own: they take their parent's
        new JPanel().add(f);
        return f;
    }

    /**
     * Assumes the prompt label is the field's only JLabel child, and throws an AssertionError when
     * there is none.
     */
    private static JLabel prompt(JYTextField f) {
        for (Component c : f.getComponents())
            if (c instanceof JLabel)
                return (JLabel) c;
        throw new AssertionError("no prompt label");
    }

    private static void type(JYTextField f, String text) {
        // The default keymap action inserts the event's action command at the caret, so a
        // multi-character string goes in with a single call.
        f.getKeymap().getDefaultAction().actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, text));
    }

    private static void focus(JYTextField f, boolean gained) {
        // Only the field's listeners are notified; hasFocus and the focus owner stay as they were.
        FocusEvent e = new FocusEvent(f, gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST);
        for (FocusListener l : f.getFocusListeners())
            if (gained)
                l.focusGained(e);
            else
                l.focusLost(e);
    }

    private static void assertPrompt(JYTextField f, String text, Color color, int alignment) {
        // Checks both the field property and the label, so the two have to agree.
        assertEquals(text, f.getPromptText());
        assertEquals(text, prompt(f).getText());
        assertEquals(color, prompt(f).getForeground());
        assertEquals(alignment, prompt(f).getHorizontalAlignment());
    }

    /**
     * Lets the test bodies throw checked exceptions, which Runnable cannot.
     */
    private interface EdtWork {
        void run() throws Exception;
    }

    private static void onEdt(EdtWork work) throws Exception {
        // invokeAndWait would wrap a thrown exception in an InvocationTargetException, so failures
        // are caught inside the task and rethrown here with their own type, Errors first, so an
        // AssertionError still fails the test directly.
        Exception[] failure = new Exception[1];
        Error[] error = new Error[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                work.run();
            } catch (Exception e) {
                failure[0] = e;
            } catch (Error e) {
                error[0] = e;
            }
        });
        if (error[0] != null)
            throw error[0];
        if (failure[0] != null)
            throw failure[0];
    }
}
