/*
 * Checks stt's refusal with the real TestRight. ttbcn0 is deleted both before and after
 * Device.layOut, so no earlier file can make the last check pass. The activity is only created,
 * and after destroy the file must still be absent, showing the refused run saved no timetable.
 */
package com.evmelin.dreye.el.stt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmelin.dreye.stubs.Device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The real licence check refuses on this host: the app closes, writing nothing, without an exception. */
@RunWith(RobolectricTestRunner.class)
public class RefusalTest {
	@Test
	public void refusedStartCloses() throws Exception {
		new File("/dreye/el/ttbcn0").delete();
		Device.layOut();
		new File("/dreye/el/ttbcn0").delete();
		ActivityController<stt> c = Robolectric.buildActivity(stt.class).create();
		assertTrue(c.get().isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配"));
		c.destroy();
		assertFalse(new File("/dreye/el/ttbcn0").exists());
	}
}
