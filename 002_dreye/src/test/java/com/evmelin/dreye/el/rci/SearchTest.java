/*
 * Checks the search screen's input rules: it refuses an empty key, a key without letters and a key
 * with other characters. It then lists hits grouped under their book's name, and the previous and
 * next buttons step over the name rows. Results arrive from another thread, so the test waits with
 * Ui.until.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class SearchTest {
	/**
	 * Types key and sends Enter straight to the field's onKeyDown, then lets the main looper run
	 * what the search posted.
	 */
	static void search(rciSearch s, String key) throws Exception {
		s.input.setText(key);
		s.input.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Ui.idle();
	}

	@Test
	public void searchRefusesBadKeysAndListsHitsByBook() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "3 查找");
		rciSearch s = Ui.open(menu, rciSearch.class);
		Ui.click(s, "查找");
		assertEquals("请输入要查找的单词", Ui.toast());
		search(s, "% %");
		assertEquals("请输入字母", Ui.toast());
		search(s, "a1");
		assertEquals("只能输入英文字母", Ui.toast());

		search(s, "a%");
		Ui.until(() -> s.rlist.getAdapter() != null);
		assertEquals(6, s.rlist.getCount()); // a book's name, then its hits
		Ui.shows(s, "「小学词汇一」\napple\n「小学词汇二」\nand\n「初中词汇」\nanswer");
		assertEquals(1, s.rlist.getSelPos());
		Ui.shows(s, "小学词汇一\n单词: \napple");
		Ui.click(s, "下一个");
		// From row 1 the next hit is row 3, because row 2 holds the second book's name.
		assertEquals(3, s.rlist.getSelPos());
		Ui.shows(s, "小学词汇二\n单词: \nand");
		Ui.tap(s.rlist, 5);
		Ui.shows(s, "初中词汇\n单词: \nanswer");
		Ui.click(s, "上一个");
		Ui.shows(s, "小学词汇二\n单词: \nand");

		search(s, "zebra");
		Ui.until(() -> "没有找到该单词".equals(Ui.toast()));
	}
}
