/*
 * Runs a grammar quiz from a per-language SQLite file. It draws question ids at random by level,
 * by grammar category, or by category within a level, then loads each question and keeps right and
 * wrong tallies for each question and for the groups it belongs to. One of the getQues methods
 * builds a QuesCursor, which requery fills from the user's current tallies; moveToNext then walks
 * it while QuesInfo.update loads each id. updateUser records each answer in one transaction, and
 * the current and highest level live in shared preferences named after the same language.
 */
package com.evmelin.dreye.el.grammar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import com.evmelin.dreye.el.dailyword.MySQLiteOpenHelper;

public class DataHelper extends MySQLiteOpenHelper {
	/**
	 * %s is filled with "cn" or "tw" by getLang, so each language has its own database file and,
	 * through SHARED, its own preferences.
	 */
	private static final String DATABASE_NAME = "/dreye/el/grammar/grammar_%s.dat";
	private static final String SHARED = "grammar_%s";
	private static final int DATABASE_VERSION = 1;

	public static final int MENU_LEVEL = 1;
	public static final int MENU_RESTART = MENU_LEVEL + 1;

	/**
	 * Describes one source of question ids: a table, a where-clause format and, when
	 * arg_level_index is zero or more, which format argument is replaced by the current level at
	 * query time.
	 */
	private class QuesTableInfo {
		private boolean distinct;
		private String table, selection;
		private int arg_level_index;

		private QuesTableInfo(boolean distinct, String table, String selection, int arg_level_index) {
			this.distinct = distinct;
			this.table = table;
			this.selection = selection;
			this.arg_level_index = arg_level_index;
		}

		private Cursor getCursor(String limit, String extraWhere, Object... args) {
			if (arg_level_index >= 0)
				args[arg_level_index] = getLevel();
			// Only ques_id is selected, ordered by RANDOM() so each call returns a fresh random
			// subset, and a null limit returns every match. extraWhere is appended straight after
			// the formatted selection, so it must begin with " and".
			return getReadableDatabase().query(distinct, table, new String[] { "ques_id" }, String.format(selection, args) + extraWhere, null, null, null, "RANDOM()", limit);
		}

		private ArrayList<Integer> getList(String limit, String extraWhere, Object... args) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			Cursor c = getCursor(limit, extraWhere, args);
			if (c.moveToFirst())
				do {
					list.add(c.getInt(0));
				} while (c.moveToNext());
			c.close();
			return list;
		}

		/**
		 * Binds the args to a new cursor without querying; ids are fetched on the first
		 * moveToFirst.
		 */
		private QuesCursor getQuesCursor(Object... args) {
			QuesCursor c = new QuesCursor();
			c.info = this;
			c.args = args;
			return c;
		}

		// Picks a random set of question ids, preferring wrongly answered and unanswered ones.
		private boolean requery(QuesCursor c, UserInfo user, boolean extra, Object... args) {
			// A batch is 20 questions for an extra round and 4 otherwise. wc1 is stored as a
			// negative tally, so negating it gives the number of wrongly answered questions, and
			// others is the unanswered rest of total.
			int count = extra ? LIMIT1 : LIMIT2;
			int wc1 = -user.get(UserType.wc1);
			int rc1 = user.get(UserType.rc1);
			int others = user.get(UserType.total) - wc1 - rc1;
			// count keeps the full size of each group (wrong, unanswered, right), while limit
			// records how many of each the batch takes.
			c.count[0] = wc1;
			c.count[1] = others;
			c.count[2] = rc1;
			c.limit[0] = wc1;
			c.limit[1] = others;
			c.limit[2] = rc1;
			// The list is set empty rather than left null, so moveToNext can still be called.
			if (wc1 + others + rc1 == 0) {
				c.list = new ArrayList<Integer>();
				return false;
			}
			else if (rc1 + wc1 + others <= count)
				c.list = getList(null, "", args);
			else {
				// There are more questions than the batch holds. max and min are both half the
				// batch, e.g. 2 and 2 for a batch of 4.
				int max = count / 2, min = count / 2;
				ArrayList<Integer> list1 = new ArrayList<Integer>(), list2 = new ArrayList<Integer>();
				// If the wrong and unanswered questions together fit, all of them (recent<1) are
				// taken and right ones (recent>0) fill the rest. E.g. batch 20 with 3 wrong, 5
				// unanswered and 30 right: wc1 becomes 8 and 12 right ids are requested.
				if (wc1 + others <= count) {
					wc1 += others;
					others = count - wc1;
					if (wc1 > 0) {
						list1 = getList(null, " and recent<1", args);
						// Sizes are reset to what the query returned, so the shuffle below works
						// on the number of ids actually fetched.
						wc1 = list1.size();
					}
					if (others > 0) {
						list2 = getList(String.valueOf(others), " and recent>0", args);
						others = list2.size();
					}
					// limit[2] counts the right questions added as filler; limit[0] and limit[1]
					// keep the full group sizes.
					c.limit[2] = others;
				}
				else {
					// Otherwise wrong and unanswered questions share the batch, and a group
					// smaller than half gives its spare places to the other. E.g. batch 4 with 1
					// wrong and 5 unanswered gives 1 and 3; with 3 and 3 it gives 2 and 2.
					if (wc1 < max)
						others = count - wc1;
					else if (others < min)
						wc1 = count - others;
					else {
						wc1 = max;
						others = min;
					}
					if (wc1 > 0) {
						list1 = getList(String.valueOf(wc1), " and recent<0", args);
						wc1 = list1.size();
					}
					if (others > 0) {
						list2 = getList(String.valueOf(others), " and recent=0", args);
						others = list2.size();
					}
					c.limit[0] = wc1;
					c.limit[1] = others;
					// No right questions are included here, so getCount never exceeds the batch
					// size.
					c.limit[2] = 0;
				}
				c.list = list1;
				c.list.addAll(list2);
				// Swaps each position i with a random position from i to the end, so the two
				// groups end up mixed in random order.
				Random r = new Random(System.currentTimeMillis());
				for (int i = 0; i < wc1 + others; i++) {
					int j = r.nextInt(wc1 + others - i) + i, k;
					k = c.list.get(i);
					if (i < c.list.size())
						c.list.set(i, c.list.get(j));
					if (j < c.list.size())
						c.list.set(j, k);
				}
			}
			// True means the tallies showed at least one question, although the list may hold
			// fewer than they suggest.
			return true;
		}

	}

	/**
	 * The ordinals index mQuesTableInfos, so this order must match that array.
	 */
	private enum QuesTableType {
		ques, quesex1, quesex2, quesex3, quesgr
	}

	/**
	 * The ordinals index mUserTableInfos, so this order must match that array.
	 */
	private enum UserTableType {
		gram, cataloglevel, level, ques, quesex, quesgr
	}

	/**
	 * Holds the read and write SQL for one tally table. ques1 == 0 marks a group table with right
	 * and wrong counts; any other value marks a per-question table holding only the recent mark.
	 */
	private static class UserTableInfo {
		private String table, selection, update_sql, clear_sql;
		private String[] columns;

		private UserTableInfo(String table, int ques1, String selection, String ques_selection) {
			this.table = table;
			this.columns = ques1 == 0 ? new String[] { "rc1", "wc1", "rc2", "wc2", "total" } : new String[] { "recent" };
			this.selection = selection;
			// Counts are added as deltas, so repeated updates accumulate, and ques_selection
			// decides which rows one question touches.
			this.update_sql = "UPDATE " + table + " SET " + (ques1 == 0 ? "rc1=rc1+%d,wc1=wc1+%d,rc2=rc2+%d,wc2=wc2+%d" : "recent=%d") + " WHERE " + ques_selection;
			// Only rows with an answer on record are reset; for group tables that means a non-zero
			// rc2 or wc2.
			this.clear_sql = "UPDATE " + table + " SET " + (ques1 == 0 ? "rc1=0,wc1=0,rc2=0,wc2=0 WHERE rc2<>0 OR wc2<>0" : "recent=0 WHERE recent<>0");
		}
	}

	/**
	 * One question as shown to the user, filled from GramQues by update.
	 */
	public class QuesInfo {
		public int id, level, recent;
		public String ex, ex_answer, trans, note, answer;
		public String[] items = new String[4];
		private String notes;

		void update(QuesCursor c) {
			// Takes the id at the cursor's current position, so moveToFirst or moveToNext must
			// have returned true first.
			id = c.get();
			Cursor q = getReadableDatabase().query("GramQues", new String[] { "*" }, String.format("ques_id=%d", id), null, null, null, null);
			if (q.moveToFirst()) {
				level = q.getInt(QuesCols.level.ordinal());
				ex_answer = q.getString(QuesCols.ex.ordinal());
				// ex_answer keeps the sentence with its answers in square brackets, and ex turns
				// each bracketed part into an eight-underscore blank, e.g. "I [am] here" becomes
				// "I ________ here".
				ex = ex_answer.replaceAll("\\[[^\\]]+\\]", "________");
				trans = q.getString(QuesCols.trans.ordinal());
				notes = q.getString(QuesCols.notes.ordinal()).trim();
				note = q.getString(QuesCols.note.ordinal()).trim();
				if (note.equals(""))
					note = notes;
				note = TextParser.addCommaSpace(note);
				for (int i = 0; i < items.length; i++)
					items[i] = q.getString(QuesCols.item1.ordinal() + i);
				// item1 holds the right answer. It is saved before sorting, which puts the four
				// choices in alphabetical order so the answer's position is not fixed.
				answer = items[0];
				Arrays.sort(items);
				// updateUser reads recent to decide how an answer changes the tallies.
				recent = q.getInt(QuesCols.recent.ordinal());
			}
			q.close();
		}
	}

	/**
	 * Holds one tally row plus figures derived from it, indexed by UserType ordinal; the level
	 * comes from preferences at construction.
	 */
	public class UserInfo {
		public int[] values = new int[UserType.COUNT.ordinal()];

		public UserInfo() {
			for (int i = 0; i < values.length; i++)
				values[i] = 0;
			values[UserType.level.ordinal()] = getLevel();
		}

		/**
		 * Builds the status text from string resources in the order given, each padded with
		 * ideographic spaces. Rates are stored in tenths of a percent, so 667 shows as 66.7 and
		 * 700 as 70; ids outside the switch print 0.
		 */
		public String formatUser(int... ids) {
			String text = "";
			for (int id : ids) {
				int n = 0;
				switch (id) {
				case R.string.level:
					n = values[UserType.level.ordinal()];
					break;
				case R.string.score:
					n = values[UserType.score.ordinal()];
					break;
				case R.string.rc1:
					n = values[UserType.rc1.ordinal()];
					break;
				case R.string.count1:
					n = values[UserType.count1.ordinal()];
					break;
				case R.string.rate2:
					n = values[UserType.rate2.ordinal()];
					break;
				case R.string.rate1:
					n = values[UserType.rate1.ordinal()];
					break;
				}
				if (id == R.string.rate1 || id == R.string.rate2)
					text += "　" + String.format((String) mActivity.getText(id), formatFloat(n / 10f)) + "　";
				else
					text += "　" + String.format((String) mActivity.getText(id), n) + "　";
			}
			return text;
		}

		/**
		 * Clamps stored values into range: rc1 to 0..total, rc2 to at least 0, and wc1 and wc2,
		 * which hold wrong answers as negative numbers, to at most 0.
		 */
		public int get(UserType ut) {
			int n = values[ut.ordinal()];
			if (ut == UserType.rc1) {
				if (n < 0)
					n = 0;
				int total = get(UserType.total);
				if (n > total)
					n = total;
			}
			else if (ut == UserType.rc2) {
				if (n < 0)
					n = 0;
			}
			else if (ut == UserType.wc1 || ut == UserType.wc2) {
				if (n > 0)
					n = 0;
			}
			return n;
		}

		public boolean isEmpty() {
			return get(UserType.total) == 0;
		}

		/**
		 * Copies the first five columns straight into values, relying on UserType's first five
		 * constants having the query's column order.
		 */
		public void update(Cursor c) {
			// the cursor holds the columns rc1, wc1, rc2, wc2, total
			for (int i = 0; i <= UserType.total.ordinal(); i++)
				values[i] = c.getInt(i);
			int rc1 = get(UserType.rc1);
			int wc1 = get(UserType.wc1);
			int rc2 = get(UserType.rc2);
			int wc2 = get(UserType.wc2);
			int total = get(UserType.total);
			// Subtracting the negative wrong tallies gives answer counts: count1 is the number of
			// questions answered and count2 is the number of answers given.
			int count1 = rc1 - wc1;
			int count2 = rc2 - wc2;
			// Each right answer adds 100 and each wrong one costs 20, e.g. 7 right and 3 wrong
			// give 700 - 60 = 640.
			int score = rc2 * 100 + wc2 * 20;
			// Rates are per mille and stay 0 when the divisor is 0; e.g. rc2 7 with count2 10
			// gives rate2 700.
			if (total != 0)
				values[UserType.rate1.ordinal()] = Math.round(rc1 * 1000f / total);
			if (count2 != 0)
				values[UserType.rate2.ordinal()] = Math.round(rc2 * 1000f / count2);
			values[UserType.count1.ordinal()] = count1;
			values[UserType.count2.ordinal()] = count2;
			values[UserType.score.ordinal()] = score;
		}

	}

	/**
	 * Walks a shuffled batch of question ids and counts the right answers given in it.
	 */
	public static class QuesCursor {
		private Object[] args;
		private QuesTableInfo info;
		private int[] count = new int[3];
		private int[] limit = new int[3];
		private ArrayList<Integer> list = null;
		private int index = -1;
		private int right_count = 0;

		public void addRight() {
			right_count++;
		}

		/**
		 * True when the last requery found no wrong and no unanswered questions.
		 */
		public boolean allDone() {
			return limit[0] == 0 && limit[1] == 0;
		}

		public int get() {
			return list.get(index);
		}

		public int getCount() {
			return limit[0] + limit[1] + limit[2];
		}

		public int getRight() {
			return right_count;
		}

		/**
		 * Only the first call on a new cursor queries; later calls advance by one, so requery is
		 * needed to draw a new batch.
		 */
		public boolean moveToFirst(UserInfo user, boolean extra) {
			if (list == null && !requery(user, extra))
				return false;
			return moveToNext();
		}

		public boolean moveToNext() {
			index++;
			return index < list.size();
		}

		/**
		 * Resets the position and the right count before refilling the list from the user's
		 * current tallies.
		 */
		public boolean requery(UserInfo user, boolean extra) {
			index = -1;
			right_count = 0;
			return info.requery(this, user, extra, args);
		}

	}

	/**
	 * Column positions shared by the three select lists below and the view binder.
	 */
	public enum GramCols {
		code1, code2, code3, catalog, level, name, rc1, wc1, rc2, wc2, total
	}

	private enum QuesCols {
		id, level, ex, trans, notes, note, item1, item2, item3, item4, recent
	}

	public static final int ITEM_COUNT = 4;
	public static final int ITEM_TIME = 20 * 1000;
	public static final int LIMIT1 = 20;
	public static final int LIMIT2 = ITEM_COUNT;
	public static final int LEVEL_TOTAL = 6;

	/**
	 * Formats tally rows for a list: it indents names by category depth, disables levels above the
	 * highest reached, and turns tallies into rate text. Returning false for other views or
	 * columns leaves them to the adapter's default binding.
	 */
	public SimpleCursorAdapter.ViewBinder mGramViewBinder = new SimpleCursorAdapter.ViewBinder() {
		@Override
		public boolean setViewValue(View view, Cursor c, int column) {
			if (!(view instanceof TextView))
				return false;
			else {
				TextView tv = (TextView) view;
				boolean enabled = true;
				View row = (View) view.getParent();
				int total = c.getInt(GramCols.total.ordinal());
				if (column == GramCols.name.ordinal()) {
					String name = c.getString(column);
					int catalog = c.getInt(GramCols.catalog.ordinal());
					// Adds two ideographic spaces for each catalog depth beyond the first.
					for (int i = 1; i < catalog; i++)
						name = "　　" + name;
					tv.setText(String.format("%s (%d)", name, total));
				}
				else if (column == GramCols.level.ordinal()) {
					int level = c.getInt(column);
					if (level > getMaxLevel())
						enabled = false;
					row.setEnabled(enabled);
					tv.setEnabled(enabled);
					tv.setText(String.format((String) mActivity.getText(R.string.level) + "  (%d)", level, total));
				}
				else if (column == GramCols.rc1.ordinal()) {
					int rc1 = c.getInt(column);
					int wc1 = c.getInt(column + 1);
					// The rate is blank for disabled rows, rows with no answers and rows with no
					// questions; the row state is the one the level branch set.
					if (!row.isEnabled() || rc1 == 0 && wc1 == 0 || total == 0)
						tv.setText(null);
					else {
						// rc1 is capped at total, as in UserInfo.get.
						int rc = rc1 > total ? total : rc1;
						tv.setText(String.format((String) mActivity.getText(R.string.rate1), formatFloat(Math.round(rc * 1000f / total) / 10f)));
					}
				}
				else if (column == GramCols.rc2.ordinal()) {
					int rc2 = c.getInt(column);
					int wc2 = c.getInt(column + 1);
					// The rc2 == wc2 check keeps count2 from being zero in the division below.
					if (!row.isEnabled() || rc2 == 0 && wc2 == 0 || rc2 == wc2)
						tv.setText(null);
					else {
						int count2 = rc2 - wc2;
						tv.setText(String.format((String) mActivity.getText(R.string.rate2), formatFloat(Math.round(rc2 * 1000f / count2) / 10f)));
					}
				}
				else
					return false;
				return true;
			}
		}
	};

	/**
	 * All three select lists give the same eleven positions as GramCols, using null or 0 where a
	 * table lacks a column; the _id alias is the row id column that list adapters expect.
	 */
	private String mCatalogLevelCols = "code1, null , null , 0 _id  , level, name, rc1, wc1, rc2, wc2, total";

	private String mGramCols = "code1, code2, code3, catalog, 0 _id, name, rc1, wc1, rc2, wc2, total";

	private String mLevelCols = "null , null , null , 0 _id  , level, null, rc1, wc1, rc2, wc2, total";

	/**
	 * Indexed by QuesTableType. The code tables filter on a prefix of the code; the last one
	 * matches a category within a level, and its second format argument is replaced by the current
	 * level.
	 */
	private QuesTableInfo[] mQuesTableInfos = {
			new QuesTableInfo(false, "GramQues", "level=%d", 0),
			new QuesTableInfo(true, "GramQuesEx", "code1='%s'", -1),
			new QuesTableInfo(false, "GramQuesEx", "code2='%s'", -1),
			new QuesTableInfo(false, "GramQuesEx", "code3='%s'", -1),
			new QuesTableInfo(false, "GramQuesGr", "code1='%s' and level=%d", 1) };

	/**
	 * Indexed by UserTableType. An answer updates the question's own Gram row and the parent rows
	 * whose code3 is its code2 plus "00" or its code1 plus "0000", so the Gram update needs the
	 * question id three times.
	 */
	private UserTableInfo[] mUserTableInfos = {
			new UserTableInfo("Gram", 0, "code3='%s'", "code3 IN (SELECT code3 FROM GramQuesEx WHERE ques_id=%d UNION SELECT code2||'00' FROM GramQuesEx WHERE ques_id=%d UNION SELECT code1||'0000' FROM GramQuesEx WHERE ques_id=%d)"),
			new UserTableInfo("GramCatalogLevel", 0, "code1='%s' and level=%d", "code1 IN (SELECT code1 FROM GramQuesGr WHERE ques_id=%d) and level=%d"),
			new UserTableInfo("GramLevel", 0, "level=%d", "level=%d"),
			new UserTableInfo("GramQues", 1, "ques_id=%d", "ques_id=%d"),
			new UserTableInfo("GramQuesEx", 1, "ques_id=%d", "ques_id=%d"),
			new UserTableInfo("GramQuesGr", 1, "ques_id=%d", "ques_id=%d") };

	/**
	 * Prefers "cn" for a CN locale and "tw" otherwise, but switches to the other language when
	 * that database file does not exist.
	 */
	public static String getLang() {
		boolean cn = Locale.getDefault().getCountry().equalsIgnoreCase("CN");
		return new File(String.format(DATABASE_NAME, cn ? "cn" : "tw")).exists() ? cn ? "cn" : "tw" : cn ? "tw" : "cn";
	}

	private Activity mActivity;
	private String mShared;

	public DataHelper(Activity activity) {
		super(String.format(DATABASE_NAME, getLang()), null, DATABASE_VERSION);
		mActivity = activity;
		mShared = String.format(SHARED, getLang());
	}

	private void clearUser(SQLiteDatabase db, UserTableType table) {
		db.execSQL(mUserTableInfos[table.ordinal()].clear_sql);
	}

	/**
	 * Drops the decimal for whole numbers, so 70.0 prints as "70" and 66.7 as "66.7".
	 */
	private String formatFloat(float n) {
		String format;
		if (Math.abs(n - Math.round(n)) < 0.001)
			format = "%.0f";
		else
			format = "%.1f";
		return String.format(format, n);

	}

	private Cursor getUser(UserTableType table, Object... args) {
		UserTableInfo gramTable = mUserTableInfos[table.ordinal()];
		return getReadableDatabase().query(gramTable.table, gramTable.columns, String.format(gramTable.selection, args), null, null, null, null);
	}

	/**
	 * Per-language preferences holding the current level and the highest level reached.
	 */
	private SharedPreferences shared() {
		return mActivity.getSharedPreferences(mShared, Context.MODE_PRIVATE);
	}

	private void updateUser(SQLiteDatabase db, UserTableType table, Object... args) {
		db.execSQL(String.format(mUserTableInfos[table.ordinal()].update_sql, args));
	}

	public Cursor getCatalog() {
		return getReadableDatabase().rawQuery("SELECT " + mGramCols + " FROM Gram WHERE catalog=1", null);
	}

	public Cursor getCatalogLevel() {
		int level = getLevel();
		return getReadableDatabase().rawQuery(String.format("SELECT " + mCatalogLevelCols + " FROM GramCatalogLevel WHERE level=%d", level), null);
	}

	public String getDesc(String code) {
		Cursor qesc = getReadableDatabase().query("Gram", new String[] { "desc" }, String.format("code3='%s'", code), null, null, null, null);
		String desc = null;
		if (qesc.moveToFirst())
			desc = qesc.getString(0);
		qesc.close();
		return desc;

	}

	public Cursor getGram(String code) {
		return getReadableDatabase().rawQuery(String.format("SELECT " + mGramCols + " FROM Gram WHERE code1='%s'", code), null);
	}

	public int getGramCount(String code) {
		Cursor qy = getReadableDatabase().rawQuery(String.format("SELECT COUNT(*) FROM Gram WHERE code1='%s'", code), null);
		int count = 0;
		if (qy.moveToFirst())
			count = qy.getInt(0);
		qy.close();
		return count;
	}

	public int getLevel() {
		// Defaults to level 1 when nothing is stored, including after restartUser clears the
		// preferences.
		return shared().getInt("level", 1);
	}

	public Cursor getLevelCursor() {
		return getReadableDatabase().rawQuery("SELECT " + mLevelCols + " FROM GramLevel", null);
	}

	public int getMaxLevel() {
		return shared().getInt("maxLevel", 1);
	}

	public QuesCursor getQues() {
		int level = getLevel();
		return mQuesTableInfos[QuesTableType.ques.ordinal()].getQuesCursor(level);
	}

	public QuesCursor getQues(int i, String code) {
		// i is the code depth from 1 to 3. It picks quesex1 to quesex3 and a code prefix of 2, 4
		// or 6 characters; e.g. i 2 with code "010203" matches code2 '0102'.
		return mQuesTableInfos[QuesTableType.quesex1.ordinal() + i - 1].getQuesCursor(code.substring(0, i * 2));
	}

	public QuesCursor getQues(String code) {
		int level = getLevel();
		return mQuesTableInfos[QuesTableType.quesgr.ordinal()].getQuesCursor(code, level);
	}

	/**
	 * When no tally row matches, everything is zero except the level.
	 */
	public UserInfo getUser() {
		UserInfo ui = new UserInfo();
		int level = getLevel();
		Cursor u = getUser(UserTableType.level, level);
		if (u.moveToFirst())
			ui.update(u);
		u.close();
		return ui;
	}

	/**
	 * Reads the Gram row whose code3 equals code.
	 */
	public UserInfo getUser(int i, String code) {
		UserInfo ui = new UserInfo();
		Cursor u = getUser(UserTableType.gram, code);
		if (u.moveToFirst())
			ui.update(u);
		u.close();
		return ui;
	}

	public UserInfo getUser(String code) {
		UserInfo ui = new UserInfo();
		int level = getLevel();
		Cursor u = getUser(UserTableType.cataloglevel, code, level);
		if (u.moveToFirst())
			ui.update(u);
		u.close();
		return ui;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
	}

	/**
	 * Clears answers from all six tally tables in one transaction, so a failure leaves them all
	 * unchanged, then clears the stored level and highest level.
	 */
	public void restartUser() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			clearUser(db, UserTableType.gram);
			clearUser(db, UserTableType.cataloglevel);
			clearUser(db, UserTableType.level);
			clearUser(db, UserTableType.ques);
			clearUser(db, UserTableType.quesex);
			clearUser(db, UserTableType.quesgr);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		shared().edit().clear().commit();
	}

	/**
	 * The highest level only grows, so choosing a lower level keeps the higher ones unlocked.
	 */
	public void setLevel(int level) {
		int maxLevel = getMaxLevel();
		if (level > maxLevel)
			maxLevel = level;
		shared().edit().putInt("level", level).putInt("maxLevel", maxLevel).commit();
	}

	/**
	 * Puts the current level's summary in the status text and returns it.
	 */
	public UserInfo showUser() {
		UserInfo info = getUser();
		((TextView) mActivity.findViewById(R.id.status_text)).setText(info.formatUser(R.string.level, R.string.score, R.string.rate1, R.string.rate2));
		return info;
	}

	public UserInfo showUser(int i, String code) {
		UserInfo info = getUser(i, code);
		((TextView) mActivity.findViewById(R.id.status_text)).setText(info.formatUser(R.string.rate1, R.string.rate2));
		return info;
	}

	public UserInfo showUser(String code) {
		UserInfo info = getUser(code);
		((TextView) mActivity.findViewById(R.id.status_text)).setText(info.formatUser(R.string.level, R.string.rate1, R.string.rate2));
		return info;
	}

	public void updateUser(QuesInfo qi, int score) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		// Only the sign of score is used.
		boolean right = score >= 0;
		// a right answer counts as 1, a wrong one as -3
		if (!right)
			score = -3;
		else
			score = 1;
		try {
			boolean rc1 = score > 0, wc1 = score < 0;
			int c_rc1 = 0, c_wc1 = 0, c_recent = score;
			// recent 0 means never answered. The first answer adds 1 to rc1 or -1 to wc1, and
			// recent becomes 1 or -3.
			if (qi.recent == 0) {
				c_rc1 = rc1 ? 1 : 0;
				c_wc1 = wc1 ? -1 : 0;
				c_recent = score;
			}
			else if (qi.recent < 0 && score > 0) {
				// A wrong question needs three right answers to recover: recent goes -3, -2, -1,
				// 0, and on reaching 0 one count moves from wrong to right and recent becomes 1.
				c_recent = qi.recent + 1;
				// a wrongly answered question that has been made up for counts as right again
				if (c_recent == 0) {
					c_rc1 = c_wc1 = 1;
					c_recent = 1;
				}
			}
			else if (qi.recent > 0 && score < 0)
				c_rc1 = c_wc1 = -1;
			// A right question answered wrongly moves one count from right to wrong and is marked
			// -3 again. Other repeat answers only refresh recent, while rc2 and wc2 record every
			// answer as +1 right or -1 wrong.
			updateUser(db, UserTableType.gram, c_rc1, c_wc1, right ? 1 : 0, right ? 0 : -1, qi.id, qi.id, qi.id);
			updateUser(db, UserTableType.cataloglevel, c_rc1, c_wc1, right ? 1 : 0, right ? 0 : -1, qi.id, qi.level);
			updateUser(db, UserTableType.level, c_rc1, c_wc1, right ? 1 : 0, right ? 0 : -1, qi.level);
			// The recent mark is written to all three question tables so that every quiz mode sees
			// the same state.
			updateUser(db, UserTableType.ques, c_recent, qi.id);
			updateUser(db, UserTableType.quesex, c_recent, qi.id);
			updateUser(db, UserTableType.quesgr, c_recent, qi.id);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * The first five constants follow the tally columns' order, which UserInfo.update relies on;
	 * COUNT sets the size of the values array.
	 */
	public enum UserType {
		rc1, wc1, rc2, wc2, total, rate1, rate2, count1, count2, score, level, COUNT
	}
}
