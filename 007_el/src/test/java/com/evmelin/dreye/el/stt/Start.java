/*
 * Lays the device out under the app's data folder rather than /dreye/el, launches stt and renders
 * it with native graphics; nothing is asserted, so only a throw fails it.
 */
package com.evmelin.dreye.el.stt;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the timetable as a phone would, with the licence check in force, and shows the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Device.layOut("/data/data/com.evmelin.dreye.el.stt");
		Screen.show(Screen.launch(stt.class));
	}
}
