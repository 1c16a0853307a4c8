package app;

import app.Alerts.AlertManagerControl;

import javax.swing.SwingUtilities;

/** The signed-in user of the classic app. */
public class User {

	/** Called once at start, after sign-in: the user's stored alerts are read and watched. */
	public static void Init() {
		SwingUtilities.invokeLater(AlertManagerControl::getAlertList);
	}
}
