package controls;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The panel the classic app (capp.ToplessCApp) builds its view in: the Default tab's content. */
public class AppPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public AppPanel() {
		super(new BorderLayout());
	}
}
