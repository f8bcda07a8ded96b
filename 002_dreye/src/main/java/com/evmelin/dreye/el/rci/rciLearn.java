/*
 * An activity that lists every book with its study state and sends the chosen book to browsing,
 * new study, intelligent or free learning, or a restudy reset. A list choice runs ShowBookinfo,
 * which posts EventIDbookinfo back to the same handler to enable the study and restudy buttons.
 * DoStudy picks the next activity from the book's StudyInfo: no record starts a new study if fewer
 * than maxLean books are in progress, a finished book opens the browser, mode 0 goes to
 * intelligent learning (asking first if it was already studied today), and mode 1 goes to free
 * learning. onActivityResult reloads study state when those activities return, and after
 * intelligent learning it can go on to a choice test. The chosen book id is saved both under a
 * shared "SelBookID" key and under this class's own key.
 */
package com.evmelin.dreye.el.rci;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.rci.dealdb.smrDelLearnRecord;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetCategory;

public class rciLearn extends iRciActivity{
	
	// request codes for started activities
	private static final int ACTIVITY_CREATE = 0;
	private static final int ACTIVITY_LEARNFREE = 1;
	private static final int ACTIVITY_LEARNINTE = 2;
	private static final int ACTIVITY_EXAMING = 3;

	rciBookList booklist;
	
	/**
	 * books is indexed by list position in ShowBookinfo, while learninfo is searched by book id.
	 */
	smrGetBooks.BookInfo books[];
	smrGetBooks.StudyInfo learninfo[];
	int selectbookid=0;
	
	/**
	 * Cap on books in progress at once, checked against GetCurLearning.
	 */
	final int maxLean=3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		if(AppEnv.isLanguageChange(this)){
		finish();
        return;
		}
		
		mProgressHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==AppEnv.EID_BUTTON){
				    DealButton(msg.arg1);										    
				}else
				if(msg.what==AppEnv.EID_LIST_DBCLICK){	
					DoStudy();													
				}else if(msg.what==AppEnv.EID_LIST_CHANGE){
					int pos=msg.arg1;
					ShowBookinfo(pos);
				}else
				if(msg.what==AppEnv.EventIDbookinfo){
				  // Button 2 (restudy) needs a nonzero learn state, and button 1 (study) needs
				  // arg2 1, both set in ShowBookinfo.
				  SetBarBtnEnable(2, msg.arg1!=0);
				  SetBarBtnEnable(1, msg.arg2==1);
				}else if(msg.what==AppEnv.EID_MsgDlg){
					// dialog result: arg1 is the dialog id, arg2 == 0 means "yes"
					if(msg.arg1==2&&msg.arg2==0){
					 smrDelLearnRecord.Restudy(selectbookid);
				     ReLoadStudyState();
					}else if(msg.arg1==AppEnv.EventIDHadLearned&&msg.arg2==0){
						StudyIntellect();
					}
				}
				
			}
		};
		
		int lw=800;
		int lh=GetAppHeight();
		LinearLayout booklayout=new LinearLayout(this);
		booklayout.setLayoutParams(new ViewGroup.LayoutParams(lw,lh));
		booklist=new rciBookList(this);
		booklist.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		booklist.SetHandle(mProgressHandler);
		booklayout.addView(booklist);
		
		
		String []sfnbtns={getString(R.string.rcibr),getString(R.string.rcistl),getString(R.string.rcirs)};
		LinearLayout ly=CreateAppBar(sfnbtns,booklayout);
		ly.setBackgroundResource(R.drawable.bg_withoutframe);
		
		selectbookid=GetSelBookid();
		
		// Stays -1 when nothing is saved; the book id is the second field because SaveData always
		// writes "0,id".
		int bookid=-1;
		String data=DealFile.loaddata(this,getString(R.string.def)+getLocalClassName()+"Savedata");
			if(data!=null&&data.length()>0){
			    String d[]=data.split(",");
			    if(d.length==2){
			    	bookid=Integer.parseInt(d[1]);
			    }
			}
			Reload(bookid);
	}
	
	void SaveData(){
		DealFile.savedata(this,getString(R.string.def)+getLocalClassName()+"Savedata","0,"+selectbookid);
	}
	
	void DealButton(int id){	
		switch(id){	    
		 case -1:
			finish();
		 break;
		 case 0:
			 DoBrowser();
		 break;
		 case 1:
			 DoStudy();
		 break;
		 case 2:
			 DoReStudy();
		 break;
		}
	}
	
	public void Reload(int bookid){
		smrGetCategory.GetCategory();
		learninfo=smrGetBooks.GetStudyInfos(-1);
		
   	    books=smrGetBooks.GetBooksInfo(-1);
			
		booklist.SetBookList(bookid,learninfo, books);		
	}
	
	public void ShowBookinfo(int pos){
		
		// A negative position becomes 1, and the modulo wraps it into range, e.g. with 5 books
		// position 7 shows book 2.
		if(pos<0) pos=1;
		pos=pos%books.length;
		smrGetBooks.BookInfo info=books[pos];
		
		int enablebtn=0;
		smrGetBooks.StudyInfo sinfo=smrGetBooks.GetStudyInfo(learninfo, info.bookid);
		if(sinfo!=null)
		enablebtn=sinfo.GetLearnState();
		
		Message msg=new Message();		
		msg.what=AppEnv.EventIDbookinfo;
		msg.arg1=enablebtn;
	    // arg1 keeps the raw state, but arg2 also becomes 1 for an unstarted book while under the
	    // cap, e.g. state 0 with 2 in progress gives 1, and with 3 in progress gives 0.
	    if(enablebtn==0&&smrGetBooks.GetCurLearning(learninfo)<maxLean){
	    	enablebtn=1;
	    }
		msg.arg2=enablebtn;
		mProgressHandler.sendMessage(msg);
	
		selectbookid=info.bookid;
		
		// Written under a shared key made from the def string only, apart from this class's own
		// key written by SaveData.
		DealFile.savedata(this,getString(R.string.def)+"SelBookID",String.valueOf(selectbookid));
		SaveData();
	}
	
	void DoNoteBook(){
		NewActivity(rciNotebook.class);		
	}
	
	void DoBrowser(){
		NewActivity(rciBrowser.class);		
	}
	
	void DoStudy(){
            smrGetBooks.StudyInfo info=smrGetBooks.GetStudyInfo(learninfo, selectbookid);
            if(info==null){
            	// At the cap nothing happens and no message is shown.
            	if(smrGetBooks.GetCurLearning(learninfo)<maxLean)
            	NewActivity(rciNewStudy.class,ACTIVITY_CREATE);
            }else{
                if(info.complete==1){
                	DoBrowser();                   
                }else 
                if(info.mode==0){		
                	// Whole-day numbers are compared, so the prompt appears only when lastday
                	// equals today's day count; "yes" comes back through the handler to
                	// StudyIntellect.
                	if(info.curday>0){
                	  // days since epoch
                	  int curTime = (int)(System.currentTimeMillis()/86400000L);
		              if (curTime-info.lastday==0)
		              {            		    
		            		  iMsgDlg dlg=new iMsgDlg(this);    			          
					          dlg.SetHandler(mProgressHandler);					          
		        			  String btns[]={getString(R.string.yes),getString(R.string.no)};
							  dlg.SetMessage(AppEnv.EventIDHadLearned,getString(R.string.rcisl),getString(R.string.slnext),btns);
							  dlg.show();
						  return;						
		              }
                	}				
                	StudyIntellect();
                }else if(info.mode==1){
                	NewActivity(rciLearnFree.class,ACTIVITY_LEARNFREE);
                }                        	                	 		            	
            }
	}
	
	void StudyIntellect(){
		NewActivity(rciLearnIntellect.class,ACTIVITY_LEARNINTE);
	}
	
	void DoReStudy(){
		   
          iMsgDlg dlg=new iMsgDlg(this);
          dlg.SetHandler(mProgressHandler);
		  String btns[]={getString(R.string.yes),getString(R.string.no)};
		  // The yes/no answer reaches the handler as dialog id 2, where "yes" calls Restudy and
		  // reloads the states.
		  dlg.SetMessage(2,2,getString(R.string.dellr), getString(R.string.dellrc),btns);
		  dlg.show();
	}
	 
	void ReLoadStudyState(){
		///////重新读取选择项目的学习状态//////
    	     learninfo=smrGetBooks.GetStudyInfos(-1); 
		     // Keeps the list on the current book and refreshes only the study infos; the book
		     // infos are reused.
		     booklist.SetBookList(selectbookid,learninfo,books);
		     booklist.requestFocus();
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {	
		super.onActivityResult(requestCode, resultCode, intent);
    	
        if(requestCode==ACTIVITY_CREATE){
        	if(resultCode==RESULT_OK){
        		ReLoadStudyState();
                // A study just created starts at once through DoStudy.
                DoStudy();
        	}
    	}else if(requestCode==ACTIVITY_LEARNFREE){
        	if(resultCode==RESULT_OK){
        		ReLoadStudyState();
        	}
	    }else if(requestCode==ACTIVITY_LEARNINTE){
        	if(resultCode==RESULT_OK){
        		// A non-null static review list means words are waiting to be tested, so a toast
        		// is shown and the choice test starts with ACTIVITY_EXAMING.
        		if(rciTestChoice.ReviewWordList!=null){
        			AppEnv.ShowToast(this, getString(R.string.sltst));
	        		DoChoice();        		    
        		}
        		ReLoadStudyState();
        	}
	    }else if(requestCode==ACTIVITY_EXAMING){
	    	// After the test, whatever its result, the book is selected again by position so that
	    	// its buttons are recomputed.
	    	int pos=smrGetBooks.FindBookPos(books,selectbookid);
        	ShowBookinfo(pos);
	    }
	}	
    
    void DoChoice(){
		NewActivity(rciTestChoice.class,ACTIVITY_EXAMING);
    }
    
}
