/*
 * Drives the launcher through Robolectric with TestRight's check answering true. Each test gets a
 * fresh activity from setUp. Keys and clicks go straight to the activity or its views, and the
 * main looper is idled for set times so delayed work can run. The tests cover the eight tiles and
 * their scrolling blurb, starting installed apps, installing missing ones, the about and exit
 * dialogs, and the dialog images found in the device folder. The tile array is static, so every
 * test reads the tiles of the activity its own setUp launched.
 */
package com.evmelin.dreye.el;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Native graphics mode lets the about dialog's background be drawn into a real bitmap and read
 * back pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DreyeELInitTest.ShadowTestRight.class)
public class DreyeELInitTest {
	/** Stands the licence check aside inside these tests only. */
	@Implements(TestRight.class)
	public static class ShadowTestRight {
		/**
		 * Every activity launched in these tests passes the check, so the launcher opens its
		 * normal screen instead of refusing.
		 */
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	/**
	 * A new instance is launched before each test, so no focus, dialog or started intent carries
	 * over between tests.
	 */
	DreyeELInit act;

	/**
	 * The paths are set up before the launch, in the same order as in the refusal test and Start.
	 */
	@Before
	public void setUp() throws Exception {
		Device.layOut("/dreye/el", "/data/data/com.evmelin.dreye.el");
		act = Screen.launch(DreyeELInit.class);
	}

	/**
	 * Advances the main looper's clock by ms and runs every task that falls due, which lets
	 * delayed launches and the tile animation and blurb scrolling take place.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Registers pkg as installed, with the description the launcher reads. */
	static void install(String pkg, String description) {
		// The launcher reads the description through the resource id 0x7f040000, so the same id is
		// used for descriptionRes and for the string added below.
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new android.content.pm.ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.descriptionRes = 0x7f040000;
		ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		spm.installPackage(pi);
		spm.addStringResource(pkg, 0x7f040000, description);
	}

	/**
	 * Calls onKeyDown directly with a matching down event and sends no key-up, so only the
	 * key-down handling is exercised.
	 */
	void key(int code) {
		act.onKeyDown(code, new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				KeyEvent.ACTION_DOWN, code, 0));
	}

	/**
	 * Searches depth-first and returns the first TextView whose text equals the given text
	 * exactly, without trimming; returns null if none matches, so a missing label shows up as a
	 * NullPointerException at the click.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * The labels are checked by index, which fixes tile n to label n for the digit keys used
	 * below.
	 */
	@Test
	public void tilesShowAndTheFocusedOneAnimatesAndScrollsItsBlurb() {
		String[] labels = {"语法学习", "背单词", "造句练习", "每日一词", "古诗学习", "备忘录", "课程表", "网址导航"};
		for (int i = 0; i < 8; i++) {
			assertEquals(labels[i], DreyeELInit.btns[i].msg);
		}
		DreyeELInit.btns[4].requestFocus();
		idle(100);
		// A drawStep above zero marks the focused tile as animating; 100 ms after focus is enough
		// for it to start.
		assertTrue(DreyeELInit.btns[4].drawStep > 0);
		idle(300);
		String first = act.tv_ShowTitle.getText().toString();
		assertTrue(first, first.startsWith("古诗学习：诵读默写古诗   ----"));
		idle(300);
		// Each 300 ms step rotates the blurb left by one character, so for example "abc" becomes
		// "bca".
		assertEquals(first.substring(1) + first.charAt(0), act.tv_ShowTitle.getText().toString());
		// a digit key moves the focus and the animation to that tile
		key(KeyEvent.KEYCODE_6);
		// Digit n focuses btns[n-1], so key 6 lands on index 5, and the previously focused tile's
		// step drops back to 0.
		assertTrue(DreyeELInit.btns[5].isFocused());
		assertTrue(DreyeELInit.btns[5].drawStep > 0);
		assertEquals(0, DreyeELInit.btns[4].drawStep);
	}

	/**
	 * The description carries a version, which the launcher compares with the one it expects; this
	 * one matches, so the app starts with no dialog.
	 */
	@Test
	public void installedAppStartsFromItsTileOrDigitKey() {
		install("com.evmelin.dreye.el.stt", "Version:2.0.0.100926_cn");
		DreyeELInit.btns[6].performClick();
		// The start is delayed, and 500 ms of idling is enough for the intent to be recorded.
		idle(500);
		Intent it = shadowOf(act).getNextStartedActivity();
		// The class is the package plus its own last segment, for example
		// "com.evmelin.dreye.el.stt" becomes "com.evmelin.dreye.el.stt.stt".
		assertEquals(new ComponentName("com.evmelin.dreye.el.stt", "com.evmelin.dreye.el.stt.stt"), it.getComponent());
		assertEquals(Intent.ACTION_MAIN, it.getAction());
		assertTrue(it.hasCategory(Intent.CATEGORY_MONKEY));
		// Key 7 reaches the same tile, index 6, and starts the same component.
		key(KeyEvent.KEYCODE_7);
		idle(500);
		assertEquals("com.evmelin.dreye.el.stt.stt", shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Tile 1 stands for a package that is not installed, so the click brings up a question naming
	 * the label and the package.
	 */
	@Test
	public void missingAppIsInstalledFromItsBundledApkThenStarted() throws Exception {
		DreyeELInit.btns[1].performClick();
		idle(500);
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertNotNull(find(dlg.getWindow().getDecorView(), "\n背单词(com.evmelin.dreye.el.rci)未安装，是否安装？"));
		find(dlg.getWindow().getDecorView(), "是").performClick();
		idle(10);
		// After "yes" the bundled APK is written to tmp.apk in the data folder and handed to the
		// package installer for a result, which is why receiveResult below can resume the flow.
		Intent it = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("application/vnd.android.package-archive", it.getType());
		assertEquals("file:///data/data/com.evmelin.dreye.el/tmp.apk", it.getData().toString());
		assertEquals("placeholder APK of com.evmelin.dreye.el.rci\n",
				new String(Files.readAllBytes(new File("/data/data/com.evmelin.dreye.el/tmp.apk").toPath()), "UTF-8"));
		// the installer returns: the saved selection is retried and now starts
		install("com.evmelin.dreye.el.rci", "Version:2.0.0.101029_cn");
		shadowOf(act).receiveResult(it, Activity.RESULT_OK, null);
		assertEquals("com.evmelin.dreye.el.rci.rci", shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// an installed app of another version asks for the update
		install("com.evmelin.dreye.el.smm", "Version:2.0.0.100101_cn");
		DreyeELInit.btns[5].performClick();
		idle(500);
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"\n备忘录(com.evmelin.dreye.el.smm)版本不符，是否更新？"));
	}

	/**
	 * The about dialog lists the launcher's own version, followed by one line for each app.
	 */
	@Test
	public void aboutListsTheVersionsAndOpensTheUpdate() throws Exception {
		find(act.getWindow().getDecorView(), "关于").performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		View root = dlg.getWindow().getDecorView();
		StringBuilder all = new StringBuilder();
		collect(root, all);
		assertTrue(all.toString(), all.toString().contains("英语学习\n版本：2.0.0.101120_cn\n"));
		assertTrue(all.toString().contains("\n　背单词 版本: 2.0.0.101029_cn\n"));
		assertTrue(all.toString().contains("\n网址导航 版本: 2.0.0.100926_cn"));
		// the dialog draws its background image from the device folder over the nine-patch frame
		Bitmap b = Bitmap.createBitmap(628, 376, Bitmap.Config.ARGB_8888);
		dlg.getWindow().getDecorView().getBackground().setBounds(0, 0, 628, 376);
		dlg.getWindow().getDecorView().getBackground().draw(new Canvas(b));
		assertEquals(0xFF2E6B8F, b.getPixel(20, 10));
		find(root, "检查更新").performClick();
		idle(10);
		// The "check update" button starts DoUpdateAction within the launcher's own package.
		assertEquals(DoUpdateAction.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Appends every TextView's text, each followed by '|', in depth-first order, so contains()
	 * checks can be made over the whole dialog at once.
	 */
	static void collect(View v, StringBuilder out) {
		if (v instanceof TextView) {
			out.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * The negative button only dismisses the dialog and leaves the activity running; Back then
	 * shows the same question, and its positive button finishes the activity.
	 */
	@Test
	public void exitAsksThenCloses() {
		find(act.getWindow().getDecorView(), "   退出").performClick();
		AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗？", shadowOf(dlg).getMessage().toString());
		dlg.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(act.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(act.isFinishing());
	}

	/**
	 * Each raw resource must match, byte for byte, the file of the same name under /dreye/el/
	 * after the launch.
	 */
	@Test
	public void dialogBackgroundsAreCopiedToTheDeviceFolder() throws Exception {
		String[] names = {"dlgbgbig", "dlgbgmiddle", "dlgbgsmall"};
		int[] raws = {R.raw.dlgbgbig, R.raw.dlgbgmiddle, R.raw.dlgbgsmall};
		for (int i = 0; i < 3; i++) {
			try (InputStream in = act.getResources().openRawResource(raws[i])) {
				assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File("/dreye/el/" + names[i]).toPath()));
			}
		}
	}
}
