/*
 * With realdel 1, deletes one memo of the default user after confirming it exists, then removes it
 * from DB_Util's in-memory list so that list matches the table without a reload; any other realdel
 * value changes nothing.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrMemo_Del {

	public static void DelMemo(int id, int realdel) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();

		String sql;
		boolean bexsit = false;
		try {
			sql = "select id from sr_memo_detail  " + "where id = " + id
					+  " and userid = " + uid;
			Cursor cr = sd.rawQuery(sql, null);

			if (cr.getCount() > 0){
				bexsit = true;
			}
			cr.close();
			
			if (!bexsit) {
				// The database is closed here because the return skips the close after the try
				// block.
				sd.close();
				return;
			}
			
			if (1 == realdel){
				// memo
				String sql1 = "delete from sr_memo_detail  " + "where id = " + id
						+  " and userid = " + uid;
				sd.execSQL(sql1);
				DB_Util.RemoveID(id);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
		
	}

}
