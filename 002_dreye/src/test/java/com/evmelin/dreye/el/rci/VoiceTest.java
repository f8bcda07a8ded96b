/*
 * Checks the app's speech. A shown word plays its recording and the C button replays it, while a
 * word without one shows 無発音 and replays nothing. Read mode in both browsers spells a word letter
 * by letter, says it, then moves on. Playback is observed through the file at SND, which holds the
 * latest decoded recording. recordings maps those bytes to the key that produced them, and heard
 * polls the file while read mode runs to list what was played, in order.
 */
package com.evmelin.dreye.el.rci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.evmelin.dreye.DrePlayTrueVoice;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Ui.ShadowTestRight.class)
public class VoiceTest {
	/**
	 * Each lookup writes its decoded recording to this file, replacing the one before.
	 */
	static final String SND = "/dreye/el/elrci.snd";

	static rci start() throws Exception {
		return Ui.start();
	}

	@Test
	public void aShownWordPlaysItsRecordingAndTheKeyReplaysIt() throws Exception {
		rci menu = start();
		rciLearn learn = Ui.books(menu);
		Ui.tap(learn.booklist, 2);
		Ui.click(learn, "学习");
		rciLearnFree free = Ui.open(learn, rciLearnFree.class);
		assertEquals("big", free.wdShow.GetCurWord().word);
		assertEquals("[big]", free.wdShow.ph.getText().toString()); // the phonetic as the seed means it
		assertEquals(View.VISIBLE, free.wdShow.ttSound.getVisibility());
		assertEquals(View.INVISIBLE, free.wdShow.ttNoSound.getVisibility());
		// Playback starts by itself once the word is shown.
		assertTrue(DrePlayTrueVoice.IsPlaying());
		byte[] snd = Files.readAllBytes(new File(SND).toPath());
		assertEquals("RIFF", new String(snd, 0, 4, "ISO-8859-1")); // the recording, decoded
		assertEquals(845, snd.length);
		// Half a second of looper time lets the short recording end.
		Ui.wait(500);
		assertFalse(DrePlayTrueVoice.IsPlaying());
		// KEYCODE_BUTTON_C is the replay key.
		Ui.key(free, KeyEvent.KEYCODE_BUTTON_C);
		assertTrue(DrePlayTrueVoice.IsPlaying());
	}

	@Test
	public void aWordWithoutRecordingSaysSo() throws Exception {
		rci menu = start();
		Ui.click(menu, "3 查找");
		rciSearch s = Ui.open(menu, rciSearch.class);
		SearchTest.search(s, "apple");
		Ui.until(() -> s.rlist.getAdapter() != null);
		assertTrue(DrePlayTrueVoice.IsPlaying());
		Ui.wait(500);
		SearchTest.search(s, "together");
		// The shown word changes off the main thread, so the test waits for it.
		Ui.until(() -> s.wdShow.GetCurWord().word.equals("together"));
		assertEquals(View.VISIBLE, s.wdShow.ttNoSound.getVisibility());
		Ui.shows(s, "无发音");
		assertEquals(View.INVISIBLE, s.wdShow.ttSound.getVisibility());
		Ui.key(s, KeyEvent.KEYCODE_BUTTON_C); // no replay of the word before
		assertFalse(DrePlayTrueVoice.IsPlaying());
	}

	/** What each key's recording decodes to, by the app's own lookup. */
	static Map<String, String> recordings(String word, String ph) throws Exception {
		Map<String, String> m = new HashMap<>();
		// The keys are the word plus each of its letters followed by a dot. For apple, "apple a.
		// p. p. l. e. " splits on runs of spaces into apple, a., p., p., l. and e., and the
		// repeated p. yields the same bytes and the same entry.
		for (String k : (word + " " + word.replaceAll("(.)", "$1. ")).split(" +")) {
			DrePlayTrueVoice t = new DrePlayTrueVoice();
			t.InitTrueVoice();
			// Only the whole word gets the phonetic; each letter is looked up without one. A key
			// with no recording fails the test.
			assertTrue(k, t.FindTrueVoiceWave(k, k.equals(word) ? ph : "") && t.GetMP3Data());
			t.FreeTrueVoice();
			// Keys the map by the file's bytes as text, so a later read of the same bytes tells
			// which key played.
			m.put(Arrays.toString(Files.readAllBytes(new File(SND).toPath())), k);
		}
		return m;
	}

	/**
	 * Lets read mode run, the host's clock with it, until the word shown is no longer first, and
	 * returns what was played, in order: the keys of the recordings, or the size of anything else.
	 */
	static List<String> heard(String first, Supplier<String> shown, Map<String, String> recordings)
			throws Exception {
		List<String> heard = new ArrayList<>();
		String last = "";
		// Up to 3000 rounds, each running the looper for 50 ms and then sleeping 10 ms of real
		// time so the playing thread can write.
		for (int i = 0; i < 3000; i++) {
			Ui.wait(50);
			// Stops as soon as read mode shows another word, so only the first word's sounds are
			// listed.
			if (!shown.get().equals(first)) {
				break;
			}
			Thread.sleep(10);
			byte[] b = Files.readAllBytes(new File(SND).toPath());
			// Bytes 4 to 8 hold the RIFF chunk size, little-endian. A file shorter than that size
			// plus the 8 header bytes is still being written, so it is skipped.
			if (b.length < 8 || b.length < 8 + java.nio.ByteBuffer.wrap(b, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt()) {
				continue; // being written
			}
			// A file not in the table is listed by its size, e.g. "4044 bytes".
			String now = recordings.getOrDefault(Arrays.toString(b), b.length + " bytes");
			// Only changes are listed, so a sound read over several rounds, or the two p. letters
			// in a row, appears once.
			if (!now.equals(last)) {
				heard.add(now);
				last = now;
			}
		}
		return heard;
	}

	@Test
	public void readModeInTheBookBrowserSpellsAndSaysEachWordThenTheNext() throws Exception {
		rci menu = start();
		Map<String, String> apple = recordings("apple", "[apl]");
		rciBrowser browse = Ui.browseFirstBook(menu);
		Ui.wait(1000); // read mode starts by itself
		Ui.shows(browse, "停 止");
		List<String> heard = heard("apple", () -> browse.wdShow.GetCurWord().word, apple);
		assertEquals(Arrays.asList("a.", "p.", "l.", "e.", "apple"), heard); // no meanings: the engine refuses
		// Once the word is said, read mode moves on to the next one.
		assertEquals("book", browse.wdShow.GetCurWord().word);
		Ui.stop(browse);
		Ui.shows(browse, "朗 读");
	}

	@Test
	public void readModeInTheNotebookBrowserToo() throws Exception {
		rci menu = start();
		Map<String, String> apple = recordings("apple", "[apl]");
		Ui.click(menu, "4 生词本");
		rciNotebook books = Ui.open(menu, rciNotebook.class);
		Ui.click(books, "浏览");
		rciNoteBookBrowser nb = Ui.open(books, rciNoteBookBrowser.class);
		// In this browser read mode starts only when 朗读 is clicked.
		Ui.click(nb, "朗读");
		assertEquals(Arrays.asList("a.", "p.", "l.", "e.", "apple"), heard("apple", () -> nb.wdShow.GetCurWord().word, apple));
		assertEquals("book", nb.wdShow.GetCurWord().word);
		Ui.stop(nb);
	}

	/** Stands the dictionary engine's refusal aside inside one test, to reach the renderer. */
	@Implements(com.evmelin.dreye.MyDictInitEngineManager.class)
	public static class ShadowEngine {
		@Implementation
		public int MyDictInitEngine(String path, int a, int b) {
			// Returns 0 whatever the path and arguments.
			return 0;
		}

		/**
		 * The empty body replaces the class's static initializer, so loading the class runs none
		 * of its own static setup.
		 */
		@Implementation
		protected static void __staticInitializer__() {
		}
	}

	@Test
	@Config(shadows = { Ui.ShadowTestRight.class, ShadowEngine.class })
	public void withAnEngineTheMeaningsAreSpokenByTheRenderer() throws Exception {
		rci menu = start();
		Map<String, String> apple = recordings("apple", "[apl]");
		rciBrowser browse = Ui.browseFirstBook(menu);
		Ui.wait(1000);
		// The meaning's file is not in the table, so heard lists it by size: a 44-byte header plus
		// 800 bytes for each of five characters, 4044.
		List<String> heard = heard("apple", () -> browse.wdShow.GetCurWord().word, apple);
		// "名词,苹果" from the renderer stand-in: a tenth of a second a character
		assertEquals(Arrays.asList("a.", "p.", "l.", "e.", "apple", (44 + 800 * 5) + " bytes"), heard);
		Ui.stop(browse);
	}
}
