/*
 * Lays out a SwingX JXHeader for Synthetica with GridBagLayout. The title sits in row 0 and the
 * description in row 1, both in column 0. The image spans both rows in column 1, and an optional
 * separator spans both columns in row 2. The margins, gaps, opacity and separator come from
 * Synthetica settings. installDefaults stores the header so that later calls such as
 * createBackgroundPainter can read per-component settings from it.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.plaf.basic.BasicHeaderUI;

/**
 * UI class for a JXHeader UI.
 * 
 * 
 */
public class HeaderUI extends BasicHeaderUI {

	/**
	 * Set in installDefaults and later passed to the settings lookups in installComponents and
	 * createBackgroundPainter.
	 */
	private JXHeader header;

	/**
	 * Creates a new HeaderUI
	 * 
	 */
	public static ComponentUI createUI(JComponent c) {
		return new HeaderUI();
	}

	protected void installDefaults(JXHeader header) {
		super.installDefaults(header);
		this.header = header;
		// Opacity defaults to true. The same key also decides in createBackgroundPainter whether
		// any background painter exists.
		header.setOpaque(SyntheticaLookAndFeel.getBoolean("Synthetica.header.opaque", header, true));
	}

	protected void installComponents(JXHeader header) {
		titleLabel = new JLabel();
		descriptionPane = new DescriptionPane() {

			private static final long serialVersionUID = -7766509177322885731L;

			@Override
			public Dimension getPreferredSize() {
				// A fixed preferred width of 100 keeps long description text from widening the
				// header's preferred size. The HORIZONTAL fill and weight 1.0 below then stretch
				// the pane to the width that is actually available.
				return new Dimension(100, super.getPreferredSize().height);
			}


		};
		descriptionPane.setOpaque(false);
		descriptionPane.putClientProperty("Synthetica.opaque", false);
		imagePanel = new JLabel();
		installComponentDefaults(header);

		Insets headerInsets = SyntheticaLookAndFeel.getInsets("Synthetica.header.insets", header);
		// Margins default to 8 on every side and are replaced as a group only when the insets
		// setting exists.
		int mTop = 8, mLeft = 8, mBottom = 8, mRight = 8;
		if (headerInsets != null) {
			mTop = headerInsets.top;
			mLeft = headerInsets.left;
			mBottom = headerInsets.bottom;
			mRight = headerInsets.right;
		}

		int dTopGap = SyntheticaLookAndFeel.getInt("Synthetica.header.description.topGap", header, 8);
		// The left gap defaults to the left margin so that the description lines up with the
		// title. With no settings at all, the description insets come out as (8, 8, 8, 8).
		int dLeftGap = SyntheticaLookAndFeel.getInt("Synthetica.header.description.leftGap", header, mLeft);

		header.setLayout(new GridBagLayout());
		header.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(mTop, mLeft, 0, mRight), 0, 0));
		header.add(descriptionPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(dTopGap, dLeftGap, mBottom, mRight), 0, 0));
		// The image cell has weight 0 and fill NONE, so it keeps its own size at the top trailing
		// corner while column 0 takes any extra width.
		header.add(imagePanel, new GridBagConstraints(1, 0, 1, 2, 0.0, 1.0, GridBagConstraints.FIRST_LINE_END, GridBagConstraints.NONE, new Insets(mTop, 0, mBottom, mRight), 0, 0));

		boolean showSeparator = SyntheticaLookAndFeel.getBoolean("Synthetica.header.separator.enabled", this.header, true);
		if (showSeparator){
			JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
			separator.setName("JXHeader.separator");
			// The name given to the separator is what uninstallComponents matches on to find and
			// remove it.
			header.add(separator, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.PAGE_END, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
	}

	protected void uninstallComponents(JXHeader header) {
		super.uninstallComponents(header);
		// The separator goes too, so that the next installComponents doesn't add a second one.
		for (Component c : header.getComponents())
			if ("JXHeader.separator".equals(c.getName()))
				header.remove(c);
	}

	protected Painter<?> createBackgroundPainter() {
		boolean opaque = SyntheticaLookAndFeel.getBoolean("Synthetica.header.opaque", header, true);
		// Returning null means no background painter when the header is configured as not opaque,
		// which matches the setOpaque call in installDefaults.
		return opaque ? super.createBackgroundPainter() : null;
	}

}
