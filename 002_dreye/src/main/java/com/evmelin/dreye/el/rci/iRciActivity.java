/*
 * Base activity for the study screens that reads the saved book selection, opens child screens for
 * a result, and runs a word pronunciation sequence through static fields shared by every instance.
 * PlayWord stops any running sequence, stores the word, phonetic and part-of-speech text, and
 * starts PlayWordThread. That thread spells the word letter by letter, plays the whole word, then
 * may speak the part-of-speech and meaning text through TTS, waiting after each clip. bPlayWord is
 * the cancel flag checked between steps. SoundWord caches the last word and phonetic in mword/mph,
 * so a repeat replays the loaded sound instead of searching again.
 */
package com.evmelin.dreye.el.rci;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.evmelin.dreye.DrePlayTrueVoice;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;

public class iRciActivity extends iActivity {
	/**
	 * Message code posted to mPlayWordHandler one second after a sequence that was not stopped.
	 */
	static final public int FINISH_PLAYWORD = 2000;
	static String mword = null;
	static String mph = null;
	static String mpos = null;
	static Handler mPlayWordHandler = null;
	static boolean bPlayWord = false;
	static PlayWordThread mThread = null;

	/**
	 * Returns 0 when nothing is stored under the key built from R.string.def plus "SelBookID";
	 * non-numeric stored text makes parseInt throw.
	 */
	int GetSelBookid() {
		int bookid = 0;
		String sbookid = DealFile.loaddata(this, this.getString(R.string.def)
				+ "SelBookID");
		if (sbookid.length() > 0) {
			bookid = Integer.parseInt(sbookid);
		}
		return bookid;
	}

	public void NewActivity(Class<?> sclass) {
		NewActivity(sclass, 99);
	}

	public void NewActivity(Class<?> sclass, int RetID) {
		Intent intent = new Intent(this, sclass);
		startActivityForResult(intent, RetID);
	}

	static class PlayWordThread extends Thread {
		/**
		 * Polls every 5 ms while the sound is still playing or the time budget is left, and leaves
		 * at once if bPlayWord is cleared; a budget of 300 means at least 60 rounds unless
		 * stopped.
		 */
		void WaitEnd(int maxWaitTime) {
			try {
				while (bPlayWord
						&& (DrePlayTrueVoice.IsPlaying() || maxWaitTime > 0)) {
					Thread.sleep(5);
					maxWaitTime -= 5;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Looks the abbreviation up in a table of pairs, where even slots are keys and odd slots
		 * are labels; an unknown abbreviation is logged and gives null.
		 */
		String GetCX(String ex) {
			if (ex == null || ex.length() == 0)
				return null;
			String[] cx = { "n.", "名词", "v.", "动词 ", "vi.", "不及物动词", "vt.",
					"及物动词", "a.", "形容词", "adj.", "形容词", "ad.", "副词", "adv.",
					"副词", "ph.", "词组", "conj.", "连词", "pron.", "代词", "prep.",
					"介词", "num.", "数词", "v.aux.", "助动词", "art.", "冠词", };
			for (int i = 0; i < cx.length; i += 2) {
				if (ex.equals(cx[i])) {
					return cx[i + 1];
				}
			}
			Log.e("ex 0", ex);
			return null;
		}

		public void run() {
			String word = mword;
			if (word != null && word.length() > 0) {
				bPlayWord = true;
				// Clearing mword makes SoundWord's cache test fail, so each clip is searched for
				// fresh.
				mword = "";
				String ph = mph;
				String pos = mpos;
				int maxWaitTime;
					// spell the word letter by letter
					for (int i = 0; i < word.length(); i++) {
						if (bPlayWord == false)
							break;
						mword = "";
						char c = word.charAt(i);
						if (c == ' ') {
							continue;
						}
						maxWaitTime = iRciActivity.SoundWord(c + ".", "", true);
						// Adds a gap after each letter: a 1000 ms clip waits 1000 + 280 - 100 =
						// 1180 ms, and a 200 ms clip waits 460 ms.
						maxWaitTime += 280 - maxWaitTime / 10;
						WaitEnd(maxWaitTime);
					}
					if (bPlayWord) {
						maxWaitTime = iRciActivity.SoundWord(word, ph, true);
						maxWaitTime += 100;
						WaitEnd(maxWaitTime);
					}
					if (bPlayWord && DrePlayTrueVoice.CanPlayTTS()) {
						mword = "";
						// pos holds abbreviation/meaning pairs split on `","`; for
						// n.","book","v.","reserve the text becomes 名词,book.动词 ,reserve, and an
						// odd last entry is skipped by the i + 1 test.
						String[] ex = pos.split("\",\"");
						String cx = "";
						for (int i = 0; i + 1 < ex.length; i++, i++) {
							if (bPlayWord == false)
								break;
							if (cx.length() > 0)
								cx += ".";
							cx += GetCX(ex[i]);
							cx += "," + ex[i + 1];
						}
						if (DrePlayTrueVoice.MakeTTS(cx) && bPlayWord) {
							maxWaitTime = iRciActivity.PlaySndFile();
							maxWaitTime += 100;
							WaitEnd(maxWaitTime);
						}
					}
			}
			if (bPlayWord && mPlayWordHandler != null)
				mPlayWordHandler.sendEmptyMessageDelayed(FINISH_PLAYWORD, 1000);
		}
	}

	public static void PlayWord(String word, String ph, String pos) {
		iRciActivity.StopPlayWord();
		mword = word;
		mph = ph;
		mpos = pos;
		mThread = new PlayWordThread();
		mThread.start();
	}

	/**
	 * Blocks the caller, checking every 200 ms, until the old thread ends, so PlayWord never
	 * starts a second thread beside a live one. Nulling the handler stops the finish message until
	 * a screen sets it again.
	 */
	public static void StopPlayWord() {
		bPlayWord = false;
		if (mPlayWordHandler != null) {
			mPlayWordHandler.removeMessages(FINISH_PLAYWORD);
			mPlayWordHandler = null;
		}
		DrePlayTrueVoice.Stop();
		try {
			if (mThread != null) {
				while (mThread.isAlive()) {
					Thread.sleep(200);
				}
				mThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the length reported by playSound, or 0 when lookup or decoding fails. A failed
	 * lookup clears the cache so the next call searches again.
	 */
	public static int SoundWord(String word, String ph, boolean bSound) {
		int sndd = 0;
		if (word.equals(mword) && ph.equals(mph)) {
			sndd = PlaySndFile();
		} else {
			boolean ret = false;
			DrePlayTrueVoice truevoice = new DrePlayTrueVoice();
			if (truevoice.InitTrueVoice()) {
				ret = truevoice.FindTrueVoiceWave(word, ph);
				if (ret) {
					if (truevoice.GetMP3Data())
						sndd = DrePlayTrueVoice.playSound(bSound);
					if (sndd > 0)
						ret = true;
					else
						ret = false;
				}
				truevoice.FreeTrueVoice();
			}
			mword = (ret == true ? word : "");
			mph = (ret == true ? ph : "");
		}
		return sndd;
	}

	public static int PlaySndFile() {
		return DrePlayTrueVoice.playSound(true);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_C:
			// Button C replays the last loaded sound only while no sequence is running.
			if (mword != null && mword.length() > 0 && bPlayWord == false) {
				PlaySndFile();
				ret = true;
			}
			break;
		}
		if (!ret) {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void finish() {
		// Clearing the cache stops a later screen from replaying this screen's word.
		mword = null;
		mph = null;
		super.finish();
	}

	public static String GetTrueWord(String word) {
		int idx = word.indexOf('@');
		if (idx > 0) {
			return word.substring(0, idx);
		} else {
			return word;
		}
	}
}
