/*
 * Drives scl through Robolectric with TestRight shadowed to answer true. Each test lays out
 * /dreye/el and starts a local HTTP server over src/test/resources/server, which the daily refresh
 * downloads from. list() seeds the device file and its age so that a launch either fetches or
 * keeps it. launch() waits for the refresh thread and then drains the main looper, so assertions
 * see the final rows and file. LIST persists across launches within a test, which is how a kept
 * choice is checked.
 */
package com.evmelin.dreye.el.scl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.iBaseListView2;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;
import com.evmelin.dreye.stubs.Server;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Config line installs ShadowTestRight, so every test here gets past the check that
 * sclRefusalTest keeps in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = sclTest.ShadowTestRight.class)
public class sclTest {
	/** Stands the licence check aside inside these tests only. */
	@Implements(TestRight.class)
	public static class ShadowTestRight {
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	/**
	 * Device path that scl reads and rewrites; tests seed it through list() and read it back to
	 * see what a refresh stored.
	 */
	static final File LIST = new File("/dreye/el/scl.txt");
	/**
	 * Copy the server hands out; after a refresh takes it, LIST must be byte-equal to this file.
	 */
	static final File SERVED = new File("src/test/resources/server/el/scl.txt");
	/**
	 * Started in setUp and stopped in tearDown, so each test has its own server;
	 * removeContext("/") makes every download fail.
	 */
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		Device.layOut("/dreye/el");
		server = Server.start(new File("src/test/resources/server"));
	}

	@After
	public void tearDown() {
		Server.stop(server);
	}

	/** Starts the screen and lets the daily refresh and the messages it sends run out. */
	static scl launch() throws Exception {
		scl act = Screen.launch(scl.class);
		// thread stays null when no refresh was started, as with a fresh list; joining first
		// ensures the download is over before the looper runs what it posted.
		if (act.thread != null) {
			act.thread.join();
		}
		// Runs the queued main-thread work, including messages from the refresh thread, so the
		// list matches the final file.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	/** Writes the list file the way the app reads it, days days old. */
	static void list(String text, int days) throws Exception {
		Files.write(LIST.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Backdates the modification time: 0 counts as fresh and 2 as older than a day, e.g.
		// days=2 sets it 172,800,000 ms before now; 24L keeps the product in long arithmetic.
		LIST.setLastModified(System.currentTimeMillis() - days * 24L * 3600 * 1000);
	}

	/** The texts of row pos: name and URL. */
	static String row(scl act, int pos) {
		// Rows are the adapter's iListLinear views; child 0 holds the name and child 1 the URL,
		// and each is trimmed before joining with one space. getChildAt counts from the first
		// visible row, which is row 0 for these short lists.
		iBaseListView2.BaseListAdapter.iListLinear r = (iBaseListView2.BaseListAdapter.iListLinear) act.smmListView
				.getChildAt(pos);
		return ((TextView) r.getChildAt(0)).getText().toString().trim() + " "
				+ ((TextView) r.getChildAt(1)).getText().toString().trim();
	}

	@Test
	public void firstStartWritesTheDefaultListAndShowsIt() throws Exception {
		server.removeContext("/"); // the daily list cannot be had: the default stays
		scl act = launch();
		assertEquals(3, act.smmListView.getCount());
		assertEquals("英语词典 http://dict.example.org/", row(act, 0));
		assertEquals("英语听力 http://listen.example.net/", row(act, 2));
		// The written default keeps the same layout list() uses: a name line, then its URL line.
		String text = new String(Files.readAllBytes(LIST.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("英语词典\nhttp://dict.example.org/\n英语新闻\n"));
	}

	@Test
	public void tappingARowOpensItsSiteAndTheChoiceIsKept() throws Exception {
		list("甲站\nhttp://a.example.org/\n乙站\nhttp://b.example.org/page\n", 0);
		scl act = launch();
		// Goes through the list's item click listener, which must start an ACTION_VIEW intent for
		// the row's URL and remember the row.
		act.smmListView.performItemClick(act.smmListView.getChildAt(1), 1, act.smmListView.getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();
		Intent it = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://b.example.org/page", it.getDataString());
		View row = act.smmListView.getChildAt(1);
		// Holds the press past the tap and long-press timeouts plus 100 ms, at x 10 in the middle
		// of the row, to drive the long-press path, which must open the same URL.
		Screen.press(row, 10, row.getHeight() / 2f, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
		assertEquals(it.getDataString(), shadowOf(act).getNextStartedActivity().getDataString());
		assertNull(shadowOf(act).getNextStartedActivity()); // a long press opens it once

		// A second launch reads the kept choice back: getSelPos must be 1, the row clicked above.
		scl again = launch();
		assertEquals(1, again.smmListView.getSelPos());
	}

	@Test
	public void aDayOldListIsRefreshedFromTheServer() throws Exception {
		// Two days old, so launch must fetch the served two-entry list and overwrite LIST with it.
		list("甲站\nhttp://a.example.org/\n", 2);
		scl act = launch();
		assertEquals(2, act.smmListView.getCount());
		assertEquals("英语阅读 http://read.example.net/books/", row(act, 1));
		assertEquals(new String(Files.readAllBytes(SERVED.toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(LIST.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aFreshListIsNotFetched() throws Exception {
		// Age 0, so nothing is fetched: the single entry and the file stay exactly as written.
		list("甲站\nhttp://a.example.org/\n", 0);
		scl act = launch();
		assertEquals(1, act.smmListView.getCount());
		assertEquals("甲站\nhttp://a.example.org/\n", new String(Files.readAllBytes(LIST.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void blankLinesAreSkippedAndANameWithoutURLIsDropped() throws Exception {
		// A blank line does not break a pair and padding around the URL is trimmed, so 甲站 still
		// pairs with its URL; the trailing 丙站 has no URL line and yields no row.
		list("甲站\n\n  http://a.example.org/  \n乙站\nhttp://b.example.org/\n丙站\n", 0);
		scl act = launch();
		assertEquals(2, act.smmListView.getCount());
		assertEquals("甲站 http://a.example.org/", row(act, 0));
		assertEquals("乙站 http://b.example.org/", row(act, 1));
	}

	@Test
	public void aDownloadCountsAsChangedOnlyWhenItsLinesDiffer() throws Exception {
		list("英语语法\nhttp://grammar.example.org/\n英语阅读\nhttp://read.example.net/books/\n", 0);
		scl act = launch();
		String served = new String(Files.readAllBytes(SERVED.toPath()), StandardCharsets.UTF_8);
		// IsFileModify compares a downloaded text with LIST line by line: the same lines give
		// false, one changed word gives true, and a missing LIST always counts as changed.
		assertFalse(act.IsFileModify(served));
		assertTrue(act.IsFileModify(served.replace("books", "news")));
		LIST.delete();
		assertTrue(act.IsFileModify(served));
	}

	@Test
	public void anOldListStaysWhenTheServerHasNone() throws Exception {
		// With the server gone, a stale list must survive unchanged rather than be emptied.
		server.removeContext("/");
		list("甲站\nhttp://a.example.org/\n", 2);
		scl act = launch();
		assertEquals("甲站 http://a.example.org/", row(act, 0));
		assertEquals("甲站\nhttp://a.example.org/\n", new String(Files.readAllBytes(LIST.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void backClosesTheApp() throws Exception {
		list("甲站\nhttp://a.example.org/\n乙站\nhttp://b.example.org/\n", 0);
		scl act = launch();
		long t = SystemClock.uptimeMillis();
		// The back key goes straight to onKeyDown; after the looper runs, the activity must be
		// finishing.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(act.isFinishing());
	}
}
