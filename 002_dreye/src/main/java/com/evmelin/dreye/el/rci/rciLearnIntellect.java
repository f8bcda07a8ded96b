/*
 * Runs a timed review session over the selected book's words, showing one word at a time and
 * rescheduling it in seconds of session time from the learner's answers. A Handler drives it: a
 * self-reposting tick advances BeginTime each second, and app-bar button messages reach IsOK and
 * IsNo, which use step to alternate between KnowTheWord and isSametothink. After each second
 * answer WordFind chooses the next word from learninfo and ShowWord displays it, until WordFind
 * finds none and DoFinish records the day and closes.
 */
package com.evmelin.dreye.el.rci;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetWords;
import com.evmelin.dreye.el.rci.dealdb.smrRecLearnLog;

public class rciLearnIntellect extends iRciActivity {
	/**
	 * Per-word state from smrGetWords.GetWords. NEXT_TIME is 0 for a word not yet shown, 1 for one
	 * retired for this session, and otherwise the BeginTime second when it is due.
	 */
	static public class LearnInfo {
		public long NEXT_TIME;
		public int wordpos;

		public int StudyState;
		public int WORD_FAILED_TIMES;
	}

	rciWordShow wdShow;
	iBaseTextView curTimeShow;
	iBaseTextView curLearntime;
	int selectbookid;
	LearnInfo[] learninfo;
	/**
	 * procv1 to procv3 count words leaving states 0, 1 and 2 out of newstudy; procv4 counts state
	 * 4 among the other words; procv counts every retired word.
	 */
	ProcView procv1, procv2, procv3, procv4, procv;
	rciNoteBookUtil dealnb;

	int FIRST_STUDY_MEMORY_PERIOD = 0;
	int REVIEW_STUDY_MEMORY_PERIOD = 4;
	public int curWords = 0;
	/**
	 * 0 while awaiting the first answer on the shown word, 1 while awaiting the second.
	 */
	int step = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppEnv.isLanguageChange(this)) {
			finish();
			return;
		}

		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Reposts itself every 1000 ms, so BeginTime counts session seconds; onPause and
				// DoFinish remove the pending tick to stop the clock, and onResume restarts it.
				if (msg.what == AppEnv.EventIDTimer) {
					ShowTime(++BeginTime);
					sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
				} else if (msg.what == AppEnv.EID_BUTTON) {
					switch (msg.arg1) {
					case -1:
						AskFinish();
						break;
					case 0:
						IsOK();
						break;
					case 1:
						IsNo();
						break;
					case 2:
						DoSelNotebook();
						break;
					}
				} else if (msg.what == 2) {
					@SuppressWarnings("unused")
					int pos = msg.arg1;
				} else if (msg.what == 5) {
					wdShow.ShowWord(msg.arg1);
				} else if (msg.what == AppEnv.EID_MsgDlg && msg.arg1 == 2
						&& msg.arg2 == 0) {
					// Reply from the AskFinish dialog (id 2); arg2 0 is its first button, the ok
					// string, and the activity closes without recording the day.
					finish();
				}
			}
		};

		int lw = 291;
		int lh = GetAppHeight();
		LinearLayout timelayout = new LinearLayout(this);
		timelayout.setLayoutParams(new ViewGroup.LayoutParams(lw, 40));
		timelayout.setBackgroundResource(R.drawable.time_bg);
		timelayout.setGravity(Gravity.CENTER_VERTICAL);
		timelayout.addView(AppEnv.CreateSpace(this, 10, 1));

		iBaseTextView tt = new iBaseTextView(this);
		tt.setText(getString(R.string.rciltm));
		tt.setTextColor(0xffffffff);
		timelayout.addView(tt);
		timelayout.addView(AppEnv.CreateSpace(this, 10, 1));

		curTimeShow = new iBaseTextView(this);
		curTimeShow.setTextColor(0xffffffff);
		curTimeShow.setText("00:00");
		timelayout.addView(curTimeShow);

		// leftLayout
		LinearLayout leftLayout = new LinearLayout(this);
		leftLayout.addView(AppEnv.CreateSpace(this, 1, 1));
		leftLayout.addView(timelayout);
		leftLayout.addView(AppEnv.CreateSpace(this, 1, 2));

		LinearLayout infolayout = new LinearLayout(this);
		infolayout.setBackgroundResource(R.drawable.frame);

		tt = new iBaseTextView(this);
		tt.setText(getString(R.string.rcisl));
		tt.setWidth(lw);
		tt.setBackgroundResource(R.drawable.title_bg);
		tt.setHeight(40);
		tt.setTextColor(0xffffffff);
		tt.setGravity(Gravity.CENTER);
		infolayout.addView(tt);

		procv1 = new ProcView(this);
		procv1.Create(this, getString(R.string.slinfo1), 0);
		infolayout.addView(procv1);

		procv2 = new ProcView(this);
		procv2.Create(this, getString(R.string.slinfo2), 0);
		infolayout.addView(procv2);

		procv3 = new ProcView(this);
		procv3.Create(this, getString(R.string.slinfo3), 0);
		infolayout.addView(procv3);

		procv4 = new ProcView(this);
		procv4.Create(this, getString(R.string.slinfo4), 0);
		infolayout.addView(procv4);

		procv = new ProcView(this);
		procv.Create(this, getString(R.string.slinfo5), 0);
		infolayout.addView(procv);

		LinearLayout wdlayout = new LinearLayout(this);
		tt = new iBaseTextView(this);
		tt.setText(getString(R.string.slinfowd));
		tt.setTextColor(0xff404452);
		wdlayout.addView(tt);

		curLearntime = new iBaseTextView(this);
		curLearntime.setTextColor(0xff000000);
		wdlayout.addView(curLearntime);

		infolayout.addView(wdlayout);
		infolayout.setOrientation(LinearLayout.VERTICAL);

		infolayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh - 6 - 40 - 3 - 40));
		leftLayout.addView(infolayout);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		leftLayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh - 6));

		// rightLayout
		wdShow = new rciWordShow(this);
		wdShow.CreateView(mProgressHandler, lh - 6);

		selectbookid = GetSelBookid();

		smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(null, selectbookid);
		wdShow.SetTitle(info.bookname);

		// root layout
		LinearLayout conLayout = new LinearLayout(this);
		int min_w = 800;
		conLayout.setLayoutParams(new ViewGroup.LayoutParams(min_w, lh));

		conLayout.addView(AppEnv.CreateSpace(this, 3, 3));
		conLayout.addView(leftLayout);
		conLayout.addView(AppEnv.CreateSpace(this, 3, 3));
		conLayout.addView(wdShow);
		String sfnbtns[] = { getString(R.string.slinforc),
				getString(R.string.slinfonc), getString(R.string.rcinb) };
		LinearLayout mainLayout = CreateAppBar(sfnbtns, conLayout);
		mainLayout.setBackgroundResource(R.drawable.bg_withoutframe);

		try {
			learninfo = smrGetWords.GetWords(selectbookid);
			// A null result closes silently, while an empty list still records the day through
			// DoFinish after a toast.
			if (learninfo == null) {
				finish();
				return;
			}
			if (learninfo.length == 0) {
				AppEnv.ShowToast(this, getString(R.string.slinfonot));
				DoFinish();
			} else {
				procv1.SetMaxData(smrGetWords.newstudy);
				procv2.SetMaxData(smrGetWords.newstudy);
				procv3.SetMaxData(smrGetWords.newstudy);
				procv4.SetMaxData(learninfo.length - smrGetWords.newstudy);
				procv.SetMaxData(learninfo.length);
				ShowWord();

				dealnb = new rciNoteBookUtil(this);
				BeginTime = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mProgressHandler.sendEmptyMessage(AppEnv.EventIDTimer);
	}

	@Override
	protected void onPause() {
		mProgressHandler.removeMessages(AppEnv.EventIDTimer);
		super.onPause();
	}

	void AskFinish() {
		iMsgDlg dlg = new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);
		String[] btns = { getString(R.string.ok), getString(R.string.cancel) };
		dlg.SetMessage(2, getString(R.string.rcisl),
				getString(R.string.slinfoexit), btns);
		dlg.show();
	}

	/**
	 * Increments the book's current day and logs it with the book id, then returns RESULT_OK to
	 * the caller.
	 */
	void DoFinish() {
		mProgressHandler.removeMessages(AppEnv.EventIDTimer);

		smrGetBooks.StudyInfo sinfo = smrGetBooks.GetStudyInfo(null, selectbookid);
		sinfo.curday++;
		smrRecLearnLog.RecLearnLog(selectbookid, sinfo.curday);
		setResult(RESULT_OK, null);
		finish();
	}

	void IsOK() {
		if (step == 0) {
			KnowTheWord(true);
			step = 1;
		} else {
			isSametothink(true);
			step = 0;
		}
	}

	void IsNo() {
		if (step == 0) {
			KnowTheWord(false);
			step = 1;
		} else {
			isSametothink(false);
			step = 0;
		}
	}

	/**
	 * If the word was unknown, button 0 is disabled so the only reply goes through IsNo to
	 * isSametothink(false), counting a failure.
	 */
	void KnowTheWord(boolean bOK) {
		wdShow.OnlyShowCN();
		if (bOK) {
			SetBarBtnText(0, getString(R.string.slinforr));
			SetBarBtnText(1, getString(R.string.slinfonr));
		} else {
			SetBarBtnEnable(0, false);
			SetBarBtnText(1, getString(R.string.rcinw));
		}
	}

	/**
	 * Minutes are turned into a due second on the session clock, e.g. at BeginTime 120 a 5-minute
	 * delay gives 120 + 300 = 420.
	 */
	long GetNextTime(int min) {
		return BeginTime + (min * 60);
	}

	long BeginTime;

	// 复习
	void isSametothink(boolean bSame) {
		if (curWords >= 0 && curWords < learninfo.length) {
			LearnInfo linfo = learninfo[curWords];
			if (bSame) {
				ProcView pv = null;
				// States 0 and 1 return after 5 and 30 minutes; states 2 and 4 get NEXT_TIME 1,
				// which WordFind never picks, retiring the word and raising procv. State 3 has no
				// case, so it only advances to 4 and keeps its NEXT_TIME.
				switch (linfo.StudyState) {
				case 0:
					pv = procv1;
					linfo.NEXT_TIME = GetNextTime(5);
					break;
				case 1:
					linfo.NEXT_TIME = GetNextTime(30);
					pv = procv2;
					break;
				case 2:
					linfo.NEXT_TIME = 1;
					pv = procv3;
					break;
				case 4:
					linfo.NEXT_TIME = 1;
					pv = procv4;
					break;
				}
				linfo.StudyState++;
				if (pv != null) {
					pv.DoAdd();
					if (pv == procv3 || pv == procv4) {
						procv.DoAdd();
					}
				}
			} else {
				// A failure keeps StudyState and brings the word back after 5 minutes if it is
				// new, else 30.
				linfo.WORD_FAILED_TIMES++;
				linfo.NEXT_TIME = GetNextTime((linfo.StudyState == 0) ? 5 : 30);
			}
		}
		ShowWord();
		SetBarBtnText(0, getString(R.string.slinforc));
		SetBarBtnEnable(0, true);
		SetBarBtnText(1, getString(R.string.slinfonc));
	}

	void ShowWord() {
		curWords = WordFind();
		if (curWords != -1) {
			wdShow.SetShowWord(curWords);
			wdShow.OnlyShowEN();

			LearnInfo linfo = learninfo[curWords];
			// E.g. StudyState 1 with 2 failures shows 4; from state 3 on it is failures plus one.
			int no = linfo.WORD_FAILED_TIMES + 1;
			if (linfo.StudyState < 3) {
				no += linfo.StudyState;
			}

			curLearntime.setText(no + "");

		} else {
			AppEnv.ShowToast(this, getString(R.string.slinfofinisht));
			DoFinish();
		}
	}

	/**
	 * First pass takes the earliest due word (NEXT_TIME above 1 and below BeginTime). Failing
	 * that, the second pass returns the first unshown word, else the earliest scheduled one even
	 * if not yet due. With times {0, 300, 700, 1}, BeginTime 400 gives 1 and BeginTime 200 gives
	 * 0. Returns -1 only when every value is 1 or the array is empty.
	 */
	int WordFind() {
		int len = learninfo.length;
		long mintime = 0;
		int wordindex = -1;
		for (int i = 0; i < len; i++) {
			LearnInfo info = learninfo[i];
			if (info.NEXT_TIME > 1 && info.NEXT_TIME < BeginTime) {
				if (mintime == 0 || mintime > info.NEXT_TIME) {
					mintime = info.NEXT_TIME;
					wordindex = i;
				}
			}

		}
		if (wordindex == -1) {
			for (int i = 0; i < len; i++) {
				LearnInfo info = learninfo[i];
				if (info.NEXT_TIME == 0) {
					wordindex = i;
					return wordindex;
				}
				if (info.NEXT_TIME > 1) {
					if (info.NEXT_TIME < mintime || mintime == 0) {
						mintime = info.NEXT_TIME;
						wordindex = i;
					}
				}
			}
		}
		return wordindex;
	}

	void DoSelNotebook() {
		rciWordShow.WordInfo winfo = wdShow.GetCurWord();
		dealnb.DoSelNotebook(selectbookid, winfo.wordid, winfo.word);
	}

	void ShowTime(long sec) {
		curTimeShow.setText(AppEnv.getTimestr(sec));
	}
}
