package de.javasoft.swing.plaf.datecombobox;

import de.javasoft.swing.DateComboBox;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The popup of a {@link DateComboBox}: a month calendar with buttons to the month before and
 * after. Picking a day hides it and sets that day on the combo box, keeping the time of day of the
 * combo's date. It takes no focus, so that an editor keeps it while a day is picked.
 */
public class DateComboBoxPopup extends JPopupMenu implements ComboPopup {
    private static final long serialVersionUID = 1L;

    private final DateComboBox comboBox;
    /** never shown; the delegate renders the current value with it */
    private final JList<Object> list = new JList<Object>();
    /** a day of the month shown */
    private final Calendar month = Calendar.getInstance();
    private final JLabel title = new JLabel("", SwingConstants.CENTER);
    private final JPanel days = new JPanel(new GridLayout(0, 7));
    private final MouseListener mouseListener = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent evt) {
            // Pressing the combo with the left button toggles the popup; a disabled combo ignores
            // it.
            if (SwingUtilities.isLeftMouseButton(evt) && comboBox.isEnabled())
                comboBox.setPopupVisible(!isVisible());
        }
    };

    public DateComboBoxPopup(DateComboBox comboBox) {
        this.comboBox = comboBox;
        setFocusable(false);
        JPanel header = new JPanel(new BorderLayout());
        header.add(createButton(new JButton("<"), -1), BorderLayout.WEST);
        header.add(title);
        header.add(createButton(new JButton(">"), 1), BorderLayout.EAST);
        add(header);
        add(days);
    }

    /**
     * Shows the month of the combo's date, or of today when it has none.
     */
    @Override
    public void show() {
        Date date = comboBox.getDateTime();
        month.setTime(date == null ? new Date() : date);
        fillDays();
        // Placed right below the combo box, aligned with its left edge.
        show(comboBox, 0, comboBox.getHeight());
    }

    @Override
    public void hide() {
        // Only while shown, so hiding an already hidden popup leaves the selection path of other
        // menus alone.
        if (isVisible())
            MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /**
     * Makes the button small and unfocusable; it picks its day when months is 0, else it moves the
     * month shown by that many months.
     */
    private AbstractButton createButton(final AbstractButton button, final int months) {
        button.setFocusable(false);
        button.setMargin(new Insets(1, 1, 1, 1));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (months == 0)
                    pick(Integer.parseInt(button.getText()));
                else {
                    // Calendar rolls over years: December + 1 gives January of the next year. The
                    // day of month may be clamped, which does not matter since fillDays starts
                    // from day 1.
                    month.add(Calendar.MONTH, months);
                    fillDays();
                }
            }
        });
        return button;
    }

    private void fillDays() {
        title.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        days.removeAll();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int first = month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++)
            days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Blank cells before day 1: with Monday first and day 1 on a Sunday, (1 - 2 + 7) % 7 = 6
        // blanks.
        for (int i = (day.get(Calendar.DAY_OF_WEEK) - first + 7) % 7; i > 0; i--)
            days.add(new JLabel());
        Calendar selected = Calendar.getInstance();
        Date date = comboBox.getDateTime();
        if (date != null)
            selected.setTime(date);
        for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            // Year and day of year are compared, so the time of day does not affect which day is
            // marked.
            boolean isSelected = date != null && day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
            days.add(createButton(new JToggleButton(String.valueOf(d), isSelected), 0));
        }
        // six weeks below the names, so that the size stays while moving between months
        while (days.getComponentCount() < 49)
            days.add(new JLabel());
        days.revalidate();
        days.repaint();
    }

    private void pick(int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        Date date = comboBox.getDateTime();
        if (date != null)
            cal.setTime(date);
        // Sets only year, month and day. The time of day is that of the combo's date, or the
        // current time when it has none.
        cal.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dayOfMonth);
        hide();
        comboBox.setDate(cal.getTime());
    }

    public JList<Object> getList() {
        return list;
    }

    public MouseListener getMouseListener() {
        return mouseListener;
    }

    public MouseMotionListener getMouseMotionListener() {
        return null;
    }

    public KeyListener getKeyListener() {
        return null;
    }

    /**
     * Called by a delegate that reuses this popup: takes up the look and feel of that delegate.
     */
    public void installingUI() {
        // Updates the header and day buttons as well as the popup.
        SwingUtilities.updateComponentTreeUI(this);
    }

    /**
     * The popup stays with its combo box for the next delegate; nothing to undo.
     */
    public void uninstallingUI() {
    }
}
