/*
 * Resets one book's study progress for the default user. It deletes the user's SR_MYBOOK row for
 * the book and the tb_mylearnlog entries stored under the default course id with the book id as
 * the unit id. Errors are printed, and the database is closed either way.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.sqlite.SQLiteDatabase;

public final class smrDelLearnRecord {
	
	public static void Restudy(int bid){
		int uid = DB_Environment.Def_Uid;
		int cid = DB_Environment.Def_Cid;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {
			String sql = "delete from SR_MYBOOK where BOOK_ID = "+bid+" and USER_ID = "+uid ;
			sd.execSQL(sql);
			sql = "delete from tb_mylearnlog where course_id = "+cid+" and USER_ID = "+uid+" and courseunit_id = "+bid;
			sd.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
}
