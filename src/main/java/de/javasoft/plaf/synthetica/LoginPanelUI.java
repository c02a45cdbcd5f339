/*
 * Provides the Synthetica look for a SwingX JXLoginPane. createUI sets a global error-border
 * default and ties a new UI to one pane. getBanner builds the banner image from a background image
 * on the classpath. When enabled, it draws the localized title onto a separate image and
 * composites it at a configured position through DropShadow. Every value it uses is read from
 * UIManager each time getBanner is called.
 */
package de.javasoft.plaf.synthetica;

import de.javasoft.util.java2d.DropShadow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.JXLoginPane;
import org.jdesktop.swingx.plaf.LoginPaneUI;
import org.jdesktop.swingx.plaf.UIManagerExt;

public class LoginPanelUI extends LoginPaneUI {

	private JXLoginPane loginPane;

	/**
	 * Creates a new instance of LoginPanelUI
	 * 
	 */
	private LoginPanelUI(JXLoginPane loginPane) {
		// The pane is kept so that getBanner can use its font metrics and locale.
		this.loginPane = loginPane;
	}

	public static ComponentUI createUI(JComponent c) {
		// Each call replaces the global UIManager value. The border is built from the inside out:
		// a matte edge in the error background color, a darker gray line, and an outer empty
		// margin of 36 on the left and 11 on the right.
		UIManager.put("JXLoginPane.errorBorder", new BorderUIResource(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 36, 0, 11),
				BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY.darker()),
						BorderFactory.createMatteBorder(5, 7, 5, 5, UIManager.getColor("JXLoginPane.errorBackground"))))));
		return new LoginPanelUI((JXLoginPane) c);
	}

	/**
	 * Returns a banner image showing the login panel background and, if
	 * enabled, the banner title with a drop shadow.
	 * 
	 */
	public Image getBanner() {

		String bgImage = UIManager.getString("Synthetica.loginPanel.background");
		// The background setting is a resource path resolved relative to SyntheticaLookAndFeel's
		// class.
		Image image = new ImageIcon(SyntheticaLookAndFeel.class.getResource(bgImage)).getImage();

		Color color = UIManager.getColor("Synthetica.loginPanel.title.color");
		// The configured title size is passed through scaleFontSize before the bold font is
		// derived from a panel's default font.
		float fontSize = SyntheticaLookAndFeel.scaleFontSize(UIManager.getInt("Synthetica.loginPanel.title.size"));
		JPanel panel = new JPanel();
		Font font = panel.getFont().deriveFont(Font.BOLD,  fontSize);
		int xPos = UIManager.getInt("Synthetica.loginPanel.title.xPos");
		int yPos = UIManager.getInt("Synthetica.loginPanel.title.yPos");
		boolean shadow = UIManager.getBoolean("Synthetica.loginPanel.title.shadow");
		boolean show = UIManager.getBoolean("Synthetica.loginPanel.title.enabled");

		// The output buffer takes the size of the background image, so a title placed outside it
		// is clipped.
		BufferedImage buffer = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = buffer.createGraphics();
		g2d.drawImage(image, 0, 0, null);

		if (show){

			g2d.setFont(font);

			FontMetrics fontMetrics = loginPane.getFontMetrics(font);
			int h = fontMetrics.getHeight();
			// The title is looked up with the pane's locale, under a key formed from the simple
			// class name plus ".bannerString".
			String title = UIManagerExt.getString(JXLoginPane.class.getSimpleName() + ".bannerString", loginPane.getLocale());
			int w = fontMetrics.stringWidth(title);
			// The title image adds 10 pixels to the text's width and height. Text is drawn with
			// its baseline at the ascent, so the glyphs start at the top-left corner.
			BufferedImage titleImage = new BufferedImage(w + 10, h + 10, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = titleImage.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setFont(font);
			g.setColor(color);
			g.drawString(title, 0, fontMetrics.getAscent());

			g.dispose();

			DropShadow dropShadow = new DropShadow(titleImage);
			dropShadow.setShadowColor(new Color(128));
			// The title image is painted onto the banner at the configured position, and the
			// shadow setting is passed along with it.
			dropShadow.paint(g2d, xPos, yPos, shadow);

		}
		g2d.dispose();

		return buffer;
	}

}
