/*
 * Builds the list rows for poems in tb_poem, sorted by pinyin and optionally narrowed by a filter
 * type from DB_Util. Each row carries the poem id, name, zimu and study count, plus the learnto
 * time for studied poems.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.tpt.tptListView;

import java.util.ArrayList;
import java.util.Date;

public final class smrGetPoemList {
	//Get the poem list, whatever from whole database or by filter
	public static ArrayList<tptListView.tptInfo> GetPoemList(int filter_index, int filter_id) {
		ArrayList<tptListView.tptInfo> mlists=new ArrayList<tptListView.tptInfo>(10);
		
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {			
			String selectsql = "select poem_id,poem_name,zimu,learnto,learntime from tb_poem";
			String wheresql = "", ordersql = " order by pinyin";
			
			// filter_id is used only by the poet, times, format, feeling and place filters. An
			// unknown filter_index leaves the where clause empty and lists every poem.
			switch (filter_index) {
			case DB_Util.PoemFilter_all:
				wheresql = "";
				break;
			case DB_Util.PoemFilter_poet:
				wheresql = " where poet_id = " + filter_id;
				break;
			case DB_Util.PoemFilter_times:
				wheresql = " where times_id = " + filter_id;
				break;
			case DB_Util.PoemFilter_format:
				wheresql = " where format_id = " + filter_id;
				break;
			case DB_Util.PoemFilter_feeling:
				wheresql = " where feeling_id = " + filter_id;
				break;
			case DB_Util.PoemFilter_place:
				wheresql = " where place_id = " + filter_id;
				break;
				
			case DB_Util.PoemFilter_studied:
				wheresql = " where learntime > 0";
				break;
			case DB_Util.PoemFilter_unstudied:
				wheresql = " where learntime = 0";
				break;
			case DB_Util.PoemFilter_review:
				Date curdate = new Date();
				String cur = DB_Util.dateFormat_Def.format(curdate);
				// Times are stored in the fixed-width yyyy-MM-dd HH:mm:ss form, so comparing them
				// as text follows time order and picks poems whose review time has passed.
				wheresql = " where learntime > 0 and ec_step > 0 and next_review < \"" + cur + "\"";
				break;
			}
			
			String sql = selectsql + wheresql + ordersql;
			
			if (sql != null) {
				Cursor cr = sd.rawQuery(sql, null);
				while (cr.moveToNext()) {
					tptListView.tptInfo info = new tptListView.tptInfo();
					info.id = cr.getInt(0);
					info.name = cr.getString(1);					
					info.zimu = cr.getInt(2);
					info.numstudy = cr.getInt(4);
					// Poems never studied get an empty last time instead of their learnto value.
					if (info.numstudy == 0) {
						info.lastedittime = "";
					} else {
						info.lastedittime = cr.getString(3);
					}
					
					mlists.add(info);
				}
				cr.close();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
		
		return mlists;
	}
}
