/*
 * Drives the choice and spelling tests of rci and checks the score kept in tb_myexeclog and the
 * experience counted for a run. Each run opens the test from rciTest, waits for its questions to
 * load, answers by keys, touch or typed text, finishes with 完成, and reads the saved best score
 * through best.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evmelin.dreye.el.rci.dealdb.smrGetRecitingExam;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class ExamTest {
	/**
	 * The ex_correct value for a book and test mode, compared below with strings such as "3;".
	 */
	static String best(int book, int mode) {
		return Ui.query(StudyTest.DB, "select ex_correct from tb_myexeclog where book_id=" + book + " and mode_id=" + mode);
	}

	static rciTestChoice choice(rciTest tests) throws Exception {
		Ui.click(tests, "选择题");
		rciTestChoice c = Ui.open(tests, rciTestChoice.class);
		// The questions load after the screen opens, so TestCount is polled until it is positive
		// before the count of 20 is checked.
		Ui.until(() -> c.testitemlist.TestCount > 0);
		assertEquals(20, c.testitemlist.TestCount);
		return c;
	}

	static int right() {
		return ((smrGetRecitingExam.ExamChoiceWord) rciTestChoice.examinfos[0]).correctpos;
	}

	/**
	 * correctpos of the question now shown counts from 0, so KEYCODE_1 plus it is the right key,
	 * and (right(c) + 1) % 4 is always a wrong option; for example 3 gives option 0.
	 */
	static int right(rciTestChoice c) {
		return ((smrGetRecitingExam.ExamChoiceWord) rciTestChoice.examinfos[c.testinfo.curWordPos]).correctpos;
	}

	@Test
	public void choiceTestByKeysAndTouchSavesOnlyABetterScore() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "2 测试");
		rciTest tests = Ui.open(menu, rciTest.class);
		Ui.tap(tests.booklist, 4); // 初中词汇, best choice score 3
		Ui.shows(tests, "最好成绩: 选择题: 答对3题 拼写题: 未测试");

		rciTestChoice c = choice(tests);
		Ui.key(c, KeyEvent.KEYCODE_1 + right(c));
		Ui.key(c, KeyEvent.KEYCODE_ENTER);
		assertEquals("正确", Ui.toast());
		// Waits before the next question is answered; the assertion below shows the position has
		// moved on to 1 by then.
		Ui.wait(2000);
		assertEquals(1, c.testinfo.curWordPos);
		Screen.tap(c.testinfo.ttP[(right(c) + 1) % 4]);
		Ui.click(c, "下一题");
		assertEquals("错误", Ui.toast());
		Ui.wait(2000);
		Screen.tap(c.testinfo.ttP[right(c)]);
		Ui.click(c, "完成");
		assertEquals(2, c.basicExperience);
		assertEquals("3;", best(201, 0)); // 2 does not beat 3
		Ui.shows(c, "正确答案:" + (right(c) + 1)); // the review
		Ui.shows(c, "生词本");

		Ui.key(c, KeyEvent.KEYCODE_BACK);
		Ui.back(tests, c);
		c = choice(tests);
		// Four right answers with ENTER after the first three only; 完成 still counts the fourth, so
		// the best becomes 4.
		for (int i = 0; i < 4; i++) {
			Ui.key(c, KeyEvent.KEYCODE_1 + right(c));
			if (i < 3) {
				Ui.key(c, KeyEvent.KEYCODE_ENTER);
				Ui.wait(2000);
			}
		}
		Ui.click(c, "完成");
		assertEquals("4;", best(201, 0));
		Ui.key(c, KeyEvent.KEYCODE_BACK);
		Ui.back(tests, c);
		Ui.shows(tests, "选择题: 答对4题");

		c = choice(tests);
		Ui.key(c, KeyEvent.KEYCODE_1 + right(c));
		Ui.key(c, KeyEvent.KEYCODE_ENTER);
		Ui.click(c, "完成"); // before the next question shows: the first counts once
		assertEquals(1, c.basicExperience);
	}

	@Test
	public void spellingTestScoresTypedWordsAndTheListShowsIt() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "2 测试");
		rciTest tests = Ui.open(menu, rciTest.class);
		Ui.tap(tests.booklist, 1); // 小学词汇一, never tested
		Ui.click(tests, "拼写题");
		rciTestSpell s = Ui.open(tests, rciTestSpell.class);
		Ui.until(() -> s.testitemlist.TestCount > 0);
		String word = s.testinfo.GetCurWord().Word;
		Ui.shows(s, "请输入单词(" + word.length() + "个字母)");
		s.testinfo.inputWord.setText(word);
		Ui.click(s, "下一题");
		assertEquals("正确", Ui.toast());
		Ui.wait(2000);
		s.testinfo.inputWord.setText(s.testinfo.GetCurWord().Word.toUpperCase()); // case counts
		// DPAD_DOWN in the input box grades the typed word the same way 下一题 does.
		s.testinfo.inputWord.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		Ui.idle();
		assertEquals("错误", Ui.toast());
		Ui.wait(2000);
		word = s.testinfo.GetCurWord().Word;
		s.testinfo.inputWord.setText(word);
		Ui.click(s, "完成");
		// Book 101 in mode 4 now holds 2, since the first and third words were right.
		assertEquals("2;", best(101, 4));
		Ui.shows(s, "正确答案:" + s.testinfo.GetCurWord().Word); // the review

		Ui.key(s, KeyEvent.KEYCODE_BACK);
		Ui.back(tests, s);
		Ui.shows(tests, "选择题: 未测试 拼写题: 答对2题");

		Ui.click(tests, "拼写题");
		rciTestSpell again = Ui.open(tests, rciTestSpell.class);
		Ui.until(() -> again.testitemlist.TestCount > 0);
		again.testinfo.inputWord.setText(again.testinfo.GetCurWord().Word);
		Ui.click(again, "下一题");
		Ui.click(again, "完成"); // before the next word shows: the first counts once
		assertEquals(1, again.basicExperience);
	}
}
