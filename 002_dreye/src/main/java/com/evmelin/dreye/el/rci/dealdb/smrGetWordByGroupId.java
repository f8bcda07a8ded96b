/*
 * Reads one group of a book's words from the default database into the shared array
 * rciWordShow.wordlist, replacing the array held before; callers read that field afterwards.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.rci.rciWordShow;

//按组获得单词,写入rciWordShow.wordlist
public final class smrGetWordByGroupId
{
	/**
	 * Loads group gid of book bid into rciWordShow.wordlist: 8 words a group, group 0 holding
	 * WORD_ID 1 to 8. The last group may hold fewer.
	 */
	public static final void GetWordByGroupId(int bid, int gid, int flag)
	{
		smrGetBooks.BookInfo binfo = smrGetBooks.GetBookInfo(null, bid);
		// An unknown book id only logs, and wordlist keeps its old array.
		if (binfo == null)
		{
			DB_Util.Log("smrGetWordByGroupId Error!!: no find BookInfo by bookid:"+bid);
			return ;
		}
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try
		{
			int wdpergp = DB_Environment.Def_Wordpg;
			String sql = "select WORD_ID,WORD,Ph,Pos from " + binfo.tablename
					+ " where WORD_ID between ? and ? order by WORD_ID";
			// With a group size of 8 and gid 2 the bounds are 17 and 24, both inclusive for
			// between.
			String[] vs = { "" + (gid * wdpergp + 1), "" + (gid * wdpergp + wdpergp) };
			Cursor cr = sd.rawQuery(sql, vs);
			// Sized by the row count, so a gap in WORD_ID or a short last group gives a shorter
			// array.
			rciWordShow.wordlist = new rciWordShow.WordInfo[cr.getCount()];
			int pos = 0;
			while (cr.moveToNext())
			{
				rciWordShow.WordInfo winfo = new rciWordShow.WordInfo();
				winfo.wordid = cr.getInt(0);
				winfo.word = DB_Util.CutWordExt(cr.getString(1));
				winfo.ph = cr.getString(2);
				winfo.pos = cr.getString(3);
				rciWordShow.wordlist[pos] = winfo;  pos++;
			}
			cr.close();
		} catch (Exception e) {  e.printStackTrace();  }
		sd.close();
	}
}
