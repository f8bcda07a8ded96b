package com.evmelin.dreye.el.smm;

import static org.junit.Assert.assertTrue;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real licence check refuses on this host and the memo screen closes. */
@RunWith(RobolectricTestRunner.class)
public class RefuseTest {
	@Test
	public void refused() throws Exception {
		Device.layOut("/dreye/el/smm");
		smm app = Screen.launch(smm.class);
		assertTrue(app.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配"));
	}
}
