/*
 * Robolectric swaps this in for TestRight wherever a test lists it in its Config shadows; the
 * Activity argument is ignored.
 */
package com.evmelin.dreye.el.stt;

import android.app.Activity;

import com.evmelin.dreye.TestRight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands the licence check aside inside the tests that declare it. */
@Implements(TestRight.class)
public class ShadowTestRight {
	@Implementation
	public static boolean isHasRight(Activity a) {
		return true;
	}
}
