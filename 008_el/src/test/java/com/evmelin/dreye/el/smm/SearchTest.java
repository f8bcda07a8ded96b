package com.evmelin.dreye.el.smm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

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
		Ui.type(s, 0, "过去时");
		Ui.tap(s, "搜索");
		assertEquals(asList("语法|复习现在完成时|2010-09-24 19:30:00"), Ui.rows(s.smmListView));
		Ui.type(s, 0, "火车");
		Ui.tap(s, "搜索");
		assertEquals(0, Ui.rows(s.smmListView).size());
		assertEquals("没有找到相关的备忘", Ui.toast());
	}
}
