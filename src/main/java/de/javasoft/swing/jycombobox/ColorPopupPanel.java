/*
 * Builds the popup body of a color combo box: a grid of color cells above optional no-color and
 * other-color buttons. Hovering moves the list selection to the cell under the pointer, and a
 * mouse release or Enter writes that color into the JYComboBox and closes the popup. The palette
 * helpers derive color arrays sized by the current row count. The static parseColor and
 * colorAsText convert between colors and the comma-separated text used by the editors and
 * renderers.
 */
package de.javasoft.swing.jycombobox;

import de.javasoft.swing.JYComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ColorPopupPanel extends JPanel implements MouseListener, MouseMotionListener, ListSelectionListener {

	private JYComboBox comboBox;
	
	private JList list;
	private JSeparator separator;
	private AbstractButton nonColorButton;
	private AbstractButton otherColorButton;
	private Dimension colorCellDimension;

	private static String delimiter = ",";
	
	public ColorPopupPanel(JYComboBox comboBox) {
		this.comboBox = comboBox;
		// Bound on the panel but active while any descendant, such as the list, has focus, so
		// Enter commits the current list selection.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterPressed");
		getActionMap().put("enterPressed", new AbstractAction() {
			public void actionPerformed(ActionEvent ae) {
				setSelectedListItemAsComboBoxItem();
			}
		});
		setLayout(new GridBagLayout());
		list = new JList();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With HORIZONTAL_WRAP and a visible row count, cells fill left to right and wrap, giving
		// item count divided by rows columns, rounded up; 98 natural colors in 7 rows give 14
		// columns.
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		list.addListSelectionListener(this);
		list.addMouseListener(this);
		list.addMouseMotionListener(this);
		// Order matters: the row count must be set before the palette is built, because
		// createColorVariants sizes its array from getColorRows. The cell size is read by the
		// renderer each time a cell is rendered.
		setColorCellDimension(new Dimension(14, 14));
		setColorRows(7);
		setColors(createNaturalColorPalette());
		list.setCellRenderer(new DefaultListCellRenderer(){
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				Color color = (Color)value;
				setIcon(new ColorIcon(color, colorCellDimension.width, colorCellDimension.height));
				setText("");
				// The RGB part in hex, e.g. "FF0000".
				setToolTipText(color == null ? null : colorAsText(color, true, false));
				return this;
			}
		});
		add(list, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		separator = new JSeparator(SwingConstants.HORIZONTAL);
		add(separator, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4,0,4,0), 0, 0));
		nonColorButton = new JButton(new AbstractAction(UIManager.getString("JYComboBox.colorPopup.noColor")) {
			public void actionPerformed(ActionEvent ae) {
				ColorPopupPanel.this.comboBox.closePopup();
				setSelectedComboBoxItem(null);
			}
		});
		nonColorButton.setName("ColorPopupPanel.NonColorButton");
		add(nonColorButton, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,4,4,4), 0, 0));
		otherColorButton = new JButton(new AbstractAction(UIManager.getString("JYComboBox.colorPopup.otherColor")) {
			private static final long serialVersionUID = -5960946612368469089L;

			public void actionPerformed(ActionEvent ae) {
				// The popup closes before the modal chooser opens, and the current item seeds the
				// chooser. Cancelling returns null, which leaves the item unchanged.
				ColorPopupPanel.this.comboBox.closePopup();
				Color c = (Color)ColorPopupPanel.this.comboBox.getSelectedItem();
				c = JColorChooser.showDialog(SwingUtilities.getWindowAncestor(ColorPopupPanel.this.comboBox), "Select a color...", c);
				if (c != null) {
					setSelectedComboBoxItem(c);
				}
			}
		});
		otherColorButton.setName("ColorPopupPanel.OtherColorButton");
		add(otherColorButton, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,4,4,4), 0, 0));
		setNonColorButtonVisible(true);
		setOtherColorButtonVisible(true);
	}
	
	/**
	 * The separator shows only while at least one of the two buttons is visible.
	 */
	private void updateSeparatorVisibility() {
		separator.setVisible(otherColorButton.isVisible() || nonColorButton.isVisible());
	}
	
	public void setColorRows(int rows) {
		list.setVisibleRowCount(rows);
	}
	
	public int getColorRows() {
		return list.getVisibleRowCount();
	}
	
	public void setColorCellDimension(Dimension d) {
		colorCellDimension = d;
	}
	
	public Dimension getColorCellDimension() {
		return colorCellDimension;
	}
	
	public void setNonColorButtonVisible(boolean visible) {
		nonColorButton.setVisible(visible);
		updateSeparatorVisibility();
	}
	
	public boolean isNonColorButtonVisible() {
		return nonColorButton.isVisible();
	}
	
	public void setOtherColorButtonVisible(boolean visible) {
		otherColorButton.setVisible(visible);
		updateSeparatorVisibility();
	}

	public boolean isOtherColorButtonVisible() {
		return otherColorButton.isVisible();
	}

	public void setColors(Color[] colors) {
		DefaultListModel model = new DefaultListModel();
		for(Color c : colors) {
			model.addElement(c);
		}
		list.setModel(model);
	}
	
	/**
	 * setColors always installs a DefaultListModel, and this cast relies on that.
	 */
	public Color[] getColors() {
		DefaultListModel model = (DefaultListModel)list.getModel();
		Color[] ret = new Color[model.getSize()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (Color) model.get(i);
		}
		return ret;
	}
	
	/**
	 * Levels run 0, colorDelta, 2*colorDelta and so on, with the last one lowered by one;
	 * colorDelta 64 gives 0, 64, 128, 192, 255. The bits of n-j choose the channels for row j (4
	 * red, 2 green, 1 blue). With 7 rows, row 0 is gray, row 1 is red plus green, and row 6 is
	 * blue.
	 */
	public Color[] createLinearColorPalette(int colorDelta) {
		int n = getColorRows();
		int[] r = new int[256/colorDelta+1];
		for (int i = 0; i < r.length; i++) {
			r[i] = i*colorDelta;
		}
		r[r.length-1]--;
		Color[] c = new Color[r.length*n];
		for (int j = 0; j < n; j++) {
			for (int i = 0; i < r.length; i++) {
				int mask1 = (n-j)&4;
				int mask2 = (n-j)&2;
				int mask3 = (n-j)&1;
				c[j*r.length+i] = new Color((mask1==0?0:r[i]<<16)|(mask2==0?0:r[i]<<8)|(mask3==0?0:r[i]));
			}
		}
		return c;
	}
	
	/**
	 * Six levels per channel give 216 colors, with red changing slowest and blue fastest.
	 */
	public Color[] createWebColorPalette() {
		int[] r = new int[]{0, 0x33, 0x66, 0x99, 0xcc, 0xff};
		Color[] c = new Color[r.length*r.length*r.length];
		for (int i = 0; i < r.length; i++) {
			for (int j = 0; j < r.length; j++) {
				for (int k = 0; k < r.length; k++) {
					int col = (r[i]<<16)|(r[j]<<8)|r[k];
					c[i*r.length*r.length+j*r.length+k] = new Color(col);
				}
			}
		}
		return c;
	}
	
	/**
	 * Fourteen base colors, each expanded into getColorRows() shades; 7 rows give 98 cells.
	 */
	public Color[] createNaturalColorPalette() {
		return createColorVariants(new Color[]{new Color(0xffffff), new Color(0x000000), new Color(0xff0000), new Color(0xff0099),
				new Color(0xff00ff), new Color(0x9900ff), new Color(0x0000ff), new Color(0x0099ff),
				new Color(0x00ffff), new Color(0x00ff99), new Color(0x00ff00), new Color(0x99ff00),
				new Color(0xffff00), new Color(0xff9900)
		});
	}
	
	/**
	 * Row 0 holds each base color itself. Row i keeps the hue, scales saturation by (i+1)/(n+1)
	 * and sets brightness to 1-((i-1)/n)^1.4. For pure red with n = 7, row 1 is saturation 0.25 at
	 * full brightness and row 6 is saturation 0.875 at brightness about 0.38. Entries are stored
	 * at j + baseColors.length*i, so each list row holds one shade of every base color.
	 */
	public Color[] createColorVariants(Color[] baseColors) {
		float gamma = 1.4f;
		int n = getColorRows();
		Color[] c = new Color[baseColors.length*n];
		for (int j = 0; j < baseColors.length; j++) {
			Color bc = baseColors[j];
			float[] h = new float[3];
			Color.RGBtoHSB(bc.getRed(), bc.getGreen(), bc.getBlue(), h);
			c[j] = baseColors[j];
			for (int i = 1; i < n; i++) {
				float b = 1f - (float)Math.pow((float)(i-1)/n, gamma);
				// Grays have zero saturation, so scaling it would change nothing. Instead
				// brightness falls linearly from 0.5 plus half the base brightness: for black with
				// n = 7, row 1 is 0.5 and row 6 about 0.14.
				if (h[1] == 0f) {
					b = (.5f+.5f*h[2])*(n-i+1)/n;
				}
				c[j+baseColors.length*i] = new Color(Color.HSBtoRGB(h[0], h[1]*(i+1)/(n+1), b));
			}
		}
		return c;
	}
	
	private void setSelectedListItemAsComboBoxItem() {
		// Index -1 means there is no selection to commit.
		if (list.getSelectedIndex() < 0) return;
		setSelectedComboBoxItem(list.getModel().getElementAt(list.getSelectedIndex()));
	}
	
	private void setSelectedComboBoxItem(Object obj) {
		comboBox.setItem(obj);
		comboBox.closePopup();
	}
	
	@Override
	public void valueChanged(ListSelectionEvent lse) {
	}

	@Override
	public void mouseDragged(MouseEvent me) {
	}

	@Override
	public void mouseMoved(MouseEvent me) {
		// locationToIndex returns the nearest cell, so the selection follows the pointer until a
		// release or Enter commits it.
		list.setSelectedIndex(list.locationToIndex(me.getPoint()));
	}

	@Override
	public void mouseClicked(MouseEvent me) {
	}

	@Override
	public void mousePressed(MouseEvent me) {
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		setSelectedListItemAsComboBoxItem();
	}

	@Override
	public void mouseEntered(MouseEvent me) {
	}

	@Override
	public void mouseExited(MouseEvent me) {
	}

	/**
	 * Paints a filled swatch, or a crossed box when the color is null. It extends Color, built
	 * from the ARGB value with alpha kept, so paint can use itself as the drawing color.
	 */
	public static class ColorIcon extends Color implements Icon {

		private boolean nullColor;
		private int width;
		private int height;
		
		public ColorIcon(Color color, int width, int height) {
			super(color == null ? 0 : color.getRGB(), true);
			nullColor = color == null;
			this.width = width;
			this.height = height;
		}
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			paint(c, g, x, y, getIconWidth(), getIconHeight());
		}
		
		private void paint(Component c, Graphics g, int x, int y, int w, int h) {
			Graphics2D g2 = (Graphics2D)g;
			g2.setColor(this);
			if (!nullColor) {
				g2.fillRect(x, y, w, h);
			}
			if (nullColor) {
				Object antialiasingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// The cross and border use the focused or locked combo text color, chosen by
				// whether the component two parents up has focus; the component's foreground is
				// the fallback. Alpha 192 softens that color. The earlier antialiasing hint is put
				// back afterwards.
				Color c2 = c.getParent().getParent().hasFocus() ? UIManager.getColor("Synthetica.comboBox.focused.textColor") : UIManager.getColor("Synthetica.comboBox.locked.textColor");
				c2 = c2==null ? c.getForeground() : c2;
				g2.setColor(new Color(c2.getRed(), c2.getGreen(), c2.getBlue(), 192));
				g2.drawLine(x, y, x+w-1, y+h-1);
				g2.drawLine(x, y+h-1, x+w-1, y);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasingHint);
			} else {
				// Non-null swatches get a translucent black outline with alpha 0x40, drawn over
				// the fill.
				g2.setColor(new Color(0x40000000, true));
			}
			g2.drawRect(x, y, w-1, h-1);
		}
		
		public int getIconWidth() {
			return width;
		}

		public int getIconHeight() {
			return height;
		}
		
	}
	
	/**
	 * Needs exactly 3 parts, or 4 with alpha; "255, 0, 128" yields Color(255, 0, 128). Each part
	 * is trimmed and parsed as an int. Non-numbers, and components outside 0 to 255 that Color
	 * rejects, are rethrown as ParseException with offset -1.
	 */
	static Color parseColor(String s, boolean includeAlpha) throws ParseException {
		int n = includeAlpha ? 4 : 3;
		String[] ss = s.split(delimiter);
		int[] colorComponents = new int[n];
		if (ss.length != n) {
			throw new ParseException("Required number: " + n, -1);
		}
		for (int i = 0; i < colorComponents.length; i++) {
			try {
				colorComponents[i] = Integer.parseInt(ss[i].trim());
			} catch (NumberFormatException nfe) {
				throw new ParseException(nfe.getMessage(), -1);
			}
		}
		Color color = null;
		try {
			color = colorComponents.length == 3 ? new Color(colorComponents[0], colorComponents[1], colorComponents[2]) : new Color(colorComponents[0], colorComponents[1], colorComponents[2], colorComponents[3]);
		} catch (IllegalArgumentException iae) {
			throw new ParseException(iae.getMessage(), -1);
		}
		return color;
	}
	
	/**
	 * Hex formats the ARGB int as eight digits and drops the two alpha digits unless alpha is
	 * wanted: opaque red gives "FFFF0000", then "FF0000". Decimal puts a space after each comma,
	 * which parseColor trims away.
	 */
	static String colorAsText(Color c, boolean hexadecimal, boolean includeAlpha) {
		String ret = null;
		if (hexadecimal) {
			ret = String.format("%08X", c.getRGB()).substring(includeAlpha ? 0 : 2);
		} else {
			ret = c.getRed() + delimiter + " " + c.getGreen() + delimiter + " " + c.getBlue();
			if (includeAlpha) {
				ret += delimiter + " " + c.getAlpha();
			}
		}
		return ret;
	}
	
}
