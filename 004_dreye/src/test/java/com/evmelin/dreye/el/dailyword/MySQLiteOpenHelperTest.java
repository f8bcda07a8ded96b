/*
 * Runs the helper against a real file in a temporary folder: the first open at version 1 runs
 * onCreate and stores the version, a reopen at the same version runs neither callback and keeps
 * the table, and a helper at version 2 runs onUpgrade once with 1 and 2.
 */
package com.evmelin.dreye.el.dailyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteOpenHelperTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	static class Helper extends MySQLiteOpenHelper {
		/**
		 * Records each callback as text, so both which ran and the versions it was given can be
		 * asserted.
		 */
		String calls = "";

		Helper(String path, int version) {
			super(path, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			calls += "create;";
			db.execSQL("CREATE TABLE t (a INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			calls += "upgrade " + oldVersion + "-" + newVersion + ";";
		}
	}

	@Test
	public void createsThenUpgradesTheFileAtItsPath() {
		String path = new File(dir.getRoot(), "db").getPath();
		Helper h = new Helper(path, 1);
		SQLiteDatabase db = h.getWritableDatabase();
		// A readable request while the database is open returns the same instance.
		assertSame(db, h.getReadableDatabase());
		assertEquals(1, db.getVersion());
		h.close();
		assertFalse(db.isOpen());

		Helper same = new Helper(path, 1);
		same.getReadableDatabase().execSQL("INSERT INTO t VALUES (1)");
		same.close();
		Helper newer = new Helper(path, 2);
		assertEquals(2, newer.getWritableDatabase().getVersion());
		// Only the very first helper saw a callback; the one at the same version saw none.
		assertEquals("create;", h.calls + same.calls);
		assertEquals("upgrade 1-2;", newer.calls);
		newer.close();
	}
}
