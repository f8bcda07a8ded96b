/*
 * Resets one poem's study record in tb_poem, clearing its dates, study count and review step.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.sqlite.SQLiteDatabase;

public final class smrClearPoemLog {
	//Clear the learning log of the poem.
	public static void ClearPoemLog(int poem_id) {
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {		
			String sql = "update tb_poem set learnto=?, learntime=?, ec_step=?, next_review=? where poem_id=?";
			// A learntime of 0 puts the poem back under GetPoemList's unstudied filter.
			String[] vs ={"0000-00-00 00:00:00","0","0","0000-00-00 00:00:00",poem_id+""};
			sd.execSQL(sql, vs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
}
