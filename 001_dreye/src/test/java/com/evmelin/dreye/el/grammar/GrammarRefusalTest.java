/*
 * Launches Grammar through Screen.launch with SafeCode not shadowed, after the same Device.layOut
 * call the other grammar tests make, and expects a finishing activity and a toast containing
 * 机器不匹配3.
 */
package com.evmelin.dreye.el.grammar;

import static org.junit.Assert.assertTrue;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The real start on this host: the licence check refuses and the app closes. */
@RunWith(RobolectricTestRunner.class)
public class GrammarRefusalTest {
	@Test
	public void realStartIsRefused() throws Exception {
		Device.layOut("/dreye/el/grammar", "/data/data/com.evmelin.dreye.el.grammar");
		Grammar refused = Screen.launch(Grammar.class);
		assertTrue(refused.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配3"));
	}
}
