package pro.selrirel.uiparts;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.apache.commons.lang3.ArrayUtils;

public class WatchlistDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 5310026184498906979L;
	/**
	 * Static result and dialog instance: only one dialog can be open at a time, and
	 * actionPerformed writes values for showRemoveWatchlistDialog to read.
	 */
	private static WatchlistDialog dialog;
	private static String[] values;
	private JList<String> list;

	private WatchlistDialog(Frame frame, Component locationComp, String title, Collection<String> items) {
		// Modal, so setVisible(true) in showRemoveWatchlistDialog blocks until the dialog is
		// hidden.
		super(frame, title, true);

		// Create the buttons.
		JButton cancelButton = new JButton("Cancel");
		// No action command is set, so it falls back to the label "Cancel"; any command other than
		// "Del" only hides the dialog and leaves values null.
		cancelButton.addActionListener(this);
		JButton delBtn = new JButton("Delete");
		delBtn.setActionCommand("Del");
		delBtn.addActionListener(this);

		// Setup the items panel
		list = new JList<String>(items.toArray(ArrayUtils.EMPTY_STRING_ARRAY));
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setLayoutOrientation(JList.VERTICAL);
		list.setVisibleRowCount(-1);
		JScrollPane listScroller = new JScrollPane(list);
		listScroller.setPreferredSize(new Dimension(200, 100));
		listScroller.setAlignmentX(LEFT_ALIGNMENT);
		JPanel listPane = new JPanel();
		listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
		listPane.add(Box.createRigidArea(new Dimension(0, 5)));
		listPane.add(listScroller);
		listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		buttonPane.add(Box.createHorizontalGlue());
		buttonPane.add(cancelButton);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(delBtn);

		Container contentPane = getContentPane();
		contentPane.add(listPane, BorderLayout.CENTER);
		contentPane.add(buttonPane, BorderLayout.PAGE_END);

		pack();
		setLocationRelativeTo(locationComp);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if ("Del".equals(e.getActionCommand())) {
			// put dialog selection output into return variable
			values = list.getSelectedValuesList().toArray(
					ArrayUtils.EMPTY_STRING_ARRAY);
		}
		dialog.setVisible(false);
	}

	/**
	 * Brings up a dialog that displays a watchlist names allowing user to make
	 * a selection from a predefined set. Named options are specified in a
	 * Collection.
	 * 
	 * @param frameComp
	 *            the component over which to display the dialog
	 * @param locationComp
	 *            the component used for determining the location
	 * @param title
	 *            the titleof the dialog
	 * @param items
	 *            default items with which to populate the JList
	 * 
	 * @return the names of the entries selected, or null if the user cancelled
	 */
	public static String[] showRemoveWatchlistDialog(Component frameComp,
			Component locationComp, String title, Collection<String> items) {
		Frame frame = JOptionPane.getFrameForComponent(frameComp);
		// Cleared so that Cancel or closing the window returns null rather than a previous call's
		// result.
		values = null;
		dialog = new WatchlistDialog(frame, locationComp, title, items);
		dialog.setVisible(true);
		dialog.dispose();
		return values;
	}

	public static String showCreateWatchlistDialog(Component frameComp) {
		// Returns null when the user cancels, otherwise the typed text.
		return JOptionPane.showInputDialog(frameComp, "Name of the watchlist",
				"WatchList name", JOptionPane.PLAIN_MESSAGE);

	}
}
