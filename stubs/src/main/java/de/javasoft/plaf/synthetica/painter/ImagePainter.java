/*
 * Stand-in for the host look and feel's image painter, which can't be had: draws the image at
 * the path (resolved against SyntheticaLookAndFeel) scaled into the rectangle.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Graphics;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImagePainter {
    private final Graphics g;
    private final int x, y, w, h;
    private final String path;

    public ImagePainter(Graphics g, int x, int y, int w, int h, String path, Insets sourceInsets, Insets destinationInsets, int xPolicy, int yPolicy) {
        this.g = g;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.path = path;
    }

    public void draw() {
        URL url = path == null ? null : SyntheticaLookAndFeel.class.getResource(path);
        if (url != null)
            g.drawImage(new ImageIcon(url).getImage(), x, y, w, h, null);
    }
}
