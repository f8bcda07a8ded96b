package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.evmelin.dreye.DrePlayTrueVoice;
import com.evmelin.dreye.stubs.Device;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class VoiceTest {
	static final String SND = "/dreye/el/elrci.snd";

	/** The main menu, with the host's player told that the decoded recording plays 400 ms. */
	static rci start() throws Exception {
		rci menu = Ui.start();
		Device.media(SND, 400);
		return menu;
	}

	@Test
	public void aShownWordPlaysItsRecordingAndTheKeyReplaysIt() throws Exception {
		rci menu = start();
		Ui.click(menu, "1 背单词");
		rciLearn learn = Ui.open(menu, rciLearn.class);
		Ui.tap(learn.booklist, 2);
		Ui.click(learn, "学习");
		rciLearnFree free = Ui.open(learn, rciLearnFree.class);
		assertEquals("big", free.wdShow.GetCurWord().word);
		assertEquals(View.VISIBLE, free.wdShow.ttSound.getVisibility());
		assertEquals(View.INVISIBLE, free.wdShow.ttNoSound.getVisibility());
		assertTrue(DrePlayTrueVoice.IsPlaying());
		byte[] snd = Files.readAllBytes(new File(SND).toPath());
		assertEquals("RIFF", new String(snd, 0, 4, "ISO-8859-1")); // the recording, decoded
		assertEquals(845, snd.length);
		Ui.wait(500);
		assertFalse(DrePlayTrueVoice.IsPlaying());
		Ui.key(free, KeyEvent.KEYCODE_BUTTON_C);
		assertTrue(DrePlayTrueVoice.IsPlaying());
	}

	@Test
	public void aWordWithoutRecordingSaysSo() throws Exception {
		rci menu = start();
		Ui.click(menu, "3 查找");
		rciSearch s = Ui.open(menu, rciSearch.class);
		SearchTest.search(s, "together");
		Ui.until(() -> s.rlist.getAdapter() != null);
		Ui.shows(s, "together");
		assertEquals(View.VISIBLE, s.wdShow.ttNoSound.getVisibility());
		Ui.shows(s, "无发音");
		assertEquals(View.INVISIBLE, s.wdShow.ttSound.getVisibility());
	}
}
