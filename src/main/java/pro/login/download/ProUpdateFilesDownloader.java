package pro.login.download;

import app.AppParams;

import io.WebReader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * Client update: when the server's version is newer than ./ver.txt, the files it lists for that
 * version replace the local ones (in the working folder) at exit.
 */
public enum ProUpdateFilesDownloader {
	INSTANCE;

	public void replaceClientFiles() throws IOException {
		byte[] v = WebReader.readUrlAndGetResponseBytes(AppParams.versionurl);
		if (v == null)
			throw new IOException("No version from " + AppParams.versionurl);
		if (Integer.parseInt(new String(v, StandardCharsets.UTF_8).trim()) <= localVersion())
			return;
		byte[] list = WebReader.readUrlAndGetResponseBytes(AppParams.updateurl + "/");
		if (list == null)
			throw new IOException("No file list from " + AppParams.updateurl);
		for (String name : new String(list, StandardCharsets.UTF_8).split("\n")) {
			name = name.trim();
			if (name.isEmpty())
				continue;
			byte[] b = WebReader.readUrlAndGetResponseBytes(AppParams.updateurl + "/" + name);
			if (b == null)
				throw new IOException("Unable to fetch " + name);
			Files.write(new File(new File(name).getName()).toPath(), b);
		}
	}

	private static int localVersion() {
		try (Scanner s = new Scanner(new File("ver.txt"))) {
			return Integer.parseInt(s.next().trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
