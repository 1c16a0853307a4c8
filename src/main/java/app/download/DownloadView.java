/*
 * Shows a dialog with a commodity list and a save button. save asks for a file through a chooser,
 * then writeCsv loads the commodity's cached history and writes it. The dialog reports the number
 * of days written, or the IOException's message.
 */
package app.download;

import app.CTime;

import cachedata.HCache;
import cachedata.HData;

import images.Images;

import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

/**
 * Download of historical data: the EOD history of a chosen commodity (all its contracts, as the
 * server keeps it), saved as a CSV file the user chooses.
 */
public class DownloadView extends JDialog
{
	private static final long serialVersionUID = 1L;

	private final JComboBox<Commodity> commodity = new JComboBox<>(Symbols.getCommodities());

	public DownloadView()
	{
		setTitle("Download Historical Data");
		setIconImage(Images.LoadImage("icon.png"));
		setLayout(new FlowLayout(FlowLayout.LEFT, 8, 8));
		add(new JLabel("Commodity"));
		add(commodity);
		JButton save = new JButton("Save as CSV...");
		save.addActionListener(e -> save());
		add(save);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	private void save()
	{
		Commodity c = (Commodity) commodity.getSelectedItem();
		// The selection is null only when the list holds no commodities.
		if (c == null)
			return;
		JFileChooser fc = new JFileChooser();
		fc.setSelectedFile(new File(c + ".csv"));
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			// writeCsv raises IOException both for missing history and for write failures, so both
			// end in the error dialog.
			int n = writeCsv(c.getToken(), fc.getSelectedFile());
			JOptionPane.showMessageDialog(this, n + " days of " + c + " saved to " + fc.getSelectedFile(), getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, "Unable to save: " + ex.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the EOD history of a commodity token: a header, then one line a contract a day,
	 * Date,Expiry (dd-MM-yyyy),Open,High,Low,Close (rupees),Volume,OI. Returns the number of days.
	 */
	static int writeCsv(int token, File file) throws IOException
	{
		HData h = HCache.get(token);
		// load must run before getCount and the array getters are read.
		h.load();
		// Empty history is raised as an error, so no header-only file is reported as a success.
		if (h.getCount() == 0)
			throw new IOException("no history from the server");
		int days = 0;
		try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
			out.print("Date,Expiry,Open,High,Low,Close,Volume,OI\r\n");
			for (int i = 0; i < h.getCount(); i++) {
				int exp = h.getExp()[i];
				// Counts runs of equal dates, so several contracts on one date count as one day.
				// For example, dates D1, D1, D2 give 2.
				if (i == 0 || h.getDateTime()[i] != h.getDateTime()[i - 1])
					days++;
				// Expiry yyyymmdd 20240125 becomes 25-01-2024. The first 10 characters of
				// CTime.dateString are the date, and lines end with CRLF.
				out.print(String.format(Locale.ROOT, "%s,%02d-%02d-%04d,%.2f,%.2f,%.2f,%.2f,%d,%d\r\n",
						CTime.dateString(h.getDateTime()[i]).substring(0, 10), exp % 100, exp / 100 % 100, exp / 10000,
						h.getOpen()[i], h.getHigh()[i], h.getLow()[i], h.getClose()[i], h.getVolume()[i], h.getOi()[i]));
			}
			// PrintWriter does not throw on I/O errors. checkError flushes and reports them, and
			// they are raised here as IOException.
			if (out.checkError())
				throw new IOException("write failed: " + file);
		}
		return days;
	}
}
