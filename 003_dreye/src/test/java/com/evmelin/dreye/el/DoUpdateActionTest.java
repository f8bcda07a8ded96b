/*
 * Runs the launcher's update screen against a local HTTP server, fed by UpdateService with an
 * update data file. It checks what the screen shows for a newer version, the same version and no
 * network. It also checks how the download tests storage, fetches the APK and starts an install
 * only when the archive's signature matches the launcher's. open reaches DoUpdateAction through
 * the About dialog as a user would. It then waits for the version check, whose worker threads
 * report back through the main looper, so await polls and idles. setUp and tearDown start and stop
 * the server and remove the downloaded file, so no test sees another's APK.
 */
package com.evmelin.dreye.el;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.evmelin.dreye.AppInfo;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;
import com.evmelin.dreye.stubs.Server;
import com.evmelin.dreye.stubs.UpdateService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The launcher's update check and download (About, then its update button), against UpdateService. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DreyeELInitTest.ShadowTestRight.class)
public class DoUpdateActionTest {
	/**
	 * The service's update data, whose cn entry names 2.0.1.110301. data copies it with another
	 * version in its place.
	 */
	static final File DATA = new File("server/update.xml");
	/**
	 * Where the download is expected to land. It is deleted before and after each test, so an
	 * earlier file cannot pass the byte comparison.
	 */
	static final File SDAPK = new File("/sdcard/DreyeEL_2.0.1.apk");
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		Device.layOut("/dreye/el", "/data/data/com.evmelin.dreye.el");
		// Creates /sdcard so the download has a directory to land in.
		new File("/sdcard").mkdirs();
		SDAPK.delete();
		server = Server.start(new File("server"));
	}

	@After
	public void tearDown() {
		Server.stop(server);
		SDAPK.delete();
	}

	/** The service's data with the cn entry at another version. */
	File data(String version) throws Exception {
		File f = File.createTempFile("update", ".xml");
		f.deleteOnExit();
		String s = new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8);
		// Replaces every occurrence of the version text, so data("") leaves the entry with an
		// empty version.
		Files.write(f.toPath(), s.replace("2.0.1.110301", version).getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** Opens the update screen as the launcher does, and waits for its check. */
	DoUpdateAction open(File data) {
		UpdateService.add(server, data);
		DreyeELInit init = Screen.launch(DreyeELInit.class);
		DreyeELInitTest.find(init.getWindow().getDecorView(), init.getString(R.string.about)).performClick();
		// The About dialog's view with id 0 is its update button; clicking it starts
		// DoUpdateAction.
		ShadowDialog.getLatestDialog().findViewById(0).performClick();
		idle();
		Intent i = shadowOf(init).getNextStartedActivity();
		assertEquals(DoUpdateAction.class.getName(), i.getComponent().getClassName());
		// Built with the started intent, so the screen gets whatever the launcher put in it.
		final DoUpdateAction a = Robolectric.buildActivity(DoUpdateAction.class, i).setup().get();
		// The check always ends by filling versionInfo, whatever the outcome, so non-empty text
		// means it is done.
		await(() -> a.versionInfo.getText().length() > 0);
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the worker threads' messages have brought done about. */
	static void await(BooleanSupplier done) {
		// Up to 3000 checks, 10 ms apart (about thirty seconds), idling the main looper each time.
		// Fails if done never holds.
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void newerVersionShowsItsInfoAndTheUpdateButton() {
		DoUpdateAction a = open(DATA);
		String s = a.versionInfo.getText().toString();
		assertTrue(s, s.startsWith(a.getString(R.string.newapkinfo)));
		assertTrue(s, s.contains(a.getString(R.string.newapkname) + "英语学习"));
		assertTrue(s, s.contains(a.getString(R.string.newapkversion) + "2.0.1.110301"));
		assertTrue(s, s.contains(a.getString(R.string.newapktime) + "2011-03-01"));
		assertTrue(s, s.contains(a.getString(R.string.newapkdesc) + "新增每日一词的例句"));
		assertEquals(View.VISIBLE, a.bt_updateVersion.getVisibility());
	}

	@Test
	public void sameVersionKeepsTheButtonHidden() throws Exception {
		DoUpdateAction a = open(data("2.0.0.101120"));
		assertEquals(a.getString(R.string.nomodifyversion), a.versionInfo.getText().toString());
		assertEquals(View.GONE, a.bt_updateVersion.getVisibility());
	}

	@Test
	public void noNetworkSaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen shows nonettitle and no update button.
		shadowOf(cm).setActiveNetworkInfo(null);
		DoUpdateAction a = open(DATA);
		assertEquals(a.getString(R.string.nonettitle), a.versionInfo.getText().toString());
		assertEquals(View.GONE, a.bt_updateVersion.getVisibility());
	}

	/** Downloads with the APK signed as signature says, the launcher being signed "0a0b". */
	Intent download(String signature) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers /sdcard/ with 1000 blocks, 500 free and 500 available, enough for the
		// download. The 0 free blocks in downloadNeedsAMountedCardWithRoom leave none.
		ShadowStatFs.registerStats("/sdcard/", 1000, 500, 500);
		DoUpdateAction a = open(DATA);
		PackageManager pm = a.getPackageManager();
		// Signs the installed launcher with 0a0b by editing the package manager's own record of
		// it.
		shadowOf(pm).getInternalMutablePackageInfo(a.getPackageName()).signatures =
				new Signature[] {new Signature("0a0b")};
		PackageInfo archive = new PackageInfo();
		archive.packageName = a.getPackageName();
		archive.signatures = new Signature[] {new Signature(signature)};
		// This archive info answers a lookup of the downloaded file's path, so the screen sees
		// signature as the APK's signer.
		shadowOf(pm).setPackageArchiveInfo(SDAPK.getPath(), archive);

		a.bt_updateVersion.performClick();
		final Dialog d = ShadowDialog.getLatestDialog();
		// A progress dialog shows during the download and is dismissed when the download ends.
		assertTrue(d instanceof ProgressDialog && d.isShowing());
		await(() -> !d.isShowing());
		// The saved file must match the served APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("server/apk/DreyeEL_2.0.1.apk").toPath()),
				Files.readAllBytes(SDAPK.toPath()));
		// The install intent if one was started, otherwise null.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void downloadInstallsTheApkSignedAsTheLauncher() throws Exception {
		Intent i = download("0a0b");
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("file://" + SDAPK.getPath(), i.getDataString());
		assertEquals("application/vnd.android.package-archive", i.getType());
	}

	@Test
	public void downloadWithAnotherSignatureInstallsNothing() throws Exception {
		// A signer other than 0a0b still gets the file downloaded, but no install is started.
		assertNull(download("0c0d"));
	}

	/** Without a mounted card, or without room for the APK, nothing is downloaded and the screen says why. */
	@Test
	public void downloadNeedsAMountedCardWithRoom() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DoUpdateAction a = open(DATA);
		a.bt_updateVersion.performClick();
		// The screen replaces versionInfo with the reason. Each wait ends only once that exact
		// message is shown.
		await(() -> a.getString(R.string.nosdcardmessage).equals(a.versionInfo.getText().toString()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats("/sdcard/", 1000, 0, 0);
		a.bt_updateVersion.performClick();
		await(() -> a.getString(R.string.nomemory).equals(a.versionInfo.getText().toString()));
		assertFalse(SDAPK.exists());
	}

	/** apk_checkUpdateVersion against version 2.0.0: only a greater major, minor or bug part is new. */
	@Test
	public void checkComparesMajorMinorAndBugParts() throws Exception {
		// A bare activity gives AppInfo a context without going through the launcher.
		Activity act = Robolectric.setupActivity(Activity.class);
		String[] versions = {"3.0.0", "1.9.9", "2.1.0", "2.0.1", "2.0.0", "1.0.5", "2.0"};
		// 0 means newer and 4 means not newer. Only 3.0.0, 2.1.0 and 2.0.1 beat 2.0.0; equal and
		// lower versions, and the two-part 2.0, all give 4.
		int[] expected = {0, 4, 0, 0, 4, 4, 4};
		// Registers one file, once. Each round overwrites its content, so the server keeps serving
		// the same path with a new version.
		File f = data("");
		UpdateService.add(server, f);
		for (int i = 0; i < versions.length; i++) {
			Files.copy(data(versions[i]).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// Each round asks a fresh AppInfo for the cn entry, with a handler on the main looper.
			int ret = new AppInfo(act, new Handler(Looper.getMainLooper())).apk_checkUpdateVersion("cn");
			assertEquals(versions[i], expected[i], ret);
		}
	}
}
