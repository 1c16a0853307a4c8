package pro.selrirel.uiparts;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import pro.selrirel.model.WatchlistItem;

public class WatchlistItemsDialog extends JDialog implements ActionListener {
	/**
	 * Shared by the static show methods: only one dialog at a time, with values written by
	 * actionPerformed and read after the modal setVisible returns.
	 */
	private static WatchlistItemsDialog dialog;
	private static Object[] values = null;

	private static final long serialVersionUID = -8280153204124579987L;

	public static enum DialogType {
		ADD, DELETE
	}

	private final JPanel topPanel = new JPanel(new FlowLayout(
			FlowLayout.LEFT));
	private final JPanel centerPanel = new JPanel();
	private final JPanel bottomPanel = new JPanel();

	private final FilteredJList availableList;
	private final FilteredJList selectedList;

	/**
	 * Creates a dialog that lets the user move watchlist items between a list
	 * of available items and a list of selected items.
	 * 
	 * @param frameComp
	 *            the component over which to display the dialog
	 * @param locationComp
	 *            the component used for determining the location
	 * @param title
	 *            the title of the dialog
	 * @param dType
	 *            the type of dialog to display (ADD or DELETE)
	 * @param availableItems
	 *            items which the user can select from
	 * @param selectedItems
	 *            (optional, ADD dialog type only) items that should be
	 *            pre-selected upon display
	 */
	private WatchlistItemsDialog(Frame frame, Component locationComp,
			String title, DialogType dType,
			Collection<WatchlistItem> availableItems,
			Collection<WatchlistItem> selectedItems) {
		// Modal, so the show methods block in setVisible(true) until a button hides the dialog.
		super(frame, title, true);
		setLayout(new BorderLayout(3, 3));

		// Create the buttons.
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("Cxl");
		cancelButton.addActionListener(this);
		JButton addDelButton = new JButton();
		addDelButton.addActionListener(this);
		// The type changes only the button label and command; actionPerformed treats "Add" and
		// "Del" alike.
		if (dType == DialogType.DELETE) {
			addDelButton.setActionCommand("Del");
			addDelButton.setText("Remove");
		} else {
			addDelButton.setActionCommand("Add");
			addDelButton.setText("Add");
		}

		// Setup the items panel

		Font f = new Font("Tahoma", Font.PLAIN, 11);

		// availableItems must not be null, since toArray is called on it directly.
		availableList = new FilteredJList(
				availableItems.toArray(new WatchlistItem[0]));
		availableList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		availableList.setFont(f);
		availableList.setLayoutOrientation(JList.VERTICAL);
		availableList.setVisibleRowCount(-1);

		// selectedItems must not be null even though it is optional; pass an empty collection
		// instead, as showRemoveItemsDialog does.
		selectedList = new FilteredJList(
				selectedItems.toArray(new WatchlistItem[0]));
		selectedList.setFont(f);
		selectedList.setLayoutOrientation(JList.VERTICAL);
		selectedList.setVisibleRowCount(-1);

		// Only the available list gets a filter field in the top row.
		topPanel.add(availableList.getFilterField());

		JScrollPane availableScroller = new JScrollPane(availableList);
		availableScroller.setAlignmentX(LEFT_ALIGNMENT);

		JScrollPane selectedScroller = new JScrollPane(selectedList);
		selectedScroller.setAlignmentX(LEFT_ALIGNMENT);

		JPanel midPanel = new JPanel();
		midPanel.setLayout(new BoxLayout(midPanel, BoxLayout.Y_AXIS));
		final JButton btnSelScrip = new JButton(Images.LoadImageIcon("right.png"));
		btnSelScrip.setPreferredSize(new Dimension(50, 10));
		btnSelScrip.setActionCommand("Sel");
		btnSelScrip.addActionListener(this);
		final JButton btnRemScrip = new JButton(
				Images.LoadImageIcon("left.png"));
		btnRemScrip.setPreferredSize(new Dimension(50, 10));
		btnRemScrip.setActionCommand("Rem");
		btnRemScrip.addActionListener(this);
		midPanel.add(btnSelScrip);
		midPanel.add(btnRemScrip);

		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));

		centerPanel.add(new JLabel("  "));
		centerPanel.add(availableScroller);
		centerPanel.add(midPanel);
		centerPanel.add(selectedScroller);
		centerPanel.add(new JLabel("  "));

		add(topPanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);
		add(bottomPanel, BorderLayout.SOUTH);

		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		bottomPanel.add(Box.createHorizontalGlue());
		bottomPanel.add(cancelButton);
		bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		bottomPanel.add(addDelButton);

		Container contentPane = getContentPane();
		contentPane.add(topPanel, BorderLayout.NORTH);
		contentPane.add(centerPanel, BorderLayout.CENTER);
		contentPane.add(bottomPanel, BorderLayout.SOUTH);

		// Fixed 530x400 window; with resizing off, both lists and the arrow buttons must share
		// this width.
		setPreferredSize(new Dimension(530, 400));
		setResizable(false);
		pack();
		setLocationRelativeTo(locationComp);
	}

	/**
	 * Brings up a dialog that lets the user pick watchlist items to add.
	 * 
	 * @param frameComp
	 *            the component over which to display the dialog
	 * @param locationComp
	 *            the component used for determining the location
	 * @param title
	 *            the title of the dialog
	 * @param availableItems
	 *            Items to display in the available portion of the list
	 * @param selectedItems
	 *            Optional already-selected items to display
	 * 
	 * @return the items selected, which will be null if the user cancelled the
	 *         operation
	 */
	public static Object[] showAddDialog(Component frameComp,
			Component locationComp, String title,
			Collection<WatchlistItem> availableItems,
			Collection<WatchlistItem> selectedItems) {
		Frame frame = JOptionPane.getFrameForComponent(frameComp);
		// Cleared so that Cancel or closing the window returns null rather than a previous call's
		// result.
		values = null;
		dialog = new WatchlistItemsDialog(frame, locationComp, title,
				DialogType.ADD, availableItems, selectedItems);
		dialog.setVisible(true);
		dialog.dispose();
		return values;
	}

	/**
	 * Brings up a dialog that lets the user pick watchlist items to remove
	 * from the given collection.
	 * 
	 * @param frameComp
	 *            the component over which to display the dialog
	 * @param locationComp
	 *            the component used for determining the location
	 * @param title
	 *            the title of the dialog
	 * @param items
	 *            Items to display in the available portion of the list
	 * @return the items selected, or null if the user cancelled the operation
	 */
	public static Object[] showRemoveItemsDialog(Component frameComp,
			Component locationComp, String title,
			Collection<WatchlistItem> items) {
		Frame frame = JOptionPane.getFrameForComponent(frameComp);
		values = null;
		dialog = new WatchlistItemsDialog(frame, locationComp, title,
				DialogType.DELETE, items, Collections.emptyList());
		dialog.setVisible(true);
		dialog.dispose();
		return values;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Cleared on every action so "Sel" and "Rem" never leave a result behind; only "Add" and
		// "Del" set it before hiding.
		values = null;
		// Add / Remove: return all items of the selected list
		if (("Add".equals(e.getActionCommand()))
				|| ("Del".equals(e.getActionCommand()))) {
			// Returns every item in the selected list, not the highlighted rows; an empty list
			// gives an empty array, distinct from null on cancel.
			values = new Object[selectedList.getModel().getSize()];
			for (int i = 0; i < selectedList.getModel().getSize(); i++) {
				values[i] = selectedList.getModel().getElementAt(i);
			}
			dialog.setVisible(false);
		} else if ("Sel".equals(e.getActionCommand())) {
			// The selection is taken as a separate list before either model changes, so removing
			// from the source does not alter what is added.
			List<Object> selectedValues = availableList.getSelectedValuesList();
			selectedList.addAllItems(selectedValues);
			availableList.removeAllItems(selectedValues);
		} else if ("Rem".equals(e.getActionCommand())) {
			List<Object> selectedValues = selectedList.getSelectedValuesList();
			availableList.addAllItems(selectedValues);
			selectedList.removeAllItems(selectedValues);
		} else if ("Cxl".equals(e.getActionCommand())) {
			// Hides with values still null, which the show methods return as a cancel.
			dialog.setVisible(false);
		}
	}

}
