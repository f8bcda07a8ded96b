/*
 * Empties a notebook's word table for the default user. It then writes the recounted size and an
 * empty curdate into the notebook's sr_notebook row. Unlike smrNoteBookWordDel, it leaves the
 * smrNotebookList cache untouched, so the cached wdcount and date stay stale until GetNotebooks
 * reloads them.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//清空笔记本   
public final class smrNotebookClear
{
	public static void Clean(int nbid)
	{
		int uid = DB_Environment.Def_Uid;
	
		
		SQLiteDatabase sd_notebook = DB_Util.OpenDB_Notebook();
		int count;
		try
		{
			// When no sr_notebook row matches, the "tb_null" name makes the delete fail. The catch
			// then logs the exception and no row is updated.
			String tb = "tb_null";	count = 0;
			
			//  get table name
			String sql = "select tbname,wd_count from sr_notebook  where id = "+nbid+" and userid = "+uid;
			Cursor cr = sd_notebook.rawQuery(sql, null);
			if(cr.moveToNext())
			{
				tb = cr.getString(0);	count = cr.getInt(1);
			}
			cr.close();
			
			//delete memory
			sql = "delete from "+tb;
			sd_notebook.execSQL(sql);
			
			//get count of memory
			sql = "select count(*) from " + tb;
			cr = sd_notebook.rawQuery(sql, null);
			if (cr.moveToNext()) count = cr.getInt(0);
			cr.close();
			
			
			// An empty curdate marks an emptied notebook, the same value smrNoteBookWordDel writes
			// when the count reaches zero.
			String cur = "";
			sql = "update sr_notebook set curdate = ?, wd_count = "+count+" where id = "+nbid+" and userid = "+uid;
			String[] vs = { cur };
			sd_notebook.execSQL(sql, vs);
			
		} catch (Exception e) {  	DB_Util.Log("smrNotebookClear Exception!!: "+e.getMessage());  }
		
		sd_notebook.close();
	}
}
