/*
 * Keeps a static cache of the default user's notebooks read from sr_notebook. GetNotebooks fills
 * the cache, and GetCount and getNotebookInfo read it. Other classes fetch entries through
 * getNotebookInfo and change their fields directly.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//笔记本个数及列表
public final class smrNotebookList
{
	public static class NotebookInfo
	{
		//笔记本ID    
		public int id;	
		//笔记本名称
		public String name;	
		//单词个数 
		public int wdcount;
		//更新日期
		public String date;		
		//单词表名
		public String tbname;		
	}
	/**
	 * Stays null until GetNotebooks runs, and each successful query replaces the whole array.
	 */
	public static NotebookInfo nbinfo[] = null;
	
	
	public static int GetCount()
	{
		int count = 0;
		if(nbinfo != null) count = nbinfo.length;
		return count;
	}
	
	/**
	 * Linear search that returns the first entry whose id matches, or null. It needs nbinfo to be
	 * non-null, otherwise reading its length throws NullPointerException.
	 */
	public static NotebookInfo getNotebookInfo(int bid)
	{
		NotebookInfo info = null;
		
		for(int i = 0; i < nbinfo.length; i++)
		{
			if(nbinfo[i].id == bid)
			{
				info = nbinfo[i];	break;
			}
		}
		
		return info;
	}
	

	public static void GetNotebooks(boolean reload)
	{
		int uid = DB_Environment.Def_Uid;
		
		
		SQLiteDatabase sd_notebook = DB_Util.OpenDB_Notebook();
		
		try 
		{
			String sql = "select ID, Name, wd_count, Curdate, tbname  from sr_notebook "
								+ "where Userid = " + uid;			
			Cursor cr = sd_notebook.rawQuery(sql, null);
			int len = cr.getCount();
			// Sized from the cursor's row count before reading, so the loop fills every slot. If
			// the query throws, the previous array is kept.
			nbinfo = new NotebookInfo[len];
			
			int i = 0;
			while (cr.moveToNext()) 
			{
				NotebookInfo info =  new NotebookInfo();
				
				info.id = cr.getInt(0);			
				info.name = cr.getString(1);
				info.wdcount = cr.getInt(2);
				info.date = cr.getString(3);
				info.tbname = cr.getString(4);
				
				nbinfo[i] = info;
				
				i++;
			}
			cr.close();

		}catch(Exception e) {  DB_Util.Log("smrGetNotebooks Exception!!: "+e.getMessage());  }
		
		sd_notebook.close();
	}
}
