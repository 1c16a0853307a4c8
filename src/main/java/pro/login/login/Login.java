/*
 * auth shows a modal dialog, sends the URL-encoded id and password through post, and reads the
 * reply line by line. On "OK" it passes the categories to Categories and the features to
 * FeatureMaster, then records the user id that getuserid returns. Until then, and after any failed
 * try, that id stays as before.
 */
package pro.login.login;

import app.AppParams;
import app.Categories;
import app.FeatureMaster;

import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Sign-in: asks for the user id and password and sends them to the sign-in server. Its answer is
 * "OK" followed by the user's categories ("C,name") and paid features ("F,name"), one a line, or
 * "REFUSED".
 */
public class Login {

	/**
	 * Empty until a sign-in succeeds; LogOutManager skips signing out while it is empty.
	 */
	private static String userid = "";

	/**
	 * False when the user cancels or the server refuses; a blank field throws, and an unreachable
	 * server clears AppParams' login flag.
	 */
	public static boolean auth() throws IOException {
		JTextField user = new JTextField(16);
		JPasswordField pwd = new JPasswordField(16);
		JPanel p = new JPanel(new GridLayout(2, 2, 4, 4));
		p.add(new JLabel("User id"));
		p.add(user);
		p.add(new JLabel("Password"));
		p.add(pwd);
		if (JOptionPane.showConfirmDialog(null, p, "Sign in", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
			return false;
		String u = user.getText().trim();
		String w = new String(pwd.getPassword());
		if (u.isEmpty() || w.isEmpty())
			throw new IllegalArgumentException("User id and password are required");
		String answer;
		try {
			// Both values are URL-encoded so that a '&' or '=' in a password cannot split the
			// form, e.g. "a&b" is sent as "a%26b".
			answer = post(AppParams.loginurl, "user=" + URLEncoder.encode(u, StandardCharsets.UTF_8) + "&pwd="
					+ URLEncoder.encode(w, StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Timeouts, connection errors and HTTP error replies land here; they return false
			// without the refusal message.
			AppParams.setLoginOk(false);
			return false;
		}
		String[] lines = answer.split("\n");
		// Only the first line decides, and trim drops a trailing '\r'. "REFUSED", an empty reply
		// or anything else counts as a refusal.
		if (!lines[0].trim().equals("OK")) {
			JOptionPane.showMessageDialog(null, "Invalid user id or password", "Sign in", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		List<String> categories = new ArrayList<>();
		List<String> features = new ArrayList<>();
		// Lines are not trimmed before the prefix test, so "C," and "F," must start the line; the
		// "OK" line and unknown lines match neither.
		for (String line : lines) {
			if (line.startsWith("C,"))
				categories.add(line.substring(2).trim());
			else if (line.startsWith("F,"))
				features.add(line.substring(2).trim());
		}
		// Reached only after an OK reply, so a refused or failed sign-in leaves the earlier
		// categories and features in place.
		Categories.setUserCategories(categories);
		FeatureMaster.setFeatures(features);
		userid = u;
		return true;
	}

	public static String getuserid() {
		return userid;
	}

	private static String post(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
		// 5 s to connect and 30 s to read; when either runs out, an IOException is thrown, which
		// auth handles as an unreachable server.
		c.setConnectTimeout(5000);
		c.setReadTimeout(30000);
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			// Runs even when reading fails, so the connection is released on every path.
			c.disconnect();
		}
	}
}
