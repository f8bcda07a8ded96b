/*
 * Deletes every row with the given word text from a notebook's word table, then recounts the
 * table. It writes the count and a date to the notebook's sr_notebook row and mirrors both into
 * the cached entry held by smrNotebookList. The date is today's date from GetCurDate_Def while
 * words remain, and an empty string once the notebook is empty.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//删除单词
public final class smrNoteBookWordDel
{
	public static final void NoteBookWordDel(int nbid, String word)
	{
		int count, uid;
		uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd_notebook = DB_Util.OpenDB_Notebook();

		try
		{
			String tb = "tb_null"; count = 0;
			
			String sql = "select tbname,wd_count from sr_notebook  where id = "+nbid+" and userid = "+uid;
			Cursor cr = sd_notebook.rawQuery(sql, null);
			if(cr.moveToNext())
			{
				tb = cr.getString(0);	count = cr.getInt(1);
			}
			cr.close();
			
			sql = "delete from "+tb+" where WORD = ?";
			String[] vs = { word };
			sd_notebook.execSQL(sql, vs);
	
			sql = "select count(*) from " + tb;
			cr = sd_notebook.rawQuery(sql, null);
			if (cr.moveToNext()) count = cr.getInt(0);
			cr.close();
			
			String cur = "";
			if(count>0)		
			{
				cur = DB_Util.GetCurDate_Def();
			} 
			
			sql = "update sr_notebook set curdate = ?, wd_count = "+count+" where id = "+nbid+" and userid = "+uid;
			String[] vs2 = { cur };
			sd_notebook.execSQL(sql, vs2);
			
			//更新存储
			smrNotebookList.NotebookInfo info = smrNotebookList.getNotebookInfo(nbid);
			// The cached entry is updated as well because NoteBookWordGet pages by the cached
			// wdcount and tbname rather than by re-reading sr_notebook.
			info.wdcount = count;	info.date = cur;
			
		} catch (Exception e) {	e.printStackTrace(); }
		
		sd_notebook.close();
	}	
}
