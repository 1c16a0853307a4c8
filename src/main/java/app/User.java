package app;

import pro.login.login.Login;

/** The signed-in user of the classic app. */
public class User {

	private static String id = "";

	/** Takes the user the sign-in accepted; called once at start, after sign-in. */
	public static void Init() {
		id = Login.getuserid();
		javax.swing.SwingUtilities.invokeLater(app.Alerts.AlertManagerControl::getAlertList);
	}

	public static String getId() {
		return id;
	}
}
