/*
 * Draws SwingX hyperlinks in the Synthetica style. It lays out icon and text through Synth
 * graphics utilities and paints plain text in either the foreground or the disabled color. Plain
 * text is underlined while the mouse hovers over it, and focus is painted over the whole button.
 * installDefaults makes the link focusable and switches a default font to plain. It fills in the
 * clicked and unclicked colors only where the application has not set its own.
 */
package de.javasoft.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.HyperlinkPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.plaf.basic.BasicHyperlinkUI;

/**
 * UI class for an hyper link.
 * 
 * 
 */
public class HyperlinkUI extends BasicHyperlinkUI {

	/**
	 * Creates a new HyperlinkUI
	 * 
	 * @param component 
	 */
	public static ComponentUI createUI(JComponent component) {
		return new HyperlinkUI();
	}

	protected void installDefaults(AbstractButton button) {
		super.installDefaults(button);
		button.setFocusable(true);

		// use plain font
		Font f = button.getFont();
		// Only a FontUIResource is replaced, so a font set by the application is kept. The size is
		// carried over unchanged.
		if (f instanceof FontUIResource) {
			float size = f.getSize2D();
			button.setFont(new FontUIResource(f.deriveFont(Font.PLAIN, size)));
		}

		// The cast assumes this UI is installed only on JXHyperlink instances.
		JXHyperlink hyperButton = (JXHyperlink) button;

		Color unclickedColor = hyperButton.getUnclickedColor();
		// A null color or one of type UIResource is treated as a default and replaced from the
		// Synthetica settings. Any other color is left as the application set it.
		if (unclickedColor == null ||unclickedColor instanceof UIResource){
			unclickedColor = SyntheticaLookAndFeel.getColor("JXHyperlink.unclickedColor", button, new ColorUIResource(0x0033ff));
			hyperButton.setUnclickedColor(unclickedColor);
		}

		Color clickedColor = hyperButton.getClickedColor();
		if (clickedColor == null ||clickedColor instanceof UIResource){
			clickedColor = SyntheticaLookAndFeel.getColor("JXHyperlink.clickedColor",button,new ColorUIResource(0x990099));
			hyperButton.setClickedColor(clickedColor);
		}

	}

	public void paint(Graphics g, JComponent c) {

		Rectangle vr = new Rectangle(0, 0, 0, 0);
		Rectangle tr = new Rectangle(0, 0, 0, 0);
		Rectangle ir = new Rectangle(0, 0, 0, 0);

		int stateFlags = c.isEnabled() ? SynthConstants.DEFAULT : SynthConstants.DISABLED;
		AbstractButton b = (AbstractButton) c;

		boolean isRollover = b.getModel().isRollover();
		Insets i = c.getInsets();
		vr.x = i.left;
		vr.y = i.top;
		// The view rectangle is the button area inside its insets. For example, a width of 100
		// with left inset 2 and right inset 3 gives x = 2 and width 95.
		vr.width = b.getWidth() - (i.right + vr.x);
		vr.height = b.getHeight() - (i.bottom + vr.y);

		// With no text, no gap is reserved between icon and text.
		int textIconGap = b.getText() == null ? 0 : b.getIconTextGap();
		SynthStyle style = SynthLookAndFeel.getStyle(b, Region.BUTTON);
		SynthContext context = new SynthContext(b, Region.BUTTON, style, stateFlags);
		// layoutText fills the icon and text rectangles ir and tr in place and returns the text to
		// draw, which can differ from the button's text when space is short.
		String text = style.getGraphicsUtils(context).layoutText(context, g.getFontMetrics(), b.getText(), b.getIcon(),
				b.getHorizontalAlignment(), b.getVerticalAlignment(),
				b.getHorizontalTextPosition(), b.getVerticalTextPosition(),
				vr, ir, tr, textIconGap);

		// The shift offset is reset to 0 here, so the getTextShiftOffset calls in paintUnderline
		// add nothing.
		clearTextShiftOffset();

		if (b.getIcon() != null) {
			paintIcon(g, c, ir);
		}

		if (text != null && text.trim().length() > 0) {
			// A View stored under the BasicHTML key means the text is HTML, and that path is drawn
			// without the rollover underline.
			View v = (View) c.getClientProperty(BasicHTML.propertyKey);
			if (v != null) {
				paintHTMLText(g, b, tr, text, v);
			} else {
			

				// add the ability to use specific colors
	            if( stateFlags == SynthConstants.DISABLED ) {
	                // Disabled links take the text color from the Synth style, while enabled links
	                // use the button's foreground.
	                g.setColor(style.getColor(context, ColorType.TEXT_FOREGROUND));
	            } else{
	                g.setColor(b.getForeground());
	            }

	            style.getGraphicsUtils(context).paintText(context, g, text, tr, b.getDisplayedMnemonicIndex());

				if (isRollover) {
					// The underline is drawn after the text in the current graphics color, so it
					// matches the text color.
					paintUnderline(g, text, tr);
				}
			}
		}

		if (b.isFocusPainted() && b.hasFocus()) {
			// Focus is painted last, over the icon and text.
			paintFocus(g, b, vr, tr, ir);
		}

	}

	private void paintUnderline(Graphics graphics, String text, Rectangle rect) {
		FontMetrics fm = graphics.getFontMetrics();
		int x1 = rect.x + getTextShiftOffset();
		int x2 = rect.x + rect.width + getTextShiftOffset();
		// The line sits one pixel below the baseline. For example, tr.y = 5, height 16 and descent
		// 4 give y = 5 + 16 − 4 + 0 + 1 = 18.
		int y = rect.y + rect.height - fm.getDescent() + getTextShiftOffset() + 1;
		graphics.drawLine(x1, y, x2, y);
	}

	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
			Rectangle textRect, Rectangle iconRect) {
		int width = b.getWidth();
		int height = b.getHeight();		
		// The passed rectangles are ignored. The focus is painted over the full button bounds with
		// a new SyntheticaState.
		HyperlinkPainter.getInstance().paintHyperlinkFocus(b, new SyntheticaState(), g, 0, 0, width, height);
	}

}
