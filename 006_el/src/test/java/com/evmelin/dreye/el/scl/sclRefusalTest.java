/*
 * TestRight is not shadowed here, so the real check decides: right after launch the activity must
 * already be finishing and the latest toast must carry the mismatch text ending in 4.
 */
package com.evmelin.dreye.el.scl;

import static org.junit.Assert.assertTrue;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The licence check in force: this host is refused and the list closes. */
@RunWith(RobolectricTestRunner.class)
public class sclRefusalTest {
	@Test
	public void realStartIsRefused() throws Exception {
		Device.layOut("/dreye/el");
		scl refused = Screen.launch(scl.class);
		assertTrue(refused.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配4"));
	}
}
