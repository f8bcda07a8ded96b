package com.evmelin.dreye.el.smm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.smm.dealdb.DB_Util;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The memo screen's jobs, behind the licence check (stood aside in each test). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class SmmTest {
	smm app;

	@Before
	public void start() throws Exception {
		Device.layOut("/dreye/el/smm");
		Ui.fresh();
		app = Screen.launch(smm.class);
		Ui.settle();
	}

	/** Picks a category in the combo's popup. */
	void pick(int index) throws Exception {
		app.s1.onKeyDown(KeyEvent.KEYCODE_ENTER, null);
		Ui.row(Ui.list(Ui.dialog()), index, false);
	}

	@Test
	public void browse() throws Exception {
		assertEquals(asList("生日|周六给妈妈买蛋糕|2010-09-25 09:15:00", "购物清单|牛奶、面包、鸡蛋|2010-09-20 18:30:00"),
				Ui.rows(app.smmListView));
		int shown = ShadowDialog.getShownDialogs().size();
		app.s1.SetEnabled(false);
		Screen.tap(app.s1);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		app.s1.SetEnabled(true);
		Screen.tap(app.s1);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(asList("默认分类", "工作", "学习"), Ui.rows(Ui.list(Ui.dialog())));
		Ui.row(Ui.list(Ui.dialog()), 1, false);
		assertFalse(Ui.dialog().isShowing());
		assertEquals("工作", app.s1.getText().toString());
		assertEquals(asList("月度报告|周五前交给经理|2010-09-23 14:45:00", "周会|周一上午九点开会|2010-09-21 08:00:00"),
				Ui.rows(app.smmListView));
		app = Screen.launch(smm.class);
		Ui.settle();
		assertEquals("工作", app.s1.getText().toString());
		assertEquals(2, Ui.rows(app.smmListView).size());
	}

	@Test
	public void add() throws Exception {
		Ui.tap(app, "新增");
		Dialog upd = Ui.dialog();
		assertTrue(Ui.texts(upd).contains("新增备忘"));
		Ui.tap(upd, "保存");
		assertTrue(Ui.texts(Ui.dialog()).contains("名称不能为空"));
		Ui.tap(Ui.dialog(), "确定");
		Ui.type(upd, 0, "买菜");
		Ui.type(upd, 1, "西红柿\n鸡蛋");
		Ui.tap(upd, "保存");
		List<String> rows = Ui.rows(app.smmListView);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("买菜|西红柿|" + DB_Util.GetCurDate_Def().substring(0, 10)));
		// one added to another category stays out of the list shown, and tops its own
		Ui.tap(app, "新增");
		upd = Ui.dialog();
		Screen.find(Ui.root(upd), iComboBox.class).onKeyDown(KeyEvent.KEYCODE_ENTER, null);
		Ui.row(Ui.list(Ui.dialog()), 1, false);
		Ui.type(upd, 0, "出差");
		Ui.tap(upd, "保存");
		assertEquals(3, Ui.rows(app.smmListView).size());
		pick(1);
		assertTrue(Ui.rows(app.smmListView).get(0).startsWith("出差||"));
		Ui.tap(app, "新增");
		upd = Ui.dialog();
		Ui.type(upd, 0, "空行");
		Ui.type(upd, 1, "\n\n"); // only line breaks: an empty first line
		Ui.tap(upd, "保存");
		assertTrue(Ui.rows(app.smmListView).get(0).startsWith("空行||"));
	}

	@Test
	public void editAndView() throws Exception {
		Ui.row(app.smmListView, 1, false);
		Dialog upd = Ui.dialog();
		assertTrue(Ui.texts(upd).containsAll(asList("编辑备忘", "默认分类", "购物清单", "牛奶、面包、鸡蛋\n水果")));
		Screen.find(Ui.root(upd), iComboBox.class).onKeyDown(KeyEvent.KEYCODE_ENTER, null);
		Ui.row(Ui.list(Ui.dialog()), 2, false);
		Ui.type(upd, 1, "酸奶");
		Ui.tap(upd, "保存");
		assertEquals(asList("生日|周六给妈妈买蛋糕|2010-09-25 09:15:00"), Ui.rows(app.smmListView));
		pick(2);
		List<String> rows = Ui.rows(app.smmListView);
		assertEquals(3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("购物清单|酸奶|"));
		int shown = ShadowDialog.getShownDialogs().size();
		Ui.longPress(app.smmListView, 1);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertEquals("语法\n2010-09-24 19:30:00\n\n复习现在完成时和过去时",
				Screen.find(Ui.root(Ui.dialog()), EditText.class).getText().toString());
	}

	@Test
	public void delete() throws Exception {
		Ui.tap(app, "删除");
		assertTrue(Ui.texts(Ui.dialog()).contains("确定要删除备忘“生日”吗？"));
		Ui.tap(Ui.dialog(), "确定");
		assertEquals(asList("购物清单|牛奶、面包、鸡蛋|2010-09-20 18:30:00"), Ui.rows(app.smmListView));
		Ui.fresh();
		app = Screen.launch(smm.class);
		Ui.settle();
		assertEquals(1, Ui.rows(app.smmListView).size());
		// a name holding $ is named literally in the confirmation and deleted
		Ui.tap(app, "新增");
		Ui.type(Ui.dialog(), 0, "房租 $300");
		Ui.tap(Ui.dialog(), "保存");
		Ui.tap(app, "删除");
		assertTrue(Ui.texts(Ui.dialog()).contains("确定要删除备忘“房租 $300”吗？"));
		Ui.tap(Ui.dialog(), "确定");
		assertEquals(1, Ui.rows(app.smmListView).size());
	}

	@Test
	public void backupAndRestore() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		more(2);
		Ui.type(Ui.dialog(), 0, "memo1");
		Ui.tap(Ui.dialog(), "备份");
		assertEquals("备份成功", Ui.toast());
		File backup = new File(Environment.getExternalStorageDirectory(), "dreye/.el/.memocn/memo1.memocn");
		assertTrue(backup.isFile());
		Ui.tap(app, "删除");
		Ui.tap(Ui.dialog(), "确定");
		assertEquals(1, Ui.rows(app.smmListView).size());
		more(3);
		assertTrue(Ui.texts(Ui.dialog()).contains("还原将覆盖现有的全部备忘，是否继续？"));
		Ui.tap(Ui.dialog(), "是");
		Dialog files = Ui.dialog();
		assertEquals(asList("memo1.memocn"), Ui.rows(Ui.list(files)));
		Ui.row(Ui.list(files), 0, false);
		Ui.tap(files, "还原");
		assertEquals("还原成功", Ui.toast());
		assertEquals(2, Ui.rows(app.smmListView).size());
	}

	@Test
	public void backCloses() throws Exception {
		Ui.tap(app, "返回");
		assertTrue(app.isFinishing());
	}

	void more(int item) throws Exception {
		Ui.tap(app, "更多");
		Ui.row(Ui.list(Ui.dialog()), item, false);
	}
}
