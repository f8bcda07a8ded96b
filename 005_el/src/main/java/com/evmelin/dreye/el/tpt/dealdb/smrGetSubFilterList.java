/*
 * Loads the id and name pairs of one category table into the parallel static arrays flid and
 * flname. Callers read these after GetSubFilterList returns, and each id can be passed to
 * GetPoemList as filter_id.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetSubFilterList {
	public static String[] flname;
	public static int[] flid;
	
	//get sub filter list for tb_poem filter, such as tb_poet,tb_times...
	public static void GetSubFilterList(int filterid) {
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		String sql = null;
		try {
			switch (filterid) {
			case DB_Util.PoemFilter_poet:
				// Only poets are sorted, by bihua; the other queries have no order clause.
				sql = "select poet_id,poet_name from tb_poet " +  "order by bihua";
				break;
			case DB_Util.PoemFilter_times:
				sql = "select times_id,times_name from tb_times";
				break;
			case DB_Util.PoemFilter_format:
				sql = "select format_id,format_name from tb_format";
				break;
			case DB_Util.PoemFilter_feeling:
				sql = "select feeling_id,feeling_name from tb_feeling";
				break;
			case DB_Util.PoemFilter_place:
				sql = "select place_id,place_name from tb_place";
				break;
			}
			// Any other filterid leaves both arrays as the last call set them.
			if (sql != null) {
				Cursor cr = sd.rawQuery(sql, null);
				int len = cr.getCount();
				flid = new int[len];
				flname = new String[len];
				int i = 0;
				while (cr.moveToNext()) {
					flid[i] = cr.getInt(0);
					flname[i] = cr.getString(1);
					++i;
				}
				cr.close();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
}
