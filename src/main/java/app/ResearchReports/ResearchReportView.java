package app.ResearchReports;

import app.AppParams;

import images.Images;

import io.WebReader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The server's research reports: the list on the left, the chosen report's text on the right.
 * <p>
 * Server: GET {@code research} answers {@code id,yyyymmdd,title} lines, newest first; GET
 * {@code research/<id>} answers the report as plain text.
 */
public class ResearchReportView extends JFrame
{
	private static final long serialVersionUID = 1L;

	private final JTextArea text = new JTextArea();

	public ResearchReportView()
	{
		setTitle("Research Reports");
		setIconImage(Images.LoadImage("icon.png"));
		final List<String[]> reports = reports();
		String[] titles = new String[reports.size()];
		for (int i = 0; i < titles.length; i++) {
			String d = reports.get(i)[1];
			titles[i] = d.substring(6) + "-" + d.substring(4, 6) + "-" + d.substring(0, 4) + "  " + reports.get(i)[2];
		}
		final JList<String> list = new JList<>(titles);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && list.getSelectedIndex() >= 0) {
				String t = text(reports.get(list.getSelectedIndex())[0]);
				text.setText(t == null ? "The report could not be read." : t);
				text.setCaretPosition(0);
			}
		});
		if (reports.isEmpty())
			text.setText("No research reports from the server.");
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		JScrollPane left = new JScrollPane(list);
		left.setPreferredSize(new Dimension(280, 400));
		JScrollPane right = new JScrollPane(text);
		right.setPreferredSize(new Dimension(520, 400));
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right), BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/** id, yyyymmdd, title of each report; empty if the server does not answer. */
	static List<String[]> reports()
	{
		List<String[]> l = new ArrayList<>();
		byte[] b = WebReader.readUrlAndGetResponseBytes("http://" + AppParams.ip + "/research");
		if (b != null) {
			for (String line : new String(b, StandardCharsets.UTF_8).split("\n")) {
				String[] f = line.trim().split(",", 3);
				if (f.length == 3)
					l.add(f);
			}
		}
		return l;
	}

	/** The text of a report; null if the server does not answer. */
	static String text(String id)
	{
		byte[] b = WebReader.readUrlAndGetResponseBytes("http://" + AppParams.ip + "/research/" + id);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}
}
