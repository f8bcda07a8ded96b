/*
 * An activity that shows one book's words: a group combo box over a word list on the left, a word
 * view on the right, and a bar with previous-group, next-group, read/stop and notebook buttons.
 * Every event goes through mProgressHandler. Bar presses go to DealButton, a group choice reloads
 * the list through ResetList, a list choice saves the position and shows the word, and
 * FINISH_PLAYWORD calls DoNextWord, so reading walks through the words and then through the
 * groups. The group and word position are saved as "group,word" and restored before the combo is
 * filled, and reading starts by itself one second after setup.
 */
package com.evmelin.dreye.el.rci;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetViewSelect;
import com.evmelin.dreye.el.rci.dealdb.smrGetWordByGroupId;

public class rciBrowser extends iRciActivity{
	
	/**
	 * Group shown in the list, and word index within it; SaveData writes both, and only ResetList
	 * and LoadData set curgrp.
	 */
	int curgrp=0;
	int cursel=0;
	int selectbookid=0;	
	boolean isRead=false;
	/**
	 * Stays -1 until the book's groups are loaded; it then bounds next-group moves and the wrap in
	 * DoNextWord.
	 */
	int curtotalgroup=-1;
	
	iComboBox groupSelector;
	rciWordList wdlist;
	rciWordShow wdShow;
	
	rciNoteBookUtil dealnb;
	 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppEnv.isLanguageChange(this)){
			finish();
		  return;
		}
		
		mProgressHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// 1: bar button, 2: group selected, 5: word selected, 2000: continue with next word
				if(msg.what==AppEnv.EID_BUTTON){
				    DealButton(msg.arg1);										    
				}else
			  if(msg.what==AppEnv.EID_COMBO){	
				  // The combo was registered with value 1 (see groupSelector.setRetValue), so arg1
				  // 1 marks a group pick; cursel is cleared so the new group opens at its first
				  // word.
				  if(msg.arg1==1){
					  cursel=0;
					  ResetList(msg.arg2);
				  }
				}else if(msg.what==AppEnv.EID_LIST_CHANGE){
					cursel=msg.arg1;
					// Saving before showing lets a restart resume on this word.
					SaveData();					
					wdShow.ShowWord(msg.arg1);					
				}else if(msg.what==FINISH_PLAYWORD){				
					DoNextWord();		
				}				
			}
		};
		
		int lw=291;
		int lh=GetAppHeight();
		
		LinearLayout leftlayout=new LinearLayout(this);		
		
		groupSelector=new iComboBox(this);			
		groupSelector.setWidth(lw);
		groupSelector.setRetValue(mProgressHandler, 1);
		leftlayout.addView(groupSelector);
		leftlayout.addView(AppEnv.CreateSpace(this,1, 3));
		
		LinearLayout booklayout=new LinearLayout(this);
		// The list gets the left column's height (lh-6) less 3 for the spacer and 40 more above
		// it.
		booklayout.setLayoutParams(new ViewGroup.LayoutParams(lw,lh-6-3-40));
		wdlist=new rciWordList(this);
		wdlist.SetHandle(mProgressHandler);
		wdlist.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		wdlist.setBackgroundResource(R.drawable.frame);
		booklayout.addView(wdlist);
		
		leftlayout.addView(booklayout);	
		leftlayout.setOrientation(LinearLayout.VERTICAL);
		leftlayout.setLayoutParams(new ViewGroup.LayoutParams(lw,lh-6));

		wdShow=new rciWordShow(this);
		wdShow.CreateView(mProgressHandler, lh-6);
		
		LinearLayout conview= new LinearLayout(this);		
		conview.setLayoutParams(new ViewGroup.LayoutParams(800, lh));
		
		conview.addView(AppEnv.CreateSpace(this,5, 10));
		conview.addView(leftlayout);
		conview.addView(AppEnv.CreateSpace(this,5, 10));
		conview.addView(wdShow);
	
		String sfnbtns[] = {getString(R.string.rcipg),getString(R.string.rcing),
					        getString(R.string.read), getString(R.string.rcinb)};	
			
		LinearLayout ly=CreateAppBar(sfnbtns,conview);
		ly.setBackgroundResource(R.drawable.bg_withoutframe);
		
		
		try{
	     // Any failure while loading the book or its groups closes the activity in the catch
	     // below.
	     selectbookid=GetSelBookid();
	    
	     smrGetBooks.BookInfo info=smrGetBooks.GetBookInfo(null,selectbookid);
	     wdShow.SetTitle(info.bookname);
	    	    
	     smrGetViewSelect.GetViewSelect(selectbookid);
	     curtotalgroup=smrGetViewSelect.wd.length;
	         // Runs before setList so the restored curgrp picks the starting group.
	         LoadData();
	       
	     groupSelector.setList(smrGetViewSelect.wd,curgrp);
	     
	     dealnb=new rciNoteBookUtil(this);
	     
	     // start reading automatically after a short delay
	     Message msg=new Message();
	     msg.what=AppEnv.EID_BUTTON;
	     msg.arg1=2;
	     mProgressHandler.sendMessageDelayed(msg, 1000);
		}catch(Exception e){
		e.printStackTrace();
		finish();
		}

	}
	
	void SaveData(){
		// Stored as "curgrp,cursel", e.g. "3,12".
		DealFile.savedata(this,getString(R.string.def)+getLocalClassName()+"Savedata",new StringBuilder(String.valueOf(curgrp)).append(",").append(cursel).toString());
	}
	
	void LoadData(){
	String data=DealFile.loaddata(this,getString(R.string.def)+getLocalClassName()+"Savedata");
		// Data without exactly two fields is ignored; a non-number makes parseInt throw, which the
		// try in onCreate turns into finish().
		if(data.length()>0){
		    String d[]=data.split(",");
		    if(d.length==2){
		    	curgrp=Integer.parseInt(d[0]);
			    cursel=Integer.parseInt(d[1]);
		    }
		}
	}
	
	void DealButton(int id){
		switch(id){				
		case -1:				
		   // Closing clears the saved position, so the next visit starts at group 0, word 0.
		   curgrp=0;
		   cursel=0;
		   SaveData();			
		   StopPlayWord();
		   finish();		
		   break;
		case 0:
			PrevGroup();			
			break;
		case 1:
			NextGroup();
			break;
		case 2:
			isRead=!isRead;		
			if(isRead){
			   wdShow.PlayTTS();
			   SetBarBtnText(2,getString(R.string.stop));
			   // DoNextWord moves to cursel+1, so stepping back first makes reading start on the
			   // current word, e.g. 4 becomes 3 and then 4 is selected.
			   cursel--;
			   DoNextWord();
			}else{			  			
			   SetBarBtnText(2,getString(R.string.read));
			   StopPlayWord();
			   wdShow.StopPlayTTS();
			}
			break;
		case 3:
			DoSelNotebook();
			break;
		}
	}
	
	void DoNextWord(){
		  // With a 10-word list and cursel 9, pos is 10, which is not below the count, so the next
		  // group is chosen instead; from the last group it wraps to 0.
		  int pos=cursel+1;
		  if(pos<wdlist.getCount()){
			  wdlist.setSelPos(pos);
		  }else{
			    // past the end of the list: move to the next group, wrapping around
		  		int curgrp=groupSelector.GetCurSelect();		  		
		  		if(curgrp<curtotalgroup-1){		
		  			curgrp++;		
		  		}else{
		  			curgrp=0;
		  		}
		  		groupSelector.SetSelect(curgrp);
		  }  
	}
	
	void PrevGroup(){
		int curgrp=groupSelector.GetCurSelect();
		// At group 0 the call does nothing.
		if(curgrp>0){
			curgrp--;
   		    groupSelector.SetSelect(curgrp);
		}
	}
	
	void NextGroup(){		
		int curgrp=groupSelector.GetCurSelect();
		if(curgrp<curtotalgroup-1){
			curgrp++;
  		    groupSelector.SetSelect(curgrp);
		}
	}
	
	void ResetList(int groupid){
		smrGetWordByGroupId.GetWordByGroupId(selectbookid,groupid,1);
  	    // Refills the list from the fetched words and restores cursel, which is 0 after a combo
  	    // pick.
  	    wdlist.SetStrLst();	  	    
  	    wdlist.setSelPos(cursel);
  
  	    // Buttons 0 and 1 are turned off at the ends, e.g. group 0 disables previous.
  	    SetBarBtnEnable(0, groupid>0);
		SetBarBtnEnable(1, groupid<curtotalgroup-1);

  	    curgrp=groupid;
  	    SaveData(); 
	}
	
	void DoSelNotebook(){
		// Adds the word now shown on the right to a notebook.
		rciWordShow.WordInfo winfo=wdShow.GetCurWord();
		dealnb.DoSelNotebook(selectbookid,winfo.wordid,winfo.word);		
	}
	
}
