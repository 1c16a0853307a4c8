package pro.login.logout;

import app.AppParams;

import io.WebReader;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import pro.login.login.Login;

/** Signs the user out of the server, once however often it is called. */
public class LogOutManager {

	private static final AtomicBoolean done = new AtomicBoolean(false);

	public static void logout() {
		String user = Login.getuserid();
		if (user.isEmpty() || done.getAndSet(true))
			return;
		WebReader.readUrlAndGetResponseBytes(AppParams.logouturl + "?user=" + URLEncoder.encode(user, StandardCharsets.UTF_8));
	}
}
