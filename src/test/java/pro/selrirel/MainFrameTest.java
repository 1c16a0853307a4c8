/*
 * Runs MainFrame.main on its own thread as the program's start, answers its sign-in through
 * LoginTest.answer, then polls for a showing MainFrame. It then checks the app state, the version
 * the server reports against StartUp.vno, and the content pane's north, center and south parts. A
 * second test calls the private static processWSURL by reflection, with the server-list address
 * pointing at a missing path, and expects 0 with WSURL.txt left exactly as written.
 */
package pro.selrirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.sexydock.tabs.TabbedPane;

import app.App;
import app.AppParams;
import data.Symbol;
import io.WebReader;
import pro.login.LoginTest;
import pro.startup.StartUp;
import standin.TestServer;

/** The start path: sign-in, splash, symbols, snapshot, managers, up to the visible main window, showing the shipped version. */
class MainFrameTest {

	@Test
	void startsUpToAVisibleMainWindowWithTheDefaultTab() throws Exception {
		TestServer.get();
		// A separate thread leaves the test thread free to answer the sign-in dialog that start-up
		// opens.
		Thread main = new Thread(() -> MainFrame.main(new String[0]), "main");
		main.start();
		LoginTest.answer("trader1", "secret");
		MainFrame frame = null;
		// Polls every 100 ms for up to 1500 rounds, about 150 s.
		for (int i = 0; i < 1500 && frame == null; i++) {
			Thread.sleep(100);
			for (Frame f : Frame.getFrames())
				if (f instanceof MainFrame && f.isShowing())
					frame = (MainFrame) f;
		}
		// When no window shows, every thread's stack goes to stderr before the assert fails.
		if (frame == null)
			Thread.getAllStackTraces().forEach((t, st) -> System.err.println(t + " " + java.util.Arrays.toString(st)));
		assertNotNull(frame, "the main window shows");
		// Waits at most 10 s; join returns without failing if main is still running.
		main.join(10000);
		assertTrue(App.isInitialized());
		assertTrue(Symbol.getTable().getTokens().length > 0);
		// The shipped ver.txt holds the version that the server reports as the newest.
		assertEquals("100", new String(WebReader.readUrlAndGetResponseBytes(AppParams.versionurl), StandardCharsets.UTF_8).trim());
		assertEquals("1.00", StartUp.vno);
		BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
		Container content = frame.getContentPane();
		assertNotNull(layout.getLayoutComponent(content, BorderLayout.NORTH));
		assertTrue(layout.getLayoutComponent(content, BorderLayout.CENTER) instanceof TabbedPane);
		assertNotNull(layout.getLayoutComponent(content, BorderLayout.SOUTH));
		MainFrame shown = frame;
		SwingUtilities.invokeAndWait(shown::dispose);
	}

	@Test
	void aFailedServerListDownloadKeepsTheListOnDisk() throws Exception {
		File list = new File("WSURL.txt");
		// Written with CRLF and compared as exact text afterwards.
		Files.writeString(list.toPath(), "127.0.0.1:1\r\n");
		AppParams.wsurl = "http://" + TestServer.get().getAddress() + "/missing";
		try {
			Method m = MainFrame.class.getDeclaredMethod("processWSURL");
			m.setAccessible(true);
			// The null target works because processWSURL is static.
			assertEquals(0, m.invoke(null));
			assertEquals("127.0.0.1:1\r\n", Files.readString(list.toPath()));
		} finally {
			TestServer.get();
			list.delete();
		}
	}
}
