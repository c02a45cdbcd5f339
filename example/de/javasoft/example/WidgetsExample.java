/*
 * Installs the look and feel and two UIManager entries on the main thread, then hands control to
 * the event dispatch thread, where show() builds and displays one frame. show() fills a property
 * table with one entry for each of many value types and creates text fields with prompts, menus, a
 * preferences panel, a popup button, a task pane, a hyperlink and a login button. It then nests
 * them in BorderLayout and GridLayout panels around the frame. Only the two button listeners keep
 * running code after the frame appears.
 */
package de.javasoft.example;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.aluoxide.PreferencesPanelPainter;
import de.javasoft.swing.JYButton;
import de.javasoft.swing.JYCheckBoxList;
import de.javasoft.swing.JYLabel;
import de.javasoft.swing.JYPopupMenu;
import de.javasoft.swing.JYPreferencesPanel;
import de.javasoft.swing.JYPropertyTable;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.JYSwitchButton;
import de.javasoft.swing.JYTaskPane;
import de.javasoft.swing.JYTextField;
import de.javasoft.swing.XMenu;
import de.javasoft.swing.XMenuBar;
import de.javasoft.swing.XMenuSeparator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalIconFactory;

import org.jdesktop.swingx.JXHeader;
import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXLoginPane;

/**
 * Shows each widget of the library once, under the stand-in look and feel.
 */
public class WidgetsExample {
    public static void main(String[] args) throws Exception {
        // Set before show() runs, so every component created there takes its delegate from this
        // look and feel.
        UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
        // the host look and feel's part for the preferences panel: its tab painter and image
        UIManager.put("Synthetica.TabbedPanePainter.JYPreferencesPanel", PreferencesPanelPainter.class.getName());
        UIManager.put("Synthetica.tabbedPane.tab.selected.top", "images/loginBanner.png");
        // Components are built and shown on the event dispatch thread, and main returns at once.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    show();
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions such as the one the URL
                    // constructor declares, so the exception is rethrown unchecked with the
                    // original as its cause.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static void show() throws Exception {
        // Each entry holds a value of a different type, and the separator before "Home" keeps the
        // URL entry apart from the others.
        JYPropertyTable table = new JYPropertyTable();
        table.addProperty("Width", 12);
        table.addProperty("Ratio", 0.12345);
        table.addProperty("Origin", new Point(3, 4));
        table.addProperty("Size", new Dimension(30, 40));
        table.addProperty("Bounds", new Rectangle(1, 2, 3, 4));
        table.addProperty("Margin", new Insets(1, 2, 3, 4));
        // Value 5 in the range 0 to 10, with a step of 1.
        table.addProperty("Spin", new SpinnerNumberModel(5, 0, 10, 1));
        // Value 30, extent 0, minimum 0 and maximum 100.
        table.addProperty("Level", new DefaultBoundedRangeModel(30, 0, 0, 100));
        table.addProperty("Enabled", true);
        table.addProperty("Colour", Color.RED);
        table.addProperty("When", new Date());
        table.addProperty("Font", new Font("Dialog", Font.BOLD, 12));
        table.addProperty("Name", "abc");
        table.addSeparator();
        table.addProperty("Home", new URL("http://localhost/"));

        JYTextField textField = new JYTextField();
        // False marks the prompt as the application's own rather than a UI resource, so the look
        // and feel does not replace it.
        textField.setPromptText("Your name", false);
        JYSearchField searchField = new JYSearchField();
        searchField.setPromptText("Search...", false);

        XMenuBar menuBar = new XMenuBar();
        // Builds two menus, each holding two items separated by a rule, with item texts taken from
        // the menu name, for example "Files one".
        for (String name : new String[] { "Files", "Tools" }) {
            XMenu menu = new XMenu(name);
            menu.add(new JMenuItem(name + " one"));
            menu.add(new XMenuSeparator());
            menu.add(new JMenuItem(name + " two"));
            menuBar.add(menu);
        }

        JYPreferencesPanel preferences = new JYPreferencesPanel();
        preferences.addTab("General", MetalIconFactory.getTreeComputerIcon(), new JLabel("General settings"));
        preferences.addTab("Folders", MetalIconFactory.getTreeFolderIcon(), new JLabel("Folder settings"));

        final JYPopupMenu popupMenu = new JYPopupMenu();
        // Thirty items give the popup a long list.
        for (int i = 1; i <= 30; i++)
            popupMenu.add(new JMenuItem("Item " + i));
        final JYButton popupButton = new JYButton("Popup menu");
        popupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Coordinates are relative to the button, so x 0 and y equal to its height open
                // the menu at its bottom-left corner.
                popupMenu.show(popupButton, 0, popupButton.getHeight());
            }
        });

        JYTaskPane taskPane = new JYTaskPane("Tasks");
        // Both actions have empty bodies, so the task pane only displays them.
        taskPane.add(new AbstractAction("Open") {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });
        taskPane.add(new AbstractAction("Save") {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });

        JXHyperlink link = new JXHyperlink();
        link.setText("A hyperlink");
        final JButton loginButton = new JButton("Login...");
        loginButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The button is passed as the dialog's parent component.
                JXLoginPane.showLoginDialog(loginButton, new JXLoginPane());
            }
        });

        // Zero rows means as many rows as the two columns need, so the seven widgets fill four
        // rows and leave the last one with a single cell.
        JPanel widgets = new JPanel(new GridLayout(0, 2, 4, 4));
        widgets.add(textField);
        widgets.add(searchField);
        widgets.add(new JYLabel("A label"));
        widgets.add(new JYSwitchButton());
        widgets.add(popupButton);
        widgets.add(link);
        widgets.add(loginButton);

        JPanel left = new JPanel(new BorderLayout());
        left.add(menuBar, BorderLayout.NORTH);
        left.add(new JScrollPane(new JYCheckBoxList("Red", "Green", "Blue")), BorderLayout.CENTER);
        left.add(taskPane, BorderLayout.SOUTH);

        JPanel centre = new JPanel(new BorderLayout());
        centre.add(new JScrollPane(table), BorderLayout.CENTER);
        centre.add(widgets, BorderLayout.SOUTH);

        JFrame frame = new JFrame("Widgets");
        // JFrame.add goes to the content pane, whose default BorderLayout takes these four
        // regions.
        frame.add(new JXHeader("Widgets", "Each widget of the library once."), BorderLayout.NORTH);
        frame.add(left, BorderLayout.WEST);
        frame.add(centre, BorderLayout.CENTER);
        frame.add(preferences, BorderLayout.EAST);
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Sizes the frame to its components' preferred sizes before it is shown.
        frame.pack();
        frame.setVisible(true);
    }
}
