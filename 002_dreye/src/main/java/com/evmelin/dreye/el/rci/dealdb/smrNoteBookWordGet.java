/*
 * Loads one page of a notebook's words into the shared rciWordShow.wordlist array, then stamps the
 * notebook's curdate in sr_notebook. The table name and word count come from the smrNotebookList
 * cache, so GetNotebooks must have filled it first. The page size is DB_Environment.Def_Wordpg.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.rci.rciWordShow;

//获得列表    需要返回  写到全局变量里
public final class smrNoteBookWordGet
{
	public static void NoteBookWordGet(int nbid, int gid)
	{
		SQLiteDatabase sd_notebook = DB_Util.OpenDB_Notebook();

		int count, count_GP;
		int wdpergp = DB_Environment.Def_Wordpg;
		
		smrNotebookList.NotebookInfo info =  smrNotebookList.getNotebookInfo(nbid);
		if(info==null) DB_Util.Log("Error!!: no find getNotebookInfo by id:"+nbid);
		else
		{
			try
			{
				String tb = "tb_null", cur = "";
				String[] vs;
				int uid;
				tb = info.tbname;
				count = info.wdcount;
				// Ceiling division of words into groups. For example, 25 words at 10 per group
				// gives 25/10 = 2, and since 2*10 ≠ 25 it becomes 3.
				count_GP = count / wdpergp;
				if (count_GP * wdpergp != count)
					count_GP++;
	
				String sql = "select WORD_ID,WORD,Ph,Pos from " + tb;
				
				// gid is zero-based. With 10 words per group, gid 2 yields "limit 20,10", which is
				// rows 21 to 30.
				sql = sql + " limit " + (gid * wdpergp) + "," + wdpergp;
				Cursor cr = sd_notebook.rawQuery(sql, null);
				int len = cr.getCount();
				int pos;
	
				// The array is sized from the cursor, so a last page with fewer words gets a
				// shorter array.
				rciWordShow.wordlist = new rciWordShow.WordInfo[len];
				pos = 0;
				while (cr.moveToNext()) {
					rciWordShow.WordInfo winfo = new rciWordShow.WordInfo();
					winfo.wordid = cr.getInt(0);
					winfo.word = DB_Util.CutWordExt(cr.getString(1));
					winfo.ph = cr.getString(2);
					winfo.pos = cr.getString(3);
	
					rciWordShow.wordlist[pos] = winfo; 	pos++;
				}
				cr.close();
				
				cur = DB_Util.GetCurDate_Def();
				uid = DB_Environment.Def_Uid;
				
				sql = "update sr_notebook set curdate = ? where id = "+nbid+" and userid = "+uid;
				vs = new String[1]; vs[0] = cur;
				sd_notebook.execSQL(sql, vs);

			} catch (Exception e) {  e.printStackTrace(); }
			sd_notebook.close();
		}
	}
}
