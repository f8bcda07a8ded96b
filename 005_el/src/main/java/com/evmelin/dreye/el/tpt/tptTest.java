/*
 * Runs a 50-question multiple-choice poem quiz in two steps. In step 0 the player answers: a
 * handler message posts itself every second, Next grades the current exercise, counts correct
 * answers, shows a toast with a sound and posts the move to the next question 2000 ms later.
 * Finish switches to step 1: the timer stops, answers become visible, the side question list
 * appears, and the bar becomes Prev, Next and Study. Questions live in the static
 * smrGetExercises.examinfos. The current one is tracked by testinfo.curWordPos, which only changes
 * through EID_LIST_CHANGE handling.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.tpt.dealdb.smrGetExercises;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemContent;

public class tptTest extends iActivity {
	tptTestChoiceShow testinfo;
	tptTestList testitemlist;
	/**
	 * -1 before setup, 0 while answering, 1 while reviewing. Bar button indexes mean different
	 * actions in each step.
	 */
	int step = -1;
	LinearLayout mainlayout, booklayout;
	/**
	 * Seconds elapsed, raised by one on each timer message.
	 */
	long BeginTime;
	MediaPlayer mok=null;
	MediaPlayer mng=null;
	int correct = 0;
	/**
	 * Last question DoNext graded in step 0. It blocks a second grading of the same question.
	 */
	int curpos=-1;

	private static final int ACTIVITY_LEARN = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppEnv.isLanguageChange(tptTest.this))
		{
			finish();
			return;
		}
		mProgressHandler=new Handler() 
		{
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Each tick reposts itself 1000 ms later, so it keeps ticking until removeMessages
				// clears it.
				if(msg.what==AppEnv.EventIDTimer)
				{
					BeginTime++;
					sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
				}				
				else
				if(msg.what==AppEnv.EID_BUTTON)
				{
					// In step 0 the bar is Next and Finish. In step 1 it is Prev, Next and Study,
					// so case 2 only occurs in review.
					switch(msg.arg1)
					{
					case -1:
						removeMessages(AppEnv.EventIDTimer);
						finish();
						break;
					case 0:
						if(step==0)
						{
							DoNext();
						}
						else
						if(step==1)
						{
							DoPrev();
						}
						break;
					case 1:
						if(step==0)
						{
							DoFinish();
						}
						else
						if(step==1)
						{
							DoNext();
						}
						break;
                    case 2:
                    	DoStudy();
                       	break;   										
					}
				}
				else
			    if(msg.what==AppEnv.EID_LIST_CHANGE)
				{
					// arg1 is the new 0-based question. The progress view gets a 1-based count, so
					// pos 4 shows as 5 of 50.
					ShowPos(msg.arg1);				
					if(step==0)
						testinfo.procv.SetCurPos(msg.arg1+1);
				}
           }
		};	        	        
		LinearLayout  la = new LinearLayout(this);
	    int lh=GetAppHeight();
	    booklayout=new LinearLayout(this);
	    TextView  info=new TextView(this);
	    info.setHeight(32);
	    info.setWidth(150);
	    info.setTextSize(24);
	    info.setText(getString(R.string.tpttest));
		info.setTextColor(0xFF170C01);
		info.setGravity(Gravity.CENTER);
	    info.setLayoutParams(new ViewGroup.LayoutParams(154, 32));
	    booklayout.addView(info);
	    testitemlist=new tptTestList(this);
	    testitemlist.SetHandle(mProgressHandler);
	    testitemlist.setLayoutParams(new ViewGroup.LayoutParams(154, 360));
	    booklayout.addView(testitemlist);
	    booklayout.setOrientation(LinearLayout.VERTICAL);
	    la.addView(booklayout);
	    // The question list stays hidden until DoFinish shows it for review.
	    booklayout.setVisibility(View.GONE);

	    la.addView(AppEnv.CreateSpace(this,26,1));
	    testinfo=new tptTestChoiceShow(this);
		testinfo.CreateView(mProgressHandler,620,lh-6);
		testinfo.setBackgroundColor(0);
        testinfo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 390));
        la.addView(testinfo);
        String[] bbtns={getString(R.string.tptnx),getString(R.string.tptfn)};
        mainlayout=CreateAppBar(bbtns,la);
 	    mainlayout.setBackgroundResource(R.drawable.bg_tsxx);

 	    // Loads 50 exercises, matching the progress maximum set next.
 	    smrGetExercises.GetExercises(50,-1);
 	    testinfo.procv.SetMaxData(50);
 	    testitemlist.SetList(false);
 	    testitemlist.setSelPos(0);
 	    step=0;
 	    BeginTime=0;
 	    // This field shows the correct-answer count, which DoNext and DoFinish update. It starts
 	    // at "0".
 	    testinfo.SetTimer("0");
	}
	
    /**
     * Builds a centred custom toast with a right or wrong icon and message, then plays the
     * matching sound.
     */
    public void ShowRight(boolean right,int exp)
    {
    	Toast t=new Toast(this);
    	LinearLayout il=new LinearLayout(this);
    	ImageView r=new ImageView(this);

    	r.setBackgroundResource(right?R.drawable.ico_right:R.drawable.ico_wrong);
    	r.setMinimumHeight(48);
    	r.setMinimumWidth(48);
    	il.addView(r);
    	
    	TextView   txt=new iBaseTextView(this);
    	String msg=getString(right?R.string.slinforr:R.string.slinfonr);

    	txt.setText("\n  "+msg+"  \n");
        txt.setTextColor(0xFF413213);
        txt.setTextSize(32);
    	il.addView(txt);
    	
    	il.setGravity(Gravity.CENTER_VERTICAL);
    	t.setView(il);
    	t.setDuration(Toast.LENGTH_SHORT);
    	t.setGravity(Gravity.CENTER, 0,0);
    	t.show();
    	
    	PlaySound(right);
    }
    
    /**
     * Each player is created once, on first use, and reused. A null from create is skipped, and
     * exceptions are only printed.
     */
    public void PlaySound(boolean isright)
    {
    	try
    	{
    		if(isright)
    		{
    			if(mok==null)
    				mok=MediaPlayer.create(this, R.raw.ok);
				if(mok!=null) mok.start();
    		}
    		else
    		{
    			if(mng==null)
    				mng=MediaPlayer.create(this, R.raw.ng);
                if(mng!=null) mng.start();			
    		}
	    }
	    catch(Exception ex)
	    {
	    	ex.printStackTrace();
	    }
    }
    public void ReleaseSound()
    {
        if(mok!=null) mok.release();
        if(mng!=null) mng.release();    	
    }
    /**
     * The tick is removed on pause. onResume posts it again only in step 0, so the timer also
     * starts through onResume after onCreate, and review never ticks.
     */
    protected void onPause() {
    	mProgressHandler.removeMessages(AppEnv.EventIDTimer);
		super.onPause();		
    }
    
    protected void onResume() {
    	super.onResume();
    	if(step==0)
    	    mProgressHandler.sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);
    }	    

 	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_ENTER) 
		    {
				DoNext();
				return true;
		    }
		    else
		    if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_3)
		    {
		    	// Keys 1 to 3 pick choices 0 to 2. For example, KEYCODE_2 selects choice index 1.
		    	testinfo.Choice(keyCode-KeyEvent.KEYCODE_1);
		    	return true;
		    }
		    else
		    	return super.onKeyDown(keyCode, event);
    }    
    
	/**
	 * Stops the timer and enters review. bShowAnswer stops touches from changing answers. The
	 * count from DoTestRight(0) replaces the score shown, and the bar is rebuilt with three
	 * buttons.
	 */
	void DoFinish()
	{
    	mProgressHandler.removeMessages(AppEnv.EventIDTimer);		

		step=1;
	    testinfo.bShowAnswer=true;
		mainlayout.setBackgroundResource(R.drawable.bgtest);				
	    booklayout.setVisibility(View.VISIBLE);
	    correct=testitemlist.DoTestRight(0);
	    testinfo.SetTimer(correct+"");
	    testitemlist.setSelection(0);
	    String[] sfnbtns={getString(R.string.tptpr),getString(R.string.tptnx),getString(R.string.tptstudy)};
	    ResetBar(sfnbtns);			
	}
	
	void ShowTime(long sec)
	{
		testinfo.SetTimer(AppEnv.getTimestr(sec));
	}
	
	void ShowPos(int pos)
	{
		testinfo.SetShowWord(pos);
       // In review, Prev is enabled when pos>0 and Next when pos<TestCount-1. With 50 questions,
       // pos 0 disables Prev and pos 49 disables Next. In step 0, the last question only disables
       // Next, leaving Finish.
       if(step==1)
       {
   	    SetBarBtnEnable(0,pos>0);
   	    SetBarBtnEnable(1,pos<testitemlist.TestCount-1);
       }
       else
       if(pos==testitemlist.TestCount-1)
    	 SetBarBtnEnable(0,false);     		   
	}
	
	void DoPrev()
	{
	    int pos=testitemlist.getSelPos();
	    if(pos>0)
	    {
	    	pos--;
	    	testitemlist.setSelPos(pos);
	    }
	 }
	
	 void DoNext()
	 {
		 // curWordPos moves only when the delayed list message arrives, so presses within the 2000
		 // ms window see the same pos and hit the curpos guard.
		 int pos=testinfo.curWordPos;
		 if(step==0)
		 {
			 // ignore repeated presses while the next question is pending
			 if(curpos==pos) return;
			 curpos=pos;
		 }
		 // On the last question DoNext does nothing, so the quiz moves on only through Finish.
		 if(pos<testitemlist.TestCount-1)
		 {
		    if(step==0)
		    {
		    	smrGetExercises.ExamInfo info=testinfo.GetCurWord();	    
		    	boolean right=info.isRight();
		    	if(right)
		    	{
		    		correct++;
		    		testinfo.SetTimer(correct+"");
		    	}
		    	ShowRight(right,correct);	    
		    }
		    pos++;
		 	// In step 0 the move is posted after 2000 ms, so the graded question stays up while
		 	// the toast shows. In review the selection moves at once.
		 	if(step==0)
		 		testitemlist.SendListViewMsg(AppEnv.EID_LIST_CHANGE,pos,2000);
		 	else
		 		testitemlist.setSelPos(pos);
		 }
	 }
	
	 void DoStudy()
	 {
		 // poeminfo is filled by SetShowWord during review, so the saved id belongs to the
		 // question last shown with its answer.
		 DealFile.savedata(tptTest.this,getString(R.string.def)+"poemid", smrGetPoemContent.poeminfo.poem_id+"");

		 Intent i = new Intent(tptTest.this, tptLearnSound.class);
		 startActivityForResult(i, ACTIVITY_LEARN);		 
	 }	
}
