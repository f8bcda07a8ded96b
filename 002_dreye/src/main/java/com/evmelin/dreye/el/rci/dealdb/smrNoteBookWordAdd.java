/*
 * Copies one word (its text, Ph, Pos and Ljjy columns) from a book's word table in the default
 * database into a notebook's word table in the notebook database, for the default user. The book's
 * table name comes from sr_book, and the notebook's table name and count come from sr_notebook. A
 * row is added only when no row with the same WORD text is already there, and then the notebook's
 * wd_count is rewritten from a fresh row count. The result is "AlreadyExist", "Success", or
 * "Error" when any step throws.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

//插入单词	返回的表示
public final class smrNoteBookWordAdd
{
	public static String NoteBookWordAdd(int bid, int wordid,int nbid)
	{
		String ret = null;
		int uid = DB_Environment.Def_Uid;
		
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		SQLiteDatabase sd_notebook = DB_Util.OpenDB_Notebook();

		
		try
		
		{ 
			// When a lookup finds no row, the table name stays "tb_null" and the later statements
			// run against that name.
			String tb_book = "tb_null", tb_nb = "tb_null";
			int count;
			count = 0;
			
			String sql = "select BOOK_TB_NAME from sr_book  where BOOK_ID = "+bid;
			Cursor cr = sd.rawQuery(sql, null);
			if(cr.moveToNext())  tb_book = cr.getString(0);
			cr.close();
			
			sql = "select WORD,Ph,Pos,Ljjy from "+tb_book+" where WORD_ID = "+wordid;		
			cr = sd.rawQuery(sql, null);
			//下面是参数
			String word, ph, pos, ljjy;
			// If the word id is not found, these stay empty and an empty word is checked and
			// inserted.
			word = ""; 	ph = "";	pos = "";		ljjy = "";
			if(cr.moveToNext())
			{
				word = cr.getString(0);		//单词
				ph = cr.getString(1);		//音标
				pos = cr.getString(2);		//解释
		
				ljjy = cr.getString(3);		//例句词性
			}
			cr.close();
			
			count = 0;
			sql = "select tbname,wd_count from sr_notebook  where id = "+nbid+" and userid = "+uid;
			cr = sd_notebook.rawQuery(sql, null);
			if(cr.moveToNext())
			{
				tb_nb = cr.getString(0);
				count = cr.getInt(1);
			}
			cr.close();
			
			sql = "select WORD_ID from "+tb_nb+" where WORD = ?";
			String[] vs = { word };
			cr = sd_notebook.rawQuery(sql, vs);
			// Duplicates are judged by the WORD text only, so the same text from another book
			// counts as already present.
			if(cr.getCount()>0)
			{
				ret = "AlreadyExist";
			}
			cr.close();
			
			if(ret==null || !ret.equals("AlreadyExist"))
			{
				sql = "insert into " + tb_nb+" (WORD,Ph,Pos,Ljjy) values (?,?,?,?)";
				String[] vs2 = { word, ph, pos, ljjy };
				sd_notebook.execSQL(sql, vs2);
		
				// The count is taken from the table itself rather than adding one to the stored
				// wd_count, so sr_notebook matches the real number of rows.
				sql = "select count(*) from " + tb_nb;
				cr = sd_notebook.rawQuery(sql, null);
				if (cr.moveToNext())
				{
					count = cr.getInt(0);
				}
				cr.close();
				
				sql = "update sr_notebook set wd_count = ? where id = "+nbid+" and userid = "+uid;
				String[] vs3 = { count+"" };
				sd_notebook.execSQL(sql, vs3);
				
				ret = "Success";
			}
		} catch (Exception e) {	ret = "Error";	e.printStackTrace(); 	}
		
		// Both databases are closed after the catch, so they are closed on the error path as well.
		sd.close();
		sd_notebook.close();
		
		return ret;
	}

}
