/*
 * Swing UI delegate that gives a JY button Synthetica styling. At install it fills in font,
 * margin, border and rollover defaults from the Synth style for the BUTTON region, unless the
 * application has already set them. At paint time it draws plain text through the style's graphics
 * utilities, and HTML text is left to its cached View.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.plaf.basic.BasicJYButtonUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthGraphicsUtils;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

public class SyntheticaJYButtonUI extends BasicJYButtonUI {

    public static ComponentUI createUI(JComponent c) {
	return new SyntheticaJYButtonUI();
    }

    protected void installDefaults(AbstractButton b) {
	super.installDefaults(b);
	Font font = b.getFont();
	// Only a null font or one installed by a look and feel (a UIResource) is replaced, so a font
	// the application set survives a UI switch. If there is no Button.font default, the Synthetica
	// font name and size are used; otherwise that default is forced to plain style.
	if (font == null || font instanceof UIResource) {
	    if(UIManager.getFont("Button.font")==null) {
		    b.setFont(new FontUIResource(SyntheticaLookAndFeel.getFontName(), Font.PLAIN, SyntheticaLookAndFeel.getFontSize()));
		} else {
		    b.setFont(new FontUIResource(UIManager.getFont("Button.font").deriveFont(Font.PLAIN)));
		}
	}
	b.setOpaque(false);
	SynthStyle style = SynthLookAndFeel.getStyle(b, Region.BUTTON);
	// State 0 sets no state bits, so the margin, insets and text shift offset come from the
	// style's base values.
	SynthContext context = new SynthContext(b, Region.BUTTON, style, 0);
	Insets stdMargin = (Insets) style.get(context, "Button.margin");
	Insets stdBorderMargin = style.getInsets(context, null);
	textShiftOffset = style.getInt(context, "Button.textShiftOffset", 0);
	Insets margin = b.getMargin();
	if (margin == null || margin instanceof UIResource) {
	    margin = new InsetsUIResource(stdMargin.top, stdMargin.left, stdMargin.bottom, stdMargin.right);
	    b.setMargin(margin);
	}
	Border border = b.getBorder();
	if (border == null || border instanceof UIResource) {
	    // The empty border carries the style insets, so the theme decides the space around the
	    // content instead of a drawn border.
	    Border newBorder = WidgetUtils.createRotatableEmptyBorder(stdBorderMargin,true);
	    b.setBorder(newBorder);
	}
	// installProperty leaves rolloverEnabled untouched if the application has set it itself.
	LookAndFeel.installProperty(b, "rolloverEnabled", Boolean.TRUE);
    }

    protected void paintButtonText(final AbstractButton b, final String text, final Graphics graphics, final Rectangle textRect) {
	View v = (View) b.getClientProperty(BasicHTML.propertyKey);
	if (v != null) {
	    v.paint(graphics, textRect);
	} else {
	    FontMetrics fm = b.getFontMetrics(b.getFont());
	    // This changes the caller's rectangle by moving y down by the ascent, and the ascent is
	    // subtracted again below because paintText expects the top of the text. Example: y 5 with
	    // ascent 12 becomes 17, and 17 − 12 passes 5 when the Graphics font matches the button
	    // font.
	    textRect.y += fm.getAscent();

	    // here we paint the text!
	    SynthStyle style = SynthLookAndFeel.getStyle(b, Region.BUTTON);
	    SynthContext context = new SynthContext(b, Region.BUTTON, style, b.isEnabled() ? 0 : SynthConstants.DISABLED);
	    // An enabled button keeps its own foreground, while a disabled one takes the style's text
	    // color for the DISABLED state.
	    Color nextColor = b.isEnabled() ? b.getForeground() : style.getColor(context, ColorType.TEXT_FOREGROUND);
	    graphics.setColor(nextColor);
	    SynthGraphicsUtils graphicsUtil = style.getGraphicsUtils(context);
	    graphicsUtil.paintText(context, graphics, text, textRect.x, textRect.y - graphics.getFontMetrics().getAscent(), b.getDisplayedMnemonicIndex());
	}
    }
}
