/*
 * Deletes a category of the default user. With realdel 0 it refuses while the category still holds
 * memos, and with realdel 1 it removes those memos first. A missing category, or any other realdel
 * value, deletes nothing and returns 0.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrMemoCate_Del {
	// returns the number of memos left in the category when it is not empty and realdel is 0
	public static int DeleteMemoCate(int cateid, int realdel) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();

		String sql;
		int ret = 0;
		String catename = null;
		try {
			sql = "select id from sr_memo_cate  " + "where id = " + cateid
					+  " and userid = " + uid;
			Cursor cr = sd.rawQuery(sql, null);

			if (cr.moveToNext()) {
				// The id column is read as a string only to show that the category exists.
				catename = cr.getString(0);
			}
			cr.close();

			if (null != catename) {
				// The category row is deleted only when count(*) finds no memos; otherwise nothing
				// changes and the count is returned, e.g. 3 memos gives 3.
				if (0 == realdel){				
					sql = "select count(*) from sr_memo_detail  " + "where cateid = " + cateid
					+  " and userid = " + uid;
					cr = sd.rawQuery(sql, null);

					int num = 0;
					if (cr.moveToNext()) {
						num = cr.getInt(0);
					}
					cr.close();
					
					if (0 == num){
						sql = "delete from sr_memo_cate  " + "where id = " + cateid
						+  " and userid = " + uid;
						sd.execSQL(sql);
					}
					else{
						ret = num;
					}
				}
				else if (1 == realdel){
					// delete the category's memos, then the category
					String sql1 = "delete from sr_memo_detail  " + "where cateid = " + cateid
							+  " and userid = " + uid;
					sd.execSQL(sql1);
					
					sql1 = "delete from sr_memo_cate  " + "where id = " + cateid
					+  " and userid = " + uid;
					sd.execSQL(sql1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
		
		return ret;
	}

}
