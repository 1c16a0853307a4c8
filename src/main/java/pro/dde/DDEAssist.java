/*
 * Hosts the DDE assistant as one reused, always-on-top dialog, with the field picker panel in the
 * centre and the drag panel on the right. The dialog listens for field-check changes and enables
 * the drag panel only while at least one field is checked.
 */
package pro.dde;

import app.Feature;
import app.FeatureMaster;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.JDialog;

public class DDEAssist
	extends JDialog
	implements DDESelectionNotify
{
	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first showDialog call that passes the feature check, then kept, so later
	 * calls show the same window with its earlier choices.
	 */
	private static DDEAssist dialog;

	public static void showDialog()
	{
		// When the feature check fails, nothing is created or shown.
		if (!FeatureMaster.acceptfeature(Feature.DDE_ASSISTANT))
			return;

		if (dialog == null) dialog = new DDEAssist();

		if (dialog != null) {
			dialog.setVisible(true);
		}
	}

	private DDEPanel panel;
	private DDEDragPanel dragPanel;

	private DDEAssist()
	{
		setTitle("DDE Assistant");

		Image img = Images.LoadImageIcon("excelwiz.png").getImage();
		Image icon = Images.LoadImage("icon.png");
		setIconImage(icon);

		setResizable(false);
		setAlwaysOnTop(true);

		panel = new DDEPanel();
		getContentPane().add(panel, BorderLayout.CENTER);

		dragPanel = new DDEDragPanel(img, panel);
		getContentPane().add(dragPanel, BorderLayout.EAST);
		// Starts disabled because no field is checked yet; selected() turns it on once a field is
		// checked.
		dragPanel.setEnabled(false);

		DDESelectionNotifier.add(this);

		pack();
		setLocation(100, 100);
		// Called after pack(): 390x350, wider only where the look and feel's fonts need it.
		setSize(Math.max(390, getWidth()), 350);
	}

	@Override
	public void selected(boolean v)
	{
		dragPanel.setEnabled(v);
	}
}
