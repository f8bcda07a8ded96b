/*
 * Loads the categories for the current language into two parallel static arrays, where
 * CategoryID[i] and Category[i] come from the same row. GetCategory must run before either array
 * is read, and each call replaces both.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetCategory
{
	static public String[] Category = null;
	static public int[] CategoryID = null;

	static public void GetCategory()
	{
		String lang = DB_Environment.Def_Lang;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try
		{
			String sql = "select CATE_ID,CATE_NAME from SR_CATEGORY where LANG = ?";
			String[] vs = new String[] { lang };
			Cursor cr = sd.rawQuery(sql, vs);

			int len = cr.getCount();
			CategoryID = new int[len];
			Category = new String[len];

			int i = 0;
			while (cr.moveToNext())
			{
				CategoryID[i] = cr.getInt(0);
				Category[i] = cr.getString(1);
				i++;
			}
			cr.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();
	}

}
