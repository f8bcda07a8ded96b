/*
 * Reads poem records from tb_poem into the single shared poeminfo object, which callers read after
 * a call. GetPoem fills only the id, name and text. GetPoemContent also joins the poet, times,
 * format, feeling and place tables to fill every field. Fields a call does not set keep their
 * values from the previous call.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetPoemContent {
	//Store Poem info.
	public static class PoemInfo {
		public int poem_id;
		public String poem_name;
		public int poet_id;
		public String poet_name;
		public String poet_detail;
		public String times_name;
		public String format_name;
		public String feeling_name;
		public String place_name;
		public String poem_text;
		public String poem_trans;
		public String poem_analy;
		public String sound_from;
		public String sing_from;
	}
	
	/**
	 * Reused by every call rather than returned, so each load overwrites the previous poem.
	 */
	public static PoemInfo poeminfo  = new PoemInfo();
	
	//Get poem basic info, just poem_id, poem_name and poem_text.
	public static void GetPoem (int poem_id) {
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {		
			String sql = "select poem_id,poem_name,poem_text from tb_poem where poem_id = " + poem_id;
			Cursor cr = sd.rawQuery(sql, null);
			// If no poem has this id, poeminfo is left unchanged.
			if (cr.moveToNext()) {
				poeminfo.poem_id = poem_id;
				poeminfo.poem_name = cr.getString(1);
				poeminfo.poem_text = cr.getString(2);
			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
	
	//Get poem detail info
	public static boolean GetPoemContent(int poem_id) {		
		boolean ret = false;
		
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {		
			// Inner joins: if the poem's poet, times, format, feeling or place id has no matching
			// row, no row comes back and the method returns false.
			String sql = "select " +
					"s1.poem_id,s1.poem_name,s1.poet_id,s2.poet_name,s2.poet_detail," +
					"s3.times_name,s4.format_name,s5.feeling_name,s6.place_name," +
					"s1.poem_text,s1.poem_trans,s1.poem_analy,s1.sound, s1.sing " +
					"from tb_poem as s1,tb_poet as s2,tb_times as s3,tb_format as s4,tb_feeling as s5,tb_place as s6 where " +
					"s1.poem_id = " + poem_id + " " +
					"and s1.poet_id = s2.poet_id " +
					"and s1.times_id = s3.times_id " +
					"and s1.format_id = s4.format_id " +
					"and s1.feeling_id = s5.feeling_id " +
					"and s1.place_id = s6.place_id";
			Cursor cr = sd.rawQuery(sql, null);
			if (cr.moveToNext()) {
				poeminfo.poem_id = poem_id;
				poeminfo.poem_name = cr.getString(1);
				poeminfo.poet_id = cr.getInt(2);
				poeminfo.poet_name = cr.getString(3);
				poeminfo.poet_detail = cr.getString(4);
				poeminfo.times_name = cr.getString(5);
				poeminfo.format_name = cr.getString(6);
				poeminfo.feeling_name = cr.getString(7);
				poeminfo.place_name = cr.getString(8);
				poeminfo.poem_text = cr.getString(9);
				poeminfo.poem_trans = cr.getString(10);
				poeminfo.poem_analy = cr.getString(11);
				poeminfo.sound_from = cr.getString(12);
				poeminfo.sing_from = cr.getString(13);
				ret = true;
			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
		
		// True only when the joined row was found and copied.
		return ret;
	}
}
