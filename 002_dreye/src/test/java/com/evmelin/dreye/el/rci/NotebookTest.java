/*
 * Adds words to notebooks from study, browsing and test review, and manages notebooks through
 * rciNotebook and rciNoteBookBrowser, checking each change in notebook.db through nb. Notebook ID
 * 1, 我的生词本, starts with 3 words and ID 2, 难词本, with 10; they match popup positions 0 and 1.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class NotebookTest {
	static final String NB = "/dreye/el/rci/notebook.db";

	static String nb(String sql) {
		// Two calls are often joined so one assertion checks two values, as in "11;big;".
		return Ui.query(NB, sql);
	}

	/** Adds the word shown to notebook pos through the popup. */
	static void add(android.app.Activity a, int pos) {
		Ui.click(a, "生词本");
		Ui.shows(a, "生词本"); // still open under the popup
		Ui.choose(pos);
	}

	@Test
	public void wordsAreAddedFromStudyBrowsingAndTestReviewOnce() throws Exception {
		rci menu = Ui.start();
		rciLearn learn = Ui.books(menu);
		Ui.tap(learn.booklist, 2);
		Ui.click(learn, "学习");
		rciLearnFree free = Ui.open(learn, rciLearnFree.class);
		add(free, 1);
		assertEquals("big已加入难词本", Ui.toast());
		// 难词本 held 10 words, so adding big makes wd_count 11, and big is stored with WORD_ID 11.
		assertEquals("11;big;", nb("select wd_count from sr_notebook where ID=2") + nb("select WORD from tb_nb2 where WORD_ID=11"));
		add(free, 1);
		assertEquals("big在 难词本中已存在", Ui.toast());
		// The repeated add is refused, so the table keeps 11 rows.
		assertEquals("11;", nb("select count(*) from tb_nb2"));
		Ui.key(free, KeyEvent.KEYCODE_BACK);

		Ui.tap(learn.booklist, 1);
		Ui.click(learn, "浏览");
		rciBrowser browse = Ui.open(learn, rciBrowser.class);
		Ui.wait(1000); // read mode starts by itself; stop it
		Ui.stop(browse);
		assertEquals("apple", browse.wdShow.GetCurWord().word);
		add(browse, 0);
		assertEquals("apple在 我的生词本中已存在", Ui.toast());
		// dog is row 3 of the shown group and is not yet in 我的生词本.
		Ui.tap(browse.wdlist, 3);
		add(browse, 0);
		assertEquals("dog已加入我的生词本", Ui.toast());
		Ui.key(browse, KeyEvent.KEYCODE_BACK);

		Ui.click(menu, "2 测试");
		rciTest tests = Ui.open(menu, rciTest.class);
		Ui.click(tests, "选择题");
		rciTestChoice c = Ui.open(tests, rciTestChoice.class);
		Ui.until(() -> c.testitemlist.TestCount > 0);
		Ui.click(c, "完成");
		// The review selects a word; adding it must leave exactly one row for it in tb_nb2.
		String word = rciTestChoice.examinfos[c.testitemlist.getSelPos()].Word;
		add(c, 1);
		assertTrue(Ui.toast(), Ui.toast().startsWith(word));
		assertEquals("1;", nb("select count(*) from tb_nb2 where WORD='" + word + "'"));
	}

	@Test
	public void notebooksAreBrowsedCleanedRenamedBackedUpAndRestored() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "4 生词本");
		rciNotebook books = Ui.open(menu, rciNotebook.class);
		Ui.shows(books, "生词本\n单词数\n最后使用");
		Ui.shows(books, "我的生词本\n 3词");
		Ui.shows(books, "难词本\n 10词");
		Ui.click(books, "浏览");
		Ui.open(books, rciNoteBookBrowser.class);

		Ui.click(books, "清空");
		Ui.answer("否");
		Ui.click(books, "清空");
		Ui.shows(ShadowDialog.getLatestDialog(), "确定要清空生词本：我的生词本");
		Ui.answer("是");
		// Clearing leaves tb_nb1 with no rows and wd_count at 0.
		assertEquals("0,;0;", nb("select wd_count,Curdate from sr_notebook where ID=1") + nb("select count(*) from tb_nb1"));
		assertNull(Ui.find(books.getWindow().getDecorView(), "浏览")); // nothing to browse or clean
		assertNull(Ui.find(books.getWindow().getDecorView(), "清空"));

		Ui.click(books, "重命名");
		EditText name = Ui.edit(ShadowDialog.getLatestDialog());
		// Empty names and names another notebook already uses are refused with a message, and the
		// dialog stays usable for the next try.
		name.setText("");
		Ui.answer("确定");
		Ui.shows(ShadowDialog.getLatestDialog(), "名称不能为空");
		name.setText("难词本");
		Ui.answer("确定");
		Ui.shows(ShadowDialog.getLatestDialog(), "名称已存在");
		name.setText("旅行词");
		Ui.answer("确定");
		assertEquals("旅行词;", nb("select Name from sr_notebook where ID=1"));
		Ui.shows(books, "旅行词");

		// The storage state is set to mounted before backing up; the copy lands under the external
		// storage directory and must match notebook.db byte for byte.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Ui.tap(books.nblist, 1);
		Ui.click(books, "备份");
		Ui.edit(ShadowDialog.getLatestDialog()).setText("bak1");
		Ui.answer("备份");
		assertEquals("备份成功", Ui.toast());
		File bak = new File(Environment.getExternalStorageDirectory(), "dreye/.el/.nbcn/bak1.nbcn");
		assertArrayEquals(Files.readAllBytes(new File(NB).toPath()), Files.readAllBytes(bak.toPath()));

		Ui.tap(books.nblist, 1);
		Ui.click(books, "清空");
		Ui.answer("是");
		assertEquals("0;", nb("select wd_count from sr_notebook where ID=2"));
		// Restore asks for confirmation, offers the backups in a list and asks again; bak1.nbcn
		// brings wd_count back to 10.
		Ui.click(books, "还原");
		Ui.answer("是");
		Ui.choose(0); // bak1.nbcn
		Ui.answer("还原");
		assertEquals("还原成功", Ui.toast());
		assertEquals("10;", nb("select wd_count from sr_notebook where ID=2"));
		Ui.shows(books, "难词本\n 10词");
	}

	@Test
	public void theNotebookBrowserPagesByEightDeletesAndClosesWhenEmpty() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "4 生词本");
		rciNotebook books = Ui.open(menu, rciNotebook.class);
		Ui.tap(books.nblist, 1);
		Ui.click(books, "浏览");
		rciNoteBookBrowser nb = Ui.open(books, rciNoteBookBrowser.class);
		assertEquals("第1组", nb.groupCombo.getText().toString());
		// 难词本's 10 words split into groups of 8: the first group shows 8 and the second 2.
		assertEquals(8, nb.wdlist.getCount());
		Ui.click(nb, "下一组");
		assertEquals("第2组", nb.groupCombo.getText().toString());
		assertEquals(2, nb.wdlist.getCount());
		Ui.tap(nb.wdlist, 1);
		assertEquals("journey", nb.wdShow.GetCurWord().word);
		Ui.click(nb, "删除");
		Ui.shows(ShadowDialog.getLatestDialog(), "确定要删除单词：journey");
		Ui.answer("取消");
		Ui.click(nb, "删除");
		Ui.answer("确定");
		// The words joined from tb_nb2 serve as the failure message; deleting journey leaves 9
		// words and no row for it.
		assertEquals(nb("select group_concat(WORD) from tb_nb2"), "9;0;", nb("select wd_count from sr_notebook where ID=2") + nb("select count(*) from tb_nb2 where WORD='journey'"));
		assertEquals(1, nb.wdlist.getCount());
		Ui.key(nb, KeyEvent.KEYCODE_BACK);

		Ui.tap(books.nblist, 0);
		Ui.click(books, "浏览");
		nb = Ui.open(books, rciNoteBookBrowser.class);
		// 我的生词本 holds 3 words, so the browser stays open after the first two deletions and
		// finishes once the third leaves it empty.
		for (int i = 0; i < 3; i++) {
			assertFalse(nb.isFinishing());
			Ui.click(nb, "删除");
			Ui.answer("确定");
		}
		assertTrue(nb.isFinishing());
		assertEquals("0;", nb("select count(*) from tb_nb1"));
	}
}
