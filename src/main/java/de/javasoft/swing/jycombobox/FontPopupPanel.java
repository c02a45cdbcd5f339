package de.javasoft.swing.jycombobox;

import de.javasoft.swing.JYComboBox;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup of fonts, the counterpart of {@link ColorPopupPanel}: lists of the installed font families,
 * the styles and common sizes. When the popup opens, the lists show the combo box's font; a double
 * click in a list puts the font of the three selections into the combo box. A list without a
 * selection keeps the part of the shown font.
 */
@SuppressWarnings({ "rawtypes", "unchecked", "serial" })
public class FontPopupPanel extends JPanel {

	/** Indexed by the Font style constants PLAIN, BOLD, ITALIC and BOLD|ITALIC. */
	private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
	// Only these sizes are offered; a shown font of another size leaves the size list without a
	// selection.
	private static final Integer[] SIZES = {8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 24, 28, 32, 36, 48, 72};
	// Also the split pattern of parseFont, so it has to be a regular expression that matches
	// itself, as a comma does.
	private static String delimiter = ",";

	private JYComboBox comboBox;

	private JList familyList;
	private JList styleList;
	private JList sizeList;
	/** The font shown when the popup opened. */
	private Font font;

	public FontPopupPanel(JYComboBox comboBox) {
		this.comboBox = comboBox;
		setLayout(new GridBagLayout());
		// Family names of the local graphics environment, read once when the panel is built.
		familyList = createList("FontPopupPanel.familyList", GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		styleList = createList("FontPopupPanel.styleList", STYLES);
		sizeList = createList("FontPopupPanel.sizeList", SIZES);
		// The family list takes any extra width of a resized popup.
		add(createScrollPane(familyList), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4,4,4,0), 0, 0));
		add(createScrollPane(styleList), new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4,4,4,0), 0, 0));
		add(createScrollPane(sizeList), new GridBagConstraints(2, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4,4,4,4), 0, 0));
		// The lists are set from the combo box just before each opening, so they follow the item
		// set since the last one.
		comboBox.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				Object item = FontPopupPanel.this.comboBox.getItem();
				// An item that is not a Font clears all three selections.
				showFont(item instanceof Font ? (Font) item : null);
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
	}

	private JList createList(String name, Object[] items) {
		JList list = new JList(items);
		list.setName(name);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(8);
		// Not focusable, as the combo box closes its popup when it loses the focus.
		list.setFocusable(false);
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				// Exactly two: a third click of the same burst does nothing.
				if (me.getClickCount() == 2) {
					setSelectedComboBoxItem(getSelectedFont());
				}
			}
		});
		return list;
	}

	private JScrollPane createScrollPane(JList list) {
		JScrollPane sp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setFocusable(false);
		sp.getVerticalScrollBar().setFocusable(false);
		return sp;
	}

	private void showFont(Font f) {
		font = f;
		// setSelectedValue clears the selection for null or a value not in the list, e.g. size 15,
		// and scrolls to a found one.
		familyList.setSelectedValue(f == null ? null : f.getFamily(), true);
		// The style indexes STYLES directly, which holds for the four Font style values 0 to 3.
		styleList.setSelectedValue(f == null ? null : STYLES[f.getStyle()], true);
		sizeList.setSelectedValue(f == null ? null : f.getSize(), true);
	}

	/**
	 * The font of the three selections; parts without a selection come from the shown font, else
	 * from Dialog, Plain, 12.
	 */
	private Font getSelectedFont() {
		Font f = font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
		String family = familyList.isSelectionEmpty() ? f.getName() : (String) familyList.getSelectedValue();
		// The selected index is the style value, as STYLES is in style order.
		int style = styleList.isSelectionEmpty() ? f.getStyle() : styleList.getSelectedIndex();
		int size = sizeList.isSelectionEmpty() ? f.getSize() : (Integer) sizeList.getSelectedValue();
		return new Font(family, style, size);
	}

	private void setSelectedComboBoxItem(Object obj) {
		// The popup closes after a double click; a single click only moves a selection.
		comboBox.setItem(obj);
		comboBox.closePopup();
	}

	/**
	 * Text form "name, style, size", e.g. "Dialog, Bold, 12"; null for a null font.
	 */
	static String fontAsText(Font f) {
		if (f == null) return null;
		// Example: Serif, bold, 14 gives "Serif, Bold, 14".
		return f.getName() + delimiter + " " + STYLES[f.getStyle()] + delimiter + " " + f.getSize();
	}

	/**
	 * Reads the form of {@link #fontAsText(Font)}: a name, a style of Plain, Bold, Italic or Bold
	 * Italic (any case) and a positive size; parts are trimmed. Errors carry offset -1.
	 */
	static Font parseFont(String s) throws ParseException {
		// A name holding the delimiter gives more than three parts and is rejected; split drops
		// trailing empty parts, so "Dialog, Bold," gives two.
		String[] ss = s.split(delimiter);
		if (ss.length != 3 || ss[0].trim().length() == 0) {
			throw new ParseException("Required: name" + delimiter + " style" + delimiter + " size", -1);
		}
		int style = -1;
		for (int i = 0; i < STYLES.length; i++) {
			// Compared after trimming and ignoring case: " bold italic " gives 3.
			if (STYLES[i].equalsIgnoreCase(ss[1].trim())) style = i;
		}
		if (style < 0) {
			throw new ParseException("Unknown style: " + ss[1].trim(), -1);
		}
		int size;
		try {
			// parseInt rejects a fraction such as 12.5 and values beyond the int range.
			size = Integer.parseInt(ss[2].trim());
		} catch (NumberFormatException nfe) {
			throw new ParseException(nfe.getMessage(), -1);
		}
		if (size <= 0) {
			throw new ParseException("Size must be positive: " + size, -1);
		}
		return new Font(ss[0].trim(), style, size);
	}

}
