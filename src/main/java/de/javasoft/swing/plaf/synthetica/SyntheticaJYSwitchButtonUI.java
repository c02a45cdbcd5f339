/*
 * Switch button delegate that turns the button's selection, focus, rollover and enabled flags into
 * a SyntheticaState. It hands the background, switch background and switch painting to
 * JYSwitchButtonPainter. Text is painted with the CHECK_BOX region style, and the default font
 * comes from Label.font.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.JYSwitchButtonPainter;
import de.javasoft.swing.plaf.basic.BasicJYSwitchButtonUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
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

public class SyntheticaJYSwitchButtonUI extends BasicJYSwitchButtonUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYSwitchButtonUI();
	}

	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
	    Font font = b.getFont();
	    // Only a null font or one installed by a look and feel is replaced, so a font the
	    // application set is kept.
	    if(font==null || font instanceof UIResource ) {
		    b.setFont(UIManager.getFont("Label.font"));	    	
	    } 
	}

	protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
		View v = (View) c.getClientProperty(BasicHTML.propertyKey);
		if (v != null) {
			v.paint(g, textRect);
		} else {
			// here we paint the text!
			SynthStyle style = SynthLookAndFeel.getStyle(c, Region.CHECK_BOX);
			SynthContext context = new SynthContext(c, Region.CHECK_BOX, style, c.isEnabled() ? 0 : SynthConstants.DISABLED);
			Color nextColor = c.isEnabled() ? c.getForeground() : style.getColor(context, ColorType.TEXT_FOREGROUND);
			g.setColor(nextColor);
			SynthGraphicsUtils graphicsUtil = style.getGraphicsUtils(context);
			// Unlike the label and button delegates, this passes textRect.y unchanged as the top
			// of the text.
			graphicsUtil.paintText(context, g, text, textRect.x, textRect.y, ((AbstractButton)c).getDisplayedMnemonicIndex());
		}
	}
	
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
		// The whole background follows the button's current selection, while the two switch
		// methods below use the selected flag their caller passes in.
		SyntheticaState state = createState(c, ((AbstractButton)c).isSelected());
		JYSwitchButtonPainter.getInstance().paintBackground(c, state, g, x, y, w, h);
	}
	
	@Override
	protected void paintSwitchBackground(JComponent c, boolean selected, Graphics g, int x, int y, int width, int height) {
		JYSwitchButtonPainter.getInstance().paintSwitchBackground(c, createState(c, selected), g, x, y, width, height);
	}
	
	@Override
	protected void paintSwitch(JComponent c, boolean selected, Graphics g, int x, int y, int width, int height) {
		JYSwitchButtonPainter.getInstance().paintSwitch(c, createState(c, selected), g, x, y, width, height);
	}
	
	/**
	 * Builds a new state on every paint call. setState is called for each flag that applies, in
	 * the order selected, focused, hover, disabled, and a button with none of these flags gets the
	 * default state. The cast requires the component to be an AbstractButton.
	 */
	private SyntheticaState createState(JComponent c, boolean selected) {
		AbstractButton button = (AbstractButton)c;
		SyntheticaState state = new SyntheticaState();
		if(selected) {
			state.setState(SyntheticaState.State.SELECTED);
		}
		if(button.hasFocus()) {
			state.setState(SyntheticaState.State.FOCUSED);
		}
		if(button.getModel().isRollover()) {
			state.setState(SyntheticaState.State.HOVER);
		}
		if(!button.isEnabled()) {
			state.setState(SyntheticaState.State.DISABLED);
		}
		return state;
	}
}
