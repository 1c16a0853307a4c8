package pro.login.download;

import app.AppParams;

import io.WebReader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.config.ConfigurationManager;
import pro.symbols.Commodity;
import pro.symbols.Symbols;

/**
 * Keeps the EOD history files (historyurl/token.txt, the index as token 0) in the history folder of
 * the user folder. Downloadchartfiles refreshes all of them once a session; until it has finished
 * areFilesBeingDownloaded is true, and a file wanted before then is fetched on its own.
 */
public enum HistoricalFileDownloader {
	INSTANCE;

	private static final Logger logger = LoggerFactory.getLogger(HistoricalFileDownloader.class);
	private final File folder = new File(ConfigurationManager.getUserFolder(), "history");
	private volatile boolean downloading = true;

	public void Downloadchartfiles() {
		try {
			getFile(0);
			for (Commodity c : Symbols.getCommodities())
				getFile(c.getToken());
		} finally {
			downloading = false;
		}
	}

	public boolean areFilesBeingDownloaded() {
		return downloading;
	}

	/** The token's history file, downloaded this session; null when the server has none. */
	public synchronized File getFile(int token) {
		File f = new File(folder, token + ".txt");
		if (f.isFile() && f.lastModified() >= SESSION_START)
			return f;
		byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.historyurl + "/" + token + ".txt");
		if (b == null)
			return f.isFile() ? f : null;
		try {
			folder.mkdirs();
			Files.write(f.toPath(), b);
		} catch (IOException e) {
			logger.warn("Unable to save history of {}", token, e);
			return null;
		}
		return f;
	}

	private static final long SESSION_START = System.currentTimeMillis() - 1000;
}
