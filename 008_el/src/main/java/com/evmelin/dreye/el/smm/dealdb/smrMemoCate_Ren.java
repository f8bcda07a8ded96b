/*
 * Renames a category of the default user in three steps: read its current name, check that none of
 * that user's categories already has the new name, then update. The rename is skipped when the id
 * is missing, the name is unchanged or the new name is already taken, and the caller gets no
 * result either way.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrMemoCate_Ren {

	public static void RenMemoCate(int cateid, String cateNewname) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_MemoDef();

		String sql;
		String name = null;
		try {
			sql = "select name from sr_memo_cate  " + "where id = " + cateid
					+  " and userid = " + uid;
			Cursor cr = sd.rawQuery(sql, null);

			if (cr.moveToNext()) {
				name = cr.getString(0);
			}
			cr.close();
			
			if (null != name && !name.equals(cateNewname)){
				sql = "select id from sr_memo_cate  "
						+ "where name = ?" +  " and userid = " + uid;
				String [] vs = new String [] {cateNewname};
				cr = sd.rawQuery(sql, vs);
				
				boolean bMulti = false;
				if (cr.getCount() > 0){
					bMulti = true;
				}
				cr.close();
				
				if (!bMulti){
					sql = "update sr_memo_cate set name = ? " + "where id = "
					+ cateid+  " and userid = " + uid;
					sd.execSQL(sql, vs);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}

}
