/*
 * Shows a frame with a trade-date list, newest first, above a read-only table. Choosing a date
 * calls load, which fetches that day's report through read. load fills one row per contract and
 * adds the percentage change from the previous close. The list's indices run opposite to
 * TradeDates indices, and load reverses them back.
 */
package app.eod.reports;

import app.AppParams;

import charts.data.TradeDates;

import images.Images;

import io.WebReader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The closing report of a trade date: one row per contract that traded that day.
 * <p>
 * Server: GET {@code eodreport/<yyyymmdd>} answers one line per contract:
 * {@code commodity,expiry yyyymmdd,FUT|CE|PE,strike,open,high,low,close,prevclose,volume,oi} (prices
 * in rupees).
 */
public class EODReportsView extends JFrame
{
	private static final long serialVersionUID = 1L;
	/**
	 * The table has 12 columns but a server line has 11 fields; Change % is computed in load.
	 */
	private static final String[] COLUMNS = { "Commodity", "Expiry", "Type", "Strike", "Open", "High", "Low", "Close",
			"Prev close", "Change %", "Volume", "OI" };

	private final JComboBox<String> date = new JComboBox<>();
	private final JLabel status = new JLabel();
	private final DefaultTableModel model = new DefaultTableModel(COLUMNS, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public EODReportsView()
	{
		setTitle("EOD Reports");
		setIconImage(Images.LoadImage("icon.png"));
		// newest trade date first
		for (int i = TradeDates.getCount() - 1; i >= 0; i--)
			date.addItem(ddmmyyyy(TradeDates.getDate(i)));
		// The listener is added only after the list is filled, so filling it starts no loads.
		date.addActionListener(e -> load());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Trade date"));
		top.add(date);
		top.add(status);
		add(top, BorderLayout.NORTH);
		JTable table = new JTable(model);
		add(new JScrollPane(table), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(1000, 500);
		setLocationRelativeTo(null);
		// Loads the report of the newest date, which is selected first.
		load();
	}

	private void load()
	{
		// The table is cleared before fetching, so a date with no report leaves it empty.
		model.setRowCount(0);
		int i = date.getSelectedIndex();
		// The list was filled newest first, so list index i is TradeDates index count-1-i; with
		// 250 dates, index 0 is date 249. i is -1 when there are no trade dates.
		List<String[]> rows = i < 0 ? null : read(TradeDates.getDate(TradeDates.getCount() - 1 - i));
		if (rows == null) {
			status.setText("No report for this date");
			return;
		}
		for (String[] f : rows) {
			// Change % is (close - prev) * 100 / prev; close 105 and prev 100 give 5.00.
			float close = Float.parseFloat(f[7]), prev = Float.parseFloat(f[8]);
			// A strike of "0" is shown blank.
			model.addRow(new Object[] { f[0], ddmmyyyy(Integer.parseInt(f[1])), f[2], f[3].equals("0") ? "" : f[3], f[4], f[5],
					f[6], f[7], f[8], String.format(Locale.ROOT, "%.2f", (close - prev) * 100 / prev), f[9], f[10] });
		}
		// If the server answers with no valid lines, this shows "0 contracts" rather than "No
		// report for this date".
		status.setText(rows.size() + " contracts");
	}

	/** The report of a trade date, split into fields; null if the server has none. */
	static List<String[]> read(int yyyymmdd)
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes("http://" + AppParams.ip + "/eodreport/" + yyyymmdd);
		if (b == null)
			return null;
		List<String[]> rows = new ArrayList<>();
		for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) {
			// Lines with any other field count, blank lines included, are skipped. split without a
			// limit drops trailing empty fields, so a line whose last fields are empty also fails
			// the check.
			String[] f = line.trim().split(",");
			if (f.length == 11)
				rows.add(f);
		}
		return rows;
	}

	private static String ddmmyyyy(int yyyymmdd)
	{
		// 20240315 becomes 15-03-2024.
		return String.format("%02d-%02d-%04d", yyyymmdd % 100, yyyymmdd / 100 % 100, yyyymmdd / 10000);
	}
}
