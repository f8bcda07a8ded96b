/*
 * Keeps one SQLiteDatabase for each helper, opened lazily from an absolute path and brought to the
 * requested schema version inside one transaction.
 */
package com.evmelin.dreye.el.dailyword;

import android.database.sqlite.SQLiteDatabase;

/**
 * Helper for a database file at an absolute path, without a Context: it opens the file once,
 * runs onCreate or onUpgrade when the stored version differs, and hands the same database on
 * until close().
 */
public abstract class MySQLiteOpenHelper {
	private final String mPath;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mNewVersion;
	/**
	 * Null until the first get, and set back to null by close(), so the next get opens the file
	 * again and repeats the version check.
	 */
	private SQLiteDatabase mDatabase;

	public MySQLiteOpenHelper(String path, SQLiteDatabase.CursorFactory factory, int version) {
		mPath = path;
		mFactory = factory;
		mNewVersion = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase getWritableDatabase() {
		if (mDatabase != null && mDatabase.isOpen())
			return mDatabase;
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mPath, mFactory);
		int version = db.getVersion();
		if (version != mNewVersion) {
			db.beginTransaction();
			try {
				// A stored version of 0 marks a new file and runs onCreate; any other difference,
				// lower or higher, runs onUpgrade, for example stored 3 and requested 2 gives
				// onUpgrade(db, 3, 2).
				if (version == 0)
					onCreate(db);
				else
					onUpgrade(db, version, mNewVersion);
				// The version is written inside the same transaction, so a callback that throws
				// rolls back both its changes and the version, and the next open tries again.
				db.setVersion(mNewVersion);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		mDatabase = db;
		return db;
	}

	/**
	 * Returns the very same instance as getWritableDatabase.
	 */
	public synchronized SQLiteDatabase getReadableDatabase() {
		return getWritableDatabase();
	}

	public synchronized void close() {
		if (mDatabase != null && mDatabase.isOpen())
			mDatabase.close();
		mDatabase = null;
	}
}
