/*
 * Launches the daily word first page with the path set up and the licence check in force, then
 * hands it to Screen.show; it asserts nothing.
 */
package com.evmelin.dreye.el.dailyword;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the daily word app as the launcher would, with the licence check in force, and shows the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Device.layOut("/dreye/el/dailyword");
		Screen.show(Screen.launch(DailyWordPageOne.class));
	}
}
