/*
 * Records the default user's progress on a book. It computes a whole-number completion percentage
 * for the current day, writes it to SR_MYBOOK, copies it into the cached StudyInfo, and updates
 * the tb_mylearnlog row for this book under the default course. Mode 1 measures against the book's
 * word count, and mode 0 against CalInteDays. For any other mode, only the cached StudyInfo is
 * changed and no SQL runs.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.sqlite.SQLiteDatabase;

//更新完成日志   element
public final class smrRecLearnLog
{

	public static void RecLearnLog(int bid, int curday)
	{
		int uid = DB_Environment.Def_Uid;
		int cid = DB_Environment.Def_Cid;
		
		smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(null, bid);
		smrGetBooks.StudyInfo sinfo = smrGetBooks.GetStudyInfo(null, bid);
		
		int modeid = sinfo.mode, completed = 0;
		
		SQLiteDatabase sd = DB_Util.OpenDB_Def();

		try
		{
			String sql = null;
			int laststudytime = sinfo.lastday;
			int totalcount = info.wordcount;		//单词个数

			if (modeid == 1) {
				// In mode 1 the last-studied day only moves forward, to curday.
				if (laststudytime < curday)	laststudytime = curday;

				// Integer percentage: day 30 of a 120-word book gives 30*100/120 = 25. A zero word
				// count throws ArithmeticException, which the catch handles before the cache is
				// touched.
				completed = curday * 100 / totalcount;
				sql = "update SR_MYBOOK set CUR_DAY = " + curday
						+ ", LAST_STUDIED_TIME = " + laststudytime;

			} else if (modeid == 0) {
				int group = sinfo.CalInteDays(totalcount);
				completed = curday * 100 / group;

				// Days since the epoch in UTC: milliseconds divided by 86,400,000.
				laststudytime = (int) (System.currentTimeMillis() / (24 * 3600 * 1000));
				sql = "update SR_MYBOOK set CUR_DAY = " + curday
						+ ", LAST_STUDIED_TIME = " + laststudytime;
			}

			// 同步内存中的值
			sinfo.curday = curday;
			sinfo.lastday = laststudytime;
			sinfo.complete = completed;

			if (sql != null) {
				sql = sql + ", complete = " + completed;

				// COMPLETE_FLAG is set only at exactly 100 and is never cleared here.
				if (completed == 100)
					sql = sql + ", COMPLETE_FLAG = 1 ";

				// Only plan rows for this user and book that have a PLAN_MODE_ID are updated.
				sql = sql + " where USER_ID = " + uid + " and BOOK_ID = " + bid
						+ " and PLAN_MODE_ID is not null";

				sd.execSQL(sql);
				
				String learnto = DB_Util.GetCurDate_Def();
				String sql1 = "update tb_mylearnlog set learnto = ?, completed = "
					+ completed+" where user_id = "+uid+" and course_id = "+cid+" and courseunit_id = "+bid;
				String[] vs = {learnto};
				sd.execSQL(sql1,vs);
			}

		} catch (Exception e) {	e.printStackTrace(); }

		
		sd.close();
	}
}
