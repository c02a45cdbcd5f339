/*
 * Installs a task pane delegate whose title border sends its painting to three overridable hooks:
 * one for the background, one for the arrow and one for the focus rectangle. installUI stores the
 * pane before the inherited setup runs, and installDefaults then applies this look and feel's
 * colours and font. Each time the title is painted, TitleBorder builds a fresh SyntheticaState
 * from the pane and the inherited mouseOver flag and passes it to the hook.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYTaskPane;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.plaf.basic.BasicTaskPaneUI;

/**
 * Task pane delegate whose title is painted through {@link #paintTitlePaneBackground},
 * {@link #paintTitlePaneFocus} and {@link #paintArrowIcon}, in the "JYTaskPane.font".
 */
public class BasicJYTaskPaneUI extends BasicTaskPaneUI {

    protected JYTaskPane taskPane;

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYTaskPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        // This must come before super.installUI, because installDefaults, which is reached through
        // it, reads taskPane; a component that is not a JYTaskPane fails here with a
        // ClassCastException.
        taskPane = (JYTaskPane) c;
        super.installUI(c);
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // This runs after the inherited defaults so that these keys win, though only where the
        // pane's colour or font is still null or a UIResource.
        LookAndFeel.installColorsAndFont(taskPane, "TaskPane.background", "TaskPane.foreground", "JYTaskPane.font");
    }

    @Override
    protected Border createPaneBorder() {
        // As an inner class, the border reads this delegate's mouseOver and taskPane.
        return new TitleBorder();
    }

    protected void paintTitlePaneBackground(Graphics g, SyntheticaState state, boolean isTaskPaneSelected, boolean isTaskPaneRollover, int x, int y, int w, int h) {
        g.setColor(UIManager.getColor("TaskPane.titleBackgroundGradientStart"));
        g.fillRect(x, y, w, h);
    }

    protected void paintTitlePaneFocus(Graphics g, SyntheticaState state, boolean isTaskPaneSelected, boolean isTaskPaneRollover, int x, int y, int w, int h) {
        g.setColor(UIManager.getColor("TaskPane.titleForeground"));
        BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
    }

    /** Paints a double chevron, pointing up while the task pane is expanded. */
    protected void paintArrowIcon(Graphics g, SyntheticaState state, boolean isTaskPaneSelected, boolean isTaskPaneRollover, int x, int y, int w, int h) {
        g.setColor(UIManager.getColor("TaskPane.titleForeground"));
        ChevronIcon chevron = new ChevronIcon(isTaskPaneSelected);
        // With x=0, y=0, w=20 and h=16, both chevrons start at x 7, one at y 5 and the other at y
        // 9, four pixels below.
        chevron.paintIcon(taskPane, g, x + (w - 6) / 2, y + h / 2 - 3);
        chevron.paintIcon(taskPane, g, x + (w - 6) / 2, y + h / 2 + 1);
    }

    /** SELECTED while expanded, HOVER while the mouse is over the title, FOCUSED, DISABLED. */
    private SyntheticaState createState() {
        SyntheticaState state = new SyntheticaState();
        // The flags combine, so a disabled, expanded pane is both SELECTED and DISABLED.
        if (!taskPane.isCollapsed())
            state.setState(SyntheticaState.State.SELECTED);
        if (mouseOver)
            state.setState(SyntheticaState.State.HOVER);
        if (taskPane.hasFocus())
            state.setState(SyntheticaState.State.FOCUSED);
        if (!taskPane.isEnabled())
            state.setState(SyntheticaState.State.DISABLED);
        return state;
    }

    /** Title border that paints background, arrow and focus through the hooks above. */
    private class TitleBorder extends PaneBorder {
        @Override
        protected void paintTitleBackground(JXTaskPane group, Graphics g) {
            // The background fills the full width from the pane's origin, down to the title height
            // only.
            paintTitlePaneBackground(g, createState(), !group.isCollapsed(), mouseOver, 0, 0, group.getWidth(), getTitleHeight(group));
        }

        @Override
        protected void paintExpandedControls(JXTaskPane group, Graphics g, int x, int y, int width, int height) {
            paintArrowIcon(g, createState(), !group.isCollapsed(), mouseOver, x, y, width, height);
        }

        @Override
        protected void paintFocus(Graphics g, Color paintColor, int x, int y, int width, int height) {
            // The paintColor passed in is not used; the hook takes its colour from UIManager.
            paintTitlePaneFocus(g, createState(), !taskPane.isCollapsed(), mouseOver, x, y, width, height);
        }
    }
}
