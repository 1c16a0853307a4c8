/*
 * Shows AlertManagerControl's shared table model itself, so every load, add, delete or trigger
 * made there shows in this window with nothing done here. Delete asks the alert server first, as
 * the signed-in user, and the row goes only after the server answers; Refresh reads the whole list
 * again from the server.
 */
package app.Alerts;

import images.Images;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The user's alerts (AlertManagerControl's table): contract, condition, price and status; the
 * selected alert can be deleted.
 */
public class AlertManagerView extends JFrame
{
	private static final long serialVersionUID = 1L;

	public AlertManagerView()
	{
		setTitle("Alert Manager");
		setIconImage(Images.LoadImage("icon.png"));
		final JTable table = new JTable(AlertManagerControl.model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(0).setPreferredWidth(400);
		table.getColumnModel().getColumn(1).setPreferredWidth(140);
		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton delete = new JButton("Delete");
		delete.addActionListener(e -> {
			// No row sorter is set, so the view row is also the model row and indexes
			// AlertManagerControl's alert list directly.
			int row = table.getSelectedRow();
			if (row < 0) {
				JOptionPane.showMessageDialog(this, "Select an alert to delete", "Alert Manager", JOptionPane.INFORMATION_MESSAGE);
			} else if (!AlertManagerControl.delete(AlertManagerControl.userid(), AlertManagerControl.get(row))) {
				JOptionPane.showMessageDialog(this, "Unable to delete the alert", "Alert Manager", JOptionPane.ERROR_MESSAGE);
			}
		});
		JButton refresh = new JButton("Refresh");
		refresh.addActionListener(e -> AlertManagerControl.getAlertList());
		JButton close = new JButton("Close");
		close.addActionListener(e -> dispose());
		buttons.add(delete);
		buttons.add(refresh);
		buttons.add(close);
		add(buttons, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(760, 300);
		setLocationRelativeTo(null);
	}
}
