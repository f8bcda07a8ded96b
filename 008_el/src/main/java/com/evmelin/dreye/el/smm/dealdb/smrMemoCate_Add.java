/*
 * Adds a memo category for the default user unless that user already has a category with the same
 * name; a select checks first, and the insert runs only when it returns no rows.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrMemoCate_Add {

	public static void AddMemoCate(String name) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();

		String sql;

		try {
			sql = "select id from sr_memo_cate "
					+ "where name = ? and userid = " + uid;
			
			String [] vs = new String []{name};
			Cursor cr = sd.rawQuery(sql, vs);
			int count = cr.getCount();
			cr.close();
			if (count == 0) {
				// The same vs array binds the name to the single placeholder in the insert.
				sql = "insert into sr_memo_cate " + "(name,userid) values " + "(?,"+uid+")";
				sd.execSQL(sql, vs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}

}
