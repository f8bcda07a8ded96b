/*
 * Runs a timed spelling test over the exam words of the selected book, then switches to a review
 * mode that shows the answers. onCreate builds the layout and starts a progress dialog whose
 * Search override loads the static examinfos array. After that, everything runs on messages to
 * mProgressHandler: a one-second tick, bar buttons, list moves and arrow keys from the input
 * field. The step field picks the mode: -1 while loading, 0 while answering and 1 in review.
 * DoSpellCalc scores each answer by the seconds spent on that word, which moves a depth gauge and
 * adds to an experience total.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealIME;
import com.evmelin.dreye.el.iBaseProcessDlg;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetRecitingExam;
import com.evmelin.dreye.el.rci.dealdb.smrRecExeclog;

public class rciTestSpell extends iRciActivity {

	rciNoteBookUtil dealnb;
	int selectbookid;
	/**
	 * -1 until exam data arrives, 0 while answering, 1 after DoFinish; button and key handling
	 * branch on it.
	 */
	int step = -1;
	/**
	 * Elapsed test time in seconds, advanced by the EventIDTimer tick rather than read from a
	 * clock, so it stops counting while the tick is removed.
	 */
	long BeginTime = 0;
	/**
	 * Index of the word last scored by DoNext, so the same word is not scored twice; -1 means
	 * none.
	 */
	int curpos=-1;
	/**
	 * BeginTime at the moment the current word was shown, so BeginTime minus this is the seconds
	 * spent on that word.
	 */
	long lastTseconds=0;
	
	rciTestList testitemlist;
	rciTestSpellShow testinfo;

	/**
	 * Static so that rciTestSpellShow reads and writes the same entries; filled by
	 * TestProcessDlg.Search.
	 */
	public static smrGetRecitingExam.ExamWordInfo[] examinfos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When AppEnv reports a language change, the activity closes without building any views.
		if(AppEnv.isLanguageChange(this)==true){
			finish();
			return;
		}
		mProgressHandler =new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		// Each tick re-posts itself one second later, so removing EventIDTimer messages is
        		// enough to stop the clock.
        		if(msg.what==AppEnv.EventIDTimer){
        			BeginTime++;
        			sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
        		}else if(msg.what==AppEnv.EID_BUTTON){
        			// arg1 is the bar button index. The answering bar has next and finish, and the
        			// review bar has previous, next and notebook, so 0 and 1 mean different
        			// actions per step. -1 exits after stopping the tick and releasing the list's
        			// sound.
        			switch(msg.arg1) {
        			case -1:
        				removeMessages(AppEnv.EventIDTimer);
        				testitemlist.ReleaseSound();
        				finish();
        				break;
        			case 0:
        				if(step==0) {
        					DoNext();
        				}else if(step==1) {
        					DoPrev();
        				}
        				break;
        			case 1:
        				if(step==0) {
        					DoFinish();
        				}else if(step==1) {
        					DoNext();
        				}
        				break;
        			case 2:
        				DoSelNotebook();
        				break;
        			}
        		}else if(msg.what==AppEnv.EID_LIST_CHANGE) {
        			// While answering, moving to a word sets the 1-based progress position and
        			// restarts the per-word timing.
        			ShowPos(msg.arg1);
        			if(step==0) {
        				testinfo.procv.SetCurPos(msg.arg1+1);
        				lastTseconds=BeginTime;
        			}
        		}else if(msg.what==AppEnv.EID_EDIT_ENTER_KEY) {
        			// arg2 carries the key code from the input field: up goes back, down or Enter
        			// goes forward.
        			switch(msg.arg2)
        			{
        			case KeyEvent.KEYCODE_DPAD_UP:
        				DoPrev();
        				break;
        			case KeyEvent.KEYCODE_DPAD_DOWN:
        			case KeyEvent.KEYCODE_ENTER:
        				DoNext();
        				break;
        			}
        		}else if(msg.what==AppEnv.EID_DataOK) {
        			// Once examinfos holds the exam, the title, progress maximum and list are
        			// filled, the first word is selected and the clock starts from zero.
        			smrGetBooks.BookInfo info=smrGetBooks.GetBookInfo(null,selectbookid);
        			testinfo.SetTitle(info.bookname);
        			testinfo.procv.SetMaxData(examinfos.length);
        			testitemlist.SetList(false, examinfos);	
        			testitemlist.setSelPos(0);
        			step=0;
        			BeginTime=0;
        			mProgressHandler.sendEmptyMessage(AppEnv.EventIDTimer);
        		}
        	}
        };

		int leftwidth = 200;
		int h = GetAppHeight();
		h -= 6;
		LinearLayout leftLayout = new LinearLayout(this);

		LinearLayout booklayout = new LinearLayout(this);
		booklayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		testitemlist = new rciTestList(this);
		testitemlist.setLayoutParams(new ViewGroup.LayoutParams(leftwidth, h));
		testitemlist.setBackgroundResource(R.drawable.frame);
		testitemlist.SetHandle(mProgressHandler);
		booklayout.addView(testitemlist);

		leftLayout.addView(booklayout);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		// The list stays hidden but is still used for selection, scoring and sound.
		testitemlist.setVisibility(View.GONE);

		testinfo = new rciTestSpellShow(this);
		testinfo.CreateView(mProgressHandler, h);

		LinearLayout conLayout = new LinearLayout(this);
		conLayout.setLayoutParams(new ViewGroup.LayoutParams(800, h + 6));
		conLayout.addView(AppEnv.CreateSpace(this, 3, 1));
		conLayout.addView(leftLayout);
		conLayout.addView(AppEnv.CreateSpace(this, 3, 1));
		conLayout.addView(testinfo);

		String bl[] = { getString(R.string.rcitstn), getString(R.string.rcitstf) };
		LinearLayout br = CreateAppBar(bl, conLayout);
		br.setBackgroundResource(R.drawable.bg_withoutframe);

		selectbookid = GetSelBookid();
		// The progress dialog gets the handler and an empty search key; its Search override below
		// loads the exam.
		TestProcessDlg tpd = new TestProcessDlg(this);
		tpd.SetHandler(mProgressHandler);
		tpd.setMessage(getString(R.string.testwait));
		tpd.DoSearch("");
		tpd.show();
		
		DealIME dealime = new DealIME();
		dealime.setCurrentIME(this);
	}

	/**
	 * Stops the clock while the activity is paused.
	 */
	protected void onPause() {
		mProgressHandler.removeMessages(AppEnv.EventIDTimer);
		super.onPause();		
	}

	/**
	 * Restarts the tick only while answering, so review mode keeps the final time.
	 */
	protected void onResume() {
		super.onResume();
		if(step==0) {
			mProgressHandler.sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
		}
	}

	/**
	 * Ends the answering phase. Unless DoNext has already scored the word on screen, it is
	 * scored here before the result is logged.
	 */
	void DoFinish(){
		testitemlist.requestFocus();
		// Drops list changes that DoNext has queued, so a pending move cannot fire after the test
		// ends.
		mProgressHandler.removeMessages(AppEnv.EventIDTimer);
		mProgressHandler.removeMessages(AppEnv.EID_LIST_CHANGE);
		testinfo.GetUserInput();
		int index=testinfo.curWordPos;
		// The word on screen is scored here only if DoNext has not already scored it. When DoNext
		// reaches the last word it sets curpos to -1 first, so that word is scored here.
		if (index<=testitemlist.TestCount-1 && curpos!=index) {
			DoSpellCalc(index);
		}			
		int seconds=(int) BeginTime;
		int inputcorrect=CalcExp();
		smrRecExeclog.RecExeclog(selectbookid, 4, seconds, inputcorrect);
		ShowTime(BeginTime);
		step=1;
		testinfo.ShowAnswer();
		testitemlist.DoTestRight();
		// Created here because the notebook button only exists on the review bar set just below.
		dealnb=new rciNoteBookUtil(this);
		String bl[] = { getString(R.string.rcitstp), getString(R.string.rcitstn), getString(R.string.rcinb) };
		ResetBar(bl);
	}
	
	void ShowTime(long seconds){
		testinfo.SetTimer(""+basicExperience);
	}

	/**
	 * In review, previous and next are enabled by bounds; while answering, only the next button is
	 * disabled on the last word, leaving finish.
	 */
	void ShowPos(int pos) {
		testinfo.SetShowWord(pos);
		if (step == 1) {
			SetBarBtnEnable(0, pos > 0);
			SetBarBtnEnable(1, pos < testitemlist.TestCount - 1);
		} else {
			if (pos == testitemlist.TestCount - 1) {
				SetBarBtnEnable(0, false);
			}
		}
	}

	void DoPrev() {
		if (step==1) {
			int index=testinfo.curWordPos;
			if (index>0) {
				index--;
				testitemlist.setSelPos(index);
			}					
		}
	}

	/**
	 * While answering, scores the current word and moves on, finishing after the last word; in
	 * review it only moves the selection.
	 */
	void DoNext() {
		int index=testinfo.curWordPos;
		if (step==0) {
			// Stops a second press from scoring the same word while its list change is still
			// pending.
			if (curpos == index)
				return;
			curpos=index;
		}				
		if (index<testitemlist.TestCount-1) {
			if (step==0) {
				testinfo.GetUserInput();
				int value=DoSpellCalc(index);
				testitemlist.ShowRight((value>0),value);
			}				
			index++;
			if (step==0) {
				// While answering, the move goes through SendListViewMsg with a 2000 argument,
				// after the right or wrong mark has been set.
				testitemlist.SendListViewMsg(AppEnv.EID_LIST_CHANGE,index, 2000);
			}else {
				testitemlist.setSelPos(index);
			}
		}else {
			if (step==0) {
				// curpos is cleared so that DoFinish's check lets it score this last word.
				curpos=-1;
				DoFinish();
			}
		}
	}

	void DoSelNotebook(){
		int index=testitemlist.getSelPos(); 
		// Uses the dealnb created in DoFinish, so this is reached only from the review bar.
		smrGetRecitingExam.ExamWordInfo info =examinfos[index];	
		dealnb.DoSelNotebook(selectbookid, info.wordId, info.Word);
	}
	
	int CalcExp() {
		return basicExperience;
	}

	/**
	 * Returns 1 for a right word and 0 for a wrong one, since only basicExperience++ changes
	 * CalcExp. Example: right after 5 seconds lowers backdepth by 10 and extends the perfect
	 * combo; right after 14 seconds changes neither; right after 20 seconds still counts but calls
	 * powerDown and resets both combos.
	 */
	int DoSpellCalc(int index){
		long dt=BeginTime-lastTseconds;
		int curvalue=CalcExp();
		boolean right=testitemlist.IsRight(index);
		if (right) {
			if (dt<=8) {
				changeheight(10);
				perfectPerCombo++;
			}else if (dt<=12){
				changeheight(5);
				goodPerCombo++;
			}else if (dt>16){
				powerDown();	
				perfectPerCombo=0;
				goodPerCombo=0;
			}			
			basicExperience++;
			calExperience();
		}else {
			powerDown();
			perfectPerCombo=0;
			goodPerCombo=0;
		}
		ShowTime(BeginTime);	
		return CalcExp()-curvalue;
	}

	int perfectPerCombo = 0;
	int goodPerCombo = 0;
	int experience = 0;
	int basicExperience = 0;
	/**
	 * Gauge kept within 0..100. Fast right answers lower it and wrong or slow ones raise it; lower
	 * values earn a larger bonus in calExperience.
	 */
	int backdepth = 100;
	int upHeights = 0;
	int downHeights = 0;

	void upheights() {
		backdepth -= upHeights;
		if (backdepth < 0)
			backdepth = 0;
		upHeights = 0;
	}

	void changeheight(int value) {
		upHeights += value;
		upheights();
	}

	void downheights() {
		backdepth += downHeights;
		if (backdepth > 100)
			backdepth = 100;
		downHeights = 0;
	}

	/**
	 * The lower the gauge, the more it rises. Example: at 25 it adds 25, giving 50; at 100 it adds
	 * 1 and downheights clamps it back to 100.
	 */
	void powerDown() {
		if (backdepth == 0)
			downHeights += 50;
		else if (backdepth <= 10)
			downHeights += 30;
		else if (backdepth <= 20)
			downHeights += 30;
		else if (backdepth <= 30)
			downHeights += 25;
		else if (backdepth <= 40)
			downHeights += 25;
		else if (backdepth <= 50)
			downHeights += 25;
		else if (backdepth <= 60)
			downHeights += 20;
		else if (backdepth <= 70)
			downHeights += 20;
		else if (backdepth <= 80)
			downHeights += 10;
		else if (backdepth <= 90)
			downHeights += 10;
		else if (backdepth <= 100)
			downHeights += 1;
		downheights();
	}

	/**
	 * The combo multiplier applies only at exact multiples of 5 up to 50; otherwise it is 1.
	 * Example: five perfect answers give avgExp 1, times 15, and 0.1 × 15 truncates to 1, before
	 * the backdepth bonus.
	 */
	void calExperience() {
		int combo = perfectPerCombo + goodPerCombo;
		double basicExp = 0;
		if (combo > 0) {
			double avgExp = ((double) perfectPerCombo + (double) goodPerCombo
					* 0.5)
					/ combo;
			int multiplication = 1;
			if (combo == 5)
				multiplication = 15;
			else if (combo == 10)
				multiplication = 60;
			else if (combo == 15)
				multiplication = 150;
			else if (combo == 20)
				multiplication = 280;
			else if (combo == 25)
				multiplication = 450;
			else if (combo == 30)
				multiplication = 660;
			else if (combo == 35)
				multiplication = 910;
			else if (combo == 40)
				multiplication = 1200;
			else if (combo == 45)
				multiplication = 1530;
			else if (combo == 50) {
				multiplication = 5000;
			}
			avgExp = avgExp * multiplication;
			basicExp = avgExp;
		}
		int getExp = (int) (0.1 * basicExp);

		// At depth 0 the bonus grows with the combo; above 90 nothing is added.
		if (backdepth == 0)
			getExp += 2 * combo;
		else if (backdepth <= 10)
			getExp += 9;
		else if (backdepth <= 20)
			getExp += 8;
		else if (backdepth <= 30)
			getExp += 7;
		else if (backdepth <= 40)
			getExp += 6;
		else if (backdepth <= 50)
			getExp += 5;
		else if (backdepth <= 60)
			getExp += 4;
		else if (backdepth <= 70)
			getExp += 3;
		else if (backdepth <= 80)
			getExp += 2;
		else if (backdepth <= 90)
			getExp += 1;

		experience += getExp;
		if (combo > 0 && combo % 5 == 0) {
		}
	}

	
	/**
	 * Search runs the exam query for the selected book and stores the result in the static
	 * examinfos, which the handler and rciTestSpellShow read.
	 */
	class TestProcessDlg extends iBaseProcessDlg{
	    public TestProcessDlg(Context context) {
	        super(context);
	    }

	    @Override
	    public void Search(String key) {
	        examinfos=smrGetRecitingExam.GetExam(selectbookid, 4, null);
	    }
	}
	
}
