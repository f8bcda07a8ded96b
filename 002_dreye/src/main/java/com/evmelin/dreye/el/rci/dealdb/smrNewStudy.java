/*
 * Saves a study plan for the current user and a book in SR_MYBOOK, updating the row if one exists
 * for that user and book and inserting one otherwise. It then appends a row to tb_mylearnlog with
 * a fixed course id, the book as the unit, and today's date as both start and end. An exception
 * skips the remaining steps, but the database is still closed.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrNewStudy
{
	static public void NewStudy(int bid, int modeid,int orderid, int wdcount, int gpday,int curday, int lastday)
	{
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try
		{
			String sql = "select USER_ID,BOOK_ID,PLAN_MODE_ID " + " from SR_MYBOOK where USER_ID = "+uid + " and BOOK_ID = " + bid;
			Cursor cr = sd.rawQuery(sql, null);
			// The existence check decides between update and insert, so repeated calls rewrite the
			// same plan row.
			if (cr.moveToNext())
			{
				sql = "update SR_MYBOOK set PLAN_MODE_ID = " + modeid 
						+ ", ORDER_ID = " + orderid 
						+ ",  WD_COUNT_PER_GP = " + wdcount 
						+ ", GP_PER_DAY = " + gpday 
						+ ", CUR_DAY = " + curday 
						+ ",  LAST_STUDIED_TIME = " + lastday 
						+ " where USER_ID = " +uid
						+ " and BOOK_ID = " + bid;
				sd.execSQL(sql);
			} else
			{
				sql = "insert into SR_MYBOOK (USER_ID,BOOK_ID,PLAN_MODE_ID,ORDER_ID,WD_COUNT_PER_GP,"
						+ "GP_PER_DAY,CUR_DAY,LAST_STUDIED_TIME) values("
						+ uid + "," 
						+ bid + "," 
						+ modeid + "," 
						+ orderid + "," 
						+ wdcount + "," 
						+ gpday + "," 
						+ curday + "," 
						+ lastday + ")";
				sd.execSQL(sql);
			}
			cr.close();

			// 记录学习日志
			String courseid="5";
			// The date comes from DB_Util and is bound as both the start and the end parameter.
			String curDate=DB_Util.GetCurDate_Def();
			
				sql = "insert into tb_mylearnlog (user_id,course_id,courseunit_id,learnfrom,learnto) values ("+uid+","+courseid+","+bid+",?,?)";
				String[] vs1 = new String[] {curDate,curDate};
				sd.execSQL(sql,vs1);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();
	}

}
