/*
 * Keeps one best result per book, user and mode in tb_myexeclog. It reads the current top row,
 * rewrites it only when the new correct count is higher, and inserts a row when none exists. Each
 * stored record gets a time span that ends now and starts duration seconds earlier.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;

//成绩记录    element
public final class smrRecExeclog
{
	//用时    相当于持续时间
	public  static void RecExeclog(int bookid, int mode_id, int duration, int correct)
	{
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		int uid = DB_Environment.Def_Uid;

		
		try
		{
			// Ordering by highest correct, then shortest duration, then latest end time picks the
			// best row when several exist.
			String sql = "select id,ex_correct from tb_myexeclog where book_id = "+bookid
					+" and user_id = "+uid
					+" and mode_id = "+mode_id+" order by ex_correct desc, ex_duration, ex_to desc limit 1";
			int id = -1, val = -1;
			String sql1;
			
			Cursor cr = sd.rawQuery(sql, null);
			if(cr.moveToNext())
			{
				id = cr.getInt(0);
				val = cr.getInt(1);
			}
			cr.close();
	
			if(id>=0)
			{
				// Only a strictly higher score replaces the stored one. With 8 stored, a new 8
				// writes nothing, while a new 9 updates the row.
				if(val < correct)
					sql1 = "update tb_myexeclog set ex_correct = ?,ex_duration = ?, ex_from = ?, ex_to = ? where id = "+id;
				else 	sql1 = null;
			}else 
			{
					sql1 = "insert into tb_myexeclog (book_id,user_id,mode_id, ex_correct,ex_duration,ex_from,ex_to) values ("
							+bookid+","+uid+","+mode_id+",?,?,?,?)";	
			}
	
			if(sql1!=null)
			{
				Date curdate = new Date();
				Calendar cal = Calendar.getInstance();
				cal.setTime(curdate);
				// For example, a 90-second run finishing at 10:05:00 gets a start time of
				// 10:03:30.
				cal.add(Calendar.SECOND, (-duration));
				Date fromdate = cal.getTime();
				
				String date_from = DB_Util.dateFormat_Def.format(fromdate);
				String date_to = DB_Util.dateFormat_Def.format(curdate);
				
				// The parameter order matches the four placeholders in both the update and the
				// insert.
				String[] vs = { correct+"", duration + "",date_from, date_to };
				sd.execSQL(sql1, vs);
			}
			
		} catch (Exception e) { 	e.printStackTrace();	}
		
		sd.close();
	}
}
