package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A {@link JList} which renders its items as check boxes.
 */
public class JYCheckBoxList extends JList {

	private static final long serialVersionUID = 4276590525430269592L;
	
	private CheckBoxSelectionModel checkBoxSelectionModel;
	private boolean checkBoxSelectableByItemClick;
	private boolean mousePressed;
	private Object clickedItem;
	private boolean checkBoxClicked;

	/**
	 * Creates a {@link JYCheckBoxList} with an empty list.
	 */
	public JYCheckBoxList() {
		// The size is 0, so the placeholder element is never requested by the list.
		this(new AbstractListModel() {

			public int getSize() {
				return 0;
			}

			public Object getElementAt(int index) {
				return "No Data Model";
			}
		});
	}

	/**
	 * Creates a {@link JYCheckBoxList} with the given data.
	 * 
	 * @param listData the items to display
	 */
	public JYCheckBoxList(final Object...listData) {
		this(new AbstractListModel() {

			public int getSize() {
				// The array is read on every call, so changing its contents changes what is shown,
				// but no list events are fired.
				return listData.length;
			}

			public Object getElementAt(int index) {
				return listData[index];
			}
		});
	}

	/**
	 * Creates a {@link JYCheckBoxList} with the given model.
	 * 
	 * @param model the list model
	 */
	public JYCheckBoxList(ListModel model) {
		super(model);
		// The selection model must be in place before the renderer is used, because the renderer
		// reads it for every row.
		setCheckBoxSelectableByItemClick(false);
		setCheckBoxSelectionModel(new CheckBoxSelectionModel(this, false));
		// This wraps the current renderer so that its text, font, colours and border are reused
		// for each check box row.
		setCellRenderer(createCheckBoxRenderer(getCellRenderer()));

		addMouseListener(new MouseAdapter() {

			
			@Override
			public void mousePressed(MouseEvent e) {
				mousePressed=true;
				// This is -1 for an empty list, and JList maps points below the last row to the
				// last row. The hit rectangle test on release filters out such points.
				int idx = locationToIndex(e.getPoint());
				if(idx >= 0) {
					// This stores the model element rather than the index. The renderer compares
					// it by identity, so rows that hold the same object all show as pressed.
					clickedItem=getModel().getElementAt(idx);
					Rectangle r = getCellBounds(idx, idx);
					if(r != null) {
						
						if(getComponentOrientation().isLeftToRight()) {
							// In left-to-right order the hit area starts after the renderer's left
							// inset. For example, an inset of 4 on a cell at x 0 gives a hit area
							// from 4 to 20.
							r.x+=getXOffset();
						} else {
							// In right-to-left order the check box sits at the cell's right edge,
							// and 16 is the hit width used for it. For example, a cell with x 0
							// and width 200 and a right inset of 4 gives r.x = 200 - 4 - 16 = 180,
							// so clicks from 180 to 196 count.
							r.x=r.x+r.width-getXOffset()-16;
						}
						
						r.width=16;
						// This flag makes the renderer show the pressed look only when the press
						// landed inside the check box area.
						checkBoxClicked=r.contains(e.getPoint());
					}
					((JComponent)e.getComponent()).repaint(r);
				} 
			}

			
			@Override
			public void mouseReleased(MouseEvent event) {
				
				int index = locationToIndex(event.getPoint());

				Rectangle r = getCellBounds(index, index);
				
				// When item clicks may toggle, the whole cell stays the hit area. Otherwise it is
				// narrowed to the 16 pixel check box strip.
				if(r != null && !isCheckBoxSelectableByItemClick()){
					// the pluggable laf renderer respects left/right alignment, therefore calculate the offset if that is set
					if(getComponentOrientation().isLeftToRight()) {
						r.x+=getXOffset();
					} else {
						r.x=r.x+r.width-getXOffset()-16;
					}
					
					r.width=16;
				} 
				// clickedItem is non-null only after a press on a row of this list. So a release
				// without a matching press on this list toggles nothing.
				if(index >= 0 && r.contains(event.getPoint()) && clickedItem != null) {
					doSelection(index);
				}
				// These are reset after every release so that later renders drop the armed and
				// pressed look. Then the whole list is repainted.
				mousePressed=false;
				clickedItem=null;
				event.getComponent().repaint();
			}
		});
		
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "selectCheckBox");

		getActionMap().put("selectCheckBox", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				
				// Each selected row flips on its own. A mix of checked and unchecked rows
				// therefore stays mixed, with each state inverted.
				for(int i : getSelectedIndices()) {
					doSelection(i);
				}
			}
		});        
	}

	/**
	 * Subclasses can override this to supply their own renderer. The result must be a
	 * ListCellRenderer that the list can use.
	 */
	protected CheckBoxRenderer createCheckBoxRenderer(ListCellRenderer listCellRenderer) {
		return new CheckBoxRenderer( listCellRenderer);
	}

	private int getXOffset() {

		// This renders a throwaway cell (value 0, index 0) only to read the renderer's current
		// insets. The side read matches the renderer's own orientation.
		JComponent comp = (JComponent)getCellRenderer().getListCellRendererComponent(JYCheckBoxList.this, 0, 0, false, false);
		return comp == null ? 0 : comp.getComponentOrientation().isLeftToRight() ? comp.getInsets().left : comp.getInsets().right;
	}

	private void doSelection(int index) {
		// A disabled list ignores toggles from both the mouse and the SPACE key.
		if(isEnabled())
			selectCheckBoxItem(index, !checkBoxSelectionModel.isSelected(index));
	}

	/**
	 * Calls {@link #clearCheckBoxSelection()}
	 * @see javax.swing.JList#setModel(javax.swing.ListModel)
	 */
	@Override
	public void setModel(ListModel model) {
		// The check box selection is cleared while the old model is still set, so old indices
		// never carry over onto the new model's items.
		clearCheckBoxSelection();
		super.setModel(model);
	}

	/**
	 * Clears the checkbox selection.
	 */
	public void clearCheckBoxSelection() {
		// The field is null until setCheckBoxSelectionModel has run, which is why the accessors
		// check for it.
		CheckBoxSelectionModel m = getCheckBoxSelectionModel();
		if(m != null)
			m.clearSelection();
	}

	/**
	 * Returns the indices, which have the checkbox selected, as an 
	 * int array.
	 */
	public int[] getSelectedCheckBoxIndices() {
		CheckBoxSelectionModel m = getCheckBoxSelectionModel();
		if(m == null)
			return new int[0];
		else
			return m.getSelectedCheckBoxIndices();
	}

	/**
	 * Adds the given indices to the checkbox selection displayed by this
	 * {@link JYCheckBoxList}.
	 * To clear the current selection, call {@link #clearCheckBoxSelection()}.
	 * @param indices array of indices, which must be currently in the list's
	 * range.
	 */
	public void setSelectedCheckBoxIndices(int...indices) {
		CheckBoxSelectionModel m = getCheckBoxSelectionModel();
		if(m != null)
			m.setSelectedCheckBoxIndices(indices);
	}

	/**
	 * Returns the currently set indices, which are half-selected.
	 * Regarding the context, this is only valid if tri-state support
	 * is enabled with the {@link CheckBoxSelectionModel}
	 */
	public int[] getHalfSelectedCheckBoxIndices() {
		CheckBoxSelectionModel m = getCheckBoxSelectionModel();
		if(m == null)
			return new int[0];
		else
			return m.getHalfSelectedCheckBoxIndices();
	}

	/**
	 * Adds the given indices to the half-selection displayed by this
	 * {@link JYCheckBoxList}.
	 * To clear the current selection, call {@link #clearCheckBoxSelection()}.
	 * @param indices array of indices, which must be currently in the list's
	 * range.
	 * Regarding the context, this is only valid if tri-state support
	 * is enabled with the {@link CheckBoxSelectionModel}
	 */
	public void setHalfSelectedCheckBoxIndices(int...indices) {
		CheckBoxSelectionModel m = getCheckBoxSelectionModel();
		if(m != null)
			m.setHalfSelectedCheckBoxIndices(indices);
	}

	/**
	 * Selects/deselects the itemAt index with the specified selection value.
	 * Calls {@link CheckBoxSelectionModel#addSelectionInterval(int, int)} 
	 * or {@link CheckBoxSelectionModel#removeSelectionInterval(int, int)} with
	 * (index, index).
	 * @param index the index of the element to select the checkbox on, must 
	 * be a valid index of this list's model
	 * @param selection <code>true</code> to select the checkbox, 
	 * <code>false</code> to deselect the checkbox.
	 * @see {@link #isCheckBoxSelectableByItemClick()}
	 */
	protected void selectCheckBoxItem(int index, boolean selection) {

		if(selection)
			checkBoxSelectionModel.addSelectionInterval(index, index);
		else
			checkBoxSelectionModel.removeSelectionInterval(index, index);
	}

	/**
	 * Determines whether or not a checkbox is selected/deselected when the
	 * user clicks on the list item's text, defaults to <code>false</code>.
	 * If set to <code>false</code>, only a mouse click on the checkbox,
	 * altering the checkbox selection with the SPACE key allows to 
	 * select/deselect a checkbox.
	 * @param choice <code>true</code> to select/deselect a checkbox on list 
	 * item mouse clicks, <code>false</code> to allow selection on the 
	 * checkbox only
	 */
	public void setCheckBoxSelectableByItemClick(boolean choice) {
		this.checkBoxSelectableByItemClick = choice;
	}

	/**
	 * Returns <code>true</code> if clicking on the item's text has the 
	 * same effect of selecting/deselecting this item's checkbox state, 
	 * <code>false</code> otherwise.
	 * Default selection/deselection is only enabled by doing a mouse 
	 * click on the checkbox's rectangle bounds only, that is the 
	 * presumable checkbox rectangle lying next to the item's text, with 
	 * the same height.
	 * @return <code>true</code> if clicking on the item's text has the same
	 * effect of selecting/deselecting this item's checkbox state, 
	 * <code>false</code> otherwise
	 * @see setCheckBoxSelectableByItemClick
	 */
	public boolean isCheckBoxSelectableByItemClick() {
		return checkBoxSelectableByItemClick;
	}

	/**
	 * Returns the checkbox selection model
	 * @return the checkbox selection model or <code>null</code>
	 */
	public CheckBoxSelectionModel getCheckBoxSelectionModel() {
		return checkBoxSelectionModel;
	}

	/**
	 * Sets the checkbox selection model
	 * @param checkBoxSelectionModel the checkbox selection model 
	 * to set
	 */
	public void setCheckBoxSelectionModel(CheckBoxSelectionModel checkBoxSelectionModel) {
		// The parameter must not be null. It is dereferenced straight after being stored.
		this.checkBoxSelectionModel = checkBoxSelectionModel;
		// Row painting depends on this model, so any change to it revalidates and repaints the
		// list.
		this.checkBoxSelectionModel.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {
				JYCheckBoxList.this.revalidate();
				JYCheckBoxList.this.repaint();
			}
		});
	}

	/** 
	 * Simple {@link ListCellRenderer} which renders an item as a 
	 * {@link JYCheckBox}. Please note that tri-state support needs to be
	 * activated when creating the {@link CheckBoxSelectionModel} for 
	 * usage by the {@link JYCheckBoxList}.
	 */
	public class CheckBoxRenderer extends JYCheckBox implements ListCellRenderer {

		private static final long serialVersionUID = -3982702802918918435L;

		private ListCellRenderer defaultRenderer;

		public CheckBoxRenderer(ListCellRenderer defaultRenderer) {
			this.defaultRenderer = defaultRenderer;
			setName("List.cellRenderer");
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// The wrapped renderer must return a DefaultListCellRenderer, or this cast throws
			// ClassCastException.
			DefaultListCellRenderer cmp = (DefaultListCellRenderer) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// Index -1 (a cell rendered without a row) skips the state lookup and keeps the last
			// state set on this shared component.
			if(index >= 0) {

				if(checkBoxSelectionModel.isHalfSelected(index))
					setState(State.HALF_SELECTED);
				else if(checkBoxSelectionModel.isSelected(index))
					setState(State.SELECTED);
				else
					setState(State.DESELECTED);
				
				// The armed and pressed look is only updated once a press has hit a check box
				// area. Otherwise it keeps its last value.
				if(checkBoxClicked) {
					boolean b=clickedItem == value && mousePressed;
					getModel().setArmed(b);
					getModel().setPressed(b);
				}
				
			}

			setText(cmp.getText());
			setFont(cmp.getFont());
			setForeground(cmp.getForeground());
			setBackground(cmp.getBackground());
			setOpaque(cmp.isOpaque());
			// Insets from the look and feel take precedence. Null means none are configured, and
			// the wrapped renderer's border is used.
			Insets insets=SyntheticaLookAndFeel.getInsets("JYCheckBoxList.cell.insets", list);
			setBorder(insets==null?cmp.getBorder():new EmptyBorder(insets));

			// The renderer follows the list's orientation, so the check box is drawn on the side
			// the mouse hit test assumes.
			if(getComponentOrientation() != list.getComponentOrientation())
				setComponentOrientation(list.getComponentOrientation());

			return this;
		}

		// No-op overrides, as for a renderer component

		public void validate() {}
		public void invalidate() {}
		public void revalidate() {}
		public void repaint(long tm, int x, int y, int width, int height) {}
		public void repaint(Rectangle r) { }
		public void repaint() {}
		/**
		 * Only text changes, and font or foreground changes while an HTML view is installed, are
		 * passed on, so that the HTML view is rebuilt. The == comparison relies on string literals
		 * being interned.
		 */
		public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			// Strings get interned...
			if (propertyName == "text"
					|| ((propertyName == "font" || propertyName == "foreground")
							&& oldValue != newValue
							&& getClientProperty(javax.swing.plaf.basic.BasicHTML.propertyKey) != null)) {

				super.firePropertyChange(propertyName, oldValue, newValue);
			}
		}
		public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {}
		public void firePropertyChange(String propertyName, char oldValue, char newValue) {}
		public void firePropertyChange(String propertyName, short oldValue, short newValue) {}
		public void firePropertyChange(String propertyName, int oldValue, int newValue) {}
		public void firePropertyChange(String propertyName, long oldValue, long newValue) {}
		public void firePropertyChange(String propertyName, float oldValue, float newValue) {}
		public void firePropertyChange(String propertyName, double oldValue, double newValue) {}
		public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

	}

	/**
	 * A simple selection model for checkbox selections in a {@link JList}.
	 * Handling is the same as for the {@link DefaultListSelectionModel}.
	 */
	public static class CheckBoxSelectionModel extends DefaultListSelectionModel {

		private static final long serialVersionUID = 1228865802141272863L;

		protected JList list;
		private DefaultListSelectionModel halfSelectionModel;

		/**
		 * Creates a {@link CheckBoxSelectionModel} for the given 
		 * {@link JList} instance.
		 * @param list the {@link JList} to create the selection model for
		 * @param triStateSupport if <code>true</code> a half-selection
		 * model is also created, which can be accessed by certain methods.
		 */
		public CheckBoxSelectionModel(JList list, boolean triStateSupport) {
			this.list = list;
			if(triStateSupport) {
				// Tri-state support is decided here once. In this class the half-selection model
				// is assigned nowhere else.
				halfSelectionModel = new DefaultListSelectionModel();
				halfSelectionModel.addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {
						CheckBoxSelectionModel.this.list.revalidate();
						CheckBoxSelectionModel.this.list.repaint();
					}
				});
			}
		}

		/**
		 * Returns if tri-state selection support is enabled
		 * @return <code>true</code> if tri-state selection support is enabled
		 */
		public boolean hasTriStateSupport() {
			if(halfSelectionModel != null) {
				return true;
			}
			return false;
		}

		/**
		 * Returns <code>true</code> if the element at the given index
		 * is selected in this model.
		 * @param index the index where to test against the selection
		 * model for a current selection
		 * @return <code>true</code> if the element at the given index
		 * is selected in this model, <code>false</code> if a selection
		 * model is not available or the index is invalid
		 */
		public boolean isSelected(int index) {
			// With tri-state support, "selected" means set in this model and not in the
			// half-selection model. The two states never overlap.
			return halfSelectionModel == null 
			? isSelectedIndex(index) 
					: isSelectedIndex(index) && !halfSelectionModel.isSelectedIndex(index);
		}

		/**
		 * Returns <code>true</code> if the element at the given index
		 * is half-selected in this model.
		 * @param index the index where to test against the selection
		 * model for a current half-selection
		 * @return <code>true</code> if the element at the given index
		 * is half-selected in this model, <code>false</code> if a half-selection
		 * model is not available or the index is invalid
		 */
		public boolean isHalfSelected(int index) {
			// A half-selected index must be set in both models. An index found only in the
			// half-selection model counts as neither selected nor half-selected.
			return halfSelectionModel == null 
			? false 
					: isSelectedIndex(index) && halfSelectionModel.isSelectedIndex(index);
		}

		/**
		 * Selects the given interval in the list. If the list is based on a 
		 * tri-state support {@link #halfSelectionModel} the given interval will be 
		 * put into the model for 50:50 selections and any other selections of the 
		 * interval will be put into the {@link #halfSelectionModel}. Having all 
		 * interval elements removed again, when placed into the 50:50 model, will 
		 * result in 2-state interval selections (default). 
		 * 
		 * @param index0 the start index of the interval
		 * @param index1 the end index of the interval
		 * @see javax.swing.DefaultListSelectionModel#setSelectionInterval(int, int)
		 * @see #setHalfSelectedCheckBoxIndices(int...)
		 */
		@Override
		public void setSelectionInterval(int index0, int index1) {
			if(list.getModel() != null) {

				if(halfSelectionModel != null) {

					for (int i = index0; i <= index1; i++) {
						if(halfSelectionModel.isSelectedIndex(i))
							halfSelectionModel.removeSelectionInterval(i, i);
						else
							halfSelectionModel.addSelectionInterval(i, i);
					}
				} 

				// The base model is updated for the whole interval whatever happened to the
				// half-selection model.
				super.setSelectionInterval(index0, index1);
			}
		}

		/**
		 * Selects the given interval in the list. If the list is based on a 
		 * tri-state support {@link #halfSelectionModel} the given interval will be 
		 * put into the model for 50:50 selections and any other selections of the 
		 * interval will be put into the {@link #halfSelectionModel}. Having all 
		 * interval elements added again, when placed into the 50:50 model, will 
		 * result in 2-state interval selections (default). 
		 * 
		 * @param index0 the start index of the interval
		 * @param index1 the end index of the interval
		 * @see javax.swing.DefaultListSelectionModel#addSelectionInterval(int, int)
		 * @see #addHalfSelectionInterval(int, int)
		 */
		@Override
		public void addSelectionInterval(int index0, int index1) {

			if(list.getModel() != null) {
				if(halfSelectionModel != null) {

					for (int i = index0; i <= index1; i++) {
						if(halfSelectionModel.isSelectedIndex(i))
							halfSelectionModel.removeSelectionInterval(i, i);
						else
							halfSelectionModel.addSelectionInterval(i, i);
					}
				} 

				super.addSelectionInterval(index0, index1);
			}
		}

		/**
		 * Deselects the given interval in the list. If the list is based on a 
		 * tri-state support {@link #halfSelectionModel}, half-selected elements
		 * are removed from the {@link #halfSelectionModel}, the others are
		 * deselected.
		 * 
		 * @param index0 the start index of the interval
		 * @param index1 the end index of the interval
		 * @see javax.swing.DefaultListSelectionModel#removeSelectionInterval(int, int)
		 * @see #removeHalfSelectionInterval(int, int)
		 */
		@Override
		public void removeSelectionInterval(int index0, int index1) {
			if(list.getModel() != null) {
				if(halfSelectionModel != null) {
					for (int i = index0; i <= index1; i++) {
						if(isHalfSelected(i))
							halfSelectionModel.removeSelectionInterval(i, i);
						else
							super.removeSelectionInterval(i, i);
					}
				} else 
					super.removeSelectionInterval(index0, index1);
			}
		}

		/**
		 * Deselects all rows and interval selections.
		 * @see javax.swing.DefaultListSelectionModel#clearSelection()
		 */
		@Override
		public void clearSelection() {
			if(list.getModel() != null) {
				if(halfSelectionModel != null)
					halfSelectionModel.clearSelection();
				super.clearSelection();
			}
		}

		/**
		 * Sets the half-selection interval in the list. If the list is 
		 * based on a tri-state support the given interval will be put 
		 * into the model for 50:50 selections. If none has been 
		 * configured, nothing will happen.
		 * 
		 * @param index0 the start index of the interval
		 * @param index1 the end index of the interval
		 */
		public void setHalfSelectionInterval(int index0, int index1) {
			if(list.getModel() != null && halfSelectionModel != null) {
				halfSelectionModel.setSelectionInterval(index0, index1);
				// The interval is also set in the base model, because isHalfSelected requires both
				// models to agree.
				super.setSelectionInterval(index0, index1);
			}
		}

		/**
		 * Adds the half-selection interval to the list or converts it 
		 * from a regular interval to a 50:50 selected interval. If the list is 
		 * based on a tri-state support the given interval will be put into the 
		 * model for 50:50 selections. If none has been configured, nothing 
		 * will happen.
		 * 
		 * @param index0 the start index of the interval
		 * @param index1 the end index of the interval
		 */
		public void addHalfSelectionInterval(int index0, int index1) {
			if(list.getModel() != null && halfSelectionModel != null) {
				halfSelectionModel.addSelectionInterval(index0, index1);
				// The base model is also marked, so the items count as half-selected and not as
				// plain selected.
				super.addSelectionInterval(index0, index1);
			}
		}

		/**
		 * Removes the half-selection interval from the list. If the list 
		 * is based on a tri-state support the given interval will be removed
		 * from the model for 50:50 selections and deselected. If none has
		 * been configured, nothing will happen.
		 * 
		 * @param index0 the start index of the interval
		 * @param index1 the end index of the interval
		 */
		public void removeHalfSelectionInterval(int index0, int index1) {
			if(list.getModel() != null && halfSelectionModel != null) {
				halfSelectionModel.removeSelectionInterval(index0, index1);
				// Removing the half state also deselects in the base model, so the items end up
				// unchecked rather than fully checked.
				super.removeSelectionInterval(index0, index1);
			}
		}

		/**
		 * Returns the current checkbox selection indices of this
		 * model's list as an int array. if no checkboxes are 
		 * currently selected within the given min- and max indices
		 * of the list selection model, an empty int array is returned
		 * instead, with <code>null</code> never being returned.
		 * @return the currently selected indices of this list's
		 * checkboxes
		 */
		public int[] getSelectedCheckBoxIndices() {
			int startIndex = getMinSelectionIndex();
			int endIndex = getMaxSelectionIndex();
			if (startIndex < 0 || endIndex < 0)
				return new int[0];

			// The buffer spans min to max and is trimmed to the real count below. For example, a
			// minimum of 2 and a maximum of 7 give 6 slots, and if only 2, 5 and 7 match the
			// result holds 3. With tri-state support, half-selected indices are left out.
			int[] indexes = new int[endIndex-startIndex+1];
			int next = 0;
			for (int i=startIndex; i<=endIndex; ++i) {
				if (isSelected(i))
					indexes[next++] = i;
			}

			int[] res = new int[next];
			System.arraycopy(indexes, 0, res, 0, next);
			return res;
		}

		/**
		 * Adds the given indices to the checkbox selection.
		 * @param indices the indices to be set selected on the list
		 */
		public void setSelectedCheckBoxIndices(int...indices) {
			for (int i = 0; i < indices.length; i++) {
				int index = indices[i];
				// This calls super directly, which skips the half-selection handling in the
				// override. It only adds indices and never clears existing ones.
				super.addSelectionInterval(index, index);
			}
		}

		/**
		 * If the tri-state support with the interior 50:50 selection
		 * model has been configured, this method returns the currently
		 * set indices, which are half-selected. If no tri-state support
		 * is configured, then an empty array will be returned.
		 * @return the currently selected indices of this list's
		 * checkboxes
		 */
		public int[] getHalfSelectedCheckBoxIndices() {
			if(halfSelectionModel == null)
				return new int[0];
			int startIndex = halfSelectionModel.getMinSelectionIndex();
			int endIndex = halfSelectionModel.getMaxSelectionIndex();
			if (startIndex < 0 || endIndex < 0)
				return new int[0];

			// The same trimming applies here, bounded by the half-selection model's min and max.
			// Indices not also set in the base model are dropped.
			int[] indexes = new int[endIndex-startIndex+1];
			int next = 0;
			for (int i=startIndex; i<=endIndex; ++i) {
				if (isHalfSelected(i))
					indexes[next++] = i;
			}

			int[] res = new int[next];
			System.arraycopy(indexes, 0, res, 0, next);
			return res;
		}

		/**
		 * If the tri-state support with the interior 50:50 selection
		 * model has been configured, this method adds the given list
		 * indices to the currently 50:50 selected items. If no tri-state support
		 * is configured, then this method does nothing.
		 * @param indices the indices to be set half-selected on the list
		 */
		public void setHalfSelectedCheckBoxIndices(int...indices) {
			if(halfSelectionModel == null)
				return;
			for (int i = 0; i < indices.length; i++) {
				int index = indices[i];
				// Each index goes through addHalfSelectionInterval, so it is also marked in the
				// base model.
				addHalfSelectionInterval(index, index);
			}
		}

	}
}
