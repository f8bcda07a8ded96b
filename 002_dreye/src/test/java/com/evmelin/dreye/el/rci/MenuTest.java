/*
 * Checks the menu activity rci twice: started with no shadow config it must finish with a toast
 * containing 机器不匹配4, and under Ui.ShadowTestRight its four buttons and the keys 1 to 4 must open
 * rciLearn, rciTest, rciSearch and rciNotebook.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** The licence check in force: this host is refused and the app closes. */
	@Test
	public void realStartIsRefused() throws Exception {
		Device.layOut("/dreye/el/rci", "/data/data/com.evmelin.dreye.el.rci");
		rci refused = Screen.launch(rci.class);
		assertTrue(refused.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配4"));
	}

	@Test
	@Config(shadows = Ui.ShadowTestRight.class)
	public void buttonsAndKeysOpenTheFourParts() throws Exception {
		rci menu = Ui.start();
		Ui.click(menu, "1 背单词");
		Ui.open(menu, rciLearn.class);
		Ui.click(menu, "2 测试");
		Ui.open(menu, rciTest.class);
		Ui.click(menu, "3 查找");
		Ui.open(menu, rciSearch.class);
		Ui.click(menu, "4 生词本");
		Ui.open(menu, rciNotebook.class);
		// Keys and expected classes pair by index, and each key press is checked against the next
		// activity started from menu, in the order 1 to 4.
		int[] keys = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4 };
		Class<?>[] parts = { rciLearn.class, rciTest.class, rciSearch.class, rciNotebook.class };
		for (int i = 0; i < 4; i++) {
			Ui.key(menu, keys[i]);
			assertEquals(parts[i].getName(),
					org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
