package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetExecBest
{
	/**
	 * 返回：当前学习过的单词书对应测试的最佳成绩
	 */
	static public BestExec[] GetExecBest(int bookid,int mode_id)
	{
		BestExec[] bestlist = null;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try
		{
			String sql = "";
			// With -1 the best row of all books is taken for each mode with b.*, so the reads below rely
			// on the table's first four columns being mode_id, ex_to, ex_duration, ex_correct.
			// Otherwise a single row is read: most correct, then shortest duration, then latest
			// ex_to.
			if(mode_id==-1)
				sql = "select b.* from tb_myexeclog b where b.id = (select c.id from tb_myexeclog c where c.mode_id = b.mode_id order by c.ex_correct desc, c.ex_duration, c.ex_to desc limit 1) order by b.mode_id"; //当为-1的时候封面统计全部模式测试数据
			else
				sql = "select mode_id,ex_to,ex_duration,ex_correct from tb_myexeclog "
					+ "where book_id = "+ bookid+" and mode_id = "+mode_id+" order by ex_correct desc, ex_duration, ex_to desc limit 1";
			Cursor cr = sd.rawQuery(sql, null);
			int len = cr.getCount();
			bestlist = new BestExec[len];

			int i = 0;
			while (cr.moveToNext())
			{
				BestExec info = new BestExec();
				info.modeid = cr.getInt(0);
				info.extime = cr.getString(1);
				info.extdur = cr.getString(2);
				info.correct = cr.getInt(3);
				bestlist[i] = info;
				i++;
			}
			cr.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();

		return bestlist;
	}

	static public class BestExec
	{
		public int modeid = 0;
		public String extime = null; // 测验时间
		public String extdur = null; // 用户测验用时
		public int correct = 0;
	}
}
