/*
 * Appends one exercise session to tb_myexeclog for the default user id, with its correct count,
 * its length in seconds and its start time.
 */
package com.evmelin.dreye.el.tpt.dealdb;

import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.Date;

public final class smrRecExeclog {
	//record the exercise exec log
	public static void RecExeclog(int exec_seconds, int correctcount) {
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try {		
			String sql = "insert into tb_myexeclog " +
					" (user_id, ex_correct,ex_duration,ex_from) values " +
					"(" + uid + "," + correctcount + "," + exec_seconds + "," + "?)";
			
			Date curdate = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime(curdate);
			// The start time is now minus the duration, so a 90-second session ending at 10:01:30
			// is stored as starting at 10:00:00.
			cal.add(Calendar.SECOND, -exec_seconds);
			Date fromdate = cal.getTime();
			String date_from = DB_Util.dateFormat_Def.format(fromdate);
			
			String[] vs ={date_from};
			sd.execSQL(sql, vs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		sd.close();
	}
}
