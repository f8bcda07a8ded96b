/*
 * Writes one memo row for the default user and keeps DB_Util's cached list in step with the table.
 * The database is opened and closed on every call.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrMemo_Update {

	/**
	 * Adds a memo (id -1) or updates one, stamped with the current time. The stored name is the
	 * title and the first line of the detail as its summary, separated by a newline. DB_Util's
	 * list follows the table: a memo in the shown category (oldcateid), or in a search's results,
	 * goes to the front; one moved to another category leaves it.
	 */
	public static void Update(int id, int cateid, String name, String detail, int oldcateid) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();

		String date = DB_Util.GetCurDate_Def();
		// split with -1 keeps empty parts, so [0] is the first line even when detail is empty or
		// starts with a newline; e.g. name "Trip" with detail "Bus 8\nTickets" stores "Trip\nBus
		// 8".
		String memo = name + "\n" + detail.split("\n", -1)[0];
		try {
			if (-1 == id) {
				String sql = "insert into sr_memo_detail "
						+ "(cateid,name,detail,lastedittime,userid) values (?,?,?,?,?)";
				sd.execSQL(sql, new Object [] {cateid, memo, detail, date, uid});
				// last_insert_rowid is per connection, so it runs on sd right after the insert to
				// get the new id.
				Cursor cr = sd.rawQuery("select last_insert_rowid()", null);
				if (cr.moveToNext() && cateid == oldcateid)
					DB_Util.AddNewID(cr.getInt(0), memo, date);
				cr.close();
			}
			else {
				String sql = "update sr_memo_detail set cateid = ?, name = ?, detail = ?, "
						+ "lastedittime = ? where userid = ? and id = ?";
				sd.execSQL(sql, new Object [] {cateid, memo, detail, date, uid, id});
				// While a search is active (g_keyword set), an edited memo stays in the results
				// even if its category changed.
				if (cateid == oldcateid || DB_Util.g_keyword != null)
					DB_Util.UpdateID(id, memo, date);
				else
					DB_Util.RemoveID(id);
			}

		} catch (Exception e) {
			// Any failure is printed and swallowed; sd is still closed below, but the cached list
			// may not have been updated.
			e.printStackTrace();
		}
		sd.close();
	}

}
