/*
 * Launches the launcher with the licence check left in force and expects a refusal: right after
 * launch the activity must already be finishing, and the latest toast must carry the refusal
 * message.
 */
package com.evmelin.dreye.el;

import static org.junit.Assert.assertTrue;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real start on this host: the licence check refuses and the launcher closes. */
@RunWith(RobolectricTestRunner.class)
public class DreyeELInitRefusalTest {
	@Test
	public void realStartIsRefused() throws Exception {
		Device.layOut("/dreye/el", "/data/data/com.evmelin.dreye.el");
		DreyeELInit refused = Screen.launch(DreyeELInit.class);
		assertTrue(refused.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配4"));
	}
}
