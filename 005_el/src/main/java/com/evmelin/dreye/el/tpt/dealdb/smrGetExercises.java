/*
 * Loads a random set of exercises from tb_poem_ex into the shared examinfos array and shuffles
 * each one's three choices, keeping where the correct one landed; callers read examinfos
 * afterwards and grade answers through userselect and isRight.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Random;

public final class smrGetExercises {
	//Store exercise info.
	public static class ExamInfo {
		public int id;
		public int type;
		public String exer;
		public String keyword;
		public String sel1;
		public String sel2;
		public String sel3;
		/**
		 * Slot 0 to 2 of the correct choice after the shuffle.
		 */
		public int correctpos;
		public int userselect;
		
		public boolean isRight() {
			return (correctpos == userselect);
		}
	}
	
	//the array to store the exercise info.
	public static ExamInfo[] examinfos;
	
	
	//get the exercise by type and count
	public static void GetExercises(int count, int type) {		
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {		
			String sql = "select poem_id,type,exercise,keyword,selection1,selection2,selection3 from tb_poem_ex";
			// A type of -1 draws from every type.
			if (type != -1) {
				sql += " where type = " + type;
			}	
			sql += " order by random() limit " + count;
			
			Cursor cr = sd.rawQuery(sql, null);
			examinfos = new ExamInfo[cr.getCount()];
			int i = 0;
			Random rnd = new Random();
			String[] sels = new String[3];
			
			while (cr.moveToNext()) {
				ExamInfo info = new ExamInfo();
				info.id = cr.getInt(0);
				info.type = cr.getInt(1);
				info.exer = cr.getString(2);
				info.keyword = cr.getString(3);
				info.sel1 = cr.getString(4);
				info.sel2 = cr.getString(5);
				info.sel3 = cr.getString(6);
				
				//shuffle the selection text
				int pos1 = rnd.nextInt(3);
				sels[pos1] = info.sel1;
				info.correctpos = pos1;
				
				if (pos1%2 == 0) {
					if (--pos1 < 0) pos1 = 2;
					sels[pos1] = info.sel2;
					if (--pos1 < 0) pos1 = 2;
					sels[pos1] = info.sel3;
				} else {
					if (++pos1 > 2) pos1 = 0;
					sels[pos1] = info.sel2;
					if (++pos1 > 2) pos1 = 0;
					sels[pos1] = info.sel3;
				}
				info.sel1 = sels[0];
				info.sel2 = sels[1];
				info.sel3 = sels[2];
				
				// -1 matches no slot, so isRight is false until the user picks.
				info.userselect = -1;
				
				examinfos[i] = info;
				++i;
			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
}
