/*
 * Loads the default user's categories into the parallel static arrays ids and catename, optionally
 * preceded by a default entry with id 0 whose label comes from a string resource. Both arrays are
 * set to null first, so they stay null if rawQuery throws.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.smm.R;

public final class smrMemoCate_Get {
	public static int[] ids;
	public static String[] catename;
	

	public static void GetCates(boolean addDef, Context context) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();
		ids = null;
		catename = null;

		String sql = "select id, name from sr_memo_cate where userid = " + uid;
		try {
			Cursor cr = sd.rawQuery(sql, null);

			int i = 0;
			// Reserves one extra slot for the default entry; e.g. 4 rows with addDef gives length
			// 5, and the rows fill indices 1..4.
			int len = cr.getCount() + (addDef ? 1 : 0);
			ids = new int[len];
			catename = new String[len];
			
			if (addDef){
				ids[0] = 0;
				catename[0] = context.getString(R.string.smmdefg);
				i = 1;
			}
			
			while (cr.moveToNext()) {
				ids[i] = cr.getInt(0);
				catename[i] = cr.getString(1);
				i++;
			}
			
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}

}
