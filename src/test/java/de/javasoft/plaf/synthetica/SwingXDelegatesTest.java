package de.javasoft.plaf.synthetica;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXLoginPane;
import org.junit.Before;
import org.junit.Test;

public class SwingXDelegatesTest {

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Component find(JXHeader h, Class<?> type, boolean withIcon) {
        for (Component c : h.getComponents())
            if (type.isInstance(c) && (!(c instanceof JLabel) || (((JLabel) c).getIcon() != null) == withIcon))
                return c;
        return null;
    }

    @Test
    public void headerLaysOutTitleDescriptionAndImage() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JXHeader h = new JXHeader("Title", "A description", new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)));
            assertTrue(h.getUI() instanceof HeaderUI);
            h.updateUI();
            h.setSize(400, h.getPreferredSize().height);
            h.doLayout();
            Rectangle title = find(h, JLabel.class, false).getBounds();
            Rectangle desc = find(h, JXLabel.class, false).getBounds();
            Rectangle image = find(h, JLabel.class, true).getBounds();
            assertEquals("Title", ((JLabel) find(h, JLabel.class, false)).getText());
            assertTrue(desc.y >= title.y + title.height);
            assertTrue(image.x >= title.x + title.width && image.x >= desc.x + desc.width);
            int separators = 0;
            for (Component c : h.getComponents())
                separators += c instanceof JSeparator ? 1 : 0;
            assertEquals(1, separators);
        });
    }

    private static int longestRun(JXHyperlink link, boolean rollover) {
        link.getModel().setRollover(rollover);
        BufferedImage img = new BufferedImage(link.getWidth(), link.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        link.paint(g);
        g.dispose();
        int longest = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0, run = 0; x < img.getWidth(); x++) {
                run = (img.getRGB(x, y) >>> 24) != 0 ? run + 1 : 0;
                longest = Math.max(longest, run);
            }
        return longest;
    }

    @Test
    public void hyperlinkColoursAndRolloverUnderline() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JXHyperlink link = new JXHyperlink();
            link.setText("Hyperlink text");
            assertTrue(link.getUI() instanceof HyperlinkUI);
            link.setClickedColor(Color.RED);
            link.updateUI();
            assertEquals(Color.RED, link.getClickedColor());
            link.setClickedColor(new ColorUIResource(Color.GREEN));
            link.updateUI();
            assertEquals(SyntheticaLookAndFeel.getColor("JXHyperlink.clickedColor", link, new Color(0x990099)).getRGB(),
                    link.getClickedColor().getRGB());

            link.setSize(link.getPreferredSize());
            int textWidth = link.getFontMetrics(link.getFont()).stringWidth(link.getText());
            assertTrue(longestRun(link, false) < textWidth / 2);
            assertTrue(longestRun(link, true) >= textWidth);
        });
    }

    @Test
    public void loginBannerHasBackgroundSizeAndTitle() throws Exception {
        BufferedImage background = ImageIO.read(SyntheticaLookAndFeel.class.getResource(UIManager.getString("Synthetica.loginPanel.background")));
        SwingUtilities.invokeAndWait(() -> {
            JXLoginPane pane = new JXLoginPane();
            assertTrue(pane.getUI() instanceof LoginPanelUI);
            BufferedImage banner = (BufferedImage) ((LoginPanelUI) pane.getUI()).getBanner();
            assertEquals(background.getWidth(), banner.getWidth());
            assertEquals(background.getHeight(), banner.getHeight());
            int changed = 0;
            for (int y = 0; y < banner.getHeight(); y++)
                for (int x = 0; x < banner.getWidth(); x++)
                    changed += banner.getRGB(x, y) != background.getRGB(x, y) ? 1 : 0;
            assertTrue(changed > 50);
        });
    }
}
