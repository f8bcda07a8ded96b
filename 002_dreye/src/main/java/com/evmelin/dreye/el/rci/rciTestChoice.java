/*
 * Runs a multiple-choice test on the selected book, then lets the user review the answers.
 * onCreate builds a hidden question list, the question view and a bar, then shows TestProcessDlg,
 * whose Search fills the shared examinfos array. An EID_DataOK message fills the list and enters
 * step 0, the timed exam. In step 0, DoNext scores each answer through DoChoiceCalc and moves on.
 * DoFinish scores the final one, logs a normal test and switches to step 1, where the bar moves
 * between answers and adds words to a notebook. All events, including the one-second timer ticks,
 * run through mProgressHandler.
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
import com.evmelin.dreye.el.iBaseProcessDlg;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetRecitingExam;
import com.evmelin.dreye.el.rci.dealdb.smrRecExeclog;

public class rciTestChoice extends iRciActivity {

	/**
	 * Filled by TestProcessDlg.Search and read by the handler when EID_DataOK arrives.
	 */
	public static smrGetRecitingExam.ExamWordInfo[] examinfos;
	rciTestChoiceShow testinfo;
	rciTestList testitemlist;
	rciNoteBookUtil dealnb;
	int selectbookid;
	/**
	 * If set before the screen starts, Search builds a review exam from it in mode 1 instead of a
	 * normal test, clears isTest and resets it to null; onDestroy also clears it.
	 */
	public static String ReviewWordList= null;
	boolean isTest =true;
	/**
	 * -1 until the exam loads, 0 while answering, and 1 while reviewing after DoFinish; the
	 * handler, the keys and the bar buttons all branch on it.
	 */
	int step = -1;
	/**
	 * Seconds elapsed in the test, counted up by the EventIDTimer message.
	 */
	long BeginTime = 0;
	/**
	 * Last position scored by DoNext in step 0, used so that a position is not scored twice.
	 */
	int curpos = -1;
	/**
	 * Value of BeginTime when the current question was shown; DoChoiceCalc measures answer time
	 * from it.
	 */
	long lastTseconds = 0;
	int perfectPerCombo = 0;
	int goodPerCombo = 0;
	int experience = 0;
	int basicExperience = 0;
	
	/**
	 * Kept within 0 to 100: fast right answers lower it through changeheight, and powerDown raises
	 * it. calExperience gives a larger bonus the lower it is.
	 */
	int backdepth = 100;
	/**
	 * Pending deltas, applied and then reset to zero by upheights and downheights.
	 */
	int upHeights = 0;
	int downHeights = 0;
	
	protected void onDestroy() {
		ReviewWordList = null;
		super.onDestroy();
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppEnv.isLanguageChange(this)) {
			finish();
		} else {
			
			mProgressHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Each tick adds a second and schedules the next one, so the timer runs until
					// EventIDTimer messages are removed.
					if (msg.what == AppEnv.EventIDTimer) {	// testing timer
						BeginTime++;
	        			sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
					}
					else if (msg.what == AppEnv.EID_BUTTON) {	// bar click
						int cur_msg = msg.arg1;
						switch (cur_msg)
						{
						case -1:
							removeMessages(AppEnv.EventIDTimer);
							testitemlist.ReleaseSound();
							finish();
							break;
						// In step 0 the bar holds next and finish; after DoFinish it holds prev,
						// next and notebook, so the same index means different actions.
						case 0:
							if (step==0)
								DoNext();
							else if (step==1)
								DoPrev();
							break;
						case 1:
							if (step==0)
								DoFinish();
							else if (step==1)
								DoNext();
							break;
						case 2:
							DoSelNotebook();
							break;
						}
					} else if (msg.what == AppEnv.EID_LIST_CHANGE) {	// select listbox事件
						ShowPos(msg.arg1);
						// The progress view counts from 1, and resetting lastTseconds starts the
						// answer clock for this question.
						if (step == 0) {
							testinfo.procv.SetCurPos(msg.arg1+1);
							lastTseconds = BeginTime;
						}
					} else if (msg.what == AppEnv.EID_DataOK) {	// load exam into list
						smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(null, selectbookid);
						testinfo.SetTitle(info.bookname);
						testinfo.procv.SetMaxData(examinfos.length);
						
						testitemlist.SetList(false,examinfos);
						testitemlist.setSelPos(0);
						
						// The timer starts from zero only once the exam is loaded, so load time is
						// not counted.
						step= 0;	// set list show mode
						BeginTime = 0;
						
						mProgressHandler.sendEmptyMessage(AppEnv.EventIDTimer);
					}
				}
			} ;
			
			int lowh = 0;
			int lw = 200 ;
			int h = GetAppHeight()-2-lowh-4;
			
			// testitemlist
			
			LinearLayout leftLayout = new LinearLayout(this);
			LinearLayout booklayout = new LinearLayout(this);
			booklayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			testitemlist = new rciTestList(this);
			// The list is hidden below, yet it still holds the question count, the correctness and
			// the selection used for moving between questions and scoring.
			testitemlist.setLayoutParams(new ViewGroup.LayoutParams(lw, h));
			testitemlist.setBackgroundResource(R.drawable.frame);
			testitemlist.SetHandle(mProgressHandler);
			booklayout.addView(testitemlist);
			
			
			// rciTestChoiceShow
			leftLayout.addView(booklayout);
			
			leftLayout.setOrientation(LinearLayout.VERTICAL);
			
			testitemlist.setVisibility(View.GONE);
			
			testinfo = new rciTestChoiceShow(this);
			testinfo.CreateView(mProgressHandler,h, isTest);
			
			LinearLayout conLayout = new LinearLayout(this);
			conLayout.setLayoutParams(new ViewGroup.LayoutParams(lw*4, h+lowh+6));
			conLayout.addView(AppEnv.CreateSpace(this,3,1));
			conLayout.addView(leftLayout);
			conLayout.addView(AppEnv.CreateSpace(this,3,1));
			conLayout.addView(testinfo);
			
			// Bar Button
			String[] sfnbtns = {getString(R.string.rcitstn),getString(R.string.rcitstf)};
			View av = CreateAppBar(sfnbtns,conLayout);
			av.setBackgroundResource(R.drawable.bg_withoutframe);
			
			selectbookid = GetSelBookid();
			
			{
				// The dialog is given mProgressHandler; the list is filled only in the handler's
				// EID_DataOK branch.
				TestProcessDlg dlg = new TestProcessDlg(this);	
				dlg.SetHandler(mProgressHandler);
				dlg.setMessage(getString(R.string.testwait));
				dlg.DoSearch("");
				dlg.show();
			}
		}
    }
    
    @Override 
	protected void onPause() {
		// Stopping the ticks here keeps BeginTime from counting time spent paused; onResume
		// restarts them only in step 0.
		mProgressHandler.removeMessages(AppEnv.EventIDTimer);
    	super.onPause();
	}
    
    @Override 
	protected void onResume() {
		super.onResume();
		if (step==0) {	// testing timer
			mProgressHandler.sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean re = true;
		if (keyCode==KeyEvent.KEYCODE_ENTER) {	// enter -> OK
			DoNext();
		} else if (keyCode>=KeyEvent.KEYCODE_1&&keyCode<=KeyEvent.KEYCODE_4) {	// keys 1-4 pick an answer
			// Keys 1 to 4 map to choice indexes 0 to 3.
			testinfo.Choice(keyCode-KeyEvent.KEYCODE_1);
		} else {
			re = super.onKeyDown(keyCode, event);
		}
		return re;
	}
    
    class TestProcessDlg extends iBaseProcessDlg{

		public TestProcessDlg(Context context) {
			super(context);
		}

		public void Search(String key) {
			if(ReviewWordList!=null)
			{
				examinfos = smrGetRecitingExam.GetExam(selectbookid,1,ReviewWordList);
				isTest =false;
				ReviewWordList = null;
			}
			else
				examinfos = smrGetRecitingExam.GetExam(selectbookid,0,null);
		}
    }
    
    void ShowTime(long sec) {
    	if (isTest) {
			testinfo.SetTimer(basicExperience+"");
		} else {
			testinfo.SetTimer(AppEnv.getTimestr(sec));
		}
	}
    
    void ShowPos(int pos){
    	testinfo.SetShowWord(pos);
    	// In review both arrows follow the list bounds; in the exam only next is turned off, on
    	// the last question, which leaves finish on the bar.
    	if (step==1) {	// 回答モード
			SetBarBtnEnable(0, pos>0);
			SetBarBtnEnable(1, pos<testitemlist.TestCount-1);
    	} else {
    		if (pos==testitemlist.TestCount-1) { // last question
    			SetBarBtnEnable(0, false); // no next
    		}
    	}
    }
    
    void DoPrev()
    {
    	if (step==1) {
        	int pos = testinfo.curWordPos;
			if (pos>0) {
				testitemlist.setSelPos(pos-1);
			}
    	}
    }
    
    void DoNext() {	// 正誤判断
    	boolean bContinue = true;
    	int ret;
    	int pos = testinfo.curWordPos;
    	if (step==0) {	// 試験モード
    		// Pressing next again on a question already scored does nothing.
    		if (curpos==pos) { // not change cur pos
    			bContinue = false;
    		}
			curpos = pos;
    	}
    	
    	if (bContinue) {
    		if (pos<testitemlist.TestCount-1) {
        		if (step==0) {
        			ret = DoChoiceCalc(pos);
                	// ret is the score gained: 1 for a right answer, 0 for a wrong one.
                	testitemlist.ShowRight(ret>0, ret);
    			}
        		pos++; 
        		if (step==0) {
        			// Moves on through a list message with 2000 passed along; the EID_LIST_CHANGE
        			// branch then restarts the answer clock.
        			testitemlist.SendListViewMsg(AppEnv.EID_LIST_CHANGE, pos, 2000);
    			} else {
					testitemlist.setSelPos(pos);
				}
        	} else {	// next -> finish
        		if (step==0) {
        			DoFinish();
    			}
        	}
    	}
    }
    
    void DoSelNotebook(){
    	int pos = testitemlist.getSelPos();
		smrGetRecitingExam.ExamWordInfo winfo = examinfos[pos];
		dealnb.DoSelNotebook(selectbookid, winfo.wordId, winfo.Word);	
	}
    
    void DoFinish() {
    	mProgressHandler.removeMessages(AppEnv.EventIDTimer);
    	mProgressHandler.removeMessages(AppEnv.EID_LIST_CHANGE);
    	int pos = testinfo.curWordPos;
    	// A question already scored by next (not the last one) is not scored again.
    	if (pos<=testitemlist.TestCount-1 && (curpos!=pos || pos==testitemlist.TestCount-1)) {
    		// Example with 10 questions: if next scored question 3, finishing on it skips
    		// rescoring. The last question, 9, is scored here even though DoNext set curpos to 9,
    		// because DoNext never scores the last question.
    		DoChoiceCalc(pos);
    	}
    	if (isTest) {
    		// Only a normal test is logged, with the seconds taken and basicExperience as the
    		// number right.
    		int duration = (int)BeginTime;
    		int correct = CalcExp();
    		smrRecExeclog.RecExeclog(selectbookid,0, duration,correct);
    	}
    	ShowTime(BeginTime);
    	step = 1;
    	testinfo.ShowAnswer();
    	testitemlist.DoTestRight();
    	// Created here because the notebook button exists only in step 1.
    	dealnb = new rciNoteBookUtil(this);
    	// Bar Button
		String[] sfnbtns = {getString(R.string.rcitstp),getString(R.string.rcitstn),getString(R.string.rcinb)};
		ResetBar(sfnbtns);
    }
    
    int CalcExp() {
    	return basicExperience;
	}
    
    int DoChoiceCalc(int pos) {
    	// Seconds since this question was shown.
    	long answertime = BeginTime-lastTseconds;
    	
    	int exp = CalcExp();
    	
    	boolean right = testitemlist.IsRight(pos);
    	// A right answer within 4 seconds lowers backdepth by 10 and counts as perfect. Within 7
    	// seconds it lowers it by 5 and counts as good. At 8 or 9 seconds neither changes, and
    	// over 9 seconds the combo breaks. Every right answer adds 1 to basicExperience.
    	if(right)
    	{
    		if(answertime<=4)
    		{
    			changeheight(10);
    			perfectPerCombo++;
    		}
    		else if(answertime<=7)
    		{
    			changeheight(5);
    			goodPerCombo++;
    		}
    		else if(answertime>9)
    		{
    			powerDown();
    			perfectPerCombo = 0;
    			goodPerCombo = 0;
    		}
    		
    		basicExperience++;
    		
    		 calExperience();
    	}
    	else {
			powerDown();
			perfectPerCombo = 0;
			goodPerCombo = 0;
		}
		
    	
    	ShowTime(BeginTime);
    	
    	// The difference is 1 after a right answer and 0 after a wrong one.
    	return CalcExp() - exp;
	}
    
    void upheights()
	{
		// Example: backdepth 5 with upHeights 10 gives -5, which is clamped to 0.
		backdepth = backdepth - upHeights;
		if(backdepth < 0)
		{
			backdepth = 0;
		}
		
		upHeights = 0;
	}
	void changeheight(int v)
	{
		upHeights += v;
		upheights();
	}
	void downheights()
	{
		backdepth = backdepth + downHeights;
		if(backdepth > 100)
		{
			backdepth = 100;
		}
		
		downHeights = 0;
	}
	void powerDown()
	{
		// The rise shrinks as backdepth grows: 50 at 0, 30 up to 20, 25 up to 50, 20 up to 70, 10
		// up to 90 and 1 up to 100; downheights then clamps the result at 100.
		if(backdepth == 0)
		{
			downHeights += 50;
		}
		else  if(backdepth <= 10)
		{
			downHeights += 30;
		}
		else if(backdepth <= 20)
		{
			downHeights += 30;
		}
		else if(backdepth <= 30)
		{
			downHeights += 25;
		}
		else if(backdepth <= 40)
		{
			downHeights += 25;
		}
		else if(backdepth <= 50)
		{
			downHeights += 25;
		}
		else if(backdepth <= 60)
		{
			downHeights += 20;
		}
		else if(backdepth <= 70)
		{
			downHeights += 20;
		}
		else if(backdepth <= 80)
		{
			downHeights += 10;
		}
		else if(backdepth <= 90)
		{
			downHeights += 10;
		}
		else if(backdepth <= 100)
		{
			downHeights ++;
		}
		
		downheights();
	}
    
	 void calExperience()
	 {
		 // Both combo counters reset together on a wrong or slow answer, so comboValue is the
		 // length of the run since then.
		 int comboValue = perfectPerCombo + goodPerCombo;
		 double perfectValue = 0;
		 
		 if(comboValue > 0)
		 {
			 // Perfect answers weigh 1 and good ones 0.5, so the ratio lies between 0.5 and 1.
			 perfectValue = (perfectPerCombo + goodPerCombo*0.5) / comboValue;

			 int val = 1;
			 
			 // The multiplier is 1 except at exact multiples of 5 up to 100, so between these
			 // milestones the ratio term truncates to 0 below.
			 if(comboValue == 5)
			 {
				 val = 5;
			 }
			 else if(comboValue == 10)
			 {
				 val = 15;
			 }
			 else if(comboValue == 15)
			 {
				 val = 30;
			 
			 }
			 else if(comboValue == 20)
			 {
				 val = 60;
			 }
			 else if(comboValue == 25)
			 {
				 val = 100;
			 }
			 else if(comboValue == 30)
			 {
				 val = 150;
			 }
			 else if(comboValue == 35)
			 {
				 val = 210;
			 }
			 else if(comboValue == 40)
			 {
				 val = 280;
			 }
			 else if(comboValue == 45)
			 {
				 val = 360;
			 }
			 else if(comboValue == 50)
			 {
				 val = 450;
			 }
			 else if(comboValue == 55)
			 {
				 val = 550;
			 }
			 else if(comboValue == 60)
			 {
				 val = 660;
			 }
			 else if(comboValue == 65)
			 {
				 val = 780;
			 }
			 else if(comboValue == 70)
			 {
				 val = 910;
			 }
			 else if(comboValue == 75)
			 {
				 val = 1050;
			 }
			 else if(comboValue == 80)
			 {
				 val = 1200;
			 }
			 else if(comboValue == 85)
			 {
				 val = 1360;
			 }
			 else if(comboValue == 90)
			 {
				 val = 1530;
			 }
			 else if(comboValue == 95)
			 {
				 val = 1710;
			 }
			 else if(comboValue == 100)
			 {
				 val = 5000;
			 }
			 
			 perfectValue *= val;
		 }
		 
		 // Example: five perfect answers in a row from backdepth 100 bring it to 50. The fifth
		 // gives 1.0*5*0.1 = 0.5, truncated to 0, plus 5 for depth, so 5 in total.
		 int expValue = (int) (0.1*perfectValue);
		 
		 // Depth bonus: at 0 it is twice comboValue, then it falls from 9 down to 1 in bands of
		 // 10, with nothing above 90.
		 if(backdepth == 0)
			 {
			 	expValue += comboValue *2;
			 }
		 else if(backdepth <= 10)
		 {
			 expValue += 9;
		 }
		 else if(backdepth <= 20)
		 {
			 expValue += 8;
		 }
		 else if(backdepth <= 30)
		 {
			 expValue += 7;
		 }
		 else if(backdepth <= 40)
		 {
			 expValue += 6;
		 }
		 else if(backdepth <= 50)
		 {
			 expValue += 5;
		 }
		 else if(backdepth <= 60)
		 {
			 expValue += 4;
		 }
		 else if(backdepth <= 70)
		 {
			 expValue += 3;
		 }
		 else if(backdepth <= 80)
		 {
			 expValue += 2;
		 }
		 else if(backdepth <= 90)
		 {
			 expValue ++;
		 }
		 
		 experience += expValue;
		 
		 if(comboValue > 0 && comboValue% 5 == 0)
		 {
		 }
	 }
}
