/*
 * Shows the words saved in one notebook, split into pages of DB_Environment.Def_Wordpg words, with
 * a page combo and word list on the left and a word view on the right. Every event comes in
 * through mProgressHandler: bar buttons, combo changes, list selection, end-of-playback and the
 * delete dialog's answer. ResetCombo works out the page count and rebuilds the combo, while
 * ResetList loads one page and refreshes the list and the prev/next buttons. In read mode, each
 * FINISH_PLAYWORD calls DoNextWord, which walks the list and then moves on across pages, wrapping
 * round.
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
import com.evmelin.dreye.el.rci.dealdb.DB_Environment;
import com.evmelin.dreye.el.rci.dealdb.smrNoteBookWordDel;
import com.evmelin.dreye.el.rci.dealdb.smrNoteBookWordGet;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookList;

public class rciNoteBookBrowser extends iRciActivity 
{
	
	/**
	 * Index into smrNotebookList.nbinfo, read from the saved "curnbid" value and 0 when nothing is
	 * saved.
	 */
	int curNotebookPos;
	iComboBox groupCombo;
	String[] list;
	rciWordList wdlist;
	rciWordShow wdShow;
	boolean isRead=false;
	/**
	 * Starts at -1 so the first ResetCombo always sees a changed page count and builds the combo
	 * list.
	 */
	int curtotalgroup=-1;
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(AppEnv.isLanguageChange(this))
		{
			finish();
			return;
		}
		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				if (msg.what == AppEnv.EID_BUTTON) 
				{
					switch (msg.arg1) 
					{
					case -1://关闭按键
						StopPlayWord();
						finish();
						break;
					case 0://上一页
						PrevGroup();
						break;
					case 1://下一页
						NextGroup();
						break;
					case 2://朗读
						isRead=!isRead;
						if(isRead)
						{
							wdShow.PlayTTS();
							SetBarBtnText(2,getString(R.string.stop));
							// DoNextWord selects curWordPos+1, so stepping back one first makes
							// reading start on the word already selected.
							wdShow.curWordPos--;
							DoNextWord();
							// Delete stays disabled while reading and is enabled again when
							// reading stops.
							SetBarBtnEnable(3, false);
						}
						else
						{
							SetBarBtnText(2,getString(R.string.read));
							StopPlayWord();
							wdShow.StopPlayTTS();
							SetBarBtnEnable(3, true);
						}
						break;
					case 3://删除
						DoDelete();
						break;
					}
				} 
				else if(msg.what==AppEnv.EID_COMBO)
				{
					if(msg.arg1==1)
					{
						// arg1 1 is the return value given to the combo through setRetValue, and
						// arg2 is the page the user picked.
						ResetList(msg.arg2);
					}
				}
				else if(msg.what==AppEnv.EID_LIST_CHANGE)//回调生词表
				{
					wdShow.ShowWord(msg.arg1);
				}
				else if(msg.what==FINISH_PLAYWORD)
				{
					DoNextWord();
				}
				else if(msg.what==AppEnv.EID_MsgDlg)
				{
					if(msg.arg1==AppEnv.EID_Msg_Delete)
					{
						// The delete dialog reports OK as arg2 0; the word removed is whatever is
						// selected at that moment, and ResetCombo then recomputes the pages.
						if(msg.arg2==0)	//OK按键
						{
							smrNotebookList.NotebookInfo info=smrNotebookList.nbinfo[curNotebookPos];
							int wdpos=wdlist.getSelPos();
							if(wdpos!=-1)
							{
								String Word=rciWordShow.wordlist[wdpos].word;
								smrNoteBookWordDel.NoteBookWordDel(info.id, Word);
								ResetCombo();
							}
						}
					}
				}
			}
		};
		int lw=291;
		int lh=GetAppHeight();
		
		LinearLayout leftLayout=new LinearLayout(this);
		//add combo
		groupCombo=new iComboBox(this);
		groupCombo.setWidth(lw);
		groupCombo.setRetValue(mProgressHandler, 1);
		leftLayout.addView(groupCombo);
		//add space
		leftLayout.addView(AppEnv.CreateSpace(this, 1, 3));
		//add book content
		LinearLayout booklayout=new LinearLayout(this);
		// The list box takes the column height lh-6 minus room for the combo and the spacer above
		// it.
		booklayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh-6-3-40));
		wdlist=new rciWordList(this);
		wdlist.SetHandle(mProgressHandler);
		wdlist.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		wdlist.setBackgroundResource(R.drawable.frame);
		booklayout.addView(wdlist);
		leftLayout.addView(booklayout);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		leftLayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh-6));
		
		wdShow=new rciWordShow(this);
		wdShow.CreateView(mProgressHandler, lh-6);
		
		LinearLayout conLayout=new LinearLayout(this);
		conLayout.setLayoutParams(new ViewGroup.LayoutParams(800, lh));
		
		conLayout.addView(AppEnv.CreateSpace(this, 3, 10));
		conLayout.addView(leftLayout);
		conLayout.addView(AppEnv.CreateSpace(this, 3, 10));
		conLayout.addView(wdShow);
		
		String[] sfnbtns={getString(R.string.rcipg),getString(R.string.rcing),
				getString(R.string.read),getString(R.string.nbbrowserdel)};
		LinearLayout btlayout=CreateAppBar(sfnbtns, conLayout);
		btlayout.setBackgroundResource(R.drawable.bg_withoutframe);
		
		// Any exception here, such as bad saved data or an index past the notebook array, is only
		// printed, and the screen stays open without a filled list.
		try 
		{
			smrNotebookList.GetNotebooks(false);
			curNotebookPos=0;
			// get current notebook position
			String pos=DealFile.loaddata(this, getString(R.string.def)+"curnbid");
        	if(pos!=null&&pos.length()>0)
        	{
        		curNotebookPos=Integer.parseInt(pos);
        	}
        	smrNotebookList.NotebookInfo info=smrNotebookList.nbinfo[curNotebookPos];
        	wdShow.SetTitle(info.name);
        	//set combo
        	ResetCombo();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	void DoNextWord()
	{
		// Example: with 5 words on the page and curWordPos 4, CurPos is 5, which is not below 5,
		// so reading moves to the next page or wraps.
		int CurPos=wdShow.curWordPos+1;
		if(CurPos<wdlist.getCount())
		{
			wdlist.setSelPos(CurPos);
		}
		else
		{
			CurPos=0;
			//如果只有一页
			if(curtotalgroup==1)
			{
				wdlist.setSelPos(CurPos);
			}
			else//没有后页，即循环到第一页
			{
				int curgrp=groupCombo.GetCurSelect();
				// Past the last page, reading goes back to page 0, so read mode loops through the
				// whole notebook.
				if(curgrp<(curtotalgroup-1))//page++
				{
					curgrp++;
				}
				else//page==first
				{
					curgrp=0;
				}
				groupCombo.SetSelect(curgrp);
			}
		}
	}
	//上一页
	void PrevGroup()
	{
  		int curgrp=groupCombo.GetCurSelect();
  		// On the first page nothing happens; NextGroup likewise ignores the last page.
  		if(curgrp>0)
  		{
  			curgrp--;
	  		groupCombo.SetSelect(curgrp);
  		}
	}
	//下一页
	void NextGroup()
	{
  		int curgrp=groupCombo.GetCurSelect();
  		if(curgrp<(curtotalgroup-1))
  		{
  			curgrp++;
	  		groupCombo.SetSelect(curgrp);
  		}
	}
	void ResetCombo()
	{
		smrNotebookList.NotebookInfo info=smrNotebookList.nbinfo[curNotebookPos];
		int totalcount=info.wdcount;
		// A notebook with no words has nothing to show, so the screen closes.
		if(totalcount==0)//如果没有生词，返回
		{
			StopPlayWord();
			finish();
		}
		else
		{
			int wdpergp=DB_Environment.Def_Wordpg;
			// Rounds up: if Def_Wordpg were 10, 25 words give 2, and since 2*10 is not 25 the
			// count becomes 3 pages.
			int totalgroup=totalcount/wdpergp;
			if((totalgroup*wdpergp)!=totalcount)
			{
				totalgroup++;
			}
			int pos;
			pos=groupCombo.GetCurSelect();
			// The combo is rebuilt only when the page count changes, keeping the old selection;
			// otherwise the current page is reloaded directly.
			if(totalgroup!=curtotalgroup)
			{
				curtotalgroup=totalgroup;
				list=new String[totalgroup];
				String a1=getString(R.string.nbbrowserl1);
				String a2=getString(R.string.nbbrowserl2);
				for(int i=0;i<totalgroup;i++)
				{
					list[i]=a1+(i+1)+a2;
				}
				groupCombo.setList(list, pos);
			}
			else
			{
				pos=groupCombo.GetCurSelect();
				ResetList(pos);
			}
		}
	}
	void ResetList(int groupid)
	{
		//Show Query word
		smrNotebookList.NotebookInfo info=smrNotebookList.nbinfo[curNotebookPos];
		smrNoteBookWordGet.NoteBookWordGet(info.id, groupid);
		wdlist.SetStrLst();
		
		wdlist.setSelPos(0);
		// Prev is enabled only after the first page, and Next only before the last one.
		SetBarBtnEnable(0, groupid>0);
		SetBarBtnEnable(1, groupid<(curtotalgroup-1));
	}
	//删除
	void DoDelete()
	{
		// -1 means no word is selected, and then no dialog is shown.
		int wdpos=wdlist.getSelPos();
		if(wdpos!=-1)
		{
			String Word=rciWordShow.wordlist[wdpos].word;
			iMsgDlg dlg=new iMsgDlg(this);
    		dlg.SetHandler(mProgressHandler);
    		String[] btns={getString(R.string.ok),getString(R.string.cancel)};
    		// The answer comes back as an EID_MsgDlg message with arg1 EID_Msg_Delete, which the
    		// handler above acts on.
    		dlg.SetMessage(AppEnv.EID_Msg_Delete, 2, getString(R.string.nbbrowserdel), 
    				getString(R.string.nbbrowserdela)+Word, btns);
    		dlg.show();
			
		}
	}
}
