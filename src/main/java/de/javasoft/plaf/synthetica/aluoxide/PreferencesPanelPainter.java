/*
 * Paints tabbed-pane tabs. A selected tab gets only a narrow image strip whose image path and
 * insets are looked up from the look and feel for the component. Any other state falls back to the
 * inherited tab painting.
 */
package de.javasoft.plaf.synthetica.aluoxide;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.JYTabbedPanePainter;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

public class PreferencesPanelPainter extends JYTabbedPanePainter {
	public PreferencesPanelPainter() {
		super();
	}
	
	@Override
	public void paintTabbedPaneTab(JComponent c, SyntheticaState state,
			int tabIndex, int placement, int position, int angle, Graphics g,
			int x, int y, int w, int h) {
		
		if (state.isSet(SyntheticaState.State.SELECTED)) {
			String path = SyntheticaLookAndFeel.getString("Synthetica.tabbedPane.tab.selected.top", c);
			Insets insets = SyntheticaLookAndFeel.getInsets("Synthetica.tabbedPane.tab.selected.insets", c);
			
			// the selected tab only gets a narrow marker centered horizontally
			int offset = 10;
			// Worked example: with w = 100, x moves right by 40 and the width becomes 21, so the
			// strip spans x+40 to x+61 around the tab's midpoint.
			x += w / 2 - offset;
			w = 2 * offset + 1;
			
			ImagePainter p = new ImagePainter(g, x, y, w, h, path, insets, insets, 0, 0);
			p.draw();
		} else {
			super.paintTabbedPaneTab(c, state, tabIndex, placement, position, angle, g, x, y, w, h);
		}
	}
	
}
