package com.evmelin.dreye.el.smm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.iBaseProcessDlg;
import com.evmelin.dreye.el.smm.dealdb.DB_Util;
import com.evmelin.dreye.stubs.Screen;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tests' hands on the screens: taps on labelled views, rows and dialogs, and waits for loads. */
final class Ui {
	/** Stands the licence check aside inside the test that declares it. */
	@Implements(TestRight.class)
	public static class ShadowTestRight {
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	/** Runs the main looper until no load or search dialog is left working. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Dialog d : ShadowDialog.getShownDialogs())
				busy |= d instanceof iBaseProcessDlg && d.isShowing();
			if (!busy)
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("load did not finish");
	}

	static View root(Object screen) {
		return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
				: ((Activity) screen).getWindow().getDecorView();
	}

	/** A fresh process: the memo list cache that the app keeps in statics starts empty. */
	static void fresh() throws Exception {
		for (String f : new String[] {"g_sql", "g_keyword", "g_list"}) {
			Field field = DB_Util.class.getDeclaredField(f);
			field.setAccessible(true);
			field.set(null, null);
		}
		DB_Util.g_count = 0;
	}

	static ListView list(Object screen) {
		return Screen.find(root(screen), ListView.class);
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The shown texts. */
	static List<String> texts(Object screen) {
		List<String> out = new ArrayList<>();
		collect(root(screen), out, null);
		return out;
	}

	/** Taps the shown view that reads label (the bar spaces out two-character labels). */
	static void tap(Object screen, String label) throws InterruptedException {
		List<View> views = new ArrayList<>();
		List<String> out = new ArrayList<>();
		collect(root(screen), out, views);
		int i = 0;
		while (i < out.size() && !(views.get(i).isClickable() && out.get(i).replace(" ", "").equals(label)))
			i++;
		if (i == out.size())
			throw new AssertionError(label + " not in " + out);
		views.get(i).performClick();
		settle();
	}

	/** A finger held on a shown row past the long-press time, then lifted. */
	static void longPress(ListView lv, int pos) throws InterruptedException {
		View row = lv.getChildAt(pos - lv.getFirstVisiblePosition());
		Screen.press(row, 10, row.getHeight() / 2f, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
		settle();
	}

	static void type(Object screen, int index, String text) {
		List<View> views = new ArrayList<>();
		collect(root(screen), new ArrayList<>(), views);
		int n = 0;
		for (View v : views)
			if (v instanceof EditText && n++ == index)
				((EditText) v).setText(text);
	}

	/**
	 * Moves to a row with the arrow keys (the host is not in touch mode, so the list keeps its
	 * own selection), then taps or long-presses it as AbsListView does, asking its id first.
	 */
	static void row(ListView lv, int pos, boolean longPress) throws InterruptedException {
		select(lv, pos);
		long id = lv.getAdapter().getItemId(pos);
		if (longPress)
			lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, id);
		else
			lv.getOnItemClickListener().onItemClick(lv, null, pos, id);
		settle();
	}

	static void select(ListView lv, int pos) throws InterruptedException {
		for (int i = 0; i < 20 && lv.getSelectedItemPosition() != pos; i++) {
			int k = lv.getSelectedItemPosition() < pos ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
			lv.onKeyDown(k, new KeyEvent(KeyEvent.ACTION_DOWN, k));
			settle();
		}
	}

	/** Row texts: the cells of each row joined by '|'. */
	static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			List<String> cells = new ArrayList<>();
			collect(lv.getAdapter().getView(i, null, lv), cells, null);
			out.add(String.join("|", cells));
		}
		return out;
	}

	static String toast() {
		List<String> out = new ArrayList<>();
		collect(ShadowToast.getLatestToast().getView(), out, null);
		return out.get(0);
	}

	private static void collect(View v, List<String> out, List<View> views) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			out.add(t.toString().trim());
			if (views != null)
				views.add(v);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out, views);
	}
}
