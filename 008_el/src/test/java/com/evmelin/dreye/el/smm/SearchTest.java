package com.evmelin.dreye.el.smm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.smm.dealdb.DB_Util;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Keyword search, started from the memo screen's More menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class SearchTest {
	@Test
	public void search() throws Exception {
		Device.layOut("/dreye/el/smm");
		Ui.fresh();
		smm app = Screen.launch(smm.class);
		Ui.settle();
		Ui.tap(app, "更多");
		Ui.row(Ui.list(Ui.dialog()), 1, false);
		smmSearch s = Robolectric.buildActivity(smmSearch.class,
				shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
		Ui.type(s, 0, "报告");
		Ui.tap(s, "搜索");
		assertEquals(asList("月度报告|周五前交给经理|2010-09-23 14:45:00"), Ui.rows(s.smmListView));
		// a result moved to another category stays among the results, edited
		Ui.row(s.smmListView, 0, false);
		Dialog upd = Ui.dialog();
		Screen.find(Ui.root(upd), iComboBox.class).onKeyDown(KeyEvent.KEYCODE_ENTER, null);
		Ui.row(Ui.list(Ui.dialog()), 2, false);
		Ui.type(upd, 0, "月度报告 $5");
		Ui.type(upd, 1, "周四前交给经理");
		Ui.tap(upd, "保存");
		List<String> rows = Ui.rows(s.smmListView);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("月度报告 $5|周四前交给经理|" + DB_Util.GetCurDate_Def().substring(0, 10)));
		// a name holding $ is named literally in the confirmation and deleted
		Ui.tap(s, "删除");
		assertTrue(Ui.texts(Ui.dialog()).contains("确定要删除备忘“月度报告 $5”吗？"));
		Ui.tap(Ui.dialog(), "确定");
		assertEquals(0, Ui.rows(s.smmListView).size());
		Ui.type(s, 0, "过去时");
		Ui.tap(s, "搜索");
		assertEquals(asList("语法|复习现在完成时|2010-09-24 19:30:00"), Ui.rows(s.smmListView));
		Ui.type(s, 0, "火车");
		Ui.tap(s, "搜索");
		assertEquals(0, Ui.rows(s.smmListView).size());
		assertEquals("没有找到相关的备忘", Ui.toast());
	}
}
