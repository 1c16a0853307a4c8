package pro.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Program settings: settings.properties shipped on the classpath, overridden by the optional
 * settings.properties in the user folder, and by system properties of the same key. A key that is
 * set nowhere gives the default its caller passes.
 */
public class ConfigurationManager {

	private static final Logger logger = LoggerFactory.getLogger(ConfigurationManager.class);
	private static final Properties settings = new Properties();

	static {
		try (InputStream in = ConfigurationManager.class.getResourceAsStream("/settings.properties")) {
			if (in != null)
				settings.load(in);
		} catch (IOException e) {
			logger.warn("shipped settings not read", e);
		}
		File user = new File(getUserFolder(), "settings.properties");
		if (user.isFile()) {
			try (InputStream in = new FileInputStream(user)) {
				settings.load(in);
			} catch (IOException e) {
				logger.warn("user settings not read: {}", user, e);
			}
		}
	}

	public static String getStringValue(String key, String defaultValue) {
		String v = System.getProperty(key, settings.getProperty(key));
		return v == null ? defaultValue : v.trim();
	}

	public static int getIntValue(String key, int defaultValue) {
		try {
			return Integer.parseInt(getStringValue(key, Integer.toString(defaultValue)));
		} catch (NumberFormatException e) {
			logger.warn("setting {} is not a number", key);
			return defaultValue;
		}
	}

	/** The folder of the user's files; created on first use, so a save at exit finds it. */
	public static File getUserFolder() {
		String dir = System.getProperty("user.folder", settings.getProperty("user.folder", "~/.mdterminal"));
		if (dir.startsWith("~"))
			dir = System.getProperty("user.home") + dir.substring(1);
		File f = new File(dir);
		f.mkdirs();
		return f;
	}

	public static String getWorkspacesFile() {
		return new File(getUserFolder(), getStringValue("file.workspaces", "workspaces.dat")).getPath();
	}

	public static String getWatchListsFile() {
		return new File(getUserFolder(), getStringValue("file.watchlists", "watchlists.dat")).getPath();
	}

	public static String getContentPanesFile() {
		return new File(getUserFolder(), getStringValue("file.contentpanes", "contentpanes.dat")).getPath();
	}
}
