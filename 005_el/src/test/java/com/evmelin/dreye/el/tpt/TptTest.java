package com.evmelin.dreye.el.tpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** One test a job of the poem app, started from tpt with the licence check stood aside. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TptTest.ShadowTestRight.class)
public class TptTest {
	/** Stands the licence check aside inside these tests only. */
	@Implements(TestRight.class)
	public static class ShadowTestRight {
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	tpt main;

	@Before
	public void setUp() throws Exception {
		Device.layOut("/dreye/el/tang");
		main = Screen.launch(tpt.class);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The first shown TextView (or Button) under v whose trimmed text is text. */
	static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static void click(Activity a, String text) {
		TextView t = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, t);
		t.performClick();
		idle(0);
	}

	static void click(Dialog d, String text) {
		TextView t = find(d.getWindow().getDecorView(), text);
		assertNotNull(text, t);
		t.performClick();
		idle(0);
	}

	static void key(Activity a, int code) {
		a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(0);
	}

	/** The activity that from started last, started as the phone would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static List<String> names(tptListView lv) {
		List<String> l = new ArrayList<String>();
		for (tptListView.tptInfo i : lv.mlists) {
			l.add(i.name);
		}
		return l;
	}

	static String[] row(int poemId) {
		SQLiteDatabase d = SQLiteDatabase.openDatabase("/dreye/el/poem_cn.sqlite", null, 0);
		Cursor c = d.rawQuery("select learnto, learntime, ec_step, next_review from tb_poem where poem_id=?",
				new String[] { "" + poemId });
		c.moveToNext();
		String[] r = { c.getString(0), c.getString(1), c.getString(2), c.getString(3) };
		c.close();
		d.close();
		return r;
	}

	tptList openList() {
		main.findViewById(1002).performClick();
		return next(main, tptList.class);
	}

	@Test
	public void listFiltersAndKeepsTheChoice() {
		tptList list = openList();
		assertEquals(Arrays.asList("春溪", "江夜", "秋山", "送友"), names(list.tptListView));
		// s1 through its popup: times, then s2's second entry
		list.s1.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Dialog pop = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) firstList(pop.getWindow().getDecorView());
		lv.performItemClick(null, 2, 2);
		idle(0);
		assertEquals("朝代", list.s1.getText().toString().trim());
		assertEquals(Arrays.asList("春溪", "秋山"), names(list.tptListView));
		list.s2.SetSelect(1);
		idle(0);
		assertEquals(Arrays.asList("江夜", "送友"), names(list.tptListView));
		String[][] by = { { "1", "春溪", "秋山" }, { "3", "春溪", "江夜", "秋山" }, { "4", "春溪", "秋山" },
				{ "5", "春溪", "江夜" }, { "6", "江夜", "秋山" }, { "7", "春溪", "送友" }, { "8", "江夜" } };
		for (String[] f : by) {
			list.s1.SetSelect(Integer.parseInt(f[0]));
			idle(0);
			assertEquals(f[0], Arrays.asList(f).subList(1, f.length), names(list.tptListView));
		}
		// poets by strokes: 林远, 陈思, 周望
		list.s1.SetSelect(1);
		idle(0);
		list.s2.SetSelect(2);
		idle(0);
		assertEquals(Arrays.asList("江夜"), names(list.tptListView));
		// kept: a new list opens on the same choice
		tptList again = Robolectric.buildActivity(tptList.class).setup().get();
		assertEquals("诗人", again.s1.getText().toString().trim());
		assertEquals("周望", again.s2.getText().toString().trim());
		assertEquals(Arrays.asList("江夜"), names(again.tptListView));
		// a letter key jumps to the first poem of that initial
		again.s1.SetSelect(0);
		idle(0);
		key(again, KeyEvent.KEYCODE_Q);
		assertEquals(2, again.tptListView.getSelPos());
		key(again, KeyEvent.KEYCODE_D);
		assertEquals(1, again.tptListView.getSelPos());
	}

	static View firstList(View v) {
		if (v instanceof ListView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View l = firstList(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}
}
