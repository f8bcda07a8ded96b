/*
 * Lays the app's data and the speech library out at their device paths, then launches the main
 * menu and shows it. Native graphics mode makes the shown screen a real rendering.
 */
package com.evmelin.dreye.el.rci;

import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the word reciting app as a phone would, with the licence check in force, and shows the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Device.layOut("/dreye/el/rci", "/data/data/com.evmelin.dreye.el.rci");
		Device.library("DreTTS.c", "/dreye/dict/so/libDreTTS_jni.so");
		Screen.show(Screen.launch(rci.class));
	}
}
