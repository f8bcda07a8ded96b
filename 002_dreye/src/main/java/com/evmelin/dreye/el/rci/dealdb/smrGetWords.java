/*
 * Builds today's study session for a book. From the book size and the user's plan it finds which
 * day-blocks of words are due: today's new block plus the review blocks from 1, 2, 4, 7 and 14
 * days back. It reads those words in plan order from the book's table and fills two parallel
 * arrays: the static rciWordShow.wordlist with word text, and the returned LearnInfo array, which
 * points into it by wordpos. The static newstudy receives how many words are new.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.rci.rciLearnIntellect;
import com.evmelin.dreye.el.rci.rciWordShow;

public final class smrGetWords
{
	static public int newstudy = 0;

	/**
	 * 返回：当前需要学习的单词
	 */
	static public rciLearnIntellect.LearnInfo[] GetWords(int bid)
	{
		smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(null, bid);
		rciLearnIntellect.LearnInfo[] learninfo = null;
        if (info != null)
        {
			String tb = info.tablename;
			smrGetBooks.StudyInfo sinfo = smrGetBooks.GetStudyInfo(null, bid);
	        if (sinfo != null)
	        {
				int order = sinfo.order;
	        	int wdpergp = sinfo.wdpregroup;
	        	int gpperday = sinfo.group;
	        	int curday = sinfo.curday;

	        	// The number of new words introduced per plan day.
	        	int words_count = wdpergp * gpperday;
	            int i = sinfo.CalInteDays(info.wordcount);
	            // For example, 250 words at 60 a day gives 19 − 14 = 5 days (days 0-4) that
	            // introduce new words.
	            int newstudydays = i - 14;		// 去掉计划中额外的14天
	            newstudy = 0;

	            // 注意与数组StudyModel的顺序对应
	            final int SM_New = 0;

	            int groupcount = 0;
	            int[] beginpos_group = new int[6];
	            int[] wordcount_group = new int[6];

	            // 将新学及复习的间隔天数记录在StudyModel数组中
	            int len = 0;
	            boolean studynewword = false;
	            int[] studyModel = { 0, 1, 2, 4, 7, 14 };
	            for (i = SM_New; i < studyModel.length; i++)
	            {
	                // Each offset selects the plan day whose block is due today; days before the
	                // start or past the last new-word day are skipped. For example, with curday 5
	                // and 5 new days: offset 0 gives day 5 (skipped), 1 gives 4, 2 gives 3, 4
	                // gives 1, and 7 and 14 are negative (skipped).
	                int day = curday - studyModel[i];
	            	if (day < 0 || newstudydays <= day)
	                	continue;

	            	// The block starts at day × words per day, e.g. day 4 × 60 = 240.
	            	beginpos_group[groupcount] = day * words_count;

	                // The last block is cut to the words left, e.g. 240 + 60 ≥ 250, so it holds 10
	                // words.
	                if (beginpos_group[groupcount] + words_count < info.wordcount)
	                {
	                	wordcount_group[groupcount] = words_count;
	                }
	                else
	                {
	                	wordcount_group[groupcount] = info.wordcount - beginpos_group[groupcount];
	                }
	                len += wordcount_group[groupcount];

	                // Offset 0 is checked first, so today's new block, when present, is always
	                // group 0; the StudyState check later relies on this.
	                if (i == SM_New)
	                {
	                    studynewword = true;
	                    newstudy = wordcount_group[groupcount];
	                }
	                groupcount++;
	            }

	            // Both arrays are sized from the planned totals before any query runs, and they
	            // share indexes through wordpos.
	            rciWordShow.wordlist = new rciWordShow.WordInfo[len];
	            learninfo = new rciLearnIntellect.LearnInfo[len];

				SQLiteDatabase sd = DB_Util.OpenDB_Def();
	            int wordinfopos = 0;
	            for (int j = 0; j < groupcount; j++)
	            {
	                try
	                {
	                    String sql = "select WORD_ID,WORD,Ph,Pos from " + tb;
	                    // Order 1 reads the table by descending WORD_ID, so blocks count from the
	                    // last word.
	                    if (order == 1)
	                    {
	                        ///倒序学习
	                        sql += " order by WORD_ID desc";
	                    }	
	                    sql += " limit ";
	                    // SQLite's "limit offset,count" form selects exactly the block computed
	                    // above.
	                    sql += beginpos_group[j]+","+wordcount_group[j];

	                    Cursor cr = sd.rawQuery(sql, null);
	                    len -= cr.getCount();
	                    while (cr.moveToNext())
	                    {
	                    	// 填充 WordInfo 数组
	                    	rciWordShow.WordInfo winfo = new rciWordShow.WordInfo();
	                    	winfo.wordid = cr.getInt(0);
	                    	winfo.word = DB_Util.CutWordExt(cr.getString(1));
	                    	winfo.ph = cr.getString(2);
	                    	winfo.pos = cr.getString(3);
	                        rciWordShow.wordlist[wordinfopos] = winfo;

	                    	// 填充 LearnInfo 数组
	                        rciLearnIntellect.LearnInfo linfo = new rciLearnIntellect.LearnInfo();
	                        linfo.wordpos = wordinfopos;

	                        if (studynewword && j == 0)
	                        {
	                            linfo.StudyState = 0;
	                        } else
	                        {
	                            // New words start in state 0 and review words in state 4.
	                            linfo.StudyState = 4;
	                        }
	                        linfo.NEXT_TIME = 0;
	                        linfo.WORD_FAILED_TIMES = 0;

	                        learninfo[wordinfopos] = linfo;
	                        wordinfopos++;
	                    }
	                    cr.close();
	                } catch (Exception e)
	                {
	                    e.printStackTrace();
	                    // A failed query stops loading all later groups, and their array slots
	                    // stay null.
	                    break;
	                }
	            }
	            sd.close();
	        }
			else
			{
				DB_Util.Log("smrGetWords Error!!: no find StudyInfo by bookid:"+bid);
				// A book without a study plan yields null, and wordlist is left unchanged.
				return null;
			}
		}
		else
		{
			DB_Util.Log("smrGetWords error bookid:"+bid);
			learninfo = null;
		}
		return learninfo;
	}
}
