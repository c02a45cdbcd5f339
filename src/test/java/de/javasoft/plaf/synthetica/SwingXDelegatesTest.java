/*
 * Checks under SyntheticaLookAndFeel, set before each test, that SwingX components get this look
 * and feel's delegates, and that those delegates lay out, colour and paint as expected. Each test
 * does its Swing work on the event thread through invokeAndWait. The hyperlink and login tests
 * render images off screen and compare them pixel by pixel through the differing helper.
 */
package de.javasoft.plaf.synthetica;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.*;
import javax.swing.plaf.ColorUIResource;

import org.jdesktop.swingx.*;
import org.junit.Before;
import org.junit.Test;

public class SwingXDelegatesTest {

    @Before
    public void setUp() throws Exception {
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
    }

    @Test
    public void headerLaysOutTitleDescriptionAndImage() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Icon icon = new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB));
            JXHeader h = new JXHeader("Title", "A description", icon);
            assertTrue(h.getUI() instanceof HeaderUI);
            // updateUI reinstalls the delegate; the child count checked below shows that
            // reinstalling replaces the header's children instead of adding a second set.
            h.updateUI();
            h.setSize(400, h.getPreferredSize().height);
            h.doLayout();
            // title, description, image and one separator, also after updateUI
            Component[] c = h.getComponents();
            assertEquals(4, c.length);
            assertEquals("Title", ((JLabel) c[0]).getText());
            assertEquals("A description", ((JXLabel) c[1]).getText());
            assertSame(icon, ((JLabel) c[2]).getIcon());
            assertTrue(c[3] instanceof JSeparator);
            // The description must lie fully below the title and the image to the right of both,
            // so any swapped or overlapping layout fails here.
            assertTrue(c[1].getY() >= c[0].getY() + c[0].getHeight());
            assertTrue(c[2].getX() >= c[0].getX() + c[0].getWidth() && c[2].getX() >= c[1].getX() + c[1].getWidth());
        });
    }

    /**
     * Renders the link off screen at its current size, with the rollover flag set or cleared
     * first. The image is as large as the link, so the link must be sized before this is called.
     */
    private static BufferedImage paint(JXHyperlink link, boolean rollover) {
        link.getModel().setRollover(rollover);
        BufferedImage img = new BufferedImage(link.getWidth(), link.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        link.paint(g);
        g.dispose();
        return img;
    }

    /**
     * Counts the pixels whose ARGB values differ. Only a's bounds are walked and b is read at the
     * same points, so both images must be the same size.
     */
    private static int differing(BufferedImage a, BufferedImage b) {
        int n = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                n += a.getRGB(x, y) != b.getRGB(x, y) ? 1 : 0;
        return n;
    }

    @Test
    public void hyperlinkColoursAndRolloverUnderline() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JXHyperlink link = new JXHyperlink();
            link.setText("Link text");
            assertTrue(link.getUI() instanceof HyperlinkUI);
            // A plain Color counts as an application value and survives updateUI. The
            // ColorUIResource set below counts as a look-and-feel value, so updateUI replaces it
            // with the default looked up under JXHyperlink.clickedColor.
            link.setClickedColor(Color.RED);
            link.updateUI();
            assertEquals(Color.RED, link.getClickedColor());
            link.setClickedColor(new ColorUIResource(Color.GREEN));
            link.updateUI();
            Color expected = SyntheticaLookAndFeel.getColor("JXHyperlink.clickedColor", link, new Color(0x990099));
            assertEquals(expected.getRGB(), link.getClickedColor().getRGB());

            link.setSize(link.getPreferredSize());
            int textWidth = link.getFontMetrics(link.getFont()).stringWidth(link.getText());
            // only the rollover image has the underline, a line of the text's width
            int diff = differing(paint(link, false), paint(link, true));
            // For example, text 50 pixels wide needs at least 50 changed pixels; if the check
            // fails, the message shows both numbers.
            assertTrue(diff + " of " + textWidth, diff >= textWidth);
        });
    }

    @Test
    public void loginBannerHasBackgroundSizeAndTitle() throws Exception {
        // The background is read on the test thread from the resource named by the look and feel's
        // default, so it can be compared with the banner the delegate builds.
        BufferedImage bg = ImageIO.read(SyntheticaLookAndFeel.class.getResource(UIManager.getString("Synthetica.loginPanel.background")));
        SwingUtilities.invokeAndWait(() -> {
            JXLoginPane pane = new JXLoginPane();
            assertTrue(pane.getUI() instanceof LoginPanelUI);
            BufferedImage banner = (BufferedImage) ((LoginPanelUI) pane.getUI()).getBanner();
            assertEquals(bg.getWidth(), banner.getWidth());
            assertEquals(bg.getHeight(), banner.getHeight());
            // The banner must match the background's size yet differ in more than 50 pixels, which
            // shows that something is drawn over the background.
            assertTrue(differing(banner, bg) > 50);
        });
    }
}
