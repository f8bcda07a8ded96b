/*
 * Gives the tests one way to act on screens under Robolectric: start the main menu, follow the
 * intent a screen started, hand results back, click by visible text, pick from popups and answer
 * dialogs, and read back texts, toasts and database rows. Every action ends by idling the main
 * looper, so the posted work it caused has run before the next assertion. Work on other threads is
 * awaited with until. Controls are found by their shown text, so the tests rest on the texts the
 * app displays.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The tests' hands on the screens: start, open, click by text, keys, dialogs. */
public final class Ui {
	private Ui() {
	}

	/** Stands the licence check aside inside the tests that declare it. */
	@Implements(TestRight.class)
	public static class ShadowTestRight {
		@Implementation
		public static boolean isHasRight(Activity a) {
			// Returning true for any activity lets every screen open.
			return true;
		}
	}

	/** Lays the device out and starts the main menu. */
	public static rci start() throws Exception {
		Device.layOut("/dreye/el/rci", "/data/data/com.evmelin.dreye.el.rci");
		Device.library("DreTTS.c", "/dreye/dict/so/libDreTTS_jni.so");
		iRciActivity.StopPlayWord(); // no read mode left from an earlier test
		// setup runs create, start and resume, so the menu is laid out and clickable when
		// returned.
		rci menu = Robolectric.buildActivity(rci.class).setup().get();
		idle();
		return menu;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen from started, as the system would start it. */
	public static <T extends Activity> T open(Activity from, Class<T> cls) {
		// Takes the next intent from's started activities, fails if there is none or it names
		// another class, and builds that activity with it so its extras reach onCreate.
		Intent it = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", it);
		assertEquals(cls.getName(), it.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, it).setup().get();
		idle();
		return a;
	}

	/** Hands a's result back to the screen that started it. */
	public static void back(Activity parent, Activity a) {
		// Passes a's own starting intent as the request, so the shadow can match it to the
		// startActivityForResult call that launched a, together with a's result code and data.
		shadowOf(parent).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		idle();
	}

	public static void key(Activity a, int code) {
		// Calls onKeyDown directly, skipping dispatch through the window, so only the activity's
		// own key handling runs.
		a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle();
	}

	/** Opens the book list from the main menu. */
	public static rciLearn books(rci menu) {
		click(menu, "1 背单词");
		return open(menu, rciLearn.class);
	}

	/** Opens the first book's browser from the main menu. */
	public static rciBrowser browseFirstBook(rci menu) {
		rciLearn learn = books(menu);
		tap(learn.booklist, 1);
		click(learn, "浏览");
		return open(learn, rciBrowser.class);
	}

	/** Taps Stop once read mode's thread has begun, as a reader's tap finds it. */
	public static void stop(Activity a) throws InterruptedException {
		// The flag is polled with until because it changes off the main looper, which idle alone
		// does not wait for.
		until(() -> iRciActivity.bPlayWord);
		click(a, "停止");
	}

	/** Clicks the visible button whose text is text (spaces aside). */
	public static void click(View root, String text) {
		// text is trimmed here and find also drops inner spaces, so "停止" matches a button showing
		// "停 止". A missing button fails the test, naming its text.
		View v = find(root, text.trim());
		assertNotNull("no " + text, v);
		v.performClick();
		idle();
	}

	public static void click(Activity a, String text) {
		click(a.getWindow().getDecorView(), text);
	}

	/** Lets the clock run for ms milliseconds. */
	public static void wait(int ms) {
		// idleFor moves the main looper's clock forward and runs whatever falls due, so timers and
		// delayed posts fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** Waits, up to ten seconds, for work on another thread to show. */
	public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Checks 200 times, 50 ms apart, idling between checks so messages posted by the other
		// thread are handled.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Taps a combo box, which opens one popup, and picks entry pos, which closes it. */
	public static void pick(com.evmelin.dreye.el.iComboBox box, int pos) {
		// Counts the dialogs shown so far, so the tap can be proved to open exactly one more.
		int shown = ShadowDialog.getShownDialogs().size();
		Screen.tap(box);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		choose(pos);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Picks entry pos of the popup list shown last. */
	public static void choose(int pos) {
		android.widget.ListView lv = Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
		// Passes no row view, and pos as both the position and the id.
		lv.performItemClick(null, pos, pos);
		idle();
	}

	/** Taps row pos of a list as a finger would. */
	public static void tap(android.widget.ListView list, int pos) {
		list.setSelection(pos); // the list's own selection moves too, as on the device
		// The listener receives the row view, the position and the adapter's id, as for a real
		// tap.
		list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
		idle();
	}

	/** Clicks a button of the latest dialog. */
	public static void answer(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		click(d.getWindow().getDecorView(), text);
	}

	static String bare(String s) {
		// Drops every space, so texts laid out with spacing compare equal to their plain form.
		return s.replace(" ", "");
	}

	/** Rows of the database at path for sql. */
	public static String query(String path, String sql) {
		// Opens and closes the database on every call. Each row becomes its column values joined
		// by commas and closed by a semicolon, so one row of 2, 8 and 40 reads "2,8,40;". A NULL
		// column appends as "null".
		android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, 0);
		android.database.Cursor c = d.rawQuery(sql, null);
		StringBuilder b = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				b.append(i > 0 ? "," : "").append(c.getString(i));
			}
			b.append(';');
		}
		c.close();
		d.close();
		return b.toString();
	}

	static View find(View v, String text) {
		// Hidden or gone views, and everything under them, are skipped, so only controls a user
		// could see are matched.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only clickable text views count, so a plain label with the same text is passed over. The
		// search is depth first and returns the first match in child order.
		if (v instanceof TextView && v.isClickable() && bare(((TextView) v).getText().toString()).equals(bare(text))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The text of the latest toast, custom view or not. */
	public static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		// A toast made from text alone has no custom view, and its text is read from the shadow.
		// One with its own view is read by collecting that view's texts.
		if (t.getView() == null) {
			return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		}
		StringBuilder b = new StringBuilder();
		texts(t.getView(), b);
		return b.toString().trim();
	}

	/** The first text field of a dialog. */
	public static android.widget.EditText edit(Dialog d) {
		return Screen.find(d.getWindow().getDecorView(), android.widget.EditText.class);
	}

	public static void shows(Dialog d, String text) {
		String t = texts(d);
		assertTrue(text + " not in:\n" + t, t.contains(text));
	}

	/** Asserts that the screen shows text. */
	public static void shows(Activity a, String text) {
		String t = texts(a);
		assertTrue(text + " not in:\n" + t, t.contains(text));
	}

	/** All visible texts of a screen, one a line. */
	public static String texts(Activity a) {
		StringBuilder b = new StringBuilder();
		texts(a.getWindow().getDecorView(), b);
		return b.toString();
	}

	public static String texts(Dialog d) {
		StringBuilder b = new StringBuilder();
		texts(d.getWindow().getDecorView(), b);
		return b.toString();
	}

	static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views add nothing. Every other visible text is followed by a newline, so
		// tests can match runs such as "新词\n 0/8\n" across neighbouring views.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), b);
			}
		}
	}
}
