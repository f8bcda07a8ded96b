/*
 * Device stand-in: lays out, on this machine's file system at the absolute paths the apps name,
 * what the phone would hold. A module's data/ mirrors the device root: each file is copied to the
 * same path under /, and each *.sql is run into the SQLite database named without ".sql". The
 * native libraries the apps load get their stand-ins from the C sources beside this jar's
 * classes (src/main/resources), built with gcc. The host's MediaPlayer is told how long each file
 * the apps play lasts, from the file itself.
 */
package com.evmelin.dreye.stubs;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
		ShadowMediaPlayer.setMediaInfoProvider(Device::media);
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
		}
	}

	/** AMR-NB frame sizes after the frame's header byte, by mode; each frame lasts 20 ms. */
	static final int[] AMR = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * The host's MediaPlayer: a file plays for as long as it lasts, a WAV file by its header's byte
	 * rate, an AMR file by its frames. Anything else is unknown to it.
	 */
	static ShadowMediaPlayer.MediaInfo media(DataSource source) {
		try {
			Field f = DataSource.class.getDeclaredField("dataSource");
			f.setAccessible(true);
			byte[] b = Files.readAllBytes(new File((String) f.get(source)).toPath());
			ByteBuffer le = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
			int ms;
			if (b.length >= 44 && new String(b, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
				ms = (int) ((b.length - 44) * 1000L / le.getInt(28));
			} else if (new String(b, 0, Math.min(6, b.length), StandardCharsets.ISO_8859_1).equals("#!AMR\n")) {
				ms = 0;
				for (int i = 6; i < b.length; i += 1 + AMR[(b[i] >> 3) & 15]) {
					ms += 20;
				}
			} else {
				return null;
			}
			return new ShadowMediaPlayer.MediaInfo(ms, 0);
		} catch (IOException | ReflectiveOperationException e) {
			return null;
		}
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
