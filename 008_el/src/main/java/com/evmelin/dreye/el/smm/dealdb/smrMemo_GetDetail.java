/*
 * Fetches one memo of the default user into the static fields name, cateid and detail. These
 * fields are reset first, so a missing row leaves them empty and GetData returns false.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrMemo_GetDetail {

	public static String name, detail;
	public static int cateid;
	
	public static boolean GetData(int id){
		int uid = DB_Environment.Def_Uid;
		boolean ret = false;
		
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();
		name = "";
		cateid = 0;
		detail = "";

		String sql = "select name,cateid,detail from sr_memo_detail where id = "
				+ id + " and userid = " + uid;

		Cursor cr = sd.rawQuery(sql, null);

		try {
			if (cr.moveToNext()) {
				// Keeps only the first line of the stored name; e.g. a two-line name yields just
				// its first line.
				name = cr.getString(0).split("\n")[0];
				cateid = cr.getInt(1);
				detail = cr.getString(2);
				ret = true;
			}
			cr.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
		
		return ret;
	}

}
