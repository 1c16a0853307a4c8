/*
 * Builds a modal dialog whose two centred labels stay empty until setVisible(true) fills them just
 * before showing. Its texts then follow whatever frames and version value exist at that moment. OK
 * only hides the dialog, so the same instance can be shown again.
 */
package pro.app.Help;

import images.Images;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pro.startup.StartUp;

/**
 * The About window: the program's name (the main window's title) and its version, read each time
 * it is shown.
 */
public class Aboutus extends JDialog
{
	private static final long serialVersionUID = 1L;

	private final JLabel name = new JLabel("", SwingConstants.CENTER);
	private final JLabel version = new JLabel("", SwingConstants.CENTER);

	public Aboutus()
	{
		setTitle("About");
		setModal(true);
		setIconImage(Images.LoadImage("icon.png"));
		name.setFont(name.getFont().deriveFont(Font.BOLD, 16f));
		JPanel labels = new JPanel(new GridLayout(2, 1, 4, 4));
		labels.add(name);
		labels.add(version);
		JButton ok = new JButton("OK");
		// This goes through the override below with false, which skips the refill and only hides.
		ok.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel();
		buttons.add(ok);
		JPanel p = new JPanel(new BorderLayout(8, 8));
		p.setBorder(BorderFactory.createEmptyBorder(16, 24, 8, 24));
		p.add(new JLabel(Images.LoadImageIcon("icon.png")), BorderLayout.WEST);
		p.add(labels, BorderLayout.CENTER);
		p.add(buttons, BorderLayout.SOUTH);
		setContentPane(p);
		setResizable(false);
	}

	@Override
	public void setVisible(boolean b)
	{
		if (b) {
			// Cleared first so that, when no visible frame has a title, the label does not keep
			// the name from an earlier showing.
			name.setText("");
			// the first window opened and still shown is the main window
			for (Frame f : Frame.getFrames()) {
				if (f.isVisible() && !f.getTitle().isEmpty()) {
					name.setText(f.getTitle());
					break;
				}
			}
			version.setText("Version " + StartUp.vno);
			// pack runs after the texts are set so the dialog fits the new label widths;
			// setLocationRelativeTo(null) then centres it on the screen.
			pack();
			setLocationRelativeTo(null);
		}
		super.setVisible(b);
	}
}
