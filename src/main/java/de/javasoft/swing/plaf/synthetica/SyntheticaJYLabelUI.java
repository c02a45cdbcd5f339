/*
 * Label delegate that paints plain label text with the Synth style for the LABEL region. It uses
 * the component foreground when the label is enabled and the style's disabled text color
 * otherwise, and it leaves HTML labels to their cached View.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.swing.plaf.basic.BasicJYLabelUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthGraphicsUtils;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.text.View;

public class SyntheticaJYLabelUI extends BasicJYLabelUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYLabelUI();
	}

	@Override
	protected void installDefaults(JLabel label) {
		super.installDefaults(label);
	}

	protected void paintLabelText(final JLabel label, final String text, final Graphics graphics, final Rectangle textRect) {
		View v = (View) label.getClientProperty(BasicHTML.propertyKey);
		if (v != null) {
			v.paint(graphics, textRect);
		} else {
			
			// here we paint the text!
			SynthStyle style = SynthLookAndFeel.getStyle(label, Region.LABEL);
			SynthContext context = new SynthContext(label, Region.LABEL, style, label.isEnabled() ? 0 : SynthConstants.DISABLED);
			graphics.setColor(label.isEnabled() ? label.getForeground() : style.getColor(context, ColorType.TEXT_FOREGROUND));
			SynthGraphicsUtils graphicsUtil = style.getGraphicsUtils(context);
			// Here textRect.y is treated as the text baseline, but paintText wants the top of the
			// text, so the ascent of the Graphics font is subtracted. Example: a baseline of 20
			// with an ascent of 13 passes 7 as the top.
			graphicsUtil.paintText(context, graphics, text, textRect.x, textRect.y - graphics.getFontMetrics().getAscent(), label.getDisplayedMnemonicIndex());
		}
	}
}
