/*
 * Tabbed pane delegate that keeps one UI per component in the shared uis map through weak
 * references. At install it fills in border and bold-selected-tab defaults from the Synth style
 * and Synthetica settings. It derives tab text colors and tab insets from the TABBED_PANE_TAB
 * region, and tab area insets from TABBED_PANE_TAB_AREA.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.Color;
import java.awt.Insets;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

public class SyntheticaJYTabbedPaneUI extends BasicJYTabbedPaneUI {

	public static ComponentUI createUI(JComponent c) {
        // A pane without a name is named JYTabbedPane, and Synth styles can be bound by component
        // name.
        if (c.getName() == null) {
            c.setName("JYTabbedPane");
        }
        ComponentUI ui = null;
        // The UI already made for this component is reused while its weak reference still holds
        // it; otherwise a new UI is created and recorded for the component.
        WeakReference<ComponentUI> ref = uis.get(c);
        if (ref != null) {
            ui = ref.get();
        }
        if (ui == null) {
            ui = new SyntheticaJYTabbedPaneUI();
            uis.put(c, new WeakReference<ComponentUI>(ui));
        }
        return ui;
	}

	protected void installDefaults(JComponent c) {
		super.installDefaults(c);
		JYTabbedPane pane = (JYTabbedPane)c;
		
        Border b = pane.getBorder();
        // A border is replaced only when it is null or installed by a look and feel, using the
        // same rule as updateTabbedPaneBorder.
        if (b == null || b instanceof UIResource) {
    		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE);
    		SynthContext context = new SynthContext(tabPane, Region.TABBED_PANE, style, 0);
            b = new BorderUIResource.EmptyBorderUIResource(style.getInsets(context, null));
            pane.setBorder(b);
        }

        // The bold setting is written only while the current value still counts as a UIResource
        // value, so an explicit choice by the application is kept.
        if(pane.paintSelectedTabBoldIsUIResource()) {
	        boolean paintBold = SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.selectedBold", c);
	        pane.setPaintSelectedTabBold(paintBold,true);
        }
	}

	protected void updateTabbedPaneBorder() {
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE);
		SynthContext context = new SynthContext(tabPane, Region.TABBED_PANE, style, 0);
		Border b = tabPane.getBorder();
		if (b == null || b instanceof UIResource) {
			b = new BorderUIResource.EmptyBorderUIResource(style.getInsets(context, null));
			tabPane.setBorder(b);
		}
	}
	
	protected Color getDefaultTabForeground(int index) {
		boolean isSelected = tabPane.getSelectedIndex() == index;
		// A negative index counts as enabled, so isEnabledAt is never called with an index such as
		// -1.
		boolean isDisabled = index < 0 ? false : !tabPane.isEnabledAt(index);
		// When the property is absent, the default of Integer.MIN_VALUE never equals a tab index,
		// so no tab counts as under the mouse.
		boolean isUnderMouse = ((Integer)SyntheticaLookAndFeel.getClientProperty("Synthetica.MOUSE_OVER", tabPane, Integer.MIN_VALUE)).intValue() == index;
		
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB);
		// State priority is selected, then disabled, then mouse-over, then none. Example: a tab
		// that is both selected and disabled gets the SELECTED color.
		SynthContext context = new SynthContext(tabPane, Region.TABBED_PANE_TAB, style, (isSelected ? SynthConstants.SELECTED : (isDisabled ? SynthConstants.DISABLED : (isUnderMouse ? SynthConstants.MOUSE_OVER : 0))));
		return style.getColor(context, ColorType.TEXT_FOREGROUND);
	}
    
	protected Insets getTabInsets(boolean selected) {
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB);
		SynthContext context = new SynthContext(tabPane, Region.TABBED_PANE_TAB, style, 0);
		Insets tabInsets = style.getInsets(context, null);
		// ----- Synthetica specific adjustments ----
		tabInsets.top++;
		// Example: style insets of 3,4,3,4 (top, left, bottom, right) become 5,5,3,5 for an
		// unselected tab. The selected branch below then moves 2 from the top to the bottom,
		// giving 3,5,5,5.
		tabInsets.top++;
		tabInsets.left++;
		tabInsets.bottom += 0;
		tabInsets.right++;
		if(selected) {
			tabInsets.top -=2;
			tabInsets.bottom += 2;
			if(SyntheticaLookAndFeel.get("Synthetica.tabbedPane.tab.selected.text.insets", tabPane)!=null) {
				Insets i = SyntheticaLookAndFeel.getInsets("Synthetica.tabbedPane.tab.selected.text.insets", tabPane);
				// Only the top value of the configured insets is used. It moves the text down by
				// i.top and takes the same amount from the bottom, so the total vertical inset
				// stays the same; for example, i.top of 1 turns top 3 and bottom 5 into 4 and 4.
				tabInsets.top += i.top;
				tabInsets.bottom += -i.top;
			}
		} else {
			if(SyntheticaLookAndFeel.get("Synthetica.tabbedPane.tab.text.insets", tabPane)!=null) {
				Insets i = SyntheticaLookAndFeel.getInsets("Synthetica.tabbedPane.tab.text.insets", tabPane);
				tabInsets.top += i.top;
				tabInsets.bottom += -i.top;
			}
		}
		return tabInsets;
    }
    
	/**
	 * The tab area insets come straight from the style, with none of the adjustments made to the
	 * tab insets.
	 */
	protected Insets getTabAreaPanelInsets() {
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB_AREA);
		return style.getInsets(new SynthContext(tabPane, Region.TABBED_PANE_TAB_AREA, style, 0), null);
	}
}
