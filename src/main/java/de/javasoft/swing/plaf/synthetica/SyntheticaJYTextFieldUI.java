package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.painter.TextFieldPainter;
import de.javasoft.swing.JYFormattedTextField;
import de.javasoft.swing.JYTextField;
import de.javasoft.swing.plaf.basic.BasicJYTextFieldUI;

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

public class SyntheticaJYTextFieldUI extends BasicJYTextFieldUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYTextFieldUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
	    InputMap parentInputMap = new InputMapUIResource();
		SynthStyle style = SynthLookAndFeel.getStyle(getComponent(), Region.TEXT_FIELD);
		SynthContext context = new SynthContext(getComponent(), Region.TEXT_FIELD, style, 0);
	    InputMap inputMap = (InputMap)style.get(context, (c instanceof JYFormattedTextField ? "FormattedTextField." : "TextField.") + "focusInputMap");
		if (inputMap != null) {
			parentInputMap.setParent(inputMap);
		}
		SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, parentInputMap);
	}

    protected void installDefaults() {
		super.installDefaults();
	}

    protected void paint(Graphics g, JYTextField c) {
		Rectangle bounds = c.getBounds();
        int x = 0;
        int y = 0;
        int w = bounds.width;
        int h = bounds.height;
        SynthStyle style = SynthLookAndFeel.getStyle(c, Region.TEXT_FIELD);
        SynthContext context = new SynthContext(c, Region.TEXT_FIELD, style, c.isEnabled() ? 0 : SynthConstants.DISABLED);
        TextFieldPainter.getInstance(context).paintTextFieldBackground(context, g, x, y, w, h);
		super.paint(g, c);
	}
}
