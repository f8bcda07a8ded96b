/*
 * Drives stt through its real screen with TestRight shadowed to answer true. Before each test the
 * six ttbcn files are deleted and the activity is set up anew, so every test starts from the
 * default timetable. Helpers find views by their trimmed text, click only views that have click
 * listeners, and pick rows in the newest dialog's ListView. They drain the main looper after each
 * step, so dialogs and toasts are in place before any assertion. restart destroys and rebuilds the
 * activity to check what the app stored; btns are the grid cells and classList holds the subjects.
 */
package com.evmelin.dreye.el.stt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The timetable's jobs through its real screen, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTestRight.class)
public class SttTest {
	ActivityController<stt> c;
	stt a;

	@Before
	public void layOut() throws Exception {
		// Deleted before layOut so no file from another test leaks in; ttbcn0 is where the first
		// grade's timetable is saved.
		for (int i = 0; i < 6; i++) {
			new File("/dreye/el/ttbcn" + i).delete();
		}
		Device.layOut();
		start();
	}

	void start() {
		// setup runs create, start and resume, so the screen is laid out and its listeners are
		// attached before a test touches it.
		c = Robolectric.buildActivity(stt.class).setup();
		a = c.get();
		idle();
	}

	void restart() {
		// Destroying first gives the app its chance to write what it keeps, which
		// backSavesAndCloses relies on, before a new instance reads it.
		c.destroy();
		start();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View find(View v, String text) {
		return find(v, text, false);
	}

	/**
	 * Depth-first search in child order where the first match wins; with button true only views
	 * that have a click listener count, so a label with the same text as a button is passed over.
	 */
	static View find(View v, String text, boolean button) {
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)
				&& (!button || v.hasOnClickListeners())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text, button);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static View root(Dialog d) {
		return d.getWindow().getDecorView();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void click(View root, String text) {
		// If no clickable view has the text, find returns null and this throws, which fails the
		// test at that step.
		find(root, text, true).performClick();
		idle();
	}

	void bar(String text) {
		click(a.getWindow().getDecorView(), text);
	}

	/** Picks a row of the latest popup list (combo box, More menu or file list). */
	static void pickRow(int pos) {
		ListView lv = Screen.find(root(dialog()), ListView.class);
		// The popup's listener gets a null view, so it must act on the position alone.
		lv.performItemClick(null, pos, pos);
		idle();
	}

	/** Taps a combo box and picks a row of its popup, which closes. */
	static void pick(View combo, int pos) {
		Screen.tap(combo);
		pickRow(pos);
		// After the pick, no iPopupMenu may still be showing, which proves that the combo's popup
		// closes itself.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof com.evmelin.dreye.el.iPopupMenu && d.isShowing());
		}
	}

	void chooseClass(int pos) {
		a.classList.performItemClick(null, pos, pos);
		idle();
	}

	String cell(int i) {
		return a.btns[i].getText().toString();
	}

	boolean saveShown() {
		return find(a.getWindow().getDecorView(), "保 存").getVisibility() == View.VISIBLE;
	}

	static String toast() {
		// The app's toasts use a custom view, and their text is read from its first child.
		return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString().trim();
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void opensLastGrade() {
		// Defaults for grade one: 语文 in cell 0, 音乐 in cell 35, 11 subjects with 语文 chosen, and
		// nothing unsaved; after a switch to grade two, a restart must reopen grade two.
		assertEquals("一年级", a.gradeCombo.getText().toString().trim());
		assertEquals("语文", cell(0));
		assertEquals("音乐", cell(35));
		assertEquals(11, a.classList.GetList().length);
		assertEquals("语文", a.classButton.getText().toString());
		assertFalse(saveShown());
		pick(a.gradeCombo, 1);
		assertEquals("二年级", a.gradeCombo.getText().toString().trim());
		restart();
		assertEquals("二年级", a.gradeCombo.getText().toString().trim());
		assertEquals("英语", cell(0));
	}

	@Test
	public void switchGradeSavesTheGradeLeft() throws Exception {
		// Subject 2 is 英语 and fills cell 14; switching grade saves grade one to ttbcn0 without a
		// save tap, and the new grade's cell 14 starts empty.
		chooseClass(2);
		Screen.tap(a.btns[14]);
		pick(a.gradeCombo, 1);
		assertEquals("英语", cell(0));
		assertEquals("", cell(14));
		assertTrue(read("/dreye/el/ttbcn0").contains("'数学','语文','英语','语文','数学','','','英语',"));
		pick(a.gradeCombo, 0);
		assertEquals("英语", cell(14));
	}

	@Test
	public void tapsPutAndTakeTheClass() {
		chooseClass(2);
		assertEquals("英语", a.classButton.getText().toString());
		// A tap on an empty cell puts in the chosen subject and shows Save; tapping the same cell
		// again clears it, and Save hides because the grid matches what was saved.
		Screen.tap(a.btns[14]);
		assertEquals("英语", cell(14));
		assertTrue(saveShown());
		Screen.tap(a.btns[14]);
		assertEquals("", cell(14));
		assertFalse(saveShown());
	}

	@Test
	public void saveAndRestore() throws Exception {
		// Subject 3 is 科学. Saving writes ttbcn0 and hides Save; the later edits (cell 20 filled,
		// cell 14 cleared) are undone by 还 原, which reloads the saved grid.
		chooseClass(3);
		Screen.tap(a.btns[14]);
		bar("保 存");
		assertEquals("课程表已保存", toast());
		assertFalse(saveShown());
		assertTrue(read("/dreye/el/ttbcn0").contains(",'','','科学',"));
		Screen.tap(a.btns[20]);
		Screen.tap(a.btns[14]);
		assertEquals("", cell(14));
		bar("还 原");
		assertEquals("课程表已还原", toast());
		assertEquals("科学", cell(14));
		assertEquals("", cell(20));
	}

	@Test
	public void manageAddsRenamesAndDeletes() {
		bar("管 理");
		Dialog manage = dialog();
		assertTrue(find(root(manage), "一年级课程管理") != null);
		// With an empty name, 完成 keeps the add dialog open and shows a prompt; a typed name closes
		// it and appends the subject to the end of the list.
		click(root(manage), "添加");
		Dialog add = dialog();
		click(root(add), "完成");
		assertTrue(add.isShowing());
		assertTrue(find(root(add), "请输入课程名称") != null);
		Screen.find(root(add), EditText.class).setText("书法");
		click(root(add), "完成");
		assertFalse(add.isShowing());
		// The manage dialog's combo now shows the new subject. Row 0 (语文) is picked and renamed to
		// 国文, then row 1 (数学) is picked for deletion.
		View combo = find(root(manage), "书法");
		pick(combo, 0);
		click(root(manage), "改名");
		Dialog ren = dialog();
		Screen.find(root(ren), EditText.class).setText("国文");
		click(root(ren), "完成");
		pick(combo, 1);
		click(root(manage), "删除");
		Dialog ask = dialog();
		assertTrue(find(root(ask), "确定要从一年级删除课程数学吗？") != null);
		click(root(ask), "确定");
		click(root(manage), "完成");
		assertEquals(Arrays.asList("国文", "英语", "科学", "音乐", "美术", "体育", "品德", "信息", "劳动", "班会", "书法"),
				Arrays.asList(a.classList.GetList()));
		// The rename carries into the grid, so cell 0 shows 国文; the deletion leaves cell 1 empty,
		// so the grid differs from the saved one and Save shows.
		assertEquals("国文", cell(0));
		assertEquals("", cell(1));
		assertTrue(saveShown());
	}

	@Test
	public void compactGridIsKept() {
		bar("更 多");
		// Row 2 of the More menu toggles the compact grid, with cell height 23 instead of 40; the
		// choice survives a restart, and picking the row again returns to 40.
		pickRow(2);
		assertEquals(23, ((AbsoluteLayout.LayoutParams) a.btns[0].getLayoutParams()).height);
		restart();
		assertEquals(23, ((AbsoluteLayout.LayoutParams) a.btns[0].getLayoutParams()).height);
		bar("更 多");
		pickRow(2);
		assertEquals(40, ((AbsoluteLayout.LayoutParams) a.btns[0].getLayoutParams()).height);
	}

	@Test
	public void exportAndImport() throws Exception {
		// Export needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chooseClass(2);
		Screen.tap(a.btns[14]);
		// Exports 周一 twice: on the second round the file exists and the app asks before
		// overwriting, which 是 answers, and both rounds must toast that the export is done.
		for (int i = 0; i < 2; i++) {
			bar("更 多");
			pickRow(1);
			Dialog fd = dialog();
			Screen.find(root(fd), EditText.class).setText("周一");
			ShadowToast.reset();
			click(root(fd), "导出");
			if (i == 1) {
				click(root(dialog()), "是");
			}
			assertEquals("课程表已导出", toast());
		}
		// Exports land under dreye/.el/.ttcn in external storage, with .ttcn added to the typed
		// name.
		File out = new File(Environment.getExternalStorageDirectory(), "dreye/.el/.ttcn/周一.ttcn");
		assertTrue(read(out.getPath()).contains(",'','','英语',"));
		Screen.tap(a.btns[14]);
		assertEquals("", cell(14));
		bar("更 多");
		pickRow(0);
		Dialog fd = dialog();
		// In the import dialog the file list is the newest ListView; row 0 is the only file, and
		// picking it fills the name field with 周一.ttcn.
		pickRow(0);
		assertEquals("周一.ttcn", Screen.find(root(fd), EditText.class).getText().toString());
		click(root(fd), "导入");
		assertEquals("课程表已导入", toast());
		assertEquals("英语", cell(14));

		// Writes an empty .ttcn beside the export to drive the import's empty-file path;
		// ShadowToast.reset lets the null check below prove that no toast appeared.
		Files.write(new File(out.getParentFile(), "空.ttcn").toPath(), new byte[0]);
		bar("更 多");
		pickRow(0);
		fd = dialog();
		Screen.find(root(fd), EditText.class).setText("空.ttcn");
		ShadowToast.reset();
		click(root(fd), "导入"); // no timetable in it: the one shown stays
		assertEquals(null, ShadowToast.getLatestToast());
		assertEquals("英语", cell(14));
	}

	@Test
	public void backSavesAndCloses() throws Exception {
		chooseClass(2);
		Screen.tap(a.btns[14]);
		// Back is dispatched as a key event. It must finish the activity and, once the activity is
		// destroyed, leave the unsaved cell 14 saved in ttbcn0.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(a.isFinishing());
		c.destroy();
		assertTrue(read("/dreye/el/ttbcn0").contains(",'','','英语',"));
	}
}
