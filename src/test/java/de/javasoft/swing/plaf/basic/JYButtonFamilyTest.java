/*
 * Rendering tests for the button-like components, run once with Metal and once with Synthetica as
 * the Parameterized runner supplies the look and feel name. Each test builds a component, paints
 * it into an offscreen image and locates pixels of a chosen colour with box, then compares those
 * bounds. sized gives components one fixed font, a red foreground and a yellow background, so red
 * pixels mark the text and text boxes from different components can be compared. Mouse events are
 * dispatched directly to check clicking, and state changes such as pressed, disabled, selected or
 * collapsed are checked by how the painted pixels move or change colour.
 */
package de.javasoft.swing.plaf.basic;

import static org.junit.Assert.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYButton;
import de.javasoft.swing.JYLabel;
import de.javasoft.swing.JYSwitchButton;
import de.javasoft.swing.JYTaskPane;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

@RunWith(Parameterized.class)
public class JYButtonFamilyTest {
    /**
     * A fixed font makes text boxes from different components directly comparable.
     */
    private static final Font FONT = new Font("Dialog", Font.PLAIN, 14);

    /**
     * The "{0}" pattern puts the look and feel name into each test's display name.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> lafs() {
        return Arrays.asList(new Object[] { "Metal" }, new Object[] { "Synthetica" });
    }

    private final boolean synthetica;

    public JYButtonFamilyTest(String laf) {
        // Any name other than "Synthetica" runs the test with Metal.
        synthetica = laf.equals("Synthetica");
    }

    interface Job {
        void run() throws Exception;
    }

    /**
     * Checked exceptions are wrapped so a Job fits in a Runnable; invokeAndWait then reports any
     * failure, including an assertion error, wrapped in an InvocationTargetException.
     */
    private static void edt(Job job) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        edt(() -> UIManager.setLookAndFeel(synthetica ? new SyntheticaLookAndFeel() : new MetalLookAndFeel()));
    }

    private static <T extends JComponent> T sized(T c) {
        c.setFont(FONT);
        c.setForeground(Color.RED);
        c.setBackground(Color.YELLOW);
        // Width gets 20 pixels of slack over the preferred width and height is fixed at 40, e.g. a
        // preferred width of 60 gives an 80 × 40 component.
        c.setSize(c.getPreferredSize().width + 20, 40);
        return c;
    }

    private static BufferedImage paint(JComponent c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.createGraphics();
        c.paint(g);
        g.dispose();
        return img;
    }

    /** Bounds of the pixels whose RGB value passes the test, or null. */
    private static Rectangle box(BufferedImage img, IntPredicate rgb) {
        // Grows by union: pixels at (3, 5) and (7, 2) give Rectangle(3, 2, 5, 4).
        Rectangle r = null;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (rgb.test(img.getRGB(x, y) & 0xFFFFFF))
                    r = r == null ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
        return r;
    }

    private static boolean red(int rgb) {
        // The value is already masked to 24 bits, so shifting by 16 leaves only the red channel;
        // the loose thresholds also accept antialiased edge pixels.
        return (rgb >> 16) > 150 && (rgb >> 8 & 0xFF) < 100 && (rgb & 0xFF) < 100;
    }

    private Color disabled(String key) {
        // Synthetica is checked against this fixed colour, Metal against the colour under the
        // given UIManager key.
        return synthetica ? new Color(0x8E8F91) : UIManager.getColor(key);
    }

    @Test
    public void pressedButtonShiftsTextAndDisabledUsesDisabledColour() throws Exception {
        edt(() -> {
            JYButton b = sized(new JYButton("Press"));
            BasicJYButtonUI ui = (BasicJYButtonUI) b.getUI();
            if (!synthetica)
                ui.textShiftOffset = 2; // Metal's own offset is 0
            // Guards against an offset of 0, which would make the shift checks below pass without
            // any movement.
            assertTrue(ui.textShiftOffset > 0);
            Rectangle plain = box(paint(b), JYButtonFamilyTest::red);
            b.getModel().setArmed(true);
            b.getModel().setPressed(true);
            Rectangle pressed = box(paint(b), JYButtonFamilyTest::red);
            // The pressed text box moves right and down by the offset, e.g. with offset 2 an x of
            // 10 becomes 12.
            assertEquals(plain.x + ui.textShiftOffset, pressed.x);
            assertEquals(plain.y + ui.textShiftOffset, pressed.y);

            b.getModel().setPressed(false);
            b.setEnabled(false);
            int grey = disabled("Button.disabledText").getRGB() & 0xFFFFFF;
            BufferedImage img = paint(b);
            // A disabled button must not paint in its foreground colour, while some pixels must
            // match the disabled colour exactly.
            assertNull(box(img, JYButtonFamilyTest::red));
            assertNotNull(box(img, rgb -> rgb == grey));
        });
    }

    @Test
    public void labelTextSitsWhereAPlainLabelPutsIt() throws Exception {
        edt(() -> {
            JYLabel label = sized(new JYLabel("Label text"));
            JLabel plain = sized(new JLabel("Label text"));
            // the same border on both: the stand-in gives every region's style insets to a plain label only
            label.setBorder(new EmptyBorder(2, 4, 2, 4));
            plain.setBorder(label.getBorder());
            // The same size and border give both labels the same area to lay their text out in.
            plain.setSize(label.getSize());
            assertEquals(box(paint(plain), JYButtonFamilyTest::red), box(paint(label), JYButtonFamilyTest::red));

            label.setEnabled(false);
            int grey = disabled("Label.disabledForeground").getRGB() & 0xFFFFFF;
            BufferedImage img = paint(label);
            assertNull(box(img, JYButtonFamilyTest::red));
            assertNotNull(box(img, rgb -> rgb == grey));
        });
    }

    @Test
    public void clickSelectsSwitchAndMovesKnob() throws Exception {
        edt(() -> {
            // A one-element array lets the test change the value the overridden hasFocus returns;
            // the button is never placed in a focused window.
            boolean[] focus = { false };
            JYSwitchButton b = sized(new JYSwitchButton() {
                @Override
                public boolean hasFocus() {
                    return focus[0];
                }
            });
            b.setForeground(Color.BLUE);
            // White pixels are taken as the knob.
            Rectangle off = box(paint(b), rgb -> rgb == 0xFFFFFF);
            // A press and release at (10, 10) toggles the switch on.
            for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                b.dispatchEvent(new MouseEvent(b, id, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1));
            assertTrue(b.isSelected());
            Rectangle on = box(paint(b), rgb -> rgb == 0xFFFFFF);
            // The knob must move right, its new left edge at or past the old right edge, with one
            // pixel of overlap allowed.
            assertTrue(on.x >= off.x + off.width - 1);
            if (!synthetica)
                return;
            // the Synthetica delegate hands the button's state to its painter
            b.setSelected(false);
            // has paints afresh on each call, so every check sees the current state.
            assertTrue(has(b, Color.GRAY) && !has(b, new Color(0x4a90d9)) && !has(b, Color.BLACK));
            b.setSelected(true);
            assertTrue(has(b, new Color(0x4a90d9)));
            b.getModel().setRollover(true);
            // While rolled over, the selected colour is drawn in its brighter form.
            assertTrue(has(b, new Color(0x4a90d9).brighter()));
            focus[0] = true;
            assertTrue(has(b, Color.BLACK));
            b.setEnabled(false);
            assertTrue(has(b, Color.LIGHT_GRAY) && !has(b, new Color(0x4a90d9)));
        });
    }

    private static boolean has(JComponent c, Color color) {
        return box(paint(c), rgb -> rgb == (color.getRGB() & 0xFFFFFF)) != null;
    }

    @Test
    public void titleClickCollapsesAndExpandsTaskPane() throws Exception {
        edt(() -> {
            JYTaskPane tp = new JYTaskPane("Tasks");
            tp.setAnimated(false);
            tp.add(new AbstractAction("One") {
                public void actionPerformed(ActionEvent e) {
                }
            });
            tp.add(new AbstractAction("Two") {
                public void actionPerformed(ActionEvent e) {
                }
            });
            tp.setSize(200, tp.getPreferredSize().height);
            // Each press and release toggles the pane: the first pair collapses the expanded pane,
            // the second expands it again.
            for (boolean collapsed : new boolean[] { true, false }) {
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
                    tp.dispatchEvent(new MouseEvent(tp, id, 0, InputEvent.BUTTON1_DOWN_MASK, 20, 5, 1, false, MouseEvent.BUTTON1));
                assertEquals(collapsed, tp.isCollapsed());
            }
            assertEquals(UIManager.getFont("JYTaskPane.font"), tp.getFont());
            assertTrue(tp.getFont().isBold());
        });
    }

    /** The arrow that the task pane's delegate paints points up exactly while it is expanded. */
    @Test
    public void arrowPointsUpWhileExpanded() throws Exception {
        edt(() -> {
            JYTaskPane tp = new JYTaskPane();
            tp.setAnimated(false);
            tp.setSize(200, 100);
            tp.setForeground(Color.RED);
            // Synthetica draws the arrow in the component's foreground, Metal in the
            // TaskPane.titleForeground colour.
            int fg = (synthetica ? Color.RED : UIManager.getColor("TaskPane.titleForeground")).getRGB() & 0xFFFFFF;
            for (boolean collapsed : new boolean[] { false, true }) {
                tp.setCollapsed(collapsed);
                BufferedImage img = paint(tp);
                Rectangle arrow = box(img, rgb -> rgb == fg);
                // Collapsed exactly when the arrow's top row is wider than its bottom row, i.e.
                // the arrow does not point up.
                assertEquals(collapsed, rowWidth(img, arrow.y, fg) > rowWidth(img, arrow.y + arrow.height - 1, fg));
            }
        });
    }

    private static int rowWidth(BufferedImage img, int y, int rgb) {
        // Width of the matching pixels in the one-pixel-high row at y.
        return box(img.getSubimage(0, y, img.getWidth(), 1), p -> p == rgb).width;
    }

    /** Without text of its own the switch shows the bundle's on or off text. */
    @Test
    public void switchShowsBundleTextUnlessItHasItsOwn() throws Exception {
        edt(() -> {
            JYSwitchButton b = sized(new JYSwitchButton());
            // The switch's text width is compared with a plain label showing "OFF" in the same
            // font.
            assertEquals(textWidth(sized(new JLabel("OFF"))), textWidth(b));
            b.setSelected(true);
            assertEquals(textWidth(sized(new JLabel("ON"))), textWidth(b));
            b.setText("Wifi");
            assertEquals(textWidth(sized(new JLabel("Wifi"))), textWidth(b));
        });
    }

    private static int textWidth(JComponent c) {
        // Width of the red pixels, which sized makes the text colour.
        return box(paint(c), JYButtonFamilyTest::red).width;
    }
}
