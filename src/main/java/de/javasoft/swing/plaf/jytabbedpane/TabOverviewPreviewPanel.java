/*
 * Builds one entry of a tab overview for a single tab of a JYTabbedPane. A header row holds the
 * tab's title, icon and the close button it is given, and below it sits a snapshot of the tab's
 * page, scaled down to a fixed width. A press anywhere on the panel and the close button's action
 * both end in closeOverview, which hides whatever JPopupMenu the panel sits in.
 */
package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.swing.JYTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * One entry of the tab overview: the tab's title, icon and close button above a small picture
 * of its page. A click selects the tab and closes the overview.
 */
public class TabOverviewPreviewPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Width of the snapshot in pixels; its height follows the page's aspect ratio.
     */
    private static final int PREVIEW_WIDTH = 120;

    private final JYTabbedPane tabbedPane;
    private final int tabIndex;

    public TabOverviewPreviewPanel(final JYTabbedPane tabbedPane, final int tabIndex, JButton closeButton) {
        super(new BorderLayout());
        this.tabbedPane = tabbedPane;
        this.tabIndex = tabIndex;
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        // the close button sits two levels below this panel, as in a tab
        JPanel titlePanel = new JPanel(new BorderLayout());
        titlePanel.setOpaque(false);
        titlePanel.add(new JLabel(tabbedPane.getTitleAt(tabIndex), tabbedPane.getIconAt(tabIndex), JLabel.LEADING), BorderLayout.CENTER);
        titlePanel.add(closeButton, BorderLayout.LINE_END);
        add(titlePanel, BorderLayout.PAGE_START);

        Component page = tabbedPane.getComponentAt(tabIndex);
        // A null page, or one not laid out yet with a zero width or height, gets no snapshot, only
        // the header; this also keeps the scale from dividing by zero.
        if (page != null && page.getWidth() > 0 && page.getHeight() > 0) {
            // For a 600 x 400 page the scale is 0.2 and the image is 120 x 80; Math.max keeps the
            // height at least 1 for very wide pages, since a BufferedImage can't have a zero
            // height.
            double scale = (double) PREVIEW_WIDTH / page.getWidth();
            BufferedImage image = new BufferedImage(PREVIEW_WIDTH, Math.max(1, (int) (page.getHeight() * scale)), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.scale(scale, scale);
            // The scaled graphics shrinks the page's own painting to fit the image.
            page.paint(g);
            g.dispose();
            add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        }

        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeOverview();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A disabled tab is not selected, but the overview still closes.
                if (tabbedPane.isEnabledAt(tabIndex))
                    tabbedPane.setSelectedIndex(tabIndex);
                closeOverview();
            }
        });
    }

    private void closeOverview() {
        // The popup is found by walking up the panel's ancestors, so outside a JPopupMenu this
        // finds null and nothing happens.
        JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, this);
        if (popup != null)
            popup.setVisible(false);
    }

    public JYTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * The index is fixed when the panel is built and does not follow tabs that are inserted or
     * removed later.
     */
    public int getTabIndex() {
        return tabIndex;
    }
}
