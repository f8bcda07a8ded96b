/*
 * Walks category management from end to end. It starts smm on a fresh database and opens smmManage
 * from More row 0 using the intent smm started for a result. It then adds, renames and deletes
 * categories, checking the list and the database. Finally it checks the category picker back on
 * the memo screen.
 */
package com.evmelin.dreye.el.smm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Category management, started from the memo screen's More menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class ManageTest {
	@Test
	public void addRenameDelete() throws Exception {
		Device.layOut("/dreye/el/smm");
		Ui.fresh();
		smm app = Screen.launch(smm.class);
		Ui.settle();
		Ui.tap(app, "更多");
		// Row 0 of the More popup starts smmManage for a result; the test builds that activity
		// itself from the captured intent.
		Ui.row(Ui.list(Ui.dialog()), 0, false);
		Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
		smmManage m = Robolectric.buildActivity(smmManage.class, started).setup().get();
		Ui.settle();
		assertEquals(asList("工作", "学习"), Ui.rows(m.lv));

		Ui.tap(m, "新增");
		Dialog add = Ui.dialog();
		Ui.tap(add, "确定");
		assertTrue(Ui.texts(add).contains("请输入分类名称"));
		// Empty and duplicate names keep the dialog open with a message; only a new name is added,
		// and it goes at the end of the list.
		Ui.type(add, 0, "学习");
		Ui.tap(add, "确定");
		assertTrue(Ui.texts(add).contains("名称已存在，请重新输入"));
		Ui.type(add, 0, "生活");
		Ui.tap(add, "确定");
		assertEquals(asList("工作", "学习", "生活"), Ui.rows(m.lv));

		Ui.row(m.lv, 2, false);
		Dialog ren = Ui.dialog();
		assertTrue(Ui.texts(ren).contains("重命名：生活"));
		// A name with a space and a dollar sign must be stored and shown exactly as typed.
		Ui.type(ren, 0, "家务 $5");
		Ui.tap(ren, "确定");
		assertEquals(asList("工作", "学习", "家务 $5"), Ui.rows(m.lv));

		Ui.select(m.lv, 0);
		Ui.tap(m, "删除");
		assertTrue(Ui.texts(Ui.dialog()).contains("确定要删除分类“工作”及其中的全部备忘吗？"));
		Ui.tap(Ui.dialog(), "确定");
		assertEquals(asList("学习", "家务 $5"), Ui.rows(m.lv));
		// Deleting 工作 also removes its memos: a read-only query must find no rows left with cateid
		// 1, the category removed.
		SQLiteDatabase db = SQLiteDatabase.openDatabase("/dreye/el/smm/memo.db", null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from sr_memo_detail where cateid = 1", null);
		c.moveToNext();
		assertEquals(0, c.getInt(0));
		db.close();
		Ui.select(m.lv, 1);
		Ui.tap(m, "删除");
		assertTrue(Ui.texts(Ui.dialog()).contains("确定要删除分类“家务 $5”及其中的全部备忘吗？"));
		Ui.tap(Ui.dialog(), "确定");
		assertEquals(asList("学习"), Ui.rows(m.lv));

		Ui.tap(m, "返回");
		// -1 is Activity.RESULT_OK; after it is delivered, the picker opened by Enter on s1 must
		// list the default category plus the one left.
		shadowOf(app).receiveResult(started, -1, null);
		Ui.settle();
		app.s1.onKeyDown(android.view.KeyEvent.KEYCODE_ENTER, null);
		assertEquals(asList("默认分类", "学习"), Ui.rows(Ui.list(Ui.dialog())));
	}
}
