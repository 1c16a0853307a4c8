package app.Alerts;

import app.AppParams;
import app.Trades.Format;

import io.WebReader;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.data.notifiers.SymbolDataNotifier;
import pro.login.login.Login;

/**
 * The signed-in user's alerts, kept by the alert server, read after sign-in (app.User.Init) and
 * whenever the manager opens, and shown by AlertManagerView. After each post of
 * market data the alerts not yet triggered are checked against the last prices; an alert that is met
 * is shown to the user once and marked triggered on the server.
 * <p>
 * Server (GET, user = the user id): {@code alerts?user=} lists the alerts, one line each (see Alert);
 * {@code alerts/add?user=&cond=ABOVE|BELOW&price=&legs=} answers the new alert's line;
 * {@code alerts/delete?user=&id=} and {@code alerts/triggered?user=&id=} answer OK.
 */
public class AlertManagerControl
{
	private static final Logger logger = LoggerFactory.getLogger(AlertManagerControl.class);
	private static final String[] COLUMNS = { "Contract", "Condition", "Price", "Status" };

	/** Read and changed on the Swing event thread. */
	private static final List<Alert> alerts = new ArrayList<>();
	/** whose alerts these are */
	private static String user = "";

	static final AbstractTableModel model = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount()
		{
			return alerts.size();
		}

		@Override
		public int getColumnCount()
		{
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int col)
		{
			return COLUMNS[col];
		}

		@Override
		public Object getValueAt(int row, int col)
		{
			Alert a = alerts.get(row);
			switch (col) {
			case 0:
				return a.contract();
			case 1:
				return a.condition();
			case 2:
				return Format.formatValue(a.price);
			default:
				return a.triggered ? "Triggered" : "Active";
			}
		}
	};

	static {
		SymbolDataNotifier.add(AlertManagerControl::check);
	}

	/** The user who signed in. */
	static String userid()
	{
		return Login.getuserid();
	}

	/** Reads the signed-in user's alerts from the server into the manager's table. */
	public static boolean getAlertList()
	{
		return load(userid());
	}

	/** Reads a user's alerts into the manager's table; false if the server did not answer. */
	static boolean load(String user)
	{
		String[] lines = ask("", user, "");
		AlertManagerControl.user = user;
		alerts.clear();
		if (lines != null) {
			for (String line : lines) {
				if (!line.isBlank())
					alerts.add(new Alert(line));
			}
		}
		model.fireTableDataChanged();
		return lines != null;
	}

	/** Sets an alert on the sum of quantity x price of the legs; the new alert, or null if refused. */
	static Alert add(String user, boolean above, int price, int[] tokens, int[] qty)
	{
		String[] lines = ask("/add", user, "&cond=" + (above ? "ABOVE" : "BELOW") + "&price=" + price + "&legs="
				+ Alert.legs(tokens, qty));
		if (lines == null)
			return null;
		Alert a = new Alert(lines[0]);
		// a list not read yet, or another user's, is read anew with the new alert
		if (!user.equals(AlertManagerControl.user))
			load(user);
		else
			alerts.add(a);
		model.fireTableDataChanged();
		return a;
	}

	static boolean delete(String user, Alert a)
	{
		if (ask("/delete", user, "&id=" + a.id) == null)
			return false;
		alerts.remove(a);
		model.fireTableDataChanged();
		return true;
	}

	static Alert get(int row)
	{
		return alerts.get(row);
	}

	/** Shows, once, each alert the last prices meet. */
	static void check()
	{
		for (Alert a : alerts) {
			Long v = Alert.value(a.tokens, a.qty);
			if (a.triggered || v == null || !a.isMet(v))
				continue;
			a.triggered = true;
			model.fireTableDataChanged();
			if (ask("/triggered", user, "&id=" + a.id) == null)
				logger.warn("alert {} not marked triggered on the server", a.id);
			JDialog d = new JOptionPane(a.contract() + "\n" + a.condition() + " " + Format.formatValue(a.price) + ": now "
					+ Format.formatValue(v), JOptionPane.INFORMATION_MESSAGE).createDialog("Alert");
			d.setModal(false);
			d.setVisible(true);
		}
	}

	/**
	 * The price typed in an alert dialog, in hundredths; null, after telling the user, when it is empty,
	 * not a number, or (if positive) not above 0.
	 */
	static Integer price(Component parent, String text, boolean positive)
	{
		String msg = null;
		Integer p = null;
		if (text.trim().isEmpty()) {
			msg = "Enter the alert price";
		} else {
			try {
				p = new BigDecimal(text.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValueExact();
				if (positive && p <= 0)
					msg = "The alert price must be above 0";
			} catch (ArithmeticException | NumberFormatException e) {
				msg = "The alert price is not a number";
			}
		}
		if (msg == null)
			return p;
		JOptionPane.showMessageDialog(parent, msg, "Alert", JOptionPane.ERROR_MESSAGE);
		return null;
	}

	/** The answer's lines, or null if the server did not answer or refused. */
	private static String[] ask(String command, String user, String args)
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes("http://" + AppParams.ip + "/alerts" + command + "?user="
				+ URLEncoder.encode(user, StandardCharsets.UTF_8) + args);
		if (b == null)
			logger.error("alert server did not answer or refused alerts{}", command);
		return b == null ? null : new String(b, StandardCharsets.UTF_8).split("\n");
	}
}
