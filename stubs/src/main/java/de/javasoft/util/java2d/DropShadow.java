/*
 * Stand-in for the host look and feel's DropShadow, which can't be had: paints an image, with
 * a copy in the shadow colour behind it when asked.
 */
package de.javasoft.util.java2d;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class DropShadow {
    private static final int OFFSET = 2;

    private final BufferedImage image;
    private Color shadowColor = Color.BLACK;

    public DropShadow(BufferedImage image) {
        this.image = image;
    }

    public void setShadowColor(Color shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void paint(Graphics2D g, int x, int y, boolean shadow) {
        if (shadow) {
            BufferedImage s = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D sg = s.createGraphics();
            sg.drawImage(image, 0, 0, null);
            sg.setComposite(AlphaComposite.SrcIn);
            sg.setColor(shadowColor);
            sg.fillRect(0, 0, s.getWidth(), s.getHeight());
            sg.dispose();
            g.drawImage(s, x + OFFSET, y + OFFSET, null);
        }
        g.drawImage(image, x, y, null);
    }
}
