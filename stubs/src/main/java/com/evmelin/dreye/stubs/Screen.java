/*
 * Start's helper: prints what an activity's screen shows (its texts, the latest toast) and writes
 * a screenshot of it to target/start.png while the screen is open. The tests share its view finder
 * and its tap.
 */
package com.evmelin.dreye.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public final class Screen {
	private Screen() {
	}

	/**
	 * Starts an activity as a phone does: one that finishes in onCreate (a refused licence check)
	 * goes no further, as on a device.
	 */
	public static <T extends Activity> T launch(Class<T> cls) {
		ActivityController<T> c = Robolectric.buildActivity(cls).create();
		if (!c.get().isFinishing()) {
			c.start().postCreate(null).resume().visible();
		}
		return c.get();
	}

	public static void show(Activity activity) throws IOException {
		System.out.println("activity: " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finishing)" : ""));
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			System.out.println("toast: " + toast.trim());
		}
		View root = activity.getWindow().getDecorView();
		texts(root);
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/start.png");
		}
	}

	/** A finger's tap in the middle of v, and what it sets off on the main looper. */
	public static void tap(View v) {
		press(v, v.getWidth() / 2f, v.getHeight() / 2f, 0);
	}

	/**
	 * A finger held at (x, y) of v for ms milliseconds, then lifted. As the window does, its down and
	 * up go to v's root view at that point, so only a view that takes the down gets the up. The point
	 * is in the root's coordinates: a dialog's root is laid out at the dialog's place in the window.
	 */
	public static void press(View v, float x, float y, long ms) {
		View root = v.getRootView();
		int[] at = new int[2];
		int[] top = new int[2];
		v.getLocationInWindow(at);
		root.getLocationInWindow(top);
		x += at[0] - top[0];
		y += at[1] - top[1];
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of type within v. */
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	static void texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i));
			}
		}
	}
}
