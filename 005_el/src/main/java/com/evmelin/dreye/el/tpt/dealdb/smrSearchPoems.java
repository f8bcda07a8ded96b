/*
 * Returns the poems whose text contains the keywords, sorted by pinyin, as list rows built the
 * same way as in GetPoemList.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.tpt.tptListView;

import java.util.ArrayList;

public final class smrSearchPoems {
	//Search in poem text.
	public static ArrayList<tptListView.tptInfo> SearchPoems(String keywords) {
		ArrayList<tptListView.tptInfo> mlists=new ArrayList<tptListView.tptInfo>(10);
		
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {			
			String sql = "select poem_id,poem_name,zimu,learnto,learntime from tb_poem where poem_text like ? order by pinyin";
			
			// Wrapping the keywords in % matches them anywhere in poem_text. Any % or _ typed in
			// the keywords also acts as a LIKE wildcard.
			String[] vs ={"%"+keywords+"%"};
			Cursor cr = sd.rawQuery(sql, vs);
			while (cr.moveToNext()) {
				tptListView.tptInfo info = new tptListView.tptInfo();
				info.id = cr.getInt(0);
				info.name = cr.getString(1);					
				info.zimu = cr.getInt(2);
				info.numstudy = cr.getInt(4);
				if (info.numstudy == 0) {
					info.lastedittime = "";
				} else {
					info.lastedittime = cr.getString(3);
				}
				
				mlists.add(info);
			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
		
		// On a query error, the rows read so far are returned.
		return mlists;
	}
}
