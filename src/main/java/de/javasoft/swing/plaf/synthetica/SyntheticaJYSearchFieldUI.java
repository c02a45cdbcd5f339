/*
 * Search field delegate for Synthetica. On install it sets a new focus input map whose parent is
 * the style's TextField or FormattedTextField map. On each paint it draws the text field
 * background through TextFieldPainter before the superclass paints the content on top.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.TextFieldPainter;
import de.javasoft.swing.JYFormattedSearchField;
import de.javasoft.swing.JYTextField;
import de.javasoft.swing.plaf.basic.BasicJYSearchFieldUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InputMapUIResource;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaJYSearchFieldUI extends BasicJYSearchFieldUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYSearchFieldUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
	    InputMap parentInputMap = new InputMapUIResource();
		SynthStyle style = SynthLookAndFeel.getStyle(getComponent(), Region.TEXT_FIELD);
		SynthContext context = new SynthContext(getComponent(), Region.TEXT_FIELD, style, 0);
	    // Formatted search fields take the FormattedTextField bindings, and every other field
	    // takes the TextField bindings.
	    InputMap inputMap = (InputMap)style.get(context, (c instanceof JYFormattedSearchField ? "FormattedTextField." : "TextField.") + "focusInputMap");
		if (inputMap != null) {
			parentInputMap.setParent(inputMap);
		}
		// The new map has no bindings of its own, so every key lookup falls through to the style's
		// map. Because it is an InputMapUIResource, it is marked as installed by the look and
		// feel.
		SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, parentInputMap);
	}

    protected void installDefaults() {
		super.installDefaults();
	}

    protected void paint(Graphics g, JYTextField c) {
		// Only the width and height of the bounds are used, with the origin fixed at 0,0, so the
		// background fills the component's own coordinate space.
		Rectangle bounds = c.getBounds();
        int x = 0;
        int y = 0;
        int w = bounds.width;
        int h = bounds.height;
        SynthStyle style = SynthLookAndFeel.getStyle(c, Region.TEXT_FIELD);
        SynthContext context = new SynthContext(c, Region.TEXT_FIELD, style, c.isEnabled() ? 0 : SynthConstants.DISABLED);
        TextFieldPainter.getInstance(context).paintTextFieldBackground(context, g, x, y, w, h);
		// The background is painted first and the superclass afterwards, so the field content is
		// drawn over it.
		super.paint(g, c);
	}
}
