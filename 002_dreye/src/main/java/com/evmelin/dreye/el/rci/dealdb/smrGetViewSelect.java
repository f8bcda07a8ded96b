/*
 * Fills the static array wd with every eighth word of a book's table (ids where WORD_ID % 8 is 1,
 * e.g. 1, 9, 17), each prefixed with a space for display. wd is replaced only when the book record
 * and its table name are found.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetViewSelect
{
	static public String[] wd = null; //注意每个单词前要加空格

	static public final void GetViewSelect(int bid)
	{
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try
		{
			// GetBookInfo opens and closes its own database handle while sd is already open.
			smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(null, bid);
			if (info == null)
			{
				DB_Util.Log("smrGetViewSelect Error!!: no find BookInfo by bookid:"+bid);
				return ;
			}

			String tbName = info.tablename;
			String sql;
			if (tbName!= null)
			{
				///检索限制条数
				sql = "select WORD from " + tbName + " where (WORD_ID % 8) = 1";
				Cursor cr = sd.rawQuery(sql, null);
				int len = cr.getCount();
				wd = new String[len];
	
				int i = 0;
				while (cr.moveToNext())
				{
					String word = DB_Util.CutWordExt(cr.getString(0));
					wd[i] = " " + word;///显示效果较好
					i++;
				}
				cr.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();

	}

}
