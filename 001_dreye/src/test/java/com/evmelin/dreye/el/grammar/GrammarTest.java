/*
 * Walks the grammar app from its main screen through study, per-item practice, the catalogue and
 * level tests, level choice and restart, with SafeCode.isHasRight shadowed to true. Each launch is
 * followed by taking the next started intent and building that activity from it; buttons, list
 * rows and dialog buttons are clicked as a user would, and the main looper is idled where work is
 * posted. Results are checked on screen and in grammar_cn.dat, opened read-write beside the app so
 * its saved counters can be queried.
 */
package com.evmelin.dreye.el.grammar;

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
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.SafeCode;
import com.evmelin.dreye.stubs.Device;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, from the main screen through its real screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GrammarTest.ShadowSafeCode.class)
public class GrammarTest {
	/** Stands the licence check aside inside these tests only. */
	@Implements(SafeCode.class)
	public static class ShadowSafeCode {
		/**
		 * Applied by the class-level Config, so inside these tests every call to
		 * SafeCode.isHasRight answers true, whatever activity asks.
		 */
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	static final String DB = "/dreye/el/grammar/grammar_cn.dat";

	Grammar main;
	SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		Device.layOut("/dreye/el/grammar", "/data/data/com.evmelin.dreye.el.grammar");
		main = Robolectric.buildActivity(Grammar.class).setup().get();
		// Opened after Grammar is set up and closed in tearDown, so each test has one handle for
		// its queries.
		db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@After
	public void tearDown() {
		db.close();
	}

	static void idle() {
		// Runs everything already posted to the main looper, so the work a click posts is done
		// before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that from started last, running. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk the
		// launches in order; the class check fails at once on a wrong screen, and the same intent
		// is reused so its extras reach the new activity.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static View row(ListView lv, int pos) {
		// Builds a new row view from the adapter instead of finding the one on screen, so the row
		// need not be visible.
		return lv.getAdapter().getView(pos, null, lv);
	}

	static String rowText(ListView lv, int pos) {
		return ((TextView) row(lv, pos).findViewById(R.id.text1)).getText().toString();
	}

	static void clickRow(Activity a, int pos) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		lv.performItemClick(row(lv, pos), pos, 0);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void press(Dialog d, int button) {
		d.findViewById(button).performClick();
		// Idling after the click lets any dialog or screen update it posts appear before the
		// caller looks.
		idle();
	}

	int queryInt(String sql) {
		// Reads column 0 of the first row; the query must return at least one row.
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Checks the option that is (right) or is not the question's answer, then grades it. */
	Dialog answer(TestView t, boolean right) {
		// The right answer is found by matching the shown translation against GramQues.trans and
		// reading item1 of the first match.
		Cursor c = db.rawQuery("SELECT item1 FROM GramQues WHERE trans=?", new String[] { text(t, R.id.trans_text) });
		c.moveToFirst();
		String answer = c.getString(0);
		c.close();
		for (int i = 0; i < 4; i++) {
			// Relies on the four option ids being consecutive from GrMyRadioButton0; hidden
			// options are skipped, and with right false the first visible option whose text
			// differs is picked.
			MyRadioButton b = (MyRadioButton) t.findViewById(R.id.GrMyRadioButton0 + i);
			if (b.getVisibility() == View.VISIBLE && b.getText().equals(answer) == right) {
				b.radio().performClick();
				break;
			}
		}
		// Clicking next grades the checked option and brings up the result dialog that is
		// returned.
		t.findViewById(R.id.next_ques_button).performClick();
		idle();
		return dialog();
	}

	ItemDesc openItem(int catalogRow, int itemRow) {
		main.findViewById(R.id.study_button).performClick();
		CatalogList catalog = next(main, CatalogList.class);
		clickRow(catalog, catalogRow);
		ItemList items = next(catalog, ItemList.class);
		clickRow(items, itemRow);
		return next(items, ItemDesc.class);
	}

	TestActivity testMenu() {
		main.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
		return next(main, TestActivity.class);
	}

	@Test
	public void studyCatalogueItemsAndLinkedDescriptions() {
		main.findViewById(R.id.study_button).performClick();
		CatalogList catalog = next(main, CatalogList.class);
		assertEquals("学习", text(catalog, R.id.title_text));
		ListView lv = (ListView) catalog.findViewById(R.id.listview);
		assertEquals(3, lv.getCount());
		assertEquals("时态 (16)", rowText(lv, 0));
		assertEquals("冠词 (16)", rowText(lv, 1));

		clickRow(catalog, 0);
		ItemList items = next(catalog, ItemList.class);
		assertEquals("学习 / 时态", text(items, R.id.title_text));
		lv = (ListView) items.findViewById(R.id.listview);
		assertEquals(4, lv.getCount());
		// Depth shows as two ideographic spaces per level: 一般现在时 gets two and 不规则动词 four.
		assertEquals("　　一般现在时 (7)", rowText(lv, 1));
		assertEquals("　　　　不规则动词 (4)", rowText(lv, 3));

		clickRow(items, 1);
		ItemDesc desc = next(items, ItemDesc.class);
		assertEquals("学习 / 一般现在时", text(desc, R.id.title_text));
		// the parser spaces groups of Chinese characters out with spans that hide the spaces
		String shown = text(desc, R.id.desc_text).replace(" ", "");
		assertTrue(shown, shown.startsWith("一般现在时\n\n1.表示经常发生的动作"));
		assertTrue(shown, shown.contains("east.\n2.主语是第三人称单数时"));
		assertTrue(shown, shown.endsWith("一般过去时。】"));
		assertFalse(desc.findViewById(R.id.prev_button).isEnabled());

		TextView descText = (TextView) desc.findViewById(R.id.desc_text);
		URLSpan[] links = ((Spanned) descText.getText()).getSpans(0, descText.length(), URLSpan.class);
		assertEquals(1, links.length);
		// The description's only link carries the code 010200; clicking it loads 一般过去时 into the
		// same screen and enables prev.
		assertEquals("010200", links[0].getURL());
		links[0].onClick(descText);
		assertEquals("学习 / 一般过去时", text(desc, R.id.title_text));
		assertTrue(text(desc, R.id.desc_text).contains("We visited Beijing last year."));
		assertTrue(desc.findViewById(R.id.prev_button).isEnabled());
		assertFalse(desc.findViewById(R.id.next_button).isEnabled());

		// Prev and next move through the items visited: going back to 一般现在时 enables next, and next
		// returns to 一般过去时.
		desc.findViewById(R.id.prev_button).performClick();
		assertEquals("学习 / 一般现在时", text(desc, R.id.title_text));
		assertTrue(desc.findViewById(R.id.next_button).isEnabled());
		desc.findViewById(R.id.next_button).performClick();
		assertEquals("学习 / 一般过去时", text(desc, R.id.title_text));
	}

	@Test
	public void practiceOneItemRightAndWrong() {
		ItemDesc desc = openItem(0, 1);
		assertEquals("　掌握 0%　　正确率 0%　", text(desc, R.id.status_text));
		desc.findViewById(R.id.gram_test_button).performClick();
		TestView test = next(desc, TestView.class);
		assertEquals("学习 / 一般现在时 / 语法测验", text(test, R.id.title_text));
		assertTrue(text(test, R.id.body_text).contains("________"));

		Dialog d = answer(test, true);
		assertTrue(text(d, R.id.alert_title).endsWith("答对了"));
		assertTrue(text(d, R.id.message).contains(text(test, R.id.trans_text)));
		// One right answer out of the item's 7 questions: 1/7 gives 14.3% mastered, with accuracy
		// 1/1 = 100%.
		assertEquals("　掌握 14.3%　　正确率 100%　", text(test, R.id.status_text));
		press(d, R.id.button1);
		assertFalse(d.isShowing());

		d = answer(test, false);
		assertTrue(text(d, R.id.alert_title).endsWith("答错了"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.button2).getVisibility());
		// After one wrong answer mastery stays 14.3% and accuracy is 1/2 = 50%.
		assertEquals("　掌握 14.3%　　正确率 50%　", text(test, R.id.status_text));
		// The wrong-answer dialog also offers button2, which is pressed here before the stored
		// counters are read.
		press(d, R.id.button2);
		// rc2 reads 1 and wc2 reads -1 for 010100, wc2 reads -1 for 010000, and the sum of wc2
		// over GramLevel is -1.
		assertEquals(1, queryInt("SELECT rc2 FROM Gram WHERE code3='010100'"));
		assertEquals(-1, queryInt("SELECT wc2 FROM Gram WHERE code3='010100'"));
		assertEquals(-1, queryInt("SELECT wc2 FROM Gram WHERE code3='010000'"));
		assertEquals(-1, queryInt("SELECT SUM(wc2) FROM GramLevel"));
	}

	@Test
	public void itemWithoutQuestionsSaysSo() {
		ItemDesc desc = openItem(1, 3);
		assertEquals("学习 / 零冠词", text(desc, R.id.title_text));
		// Key 1 on ItemDesc asks for the item's test; an item with no questions only shows a
		// message dialog and starts nothing.
		desc.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
		Dialog d = dialog();
		assertEquals("这一项没有测验题。", text(d, R.id.message));
		assertNull(shadowOf(desc).getNextStartedActivity());
	}

	@Test
	public void catalogueTest() {
		TestActivity menu = testMenu();
		assertEquals("测验", text(menu, R.id.title_text));
		menu.findViewById(R.id.catalog_test_button).performClick();
		CatalogList catalog = next(menu, CatalogList.class);
		assertEquals("测验 / 分类测验", text(catalog, R.id.title_text));
		ListView lv = (ListView) catalog.findViewById(R.id.listview);
		assertEquals("冠词 (10)", rowText(lv, 1));
		assertEquals("　第 1 级　　得分 0　　掌握 0%　　正确率 0%　", text(catalog, R.id.status_text));

		clickRow(catalog, 1);
		TestView test = next(catalog, TestView.class);
		assertEquals("测验 / 分类测验 / 冠词", text(test, R.id.title_text));
		press(answer(test, true), R.id.button1);
		// One right answer out of 冠词's 10 gives 10% mastered at 100% accuracy; the TestView status
		// has no score field, unlike the catalogue list.
		assertEquals("　第 1 级　　掌握 10%　　正确率 100%　", text(test, R.id.status_text));
		assertEquals(1, queryInt("SELECT rc1 FROM GramCatalogLevel WHERE code1='02' AND level=1"));
		assertEquals(0, queryInt("SELECT rc1 FROM GramCatalogLevel WHERE code1='01' AND level=1"));
	}

	@Test
	public void singleItemCatalogueOpensItsDescriptionOrItsTest() {
		main.findViewById(R.id.study_button).performClick();
		CatalogList catalog = next(main, CatalogList.class);
		// 代词's row skips ItemList: study mode opens ItemDesc, and test mode opens TestView.
		clickRow(catalog, 2);
		assertEquals("学习 / 代词", text(next(catalog, ItemDesc.class), R.id.title_text));

		TestActivity menu = testMenu();
		menu.findViewById(R.id.catalog_test_button).performClick();
		catalog = next(menu, CatalogList.class);
		clickRow(catalog, 2);
		TestView test = next(catalog, TestView.class);
		assertEquals("测验 / 分类测验 / 代词", text(test, R.id.title_text));
		press(answer(test, true), R.id.button1);
		assertEquals(1, queryInt("SELECT rc1 FROM GramCatalogLevel WHERE code1='03' AND level=1"));
	}

	@Test
	public void levelTestTimedRestartsOnWrongAndPasses() {
		TestActivity menu = testMenu();
		menu.findViewById(R.id.level_test_button).performClick();
		TestView test = next(menu, TestView.class);
		assertEquals("测验 / 等级测验", text(test, R.id.title_text));
		// The level test starts at 400 behind a start dialog; 10 seconds after that dialog is
		// closed at most 391 is shown, allowing one tick of slack over 390.
		assertEquals("400", text(test, R.id.timer_text));
		press(dialog(), R.id.button1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(Integer.parseInt(text(test, R.id.timer_text)) <= 391);

		press(answer(test, true), R.id.button1);
		press(answer(test, false), R.id.button2);
		// A wrong answer restarts the level: after button2 the timer is back at 401.
		assertEquals("401", text(test, R.id.timer_text));

		int answered = 0;
		Dialog d;
		do {
			press(answer(test, true), R.id.button1);
			answered++;
			d = dialog();
		} while (!text(d, R.id.alert_title).equals("通过") && answered < 30);
		assertEquals(20, answered);
		assertEquals("恭喜通过本级测验！升到下一级吗？", text(d, R.id.message));
		press(d, R.id.button1);
		// Moving up sets both the current and the maximum level to 2, and the timer reads 401
		// again.
		assertEquals(2, test.m_datahelper.getLevel());
		assertEquals(2, test.m_datahelper.getMaxLevel());
		assertTrue(text(test, R.id.status_text).startsWith("　第 2 级　"));
		assertEquals("401", text(test, R.id.timer_text));
	}

	@Test
	public void levelTestTimeOut() {
		TestActivity menu = testMenu();
		menu.onKeyDown(KeyEvent.KEYCODE_2, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
		TestView test = next(menu, TestView.class);
		press(dialog(), R.id.button1);
		// 402 seconds outlasts the 401 the timer counts from, so the time-out dialog is up and the
		// timer shows 0; its button1 starts again from 401.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(402));
		Dialog d = dialog();
		assertEquals("未通过", text(d, R.id.alert_title));
		assertEquals("0", text(test, R.id.timer_text));
		press(d, R.id.button1);
		assertEquals("401", text(test, R.id.timer_text));
	}

	@Test
	public void selectLevelFromMenu() {
		TestActivity menu = testMenu();
		// setLevel(2) lifts the maximum too, as the later check of 2 shows, so level 2 can be
		// chosen.
		menu.m_datahelper.setLevel(2);
		RoboMenu options = new RoboMenu(menu);
		menu.onCreateOptionsMenu(options);
		menu.onOptionsItemSelected(options.findItem(1));
		ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
		LevelList levels = Robolectric.buildActivity(LevelList.class, request.intent).setup().get();
		assertEquals("选择等级", text(levels, R.id.title_text));
		ListView lv = (ListView) levels.findViewById(R.id.listview);
		assertEquals(6, lv.getCount());
		// Six levels are listed; rows up to the maximum level are enabled, so row 1 (level 2) is
		// enabled and row 2 (level 3) is not.
		assertEquals("第 2 级  (4)", rowText(lv, 1));
		assertTrue(row(lv, 1).isEnabled());
		assertFalse(row(lv, 2).isEnabled());

		// Clicking the disabled row leaves LevelList open; row 0 picks level 1 and finishes it.
		clickRow(levels, 2);
		assertFalse(levels.isFinishing());
		clickRow(levels, 0);
		assertTrue(levels.isFinishing());
		// The result is handed back by hand; the level becomes 1 while the maximum stays 2, and a
		// toast is shown.
		shadowOf(menu).receiveResult(request.intent, shadowOf(levels).getResultCode(), null);
		assertEquals(1, menu.m_datahelper.getLevel());
		assertEquals(2, menu.m_datahelper.getMaxLevel());
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void restartResetsStatisticsAndLevel() {
		ItemDesc desc = openItem(0, 1);
		desc.findViewById(R.id.gram_test_button).performClick();
		TestView test = next(desc, TestView.class);
		press(answer(test, true), R.id.button1);
		test.m_datahelper.setLevel(3);

		RoboMenu options = new RoboMenu(test);
		test.onCreateOptionsMenu(options);
		// TestView's options lack item 1, the level choice, but keep item 2, the restart.
		assertNull(options.findItem(1));
		test.onOptionsItemSelected(options.findItem(2));
		Dialog d = dialog();
		assertEquals("清除所有成绩，回到第 1 级？", text(d, R.id.message));
		press(d, R.id.button1);
		// Restart zeroes rc1 and rc2 in Gram and recent in GramQues, and puts both the level and
		// its maximum back to 1.
		assertEquals(0, queryInt("SELECT SUM(rc1)+SUM(rc2) FROM Gram"));
		assertEquals(0, queryInt("SELECT COUNT(*) FROM GramQues WHERE recent<>0"));
		assertEquals(1, test.m_datahelper.getLevel());
		assertEquals(1, test.m_datahelper.getMaxLevel());
		assertEquals("　掌握 0%　　正确率 0%　", text(test, R.id.status_text));
	}

	@Test
	public void wrongAnswerTakesThreeRightOnesThenAllDone() {
		ItemDesc desc = openItem(0, 3);
		desc.findViewById(R.id.gram_test_button).performClick();
		TestView test = next(desc, TestView.class);
		press(answer(test, false), R.id.button2);
		int answered = 1;
		Dialog d;
		do {
			press(answer(test, true), R.id.button1);
			answered++;
			d = dialog();
		} while (!text(d, R.id.alert_title).equals("全部完成") && answered < 30);
		// 4 questions a round: the wrong one comes back until it is answered right 3 times
		assertEquals(16, answered);
		// Although one answer was wrong, rc1 for 010201 ends at 4 and wc1 at 0.
		assertEquals(4, queryInt("SELECT rc1 FROM Gram WHERE code3='010201'"));
		assertEquals(0, queryInt("SELECT wc1 FROM Gram WHERE code3='010201'"));
		press(d, R.id.button1);
		assertTrue(test.isFinishing());
	}
}
