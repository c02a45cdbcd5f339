/*
 * Paints an XMenu through the shared XMenuPainter and gives it a Synthetica font. installDefaults
 * replaces the font only when the application has not set one of its own, and copies that font to
 * the menu button as well. Each paint hook builds a SyntheticaState and hands it to the painter.
 * The outer background and the button background both use createState, which reads pressed and
 * rollover from either the menu's own model or its menu button's model, chosen by
 * isMouseSensitive.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;
import de.javasoft.plaf.synthetica.painter.XMenuPainter;
import de.javasoft.swing.XMenu;
import de.javasoft.swing.plaf.basic.BasicXMenuUI;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.UIResource;

public class SyntheticaXMenuUI extends BasicXMenuUI {
    
    /**
     * Maps the style names accepted in the XMenu.fontStyle setting to AWT style flags; ITALIC_BOLD
     * adds ITALIC (2) and BOLD (1) to get 3, the combined flag.
     */
    private enum FontStyle {
        
        PLAIN(Font.PLAIN),
        BOLD(Font.BOLD),
        ITALIC(Font.ITALIC),
        ITALIC_BOLD(Font.ITALIC + Font.BOLD);
        
        private int fontStyle;
        
        private FontStyle(int fontStyle) {
            this.fontStyle = fontStyle;
        }
        
        private int getStyleAsInt() {
            return fontStyle;
        }
        
    }

    
    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaXMenuUI();
    }
    
    @Override
    protected void installDefaults(JComponent c) {
        super.installDefaults(c);
        Font font = c.getFont();
        // A font that is null or a UIResource came from defaults, so it may be replaced; a font
        // the application set is kept.
        if(font == null || font instanceof UIResource) {
            String fontStyleText = SyntheticaLookAndFeel.getString("XMenu.fontStyle",c);
            // With no setting the style is plain; otherwise the text must equal a constant name
            // exactly, such as ITALIC_BOLD, or valueOf throws IllegalArgumentException.
            int fontStyle = (fontStyleText == null)? FontStyle.PLAIN.getStyleAsInt():FontStyle.valueOf(fontStyleText).getStyleAsInt();
            c.setFont(new FontUIResource(SyntheticaLookAndFeel.getFontName(),fontStyle,SyntheticaLookAndFeel.getFontSize()));
            menuButton.setFont(c.getFont());
        }
        
    }
    
    @Override
    protected void paintBackground(JComponent c, Graphics g, int x, int y, int width, int height) {
        AbstractButton b = (AbstractButton)c;
        SyntheticaState sstate = createState(c, b.isSelected());
        XMenuPainter.getInstance().paintBackground(c,sstate,g,x,y,width,height);
    }
    
    @Override
    protected void paintContentPaneBackground(JComponent c, Graphics g, int x, int y, int width, int height) {
        SyntheticaState sstate = new SyntheticaState(0);
        XMenuPainter.getInstance().paintContentPaneBackground(c,sstate,g,x,y,width,height);
    }
    
    @Override
    protected void paintButtonBackground(JComponent c, boolean selected, 
            Graphics g, int x, int y, int width, int height) {
        // The button background counts as selected while the menu is expanded; the selected
        // argument is not consulted.
        SyntheticaState sstate = createState(c, !xMenu.isCollapsed());
        XMenuPainter.getInstance().paintButtonBackground(c,sstate,g,x,y,width,height);
    }
    
    private SyntheticaState createState(JComponent c, boolean selected) {
        AbstractButton b = (AbstractButton)c;
        SyntheticaState sstate = new SyntheticaState();
        // Pressed wins over rollover; selected and disabled are checked separately afterwards, so
        // they apply whatever the pointer state.
        ButtonModel buttonModel = isMouseSensitive()?b.getModel():((XMenu)b).getMenuButton().getModel();
        if(buttonModel.isPressed()) {
            sstate.setState(State.PRESSED);
        } else if(buttonModel.isRollover()) {
            sstate.setState(State.HOVER);
        }
        if(selected) {
            sstate.setState(State.SELECTED);
        }
        if(!b.isEnabled()) {
            sstate.setState(State.DISABLED);
        }
        return sstate;
    }
    
}
