/*
 * Reads the word-book catalogue (sr_book) and the current user's study plans for those books
 * (sr_mybook) from the default database into plain holder objects, and offers search and counting
 * helpers over the resulting arrays. Each query method opens the database, sizes its array from
 * the cursor row count, fills it row by row and closes the database before returning; if an
 * exception is thrown the result can be null or partly filled. GetStudyInfo and GetBookInfo accept
 * a null array and then run the query themselves, filtered to the requested id. CalcDays turns a
 * word count and a daily word quota into a plan length in days.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class smrGetBooks
{
	/**
	 * 返回：当前单词书学习状态的条目数
	 */
	static public StudyInfo[] GetStudyInfos(int bookid)
	{
		int uid = DB_Environment.Def_Uid;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		StudyInfo[] leaninfo = null;
		try
		{
			// Only rows with a plan mode set are returned, so books the user never planned are
			// left out. The cursor indices 0-7 below must follow this column order.
			String sql = "select BOOK_ID,COMPLETE_FLAG,PLAN_MODE_ID,CUR_DAY,LAST_STUDIED_TIME,"// 0-4
					+ "WD_COUNT_PER_GP,GP_PER_DAY,ORDER_ID "// 5-7
					+ " from sr_mybook where USER_ID = " + uid
					+ " and PLAN_MODE_ID is not NULL";
			// A bookid of 0 or less adds no filter and returns every planned book of the user.
			if (bookid > 0)
				sql += " and BOOK_ID=" + bookid;
			Cursor cr = sd.rawQuery(sql, null);
			int len = cr.getCount();
			// The array is sized from the row count, so each row fills exactly one slot.
			leaninfo = new StudyInfo[len];

			int i = 0;
			while (cr.moveToNext())
			{
				StudyInfo info = new StudyInfo();
				info.bookid = cr.getInt(0);
				info.complete = cr.getInt(1);
				info.mode = cr.getInt(2);
				info.curday = cr.getInt(3);
				info.lastday = cr.getInt(4);
				info.wdpregroup = cr.getInt(5);
				info.group = cr.getInt(6);
				info.order = cr.getInt(7);
				leaninfo[i] = info;
				i++;
			}
			cr.close();

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// The close sits after the catch, so it still runs when the query throws.
		sd.close();

		return leaninfo;
	}

	static public StudyInfo GetStudyInfo(StudyInfo[] leaninfo, int bookid)
	{
		StudyInfo ret = null;

		// With no array given, only the rows for this bookid are fetched, or every row when bookid
		// is 0 or less.
		if (leaninfo == null) leaninfo = GetStudyInfos(bookid);

		int len = leaninfo.length;
		for (int i = 0; i < len; i++)
		{
			if (leaninfo[i].bookid == bookid)
			{
				ret = leaninfo[i];
				break;
			}
		}

		return ret;
	}

	static public class StudyInfo
	{
		public int bookid = 0;
		public int mode = 0;
		public int complete = 0;
		public int curday = 0;
		public int lastday = 0;
		public int wdpregroup = 0;
		public int group = 0;
		public int order = 0;

		/**
		 * Returns 2 when the complete flag is 1 and 1 for any other flag value, including 0.
		 */
		public int GetLearnState()
		{
			int learn_state = 0;
			
			if (complete==1)
				learn_state = 2;
			else
				learn_state = 1;
			return learn_state;
		}

		/**
		 * The daily quota is words per group times groups per day, e.g. 20 × 3 = 60.
		 */
		public int CalInteDays(int wordcount)
		{
			int grpcount = wdpregroup*group;
			return CalcDays(wordcount, grpcount);
		}
	}
	
	/**
	 * Rounds wordcount / grpcount up and adds 14 days. For example, 250 words at 60 a day gives 4
	 * with a remainder, so 5 days, plus 14 = 19. A grpcount of 0 or less returns 0.
	 */
	static public int CalcDays(int wordcount,int grpcount)
	{
		int NewDays = 0;
		if (grpcount>0)
		{
			NewDays =  wordcount / grpcount;
			if (wordcount % grpcount>0)
				NewDays++;
			NewDays += 14;
		}
		return NewDays;
	}


	/**
	 * Counts only entries whose complete flag is exactly 0.
	 */
	static public int GetCurLearning(StudyInfo[] leaninfo)
	{
		int count = 0;
		int len = leaninfo.length;
		for (int i = 0; i < len; i++)
		{
			if (leaninfo[i].complete == 0)
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * Returns the index of the first matching book, or -1 when there is none.
	 */
	static public int FindBookPos(BookInfo[] books, int bookid)
	{
		int pos = -1;
		int len = books.length;
		for (int i = 0; i < len; i++)
		{
			if (books[i].bookid == bookid)
			{
				pos = i;
				break;
			}
		}
		return pos;
	}

	/**
	 * 返回：当前单词书列表的条目数
	 */
	static public BookInfo[] GetBooksInfo(int bookid)
	{
		String lang = DB_Environment.Def_Lang;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		BookInfo[] books = null;
		try
		{
			// Only books in the current language with status "using" are listed. The values are
			// bound as parameters.
			String sql = "select BOOK_ID,CATE_ID,BOOK_NAME,WORD_COUNT,BOOK_LEVEL,BOOK_TB_NAME "// 0-5
					+ " from sr_book where LANG = ? and BOOK_STATUS = ?";
			Cursor cr = null;
			if (bookid > 0)
			{
				sql += " and BOOK_ID=?";
				String[] vs = new String[] { lang,"using",String.valueOf(bookid) };
				cr = sd.rawQuery(sql, vs);
			} else
			{
				String[] vs = new String[] { lang,"using" };
				cr = sd.rawQuery(sql, vs);
			}

			int len = cr.getCount();
			books = new BookInfo[len];

			int i = 0;
			while (cr.moveToNext())
			{
				BookInfo book = new BookInfo();
				book.bookid = cr.getInt(0);
				book.cateid = cr.getInt(1);
				book.bookname = cr.getString(2);
				book.wordcount = cr.getInt(3);
				book.booklevel = cr.getInt(4);
				book.tablename = cr.getString(5);
				books[i] = book;
				i++;
			}
			cr.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();

		return books;
	}

	static public int GetBookCount(BookInfo[] books, int cateid)
	{
		int count = 0;
		int len = books.length;
		for (int i = 0; i < len; i++)
		{
			if (books[i].cateid == cateid)
				count++;
		}
		return count;
	}

	/**
	 * Works like GetStudyInfo: a null array triggers a query for just this book.
	 */
	static public BookInfo GetBookInfo(BookInfo[] books, int bookid)
	{
		BookInfo ret = null;
		if (books == null) books = GetBooksInfo(bookid);

		int len = books.length;
		for (int i = 0; i < len; i++)
		{
			if (books[i].bookid == bookid)
			{
				ret = books[i];
				break;
			}
		}
		return ret;
	}

	static public class BookInfo
	{
		public int bookid = 0;
		public int cateid = 0;
		public String bookname = null;
		public int wordcount = 0;
		public int booklevel = 0;
		public String tablename = null;
	}

}
