/*
 * Renames a notebook of the default user in sr_notebook, writing only when the row exists and the
 * stored name differs from the new one. The cached NotebookInfo.name in smrNotebookList is not
 * changed here.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//笔记本重命名
public final class smrNotebookRen
{
	public static void Rename(int nbid, String nameNew)
	{
		int uid = DB_Environment.Def_Uid;
		

		SQLiteDatabase sd_notebook = DB_Util.OpenDB_Notebook();
		String name = null;
		
		try
		{
			String sql = "select name from sr_notebook  where id = "+nbid+" and userid = "+uid;
			Cursor cr = sd_notebook.rawQuery(sql, null);
			if(cr.moveToNext())	name = cr.getString(0);
			cr.close();
			
			//预判断
			if(name != null && !name.equals(nameNew))
			{
				sql = "update sr_notebook set name = ?  where id = "+nbid+" and userid = "+uid;
				String[] vs = { nameNew };
				sd_notebook.execSQL(sql, vs); 
			}
			
		} catch (Exception e) {	e.printStackTrace(); }
		
		sd_notebook.close();
		
	}
	
}
