/*
 * Walks the book list and its study screens against the app's database at DB. It covers a new
 * intelligent plan, a day of intelligent study graded word by word, free study paged by eight with
 * its meaning countdown, browsing in groups of eight, and resetting a plan. Each test goes in from
 * the main menu, acts on the screens, then reads SR_MYBOOK and tb_mylearnlog back through db to
 * check what the app stored.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class StudyTest {
	/**
	 * Lies under the directory Ui.start lays out, so the app's writes are read back here and
	 * changed by RulesTest.plan.
	 */
	static final String DB = "/dreye/el/rci/rci.db";

	/**
	 * Returns the rows as Ui.query joins them: columns split by commas and each row closed by a
	 * semicolon, e.g. "1;" for a count of one.
	 */
	static String db(String sql) {
		return Ui.query(DB, sql);
	}

	@Test
	public void bookListByCategoryWithProgressAndANewIntelligentPlan() throws Exception {
		rciLearn learn = Ui.books(Ui.start());
		String t = Ui.texts(learn);
		// Each category lists its books. A book without a plan shows its word count; one with a
		// plan shows its mode and progress, in words for a free plan and in days for an
		// intelligent one.
		assertTrue(t, t.matches("(?s).*小学英语.*小学词汇一.*20词.*小学词汇二.*自由学习   进度: 3/20词.*初中英语.*初中词汇.*智能学习   进度: 1/16天.*"));

		Ui.tap(learn.booklist, 1); // 小学词汇一 has no plan yet
		Ui.click(learn, "学习");
		rciNewStudy plan = Ui.open(learn, rciNewStudy.class);
		Ui.click(plan, "下一步"); // intelligent is checked: on to words a day
		Ui.shows(plan, "每天48词，共15天");
		Ui.click(plan, "完成");
		assertTrue(plan.isFinishing());
		// The stored plan agrees with the screen: mode 0 is the intelligent mode checked by
		// default, and 4 groups of 12 words make the 48 words a day shown. The plan starts on day
		// 0.
		assertEquals("0,4,12,0;", db("select PLAN_MODE_ID,GP_PER_DAY,WD_COUNT_PER_GP,CUR_DAY from SR_MYBOOK where BOOK_ID=101"));

		// Handing the plan screen's result back makes the book list start the new study at once.
		Ui.back(learn, plan);
		Ui.open(learn, rciLearnIntellect.class); // the new plan starts at once
	}

	@Test
	public void intelligentStudyGradesTheDaysNewAndReviewWordsAndRecordsTheDay() throws Exception {
		rciLearn learn = Ui.books(Ui.start());
		Ui.tap(learn.booklist, 4); // 初中词汇, day 1 of its plan
		Ui.click(learn, "学习");
		rciLearnIntellect study = Ui.open(learn, rciLearnIntellect.class);
		String t = Ui.texts(study);
		// Day 1 of this plan holds 8 new words and 12 to review, 20 in all, and the first word
		// shows without its meaning.
		assertTrue(t, t.matches("(?s)(.*新词\n 0/8\n){1}.*复习3\n 0/12\n今日进度\n 0/20\n.*"));
		assertTrue(t, t.contains("mountain") && !t.contains("山"));

		Ui.click(study, "不认识");
		Ui.shows(study, "n. 山");
		Ui.click(study, "下一个");
		Ui.shows(study, "necessary");
		// Grading 不认识 counts one failure against the first word.
		assertEquals(1, study.learninfo[0].WORD_FAILED_TIMES);

		// Grades every remaining word as known and right. The 200 rounds only bound the loop,
		// since the screen finishes itself once the day's 20 words are done.
		for (int i = 0; i < 200 && !study.isFinishing(); i++) {
			Ui.click(study, "认识");
			Ui.click(study, "正确");
		}
		assertTrue(study.isFinishing());
		t = Ui.texts(study);
		assertTrue(t, t.matches("(?s).*新词\n 8/8\n.*复习3\n 12/12\n今日进度\n 20/20\n.*"));
		assertEquals("今天的学习完成了", Ui.toast());
		int today = (int) (System.currentTimeMillis() / 86400000L);
		// The day is recorded: the plan moves to day 2, the study time becomes today's day count,
		// and complete holds 12.
		assertEquals("2," + today + ",12;", db("select CUR_DAY,LAST_STUDIED_TIME,complete from SR_MYBOOK where BOOK_ID=201"));
		assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(study).getResultCode());
	}

	@Test
	public void freeStudyPagesByEightKeepsItsCountdownAndRecordsThePlace() throws Exception {
		rciLearn learn = Ui.books(Ui.start());
		Ui.tap(learn.booklist, 2); // 小学词汇二, free plan at word 3
		Ui.click(learn, "学习");
		rciLearnFree free = Ui.open(learn, rciLearnFree.class);
		Ui.shows(free, "big");
		// Entry 3 of the countdown box sets a three second delay before the meaning shows.
		Ui.pick(free.Info1, 3);
		assertEquals("3秒后显示中文", free.Info1.getText().toString());
		// Six steps from word 3 run past the first page of eight.
		for (int i = 0; i < 6; i++) {
			Ui.click(free, "下一个");
		}
		assertEquals("blue", free.wdShow.GetCurWord().word); // word 9, the second page
		// After one second the countdown still shows; three seconds later the meaning replaces it.
		Ui.wait(1000);
		Ui.shows(free, "3秒后显示中文");
		Ui.wait(3000);
		Ui.shows(free, "adj. 蓝色的");
		Ui.click(free, "上一个");
		assertEquals("write", free.wdShow.GetCurWord().word); // back to the first page's last word
		Ui.key(free, android.view.KeyEvent.KEYCODE_BACK);
		assertTrue(free.isFinishing());
		// Leaving with Back writes the plan row, with CUR_DAY at 8, the place of write.
		assertEquals("8,8,40;", db("select CUR_DAY,LAST_STUDIED_TIME,complete from SR_MYBOOK where BOOK_ID=102"));

		// Reopening from the book list resumes at the recorded word and keeps the chosen delay.
		Ui.back(learn, free);
		Ui.click(learn, "学习");
		free = Ui.open(learn, rciLearnFree.class);
		assertEquals("write", free.wdShow.GetCurWord().word);
		assertEquals("3秒后显示中文", free.Info1.getText().toString());
	}

	@Test
	public void browseABookByGroupsOfEight() throws Exception {
		rciBrowser browse = Ui.browseFirstBook(Ui.start()); // 小学词汇一
		// The selector shows its group's first word after a space.
		assertEquals(" apple", browse.groupSelector.getText().toString());
		assertEquals(8, browse.wdlist.getCount());
		// 20 words at eight a group make groups of 8, 8 and 4, and entry 2 is the last of them.
		Ui.pick(browse.groupSelector, 2);
		assertEquals(4, browse.wdlist.getCount()); // words 17 to 20
		assertEquals("queen", rciWordShow.wordlist[0].word);
		Ui.wait(1000); // read mode starts by itself
		Ui.stop(browse);
		// From the last group, 上一组 goes to the middle one, which starts at ice.
		Ui.click(browse, "上一组");
		assertEquals(" ice", browse.groupSelector.getText().toString());
		assertEquals("ice", rciWordShow.wordlist[0].word);
		Ui.wait(100);
		Ui.click(browse, "下一组");
		assertEquals(" queen", browse.groupSelector.getText().toString());
	}

	@Test
	public void restudyResetsAPlanAfterTheConfirmAndAFreePlanFollows() throws Exception {
		rciLearn learn = Ui.books(Ui.start());
		Ui.tap(learn.booklist, 2); // 小学词汇二
		Ui.click(learn, "重新学习");
		Ui.answer("否");
		// Answering 否 keeps the plan row.
		assertEquals("1;", db("select count(*) from SR_MYBOOK where BOOK_ID=102"));
		Ui.click(learn, "重新学习");
		Ui.answer("是");
		// Confirming deletes both the plan row and the book's learning log rows.
		assertEquals("0;0;", db("select count(*) from SR_MYBOOK where BOOK_ID=102;") + db("select count(*) from tb_mylearnlog where courseunit_id=102"));
		Ui.shows(learn, "未学习");

		Ui.click(learn, "学习");
		rciNewStudy plan = Ui.open(learn, rciNewStudy.class);
		Ui.click(plan, "自由学习");
		Ui.click(plan, "完成");
		// The free plan stores mode 1 with 8 words a group and 4 groups a day, from day 0. The
		// columns here come in a different order from the first test's query.
		assertEquals("1,8,4,0;", db("select PLAN_MODE_ID,WD_COUNT_PER_GP,GP_PER_DAY,CUR_DAY from SR_MYBOOK where BOOK_ID=102"));
	}
}
