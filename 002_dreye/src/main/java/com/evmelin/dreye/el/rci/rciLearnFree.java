/*
 * Runs a free-study screen that steps through a book's words group by group and, for each word,
 * reveals its CN and EN parts after per-word delays; in mode 2 it instead asks the user to type
 * the word. One Handler drives everything: a one-second EventIDTimer message updates the
 * elapsed-time label, counts down the reveal delays and, in mode 1, advances by itself, while
 * button, combo, free-set and Enter-key messages lead to navigation, settings and the typing
 * check. The static settings are saved to a four-line file, and curPagePos/curWordPos index the
 * loaded group and combine into a 0-based book position. onCreate must load the book, the position
 * and the settings before TestAutoModeChange builds the word view, and the timer is posted in
 * onResume and removed in onPause.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.iProcessView;
import com.evmelin.dreye.el.rci.dealdb.DB_Environment;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetWordByGroupId;
import com.evmelin.dreye.el.rci.dealdb.smrRecLearnLog;

public class rciLearnFree extends iRciActivity{

	/**
	 * Static, so these settings outlive the activity; showCN and showEN are delays in timer ticks
	 * (combo indexes 0..9), and AutoMode 1 auto-advances while 2 shows the typing field and holds
	 * back EN until the word is typed correctly.
	 */
	public static int showCN = 0;
	public static int showEN = 0;
	public static int AutoMode = 0; 
	public static int showNext = 0;
	
	rciWordShow wdShow = null;
	
	LinearLayout rLayout;
	iEditText inputWord;
	/**
	 * Per-word countdowns copied from the static settings by ShowWord and decremented once per
	 * tick.
	 */
	int showCNTimeout = 0;
	int showENTimeout = 0;
	int showNextTimeout = 0;
	
	/**
	 * Starts at -1 so the first TestAutoModeChange always differs and builds the word view.
	 */
	int oldAutoMode = -1;	
	
	iComboBox Info1;
	iComboBox Info2;
	
	iBaseTextView proci;
	iProcessView procv;
	iBaseTextView curTimeShow;
		
	long BeginTime;
	
	smrGetBooks.BookInfo bookinfo;
	int curtotalgroup = -1;
	/**
	 * Words per group; curtotalgroup stays -1 until LoadData computes it from the book's word
	 * count.
	 */
	int curwdpregroup = DB_Environment.Def_Wordpg; 
	int selectbookid;
	int curWordPos = 0;
	int curPagePos = 0;
	
	rciNoteBookUtil dealnb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppEnv.isLanguageChange(this))
		{
			finish();
			return;
		}
		
		mProgressHandler = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				if (msg.what == AppEnv.EventIDTimer)
				{
					// once-a-second timer tick
					ShowTime(++BeginTime);
					// Once both parts are visible, mode 1 waits showNext further ticks before
					// NextWord, and any other nonzero mode (mode 2) shows a hint with "#" replaced
					// by the word's length.
					if (bShowCN && bShowEN)
					{
						if (AutoMode == 1)
						{
							boolean bNext = true;
							if (showNext > 0 && showNextTimeout > 0)
							{
								showNextTimeout--;
								bNext = false;
							}
							if (bNext){
								NextWord();
							}
						}
						else
						if (AutoMode != 0)
						{
							rciWordShow.WordInfo winfo = wdShow.GetCurWord();
							inputWord.setHint(getString(R.string.rcisw).replaceAll("#", new StringBuilder(String.valueOf(winfo.word.length())).toString()));
						}
					}
					// Counts CN down one tick at a time; with showCN 3 the ticks show 3, 2, 1 and
					// the fourth tick reveals CN. Mode 2 skips the countdown, so CN appears on the
					// first tick.
					boolean bNext = true;
					if (AutoMode != 2 && showCN > 0)
					if (showCNTimeout > 0)
					{
						wdShow.SetCNString(new StringBuilder(String.valueOf(showCNTimeout)).append(getString(R.string.rcilc)).toString());
						showCNTimeout--;
						bNext = false;
					}
					if (bNext)
					if (!bShowCN)
					{
						wdShow.OnlyShowCN();
						bShowCN = true;
					}
					
					// EN is never revealed by the timer in mode 2; ShowWord marks it shown and
					// only a correct TestInput reveals it.
					if (AutoMode != 2)
					{
					bNext = true;					
					if (showEN > 0)
					if (showENTimeout > 0)
					{
						wdShow.SetENString(new StringBuilder(String.valueOf(showENTimeout)).append(getString(R.string.rcile)).toString());
						showENTimeout--;
						bNext = false;
					}
					if (bNext)					
					if (!bShowEN)
					{
						wdShow.OnlyShowEN();
						bShowEN = true;
					}
					}
					// Re-posts itself, so the tick repeats every second until onPause or the back
					// button removes it.
					sendEmptyMessageDelayed(AppEnv.EventIDTimer, 1000);					
				}
				else
				if (msg.what == AppEnv.EID_BUTTON)
				{
					switch(msg.arg1)
					{
					// Back button: stops the timer and stores the 1-based book position, which
					// LoadData turns back into a 0-based index on the next start.
					case -1:
						removeMessages(AppEnv.EventIDTimer);
						smrRecLearnLog.RecLearnLog(selectbookid, curPagePos * curwdpregroup + curWordPos + 1);
						Intent mIntent = new Intent();
						rciLearnFree.this.setResult(RESULT_OK, mIntent);
						finish();
						break;
					case 0:
						PrevWord();
						break;
					case 1:
						NextWord();
						break;
					case 2:
						DoSelNotebook();
						break;
					}
				}
				else if (msg.what == AppEnv.EventIDFREESET)
				{
					if (msg.arg1 == 0)
					{
						SaveModeData();
						TestAutoModeChange();
					}					
					// An immediate tick is posted whatever arg1 is, so countdowns resume at once.
					sendEmptyMessage(AppEnv.EventIDTimer);
				}
				else if (msg.what == AppEnv.EID_EDIT_ENTER_KEY)
				{
					TestInput();
				}
				else if (msg.what == AppEnv.EID_COMBO)
				{					
					// arg1 tells which combo changed; the selected index is stored directly as a
					// tick count.
					if (msg.arg1 == 1)
						showCN = Info1.GetCurSelect();
					else if (msg.arg1 == 2)
						showEN = Info2.GetCurSelect();
					
					SaveModeData();
					TestAutoModeChange();
				}
			}			
		};
		int applen = 291;		
		int applen2 = GetAppHeight();
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(applen, 40));
		layout.setBackgroundResource(R.drawable.time_bg);
		layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
		layout.addView(AppEnv.CreateSpace(this, 10, 1));
			iBaseTextView bsts = new iBaseTextView(this);
			bsts.setText(getString(R.string.rciltm));
			bsts.setTextColor(Color.WHITE);			
			layout.addView(bsts);
			layout.addView(AppEnv.CreateSpace(this, 10, 1));
			curTimeShow = new iBaseTextView(this);
			curTimeShow.setTextColor(Color.WHITE);
			curTimeShow.setText("00:00");			
			layout.addView(curTimeShow);
			
			LinearLayout layout00 = new LinearLayout(this);
			layout00.addView(AppEnv.CreateSpace(this, 1, 1));
			layout00.addView(layout);
			layout00.addView(AppEnv.CreateSpace(this, 1, 2));
			
		LinearLayout layout2 = new LinearLayout(this);
		// The frame's height subtracts the 40-pixel time bar and other fixed margins from the app
		// height.
		layout2.setLayoutParams(new ViewGroup.LayoutParams(applen, applen2 - 6 - 40 - 3 - 40));
		layout2.setBackgroundResource(R.drawable.frame);		
			iBaseTextView btsttls = new iBaseTextView(this);
			btsttls.setText(getString(R.string.rcifl));
			btsttls.setWidth(applen);
			btsttls.setBackgroundResource(R.drawable.title_bg);
			btsttls.setHeight(40);
			btsttls.setTextColor(Color.WHITE);
			btsttls.setGravity(android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.CENTER_VERTICAL);
			layout2.addView(btsttls);

			LinearLayout spacelinner = new LinearLayout(this);
			iBaseTextView bst = new iBaseTextView(this);
			bst.setText(getString(R.string.bkslt) + " ");
			bst.setTextColor(0xff403112);
			bst.setHeight(36);
			spacelinner.addView(bst);
				LinearLayout space1lin = new LinearLayout(this);
				space1lin.setLayoutParams(new ViewGroup.LayoutParams(70, 27));
				procv = new iProcessView(this);
				space1lin.addView(procv);			
			spacelinner.addView(space1lin);
			proci = new iBaseTextView(this);
			proci.setTextColor(Color.BLACK);
			spacelinner.addView(proci);
			spacelinner.setGravity(android.view.Gravity.CENTER_VERTICAL);
			
			layout2.addView(spacelinner);
			
			iBaseTextView bst2 = new iBaseTextView(this);
			bst2.setText(getString(R.string.curset) + " ");
			bst2.setTextColor(0xff403112);
			bst2.setHeight(36);
			layout2.addView(bst2);
						
			Info1 = new iComboBox(this);
			Info1.setRetValue(mProgressHandler, 1);
			
			// Index 0 gets its own label and indexes 1..9 are formatted with their number, so the
			// index equals the delay in ticks.
			String[] clist = new String[10];
			clist[0] = getString(R.string.rciltc0);
			for (int i=1;i<10;i++)
				clist[i] = String.format(getString(R.string.rciltc), i);
			Info1.setList(clist);
			Info1.setWidth(applen);
			layout2.addView(Info1);
			
			Info2 = new iComboBox(this);
			Info2.setRetValue(mProgressHandler, 2);
			clist = new String[10];
			clist[0] = getString(R.string.rcilte0);
			for (int i=1;i<10;i++)
				clist[i] = String.format(getString(R.string.rcilte), i);
			Info2.setList(clist);
			Info2.setWidth(applen);
			layout2.addView(Info2);
				
		layout2.setOrientation(LinearLayout.VERTICAL);
		
		layout00.addView(layout2);
		layout00.setOrientation(LinearLayout.VERTICAL);
		layout00.setLayoutParams(new ViewGroup.LayoutParams(applen, applen2 - 6));
		
				
		// Right Layout
		rLayout = new LinearLayout(this);
		rLayout.setOrientation(LinearLayout.VERTICAL);
		
		class learningedit extends iEditText
		{

			public learningedit(Context context) {
				super(context);
				this.setBackgroundResource(R.drawable.edit_normal);
			}
			
			/**
			 * Empty override; only the edit_normal background set in the constructor is applied.
			 */
			public void setEditFocus(boolean focused)
			{
				//do nothing
			}			
		}
		
		inputWord = new learningedit(this);
		inputWord.SetHandler(mProgressHandler);			
		
		inputWord.setVisibility(View.INVISIBLE);		
		rLayout.addView(AppEnv.CreateSpace(this, 1, 3));
		rLayout.addView(inputWord);
		
		// ContainLayout
		LinearLayout contlayout = new LinearLayout(this);
		contlayout.setLayoutParams(new ViewGroup.LayoutParams(800, applen2));
		contlayout.addView(AppEnv.CreateSpace(this, 3, 1));
		contlayout.addView(layout00);
		contlayout.addView(AppEnv.CreateSpace(this, 3, 1));
		contlayout.addView(rLayout);

		String[] btexts = {getString(R.string.rcipw), getString(R.string.rcinw), getString(R.string.rcinb)};
		LinearLayout mainlayout = CreateAppBar(btexts,	contlayout);
		mainlayout.setBackgroundResource(R.drawable.bg_withoutframe);
		
		try
		{
		// Order matters: LoadData and SetTitle need bookinfo, and LoadModeData must set
		// showCN/showEN before TestAutoModeChange calls ShowWord. Any exception, including a bad
		// number in the settings file, is only printed.
		selectbookid = GetSelBookid();
		bookinfo = smrGetBooks.GetBookInfo(null, selectbookid);
		
		LoadData();
		
		LoadModeData();
			
		TestAutoModeChange();
		
		dealnb = new rciNoteBookUtil(this);
				
		BeginTime = 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
    @Override
    protected void onResume()
    {    	
    	super.onResume();
    	mProgressHandler.sendEmptyMessage(AppEnv.EventIDTimer);
    }
    
    @Override
    protected void onPause()
    {
    	mProgressHandler.removeMessages(AppEnv.EventIDTimer);
    	super.onPause();
    }
    
    /**
     * Mode 2 makes the word view shorter to leave room for the typing field below it, and index 0
     * keeps the view above the spacer and the field.
     */
    void MakeWordShow()
    {
    	int apph2 = GetAppHeight();
    	if (AutoMode == 2) 
    	{
    		wdShow = new rciWordShow(this);	
    		wdShow.CreateView(mProgressHandler, apph2 - 6 - 3 - 40);    	
    		rLayout.addView(wdShow, 0);	
    		inputWord.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		wdShow = new rciWordShow(this);
    		wdShow.CreateView(mProgressHandler, apph2 - 6);    	
    		rLayout.addView(wdShow, 0);
    		inputWord.setVisibility(View.INVISIBLE);    		
    	}    	
    }
    
    /**
     * The view is rebuilt only when switching into or out of mode 2, because only that changes its
     * height; a switch between modes 0 and 1 keeps the view but still re-shows the current word.
     */
    void TestAutoModeChange()    
    {    	
    	if (oldAutoMode != AutoMode)
    	{   		
    		//change layout
    		if (wdShow != null)
    		{
    			if (AutoMode == 2) 
    			{
    				rLayout.removeView(wdShow);
    				MakeWordShow();
    			}
    			else
    			if (oldAutoMode == 2)
    			{
    				rLayout.removeView(wdShow);
    				MakeWordShow();
    			}
    		}
    		else
    		{
    			MakeWordShow();
    		}
    		
    		wdShow.SetTitle(bookinfo.bookname);
    	
    		ShowWord();
    		oldAutoMode = AutoMode;
    	}    	
    }
    
 
    
    /**
     * curday holds the 1-based position, split here into group and index; with 20 words per group,
     * curday 45 gives curpos 44, group 2, word 4, and 101 words give 5 full groups plus one
     * partial, so 6.
     */
    void LoadData()
    {
    	smrGetBooks.StudyInfo sinfo = smrGetBooks.GetStudyInfo(null, selectbookid);
    	int curpos = sinfo.curday;
    	if (curpos > 0) curpos--;
    	curPagePos = curpos / curwdpregroup;
    	curWordPos = curpos % curwdpregroup;
    	curtotalgroup = bookinfo.wordcount / curwdpregroup;
    	if (bookinfo.wordcount % curwdpregroup > 0) curtotalgroup++;
    	smrGetWordByGroupId.GetWordByGroupId(selectbookid, curPagePos, 0);
    	procv.MaxPos = bookinfo.wordcount;
    }
    
    /**
     * A delay of 0 reveals that part at once, so the timer has nothing to count for it.
     */
    void ShowWord()
    {
    	wdShow.SetShowWord(curWordPos);
    	showCNTimeout = showCN;
    	showENTimeout = showEN;
    	showNextTimeout = showNext;
    	bShowCN = false;
    	bShowEN = false;
    	if (showCN == 0) {bShowCN = true; wdShow.OnlyShowCN();}
    	if (AutoMode == 2) bShowEN = true;
    	else
    	if (showEN == 0) {bShowEN = true; wdShow.OnlyShowEN();}
    	SetBtnProc();
    }
    
    boolean bShowCN = false;
    boolean bShowEN = false;
    
    void SetBtnProc()
    {
    	// With 20 per group, group 2 word 4 gives curpos 44 and the label "45/101"; in mode 2 both
    	// navigation buttons stay off until TestInput accepts the word.
    	int curpos = curPagePos * curwdpregroup + curWordPos;
    	procv.CurPos = curpos;
    	procv.invalidate();
    	proci.setText(new StringBuilder(String.valueOf(curpos + 1)).append("/").append(procv.MaxPos).toString());    	
    	if (AutoMode != 2)
    	{
    		SetBarBtnEnable(0, curpos > 0 ? true : false);
    		SetBarBtnEnable(1, curpos < bookinfo.wordcount - 1 ? true : false);
    	}
    	else
    	{
    		SetBarBtnEnable(0, false);
    		SetBarBtnEnable(1, false);
    	}    		
    }             
    
    void TestInput()
    {
    	String txt = inputWord.GetText();
    	rciWordShow.WordInfo winfo = wdShow.GetCurWord();
    	// Exact, case-sensitive match; a wrong entry toasts the correct word, and a right one
    	// clears the field, enables navigation by position and reveals EN.
    	if (txt.equals(winfo.word))
    	{
    		inputWord.setText("");
    		int curpos = curPagePos * curwdpregroup + curWordPos;
    		SetBarBtnEnable(0, curpos > 0 ? true : false);
    		SetBarBtnEnable(1, curpos < bookinfo.wordcount - 1 ? true : false);
    		wdShow.OnlyShowEN();
    		
    	}
    	else
    		AppEnv.ShowToast(this, winfo.word);
    }
    
    void PrevWord()
    {
    	// At the very first word nothing happens; stepping back across a group boundary loads that
    	// group and lands on its last index, which assumes the earlier group is full.
    	if (curWordPos > 0)
    	{
    		curWordPos--;    		
    		ShowWord();
    	}
    	else
    	if (curPagePos > 0)
    	{   			
    		curPagePos--;    		
    		smrGetWordByGroupId.GetWordByGroupId(selectbookid, curPagePos, 0);
    		curWordPos = curwdpregroup - 1;
    		ShowWord();
    	}
    }
    
    void NextWord()
    {
    	// The loaded group's own length is used, so a short final group ends correctly; past the
    	// last word of the last group nothing happens.
    	if (curWordPos < rciWordShow.wordlist.length - 1)
    	{
    		curWordPos++;
    		ShowWord();
    	}
    	else
    	if (curPagePos < curtotalgroup - 1)
    	{
    		curPagePos++;    		
    		smrGetWordByGroupId.GetWordByGroupId(selectbookid, curPagePos, 0);
    		curWordPos = 0;
    		ShowWord();
    	}     	
    }
    
    void DoSelNotebook()
    {
    	int bid = selectbookid; 
    	// Hands the current word's id and text, with the book id, to rciNoteBookUtil.
    	rciWordShow.WordInfo winfo = wdShow.GetCurWord();
    	dealnb.DoSelNotebook(bid, winfo.wordid, winfo.word);    	
    }    
    
    void ShowTime(long sec)
    {
    	curTimeShow.setText(AppEnv.getTimestr(sec));    	
    }
    
    /**
     * The settings file name is the "def" string resource followed by "freelearnSet".
     */
    String FNMode()
    {
    	return new StringBuilder(String.valueOf(getString(R.string.def))).append("freelearnSet").toString();
    }
    
    public void LoadModeData()
    {
    	String data = DealFile.loaddata(this, FNMode());
    	if (data != null && data.length() > 0)
    	{
    		String[] datas = data.split("\n");
    		// SaveModeData writes four lines but only showCN and showEN are read back; a file with
    		// any other line count is ignored and keeps the current values.
    		if (datas.length == 4)
    		{
    			showCN = Integer.parseInt(datas[0]);
    			showEN = Integer.parseInt(datas[1]);    			
    		}
    	}
    	else
    		SaveModeData();
    	
    	Info1.SetSelect(showCN);
    	Info2.SetSelect(showEN);
    }
	
    public void SaveModeData()
    {
    	// Four newline-separated values in the order showCN, showEN, AutoMode, showNext.
    	String data = new StringBuilder(String.valueOf(showCN)).append("\n").append(showEN).append("\n").append(AutoMode).append("\n").append(showNext).toString();    	    	
    	DealFile.savedata(this, FNMode(), data);
    }    
}
