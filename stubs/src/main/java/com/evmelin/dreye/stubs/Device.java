/*
 * Device stand-in: lays out, on this machine's file system at the absolute paths the apps name,
 * what the phone would hold. A module's data/ mirrors the device root: each file is copied to the
 * same path under /, and each *.sql is run into the SQLite database named without ".sql". The
 * native libraries the apps load get their stand-ins from the C sources beside this jar's
 * classes (src/main/resources), built with gcc.
 */
package com.evmelin.dreye.stubs;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Device {
	private Device() {
	}

	/** Empties each folder, then lays the module's data/ out under /. */
	public static void layOut(String... folders) throws IOException {
		for (String f : folders) {
			delete(new File(f));
			new File(f).mkdirs();
		}
		File data = new File("data");
		if (data.isDirectory()) {
			copy(data, new File("/"));
		}
		library("DictInitEngMan.c", "/dreye/dict/so/libDictInitEngMan_jni.so");
	}

	/** Builds the stand-in C source (a resource of this jar) into the library at path. */
	public static void library(String source, String path) throws IOException {
		File so = new File(path);
		if (so.exists()) {
			return;
		}
		so.getParentFile().mkdirs();
		File c = File.createTempFile("stub", ".c");
		try (InputStream in = Device.class.getResourceAsStream("/" + source)) {
			Files.copy(in, c.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		String inc = System.getProperty("java.home") + "/include";
		run("gcc", "-shared", "-fPIC", "-I" + inc, "-I" + inc + "/linux", "-o", path, c.getPath());
		c.delete();
	}

	static void run(String... cmd) throws IOException {
		try {
			Process p = new ProcessBuilder(cmd).inheritIO().start();
			if (p.waitFor() != 0) {
				throw new IOException("failed: " + String.join(" ", cmd));
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File f : from.listFiles()) {
				copy(f, new File(to, f.getName()));
			}
		} else if (from.getName().endsWith(".sql")) {
			String path = to.getPath();
			File db = new File(path.substring(0, path.length() - 4));
			db.delete();
			SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db, null);
			try {
				String sql = new String(Files.readAllBytes(from.toPath()), StandardCharsets.UTF_8);
				// one statement per ';' at a line's end
				for (String s : sql.split(";\\s*\\n")) {
					if (s.trim().length() > 0) {
						d.execSQL(s);
					}
				}
			} finally {
				d.close();
			}
		} else {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			if (from.getName().matches(".*\\.(mp3|wav|ogg|amr|mid)")) {
				media(to.getPath(), 3000);
			}
		}
	}

	/** Tells the host's MediaPlayer that the file at path plays for ms milliseconds. */
	public static void media(String path, int ms) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	static void delete(File f) {
		File[] in = f.listFiles();
		if (in != null) {
			for (File c : in) {
				delete(c);
			}
		}
		f.delete();
	}
}
