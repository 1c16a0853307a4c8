/*
 * Tests sign-in by running Login.auth on a worker thread while the test thread finds, fills in and
 * confirms the "Sign in" dialog. answer is public, so other tests can answer the same dialog when
 * it comes up during start-up. The first test checks that an empty password throws and leaves the
 * user id as it was, and that another password signs in. The second points the login address at a
 * closed port and expects false and a cleared login flag.
 */
package pro.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.AppParams;
import app.Categories;
import pro.login.login.Login;
import standin.TestServer;

public class LoginTest {

	/** Runs Login.auth() and answers its dialog as a user would. */
	static boolean signIn(String user, String pwd) throws Exception {
		// auth runs on its own thread so this one stays free to answer the dialog; shutdownNow
		// interrupts it if get times out or fails.
		ExecutorService ex = Executors.newSingleThreadExecutor();
		try {
			Future<Boolean> f = ex.submit((Callable<Boolean>) Login::auth);
			answer(user, pwd);
			return f.get(10, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			// Rethrows the cause itself, so assertThrows sees the IllegalArgumentException rather
			// than the ExecutionException wrapper.
			throw (Exception) e.getCause();
		} finally {
			ex.shutdownNow();
		}
	}

	/**
	 * Dialogs already answered are remembered, so a later call waits for a new dialog; weak keys
	 * let disposed dialogs be collected.
	 */
	private static final java.util.Set<JDialog> answered = java.util.Collections
			.newSetFromMap(new java.util.WeakHashMap<>());

	/** Waits for a new sign-in dialog, answers it and waits for it to close. */
	public static void answer(String user, String pwd) throws Exception {
		JDialog d = null;
		// Polls every 50 ms for up to 600 rounds, about 30 s.
		for (int i = 0; i < 600 && d == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Sign in".equals(((JDialog) w).getTitle())
						&& !answered.contains(w))
					d = (JDialog) w;
		}
		JDialog dialog = d;
		answered.add(dialog);
		// A JOptionPane resets its value when its dialog's "shown" event arrives: answer after it.
		for (int i = 0; i < 100 && dialog.getFocusOwner() == null; i++)
			Thread.sleep(50);
		// The pause and the empty invokeAndWait let events already queued, such as the dialog's
		// shown event, run before the fields are set.
		Thread.sleep(200);
		SwingUtilities.invokeAndWait(() -> {
		});
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find(dialog, JTextField.class, null)).setText(user);
			((JPasswordField) find(dialog, JPasswordField.class, null)).setText(pwd);
			((JButton) find(dialog, JButton.class, "OK")).doClick();
		});
		// Returns only once the dialog has closed, so the caller next sees auth's outcome.
		while (dialog.isShowing())
			Thread.sleep(20);
	}

	/**
	 * Depth-first search for the first match. A JPasswordField is also a JTextField, so it is
	 * skipped when looking for a plain text field. A non-null text casts to JButton, so text is
	 * only passed together with type JButton.
	 */
	private static Component find(Container c, Class<?> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && !(k instanceof JPasswordField && type == JTextField.class)
					&& (text == null || text.equals(((JButton) k).getText())))
				return k;
			if (k instanceof Container) {
				Component r = find((Container) k, type, text);
				if (r != null)
					return r;
			}
		}
		return null;
	}

	@Test
	void anEmptyPasswordIsRefusedAndAnyOtherIsAccepted() throws Exception {
		TestServer.get();
		String before = Login.getuserid();
		assertThrows(IllegalArgumentException.class, () -> signIn("trader2", ""));
		assertEquals(before, Login.getuserid());
		assertTrue(signIn("trader2", "secret"));
		assertEquals("trader2", Login.getuserid());
		assertTrue(Categories.isLoggedOnUserEntitiledToCategory("Guar"));
		assertTrue(AppParams.getLoginOk());
	}

	@Test
	void anUnreachableServerClearsTheLoginFlag() throws Exception {
		String url = AppParams.loginurl;
		// Port 1 on the loopback address, where no server is expected to answer.
		AppParams.loginurl = "http://127.0.0.1:1/login";
		try {
			assertFalse(signIn("trader1", "secret"));
			assertFalse(AppParams.getLoginOk());
		} finally {
			AppParams.loginurl = url;
			// Restores the address and sets the login flag back for the tests that follow.
			AppParams.setLoginOk(true);
		}
	}
}
