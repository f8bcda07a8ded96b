/*
 * Exercises the poem app end to end. Screens are reached through next(), which builds each started
 * activity from its recorded intent, and back(), which returns a closed screen's result through
 * the shared started intent. Study state is read and set straight in the poem database file, so
 * tests can check what dictation and review wrote. The looper is idled by hand so that delayed
 * starts, playback highlights and fades run.
 */
package com.evmelin.dreye.el.tpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.tpt.dealdb.DB_Util;
import com.evmelin.dreye.el.tpt.dealdb.smrGetExercises;
import com.evmelin.dreye.el.tpt.dealdb.smrRecPoemLog;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the poem app, started from tpt with the licence check stood aside. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TptTest.ShadowTestRight.class)
public class TptTest {
	/** Stands the licence check aside inside these tests only. */
	@Implements(TestRight.class)
	public static class ShadowTestRight {
		/**
		 * All activities launched in these tests see the check pass, so tpt opens its menu instead
		 * of refusing.
		 */
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	/**
	 * Launched afresh in setUp, so every test begins on the main menu.
	 */
	tpt main;

	@Before
	public void setUp() throws Exception {
		Device.layOut("/dreye/el/tang");
		main = Screen.launch(tpt.class);
	}

	/**
	 * Runs the tasks falling due within ms of looper time; idle(0) runs only those already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The first shown TextView (or Button) under v whose trimmed text is text. */
	static TextView find(View v, String text) {
		// A hidden view and everything under it count as absent, which lets the tests treat a
		// button that is not shown as missing.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * Fails, naming the text, when no shown view has it; after the click, due tasks run.
	 */
	static void click(Activity a, String text) {
		TextView t = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, t);
		t.performClick();
		idle(0);
	}

	static void click(Dialog d, String text) {
		TextView t = find(d.getWindow().getDecorView(), text);
		assertNotNull(text, t);
		t.performClick();
		idle(0);
	}

	/**
	 * Only a key-down is sent, through onKeyDown, followed by a drain of due tasks.
	 */
	static void key(Activity a, int code) {
		a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(0);
	}

	/** The activity that from started last, started as the phone would. */
	static Intent started;

	/**
	 * Takes the next recorded start, checks its class, then builds and sets up that activity with
	 * the same intent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = started = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static List<String> names(tptListView lv) {
		List<String> l = new ArrayList<String>();
		for (tptListView.tptInfo i : lv.mlists) {
			l.add(i.name);
		}
		return l;
	}

	/**
	 * Returns learnto, learntime, ec_step and next_review as strings in that order; it opens and
	 * closes its own connection on every call.
	 */
	static String[] row(int poemId) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase("/dreye/el/poem_cn.sqlite", null, 0);
		Cursor c = d.rawQuery("select learnto, learntime, ec_step, next_review from tb_poem where poem_id=?",
				new String[] { "" + poemId });
		c.moveToNext();
		String[] r = { c.getString(0), c.getString(1), c.getString(2), c.getString(3) };
		c.close();
		d.close();
		return r;
	}

	/**
	 * View id 1002 on the main menu opens the list.
	 */
	tptList openList() {
		main.findViewById(1002).performClick();
		return next(main, tptList.class);
	}

	@Test
	public void listFiltersAndKeepsTheChoice() {
		tptList list = openList();
		assertEquals(Arrays.asList("春溪", "江夜", "秋山", "送友"), names(list.tptListView));
		// s1 through its popup, opened once by a tap: times, then s2's second entry
		int shown = ShadowDialog.getShownDialogs().size();
		// The tap opens exactly one popup.
		Screen.tap(list.s1);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		Dialog pop = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) firstList(pop.getWindow().getDecorView());
		// Position 2 is chosen from the popup, which then closes.
		lv.performItemClick(null, 2, 2);
		idle(0);
		assertFalse(pop.isShowing());
		assertEquals("朝代", list.s1.getText().toString().trim());
		assertEquals(Arrays.asList("春溪", "秋山"), names(list.tptListView));
		list.s2.SetSelect(1);
		idle(0);
		assertEquals(Arrays.asList("江夜", "送友"), names(list.tptListView));
		// Each row gives an s1 index followed by the names the list must show after that
		// selection; the index is the assert message.
		String[][] by = { { "1", "春溪", "秋山" }, { "3", "春溪", "江夜", "秋山" }, { "4", "春溪", "秋山" },
				{ "5", "春溪", "江夜" }, { "6", "江夜", "秋山" }, { "7", "春溪", "送友" }, { "8", "江夜" } };
		for (String[] f : by) {
			list.s1.SetSelect(Integer.parseInt(f[0]));
			idle(0);
			assertEquals(f[0], Arrays.asList(f).subList(1, f.length), names(list.tptListView));
		}
		// poets by strokes: 林远, 陈思, 周望
		list.s1.SetSelect(1);
		idle(0);
		list.s2.SetSelect(2);
		idle(0);
		assertEquals(Arrays.asList("江夜"), names(list.tptListView));
		// kept: a new list opens on the same choice
		tptList again = Robolectric.buildActivity(tptList.class).setup().get();
		assertEquals("诗人", again.s1.getText().toString().trim());
		assertEquals("周望", again.s2.getText().toString().trim());
		assertEquals(Arrays.asList("江夜"), names(again.tptListView));
		// a letter key jumps to the first poem of that initial
		again.s1.SetSelect(0);
		idle(0);
		key(again, KeyEvent.KEYCODE_Q);
		// Q moves the selection to row 2 and D to row 1.
		assertEquals(2, again.tptListView.getSelPos());
		key(again, KeyEvent.KEYCODE_D);
		assertEquals(1, again.tptListView.getSelPos());
	}

	/** Opens the listen screen of the list's row pos, as a tap on that row does. */
	tptLearnSound openPoem(tptList list, int pos) {
		// The press lands 10 px below the row's top, at x 100, so it hits that row; the start is
		// only recorded after 500 ms of idling.
		Screen.press(list.tptListView, 100, list.tptListView.getChildAt(pos).getTop() + 10, 0);
		idle(500);
		return next(list, tptLearnSound.class);
	}

	/** Leaves the listen screen: Back opens the dictation, whose button (cancel or finish) ends it. */
	static tptWriteTest leave(tptLearnSound learn) {
		// The cast fails if Back brought up anything other than the dictation dialog.
		key(learn, KeyEvent.KEYCODE_BACK);
		return (tptWriteTest) ShadowDialog.getLatestDialog();
	}

	/** Hands the closed screen's result back to the one that started it. */
	static void back(Activity from, Activity closed) {
		// The result is handed back with started as the request intent, so the list can refresh
		// from what the closed screen reported.
		assertTrue(closed.isFinishing());
		shadowOf(from).receiveResult(started, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		idle(0);
	}

	@Test
	public void listenShowsLinesPlaysAndSeeks() {
		tptList list = openList();
		tptLearnSound learn = openPoem(list, 0);
		View root = learn.getWindow().getDecorView();
		assertNotNull(find(root, "溪水绕村流，桃花映小楼。"));
		assertNotNull(find(root, "xī shuǐ rào cūn liú，táo huā yìng xiǎo lóu。"));
		tptLearnSoundView v = learn.browser;
		// the recitation starts by itself and the highlight follows its times 0,700,1400,2200
		idle(600);
		// The bar's maximum is the recording length, 3000 ms.
		assertEquals(3000, v.proc.MaxPos);
		assertEquals("朗诵", v.tinfo.getText().toString());
		idle(1500);
		assertEquals(2, v.poem.curPlayItem);
		assertTrue(v.proc.info.startsWith("00:01 / 00:03"));
		// a tap on the bar at a quarter seeks to the line playing then
		Screen.press(v.proc, 607 / 4f, 5, 0);
		assertEquals(1, v.poem.curPlayItem);
		idle(300);
		assertEquals(1, v.poem.curPlayItem);
		// a tap on the last line seeks there
		View last = v.poem.findViewById(3);
		Screen.press(v.poem, 100, last.getTop() + 10, 0);
		idle(300);
		assertEquals(3, v.poem.curPlayItem);
		// the song, with its own times 0,800,1600,2400
		click(learn, "吟 唱");
		assertEquals("吟唱", v.tinfo.getText().toString());
		idle(1300);
		assertEquals(1, v.poem.curPlayItem);
		assertEquals(3000, v.proc.MaxPos);
		// a poem without a song has no song button
		click(leave(learn), "取消");
		back(list, learn);
		tptLearnSound autumn = openPoem(list, 2);
		// Row 2's poem has no song, so only the recitation button is shown.
		assertNull(find(autumn.getWindow().getDecorView(), "吟 唱"));
		assertNotNull(find(autumn.getWindow().getDecorView(), "朗 诵"));
	}

	@Test
	public void notesShowTheDetails() {
		// The notes button opens tptLearnDetail, which must show each given text in a visible
		// view.
		tptLearnSound learn = openPoem(openList(), 1);
		click(learn, "注 释");
		View root = next(learn, tptLearnDetail.class).getWindow().getDecorView();
		for (String t : new String[] { "江夜", "朝代:", "晚唐", "五言绝句", "思乡", "江南", "译文", "赏析", "诗人简介",
				"一只小船停在远处的岸边，明月照着清冷的江水。游子想家已久，灯前长夜未尽。", "借江上月夜写游子的乡愁，景中含情。",
				"周望，字远之，曾游宦四方，诗多写羁旅与乡愁。" }) {
			assertNotNull(t, find(root, t));
		}
	}

	@Test
	public void dictationMarksLinesAndRecordsTheStudy() {
		tptList list = openList();
		tptLearnSound learn = openPoem(list, 0);
		tptWriteTest w = leave(learn);
		// The dictation is headed by the title and the poet on two lines.
		assertNotNull(find(w.getWindow().getDecorView(), "春溪\n林远"));
		// a wrong second line: the answer shows beside the lines with ✓ and ✗, then fades away
		w.editdetail.setText("溪水绕村流,桃花映小楼.\n晨风吹柳絮,燕子过山");
		click(w, "完成");
		assertTrue(w.hadDone);
		assertTrue(w.rights[0]);
		// rights holds one flag per line, true only for the first here.
		assertFalse(w.rights[1]);
		assertEquals(w.lvs, w.poemView.getParent());
		w.editdetail.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 200,
				android.graphics.Bitmap.Config.ARGB_8888)));
		assertEquals("溪水绕村流,桃花映小楼.\n晨风吹柳絮,燕子过山头.", w.poemView.getText().toString());
		// The wait covers 500 ms plus 16 steps of 300 ms, that is 5300 ms, after which poemView is
		// detached.
		idle(500 + 16 * 300);
		assertNull(w.poemView.getParent());
		// A dictation with a wrong line does not count as a study.
		assertEquals("0", row(1)[1]);
		// all lines right: the study is recorded, first review a day later
		w.editdetail.setText("溪水绕村流,桃花映小楼.\n晨风吹柳絮,燕子过山头.");
		click(w, "完成");
		assertEquals("恭喜，《春溪》默写全部正确！", text(ShadowToast.getLatestToast().getView()));
		String[] r = row(1);
		assertEquals("1", r[1]);
		assertEquals("1", r[2]);
		assertEquals(r[0].substring(0, 10), DB_Util.dateFormat_Def.format(new Date()).substring(0, 10));
		// Day numbers come from day(), so the first review falls exactly one calendar day after
		// the study.
		assertEquals(day(r[0]) + 1, day(r[3]));
		back(list, learn);
		tptListView.tptInfo shown = list.tptListView.mlists.get(0);
		// After the result is handed back, the list row shows one study and the new date.
		assertEquals(1, shown.numstudy);
		assertEquals(r[0], shown.lastedittime);
	}

	/**
	 * Whole days since the epoch by integer division, for example 90000000 ms gives day 1.
	 */
	static long day(String date) {
		try {
			return DB_Util.dateFormat_Def.parse(date).getTime() / 86400000L;
		} catch (java.text.ParseException e) {
			throw new AssertionError(e);
		}
	}

	/** The first text under v. */
	static String text(View v) {
		// Returns the first TextView's text, depth-first and trimmed, or null if there is none.
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().trim();
		}
		String t = null;
		for (int i = 0; t == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			t = text(((ViewGroup) v).getChildAt(i));
		}
		return t;
	}

	@Test
	public void clearingARecordAfterTheConfirm() {
		tptList list = openList();
		key(list, KeyEvent.KEYCODE_C);
		// After C the clear button is still not shown.
		assertNull(find(list.getWindow().getDecorView(), "清除记录"));
		key(list, KeyEvent.KEYCODE_Q);
		// Q selects row 2, whose poem has two studies, and the clear button appears.
		assertEquals(2, list.tptListView.mlists.get(2).numstudy);
		click(list, "清除记录");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(find(ask.getWindow().getDecorView(), "确定要清除这首诗的学习记录吗？"));
		click(ask, "是");
		assertEquals(0, list.tptListView.mlists.get(2).numstudy);
		assertEquals("", list.tptListView.mlists.get(2).lastedittime);
		// Confirming resets both dates to all zeros and the count and step to 0, and hides the
		// button again.
		assertEquals(Arrays.asList("0000-00-00 00:00:00", "0", "0", "0000-00-00 00:00:00"), Arrays.asList(row(3)));
		assertNull(find(list.getWindow().getDecorView(), "清除记录"));
	}

	/**
	 * Poem names indexed by poem_id; index 0 is unused because ids start at 1.
	 */
	static final String[] POEMS = { "", "春溪", "江夜", "秋山", "送友" };

	@Test
	public void quizOfEveryTypeAnswersCountsAndReviews() {
		// Key 2 on the main menu opens the quiz, whose ten exercises are read back from the static
		// examinfos.
		key(main, KeyEvent.KEYCODE_2);
		tptTest t = next(main, tptTest.class);
		smrGetExercises.ExamInfo[] ex = smrGetExercises.examinfos;
		assertEquals(10, ex.length);
		tptTestChoiceShow q = t.testinfo;
		// right by touch, right by key, wrong by key; each Next says so and moves on 2 s later
		Screen.press(q.ttP[ex[0].correctpos], 5, 5, 0);
		click(t, "下一题");
		assertEquals("回答正确", text(ShadowToast.getLatestToast().getView()));
		// The timer view's text counts right answers: 1 after the first.
		assertEquals("1", q.timer.getText().toString());
		idle(2000);
		assertEquals(1, q.curWordPos);
		// Keys 1 to 3 choose positions 0 to 2, so KEYCODE_1 plus correctpos answers right.
		key(t, KeyEvent.KEYCODE_1 + ex[1].correctpos);
		click(t, "下一题");
		idle(2000);
		// (correctpos + 1) % 3 is always another position, for example 2 gives 0, that is key 1.
		key(t, KeyEvent.KEYCODE_1 + (ex[2].correctpos + 1) % 3);
		click(t, "下一题");
		assertEquals("回答错误", text(ShadowToast.getLatestToast().getView()));
		idle(2000);
		// Questions 3 to 8 get Next with no answer, so the count stays at 2.
		for (int i = 3; i < 9; i++) {
			click(t, "下一题");
			idle(2000);
		}
		assertEquals(9, q.curWordPos);
		assertEquals("2", q.timer.getText().toString());
		Screen.press(q.ttP[ex[9].correctpos], 5, 5, 0);
		// finishing counts every answer, the last one too, and marks the list
		click(t, "完 成");
		// The last answer is counted on finish, which brings the count to 3.
		assertEquals("3", q.timer.getText().toString());
		assertEquals(View.VISIBLE, t.booklayout.getVisibility());
		// Rows are looked up by an id equal to their position: row 0 shows the right icon, row 2
		// the wrong one.
		assertEquals(R.drawable.ico_right, shadowOf(((tptTestList.AppsAdapter.iListLinear2) t.testitemlist.findViewById(0))
				.state.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ico_wrong, shadowOf(((tptTestList.AppsAdapter.iListLinear2) t.testitemlist.findViewById(2))
				.state.getBackground()).getCreatedFromResId());
		// the review walks every question, each type shown its way, with answer and poem
		String[] types = t.getString(R.string.ttpye).split(",");
		java.util.Set<Integer> seen = new java.util.HashSet<Integer>();
		for (int i = 0; i < 10; i++) {
			smrGetExercises.ExamInfo e = ex[i];
			assertEquals(i, q.curWordPos);
			assertEquals(types[e.type - 1] + "：", q.title.getText().toString());
			String words = q.ttWords.getText().toString();
			String answer = new String[] { e.sel1, e.sel2, e.sel3 }[e.correctpos];
			// Types 1 and 2 show the text with the answer blanked out by underscores.
			if (e.type <= 2) {
				assertFalse(words, words.contains(answer));
				assertTrue(words, words.contains("____"));
			}
			if (e.type == 5) {
				assertEquals(e.keyword, q.ttModel.getText().toString());
			}
			// The answer is given 1-based together with the poem name, for example correctpos 0
			// and id 2 give "正确答案：1\n出自：江夜".
			assertEquals("正确答案：" + (e.correctpos + 1) + "\n出自：" + POEMS[e.id], q.ttRight.getText().toString());
			seen.add(e.type);
			if (i < 9) {
				click(t, "下一题");
			}
		}
		// All five types occur among the ten questions.
		assertEquals(5, seen.size());
		// the question's poem opens from the review
		click(t, "学 习");
		tptLearnSound learn = next(t, tptLearnSound.class);
		// The study screen opens on the poem of the question shown last, question 9.
		assertEquals(ex[9].id, learn.poemid);
		assertNotNull(find(learn.getWindow().getDecorView(), POEMS[ex[9].id]));
	}

	@Test
	public void searchByAWordOfTheText() {
		// Key 3 opens the search screen.
		key(main, KeyEvent.KEYCODE_3);
		tptSearch se = next(main, tptSearch.class);
		key(se, KeyEvent.KEYCODE_C); // no list yet: the initial finds nothing
		click(se, "搜索");
		// An empty search shows a prompt toast.
		assertEquals("请输入关键字", text(ShadowToast.getLatestToast().getView()));
		se.input.setText("大海");
		// Enter through the field's onKeyDown searches just as the button does; with no hit a
		// toast is shown and the list is empty.
		se.input.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle(0);
		assertEquals("没有找到相关的诗", text(ShadowToast.getLatestToast().getView()));
		assertEquals(0, se.tptListView.mlists.size());
		se.input.setText("山");
		click(se, "搜索");
		// "山" matches three poems through their text; the second row is poem 3.
		assertEquals(Arrays.asList("春溪", "秋山", "送友"), names(se.tptListView));
		Screen.press(se.tptListView, 100, se.tptListView.getChildAt(1).getTop() + 10, 0);
		idle(500);
		tptLearnSound learn = next(se, tptLearnSound.class);
		assertEquals(3, learn.poemid);
		assertNotNull(find(learn.getWindow().getDecorView(), "秋山红叶满，石径白云深。"));
	}

	/**
	 * Sets a poem's study count to 1 together with a chosen step and due time, so the next
	 * RecPoemLog call starts from a known state.
	 */
	static void set(int poemId, int step, String review) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase("/dreye/el/poem_cn.sqlite", null, 0);
		d.execSQL("update tb_poem set learntime=1, ec_step=?, next_review=? where poem_id=?",
				new Object[] { step, review, poemId });
		d.close();
	}

	@Test
	public void reviewCurveAndRecordsKeptOverARestart() {
		// a missed review (江夜, step 1, due 2020) starts again at step 1, a day on
		smrRecPoemLog.RecPoemLog(2, 0, 100);
		String[] r = row(2);
		assertEquals(Arrays.asList("2", "1"), Arrays.asList(r[1], r[2]));
		assertEquals(day(r[0]) + 1, day(r[3]));
		// before the review is due (秋山, due 2099) only the count grows
		smrRecPoemLog.RecPoemLog(3, 0, 100);
		assertEquals(Arrays.asList("3", "2", "2099-01-01 08:00:00"), Arrays.asList(row(3)).subList(1, 4));
		// on time: the next step, 1, 2, 4, 7 days on; after the fourth, finished
		String hourAgo = DB_Util.dateFormat_Def.format(new Date(System.currentTimeMillis() - 3600000L));
		// After a record at step n the next review comes days[n] days later: step 1 gives 2, step
		// 2 gives 4, step 3 gives 7, and step 4 sets -1 with the review on the study day.
		int[] days = { 0, 2, 4, 7, 0 };
		for (int step = 1; step <= 4; step++) {
			set(4, step, hourAgo);
			smrRecPoemLog.RecPoemLog(4, 0, 100);
			r = row(4);
			assertEquals(step == 4 ? "-1" : "" + (step + 1), r[2]);
			assertEquals(day(r[0]) + days[step], day(r[3]));
		}
		smrRecPoemLog.RecPoemLog(4, 0, 100);
		// Once finished, a further record only raises the count, from 2 after the loop to 3, and
		// keeps the step at -1 and the due date.
		assertEquals(Arrays.asList("3", "-1", r[3]), Arrays.asList(row(4)).subList(1, 4));
		// a new start migrates nothing away
		r = row(2);
		Screen.launch(tpt.class);
		// Relaunching tpt leaves poem 2's row exactly as it was.
		assertEquals(Arrays.asList(r), Arrays.asList(row(2)));
	}

	/**
	 * Returns the first ListView under v, depth-first, or null; it is used to reach the list
	 * inside a popup.
	 */
	static View firstList(View v) {
		if (v instanceof ListView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View l = firstList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}
}
