/*
 * Drives the word reciting app through its screens to check the rules its study jobs keep. A day
 * already studied asks before going on. A plan past its new-word days only reviews. Free study
 * cannot step past a book's last word. Backup refuses without storage and asks before overwriting.
 * Each test starts from the main menu through Ui, sets plan state straight in the app's database
 * with plan, and then acts on the screens.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The rules the jobs rest on: the study plan's days, the free study's ends, the file dialog's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class RulesTest {
	/**
	 * Opens the app's database read-write (flag 0) and rewrites one book's plan row, so a test can
	 * reach a state that would take days of study. set is spliced in as the SET clause, e.g.
	 * "CUR_DAY=2, ORDER_ID=1".
	 */
	static void plan(String set, int book) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase(StudyTest.DB, null, 0);
		d.execSQL("update SR_MYBOOK set " + set + " where BOOK_ID=" + book);
		d.close();
	}

	@Test
	public void aDayStudiedTodayIsOnlyStudiedAgainAfterAsking() throws Exception {
		rci menu = Ui.start();
		// The stored time is a day count, milliseconds since the epoch divided by 86400000, so
		// this marks book 201 as studied today.
		plan("LAST_STUDIED_TIME=" + System.currentTimeMillis() / 86400000L, 201);
		rciLearn learn = Ui.books(menu);
		Ui.tap(learn.booklist, 4);
		Ui.click(learn, "学习");
		Ui.shows(ShadowDialog.getLatestDialog(), "今天已经学过，是否继续学习下一天？");
		Ui.answer("否");
		// Answering 否 leaves the book list where it is, with no study screen started.
		assertNull(shadowOf(learn).getNextStartedActivity());
		Ui.click(learn, "学习");
		Ui.answer("是");
		Ui.open(learn, rciLearnIntellect.class);
	}

	@Test
	public void pastTheNewWordDaysOnlyReviewsAndTheReverseOrderStartsFromTheEnd() throws Exception {
		rci menu = Ui.start();
		plan("CUR_DAY=2, ORDER_ID=1", 201); // 20 words at 12 a day: new words on days 0 and 1 only
		rciLearn learn = Ui.books(menu);
		Ui.tap(learn.booklist, 4);
		Ui.click(learn, "学习");
		rciLearnIntellect study = Ui.open(learn, rciLearnIntellect.class);
		Ui.shows(study, "新词\n 0/0\n");
		// With no new words left, all 20 of the book's words come up for review.
		Ui.shows(study, "复习3\n 0/20\n");
		assertEquals("history", study.wdShow.GetCurWord().word); // day 1's words, from the highest id down
	}

	@Test
	public void freeStudyStopsAtTheBooksEnds() throws Exception {
		rci menu = Ui.start();
		// Puts book 102's free study at word 20, its last, so the screen opens there.
		plan("CUR_DAY=20", 102);
		rciLearn learn = Ui.books(menu);
		Ui.tap(learn.booklist, 2);
		Ui.click(learn, "学习");
		rciLearnFree free = Ui.open(learn, rciLearnFree.class);
		assertEquals("under", free.wdShow.GetCurWord().word);
		// The 下一个 button is gone at the last word and comes back after one step back.
		assertNull(Ui.find(free.getWindow().getDecorView(), "下一个"));
		Ui.click(free, "上一个");
		assertEquals("slowly", free.wdShow.GetCurWord().word);
		assertNotNull(Ui.find(free.getWindow().getDecorView(), "下一个"));
	}

	@Test
	public void backupNeedsStorageAndAsksBeforeOverwriting() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "4 生词本");
		rciNotebook books = Ui.open(menu, rciNotebook.class);
		// Without mounted storage the backup stops at a notice before asking for a name.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Ui.click(books, "备份");
		Ui.shows(ShadowDialog.getLatestDialog(), "未插入存储卡");
		Ui.answer("确定");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both passes use the same name: the first writes bak2, the second finds it and asks
		// before overwriting.
		for (int i = 0; i < 2; i++) {
			Ui.click(books, "备份");
			Ui.edit(ShadowDialog.getLatestDialog()).setText("bak2");
			Ui.answer("备份");
		}
		Ui.shows(ShadowDialog.getLatestDialog(), "bak2文件已存在，是否覆盖？");
		assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount()); // the first backup's
		Ui.answer("是");
		// Confirming writes the backup and adds the success toast.
		assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
		assertEquals("备份成功", Ui.toast());
	}
}
