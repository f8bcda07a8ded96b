/*
 * Builds a word test for a book. It picks word ids (spread sampling for modes 0 and 4, a comma
 * list for mode 1), shuffles them, and loads each word's text, phonetic and part of speech from
 * the book's own table. For the choice modes it also gives each word a balanced correct-answer
 * slot and three distractor parts of speech. Book metadata comes from smrGetBooks.GetBookInfo,
 * which opens and closes its own database handle before this method opens one. Mode 4 yields
 * ExamSpellWord entries and the other modes yield ExamChoiceWord entries, whose IsRight grades the
 * user's answer.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Random;

public final class smrGetRecitingExam
{
	/**
	 * A single generator serves sampling, shuffling, answer slots and distractor choice.
	 */
	static private final Random rnd = new Random();

	/**
	 * 依據單詞本的單詞用量(1~x)形成測驗的單詞序號
	 */
	static int[] MakeExamWordIDList(int wordcount, int listcount)
	{
		// Splits ids 1..wordcount into maxwords consecutive buckets and takes one random id from
		// each, so the test covers the whole book. For example, 250 words with a list of 100 gives
		// step 2 and over 50: the first 50 buckets of width 2 cover 1-100, and the last 50 of
		// width 3 cover 101-250.
		int maxwords;
		if (wordcount > listcount) maxwords = listcount;
		else maxwords = wordcount;

		int[] r = new int[maxwords];

		int step = wordcount / maxwords;
		int over = wordcount % maxwords;

		int star = 0;
		int i = 0;
		for (i = 0; i < maxwords - over; i++)
		{
			int d = rnd.nextInt(step)+1;
			r[i] = star + d;
			star += step;
		}
		step++;
		for (; i < maxwords; i++)
		{
			int d = rnd.nextInt(step)+1;
			r[i] = star + d;
			star += step;
		}

		return r;
	}

	static int[] MakeExamWordIDList(int wordcount, String wordlist)
	{
		// Each entry is reduced modulo wordcount, with a remainder of 0 mapped to wordcount, so
		// ids stay in 1..wordcount. For example, with 300 words, 305 becomes 5 and 600 becomes
		// 300. An entry that fails to parse becomes 0.
		String[] wordid = wordlist.split(",");
		int len = wordid.length;
		int[] r = new int[len];
		for (int i = 0; i < len; i++)
		{
			try
			{
				int id = Integer.parseInt(wordid[i]) % wordcount;
				if (id == 0)
					id = wordcount;
				r[i] = id;
			} catch (Exception e)
			{
				r[i] = 0;
				e.printStackTrace();
			}
		}
		return r;
	}

	static public ExamWordInfo[] GetExam(int bid, int modeid, String wordlist)
	{
		ExamWordInfo[] examinfos = null;
		smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(null, bid);
		if (info == null)
		{
			Log.e("rci", "no find BookInfo by bookid:" + bid);
			return examinfos;
		}

		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		try
		{
			int count = info.wordcount; // 此單詞本的的單詞數
			int[] r = null;
			// Any mode other than 0, 4 or 1 leaves r null, and the method returns null.
			if (modeid == 0)
				r = MakeExamWordIDList(count, 100);
			else if (modeid == 4)
				r = MakeExamWordIDList(count, 50);
			else if (modeid == 1)
				r = MakeExamWordIDList(count, wordlist);
			if (r == null || r.length == 0) return null;

			int kk;
			int maxwords = r.length; // 測驗單詞的數目
			// 把単詞的順序打亂
			for (kk = 0; kk < maxwords; kk++)
			{
				// Each position is swapped with a uniformly random position anywhere in the array.
				int newpos = rnd.nextInt(maxwords);
				int temp = r[kk];
				r[kk] = r[newpos];
				r[newpos] = temp;
			}

			// 依照序號來取得單字的資料，並且存放到 examinfo
			if (modeid == 4)
			{
				// 拼寫模式
				examinfos = new ExamSpellWord[maxwords];
				for (kk = 0; kk < maxwords; kk++)
				{
					examinfos[kk] = new ExamSpellWord();
				}
			} else
			{
				// 選擇題模式
				examinfos = new ExamChoiceWord[maxwords];
				for (kk = 0; kk < maxwords; kk++)
				{
					examinfos[kk] = new ExamChoiceWord();
				}
			}

			String tb = info.tablename;
			String sql = "select WORD,Ph,Pos from " + tb + " where WORD_ID = ?";
			String[] vs = new String[1];
			for (kk = 0; kk < maxwords; kk++)
			{
				vs[0] = String.valueOf(r[kk]);
				Cursor cr = sd.rawQuery(sql, vs);
				// When no row exists for an id, that entry keeps its null Word, Ph and Pos.
				if (cr.moveToNext())
				{
					ExamWordInfo einfo = examinfos[kk];
					einfo.wordId = r[kk];
					einfo.Word = DB_Util.CutWordExt(cr.getString(0));
					einfo.Ph = cr.getString(1);
					einfo.Pos = cr.getString(2);
				}
				cr.close();
			}

			if (modeid == 0 || modeid == 1)
			{
				// 選擇題模式需要設置四個選項，正確答案的位置盡量平均分佈
				int[] co = new int[4];
				for (kk = 0; kk < 4; kk++)
					co[kk] = 0;

				for (kk = 0; kk < maxwords; kk++)
				{
					ExamChoiceWord cinfo = (ExamChoiceWord) examinfos[kk];
					cinfo.userselect = -1;
					cinfo.PosSel = new String[3];

					// A slot is taken only if its count stays within kk/4 + 2; otherwise the next
					// slot is tried cyclically. A slot always exists because the four counts sum
					// to kk, so no slot's count can exceed the final kk/4 + 2.
					int minco = kk / 4;
					int pos = rnd.nextInt(4);
					while ((co[pos] + 1) > minco + 2)
					{
						pos++;
						pos %= 4;
					}
					co[pos]++;

					cinfo.correctpos = pos;
				}

				String sql2 = "select Pos from " + tb + " where WORD_ID = ?";
				String[] vs1 = new String[1];
				int[] sels = new int[3];
				for (int kk1 = 0; kk1 < maxwords; kk1++)
				{
					ExamChoiceWord cinfo = (ExamChoiceWord) examinfos[kk1];
					int rightWordId = cinfo.wordId;
					String rightWordPos = cinfo.Pos;

					for (int j = 0; j < 3; j++)
					{
						// 随机在单词本中找一个单词，之后依序往后找
						int wordid = rnd.nextInt(count);
						while (true)
						{
							wordid++;
							if (wordid > count) wordid = 1;
							// 此单词与正确答案的单词序号保持距离
							if (Math.abs(wordid - rightWordId) < 2) continue;
							// 此单词与前一个选项（如果存在）中的单词不相同
							if (j > 0 && wordid == sels[0]) continue;
							if (j == 2 && wordid == sels[1]) continue;

							vs1[0] = String.valueOf(wordid);
							Cursor cr = sd.rawQuery(sql2, vs1);
							String wordpos = null;
							if (cr.moveToNext())
							{
								wordpos = cr.getString(0);
							}
							cr.close();

							// A candidate is kept only when its part of speech differs from the
							// correct word's. A missing row gives null, which also differs.
							if (!rightWordPos.equals(wordpos))
							{
								cinfo.PosSel[j] = wordpos;
								sels[j] = wordid;
								break;
							}
						}
					}
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		sd.close();

		return examinfos;
	}

	/**
	 * 定義單詞的資料結構，包含單詞內容，以及測試情況
	 */
	static public class ExamWordInfo
	{
		/// 此單詞的ID，此ID是在單詞本中單詞出現的流水號
		/// 此流水號的範圍是[1-單詞本內單詞量]之間
		public int wordId;
		public String Word;
		public String Ph;
		public String Pos;

		/**
		 * The base type has no user answer, so it always counts as wrong.
		 */
		public boolean IsRight()
		{
			return false;
		}
	}

	static public class ExamChoiceWord extends ExamWordInfo
	{
		/// 測試顯示的錯誤選項
		public String[] PosSel;
		/// 使用者選擇的選項
		public int userselect;
		/// 正確答案的所在選項，0-3
		public int correctpos;

		@Override
		public boolean IsRight()
		{
			return correctpos == userselect;
		}
	}

	static public class ExamSpellWord extends ExamWordInfo
	{
		/// 使用者輸入的單詞
		public String userinput;

		@Override
		public boolean IsRight()
		{
			// The input must equal the stored word exactly, including case.
			return Word.equals(userinput);
		}
	}

}
