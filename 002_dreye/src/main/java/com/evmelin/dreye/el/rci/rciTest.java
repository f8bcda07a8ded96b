/*
 * Shows the book list with its study information and opens one of two test screens for the
 * selected book. onCreate builds the list and a two-button bar, restores the last selected book id
 * from saved data and loads the list through Reload. List and bar events arrive as messages on
 * mProgressHandler, which passes them to ShowBookinfo and DealButton. Each selection is saved, so
 * the next launch reopens on the same book.
 */
package com.evmelin.dreye.el.rci;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetCategory;

public class rciTest extends iRciActivity {
	/**
	 * Request code shared by both test screens; onActivityResult acts only on it.
	 */
	private static final int ACTIVITY_EXAMING =3;

	smrGetBooks.BookInfo[] books;
	smrGetBooks.StudyInfo[] learninfo;
	rciBookList booklist;
	int selectbookid;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppEnv.isLanguageChange(this)) {
			finish();
		} else {
			DealFile.savedata(rciTest.this, "curlanguage",
					getString(R.string.def));
			
			// EID_BUTTON carries the bar button index in arg1, and EID_LIST_CHANGE carries the
			// list position in arg1.
			mProgressHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg.what == AppEnv.EID_BUTTON) {
						DealButton(msg.arg1);
					} else if (msg.what == AppEnv.EID_LIST_CHANGE) {
						int pos = msg.arg1;
						ShowBookinfo(pos);
					}
				}
			} ;
			
			int lw = 800;
			int lh = GetAppHeight();
			
			LinearLayout booklayout = new LinearLayout(this);
			booklayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh));
			// rciBookList
			booklist = new rciBookList(this);
			booklist.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			booklist.SetHandle(mProgressHandler);
			booklist.bShowTestInfo = true;
			booklayout.addView(booklist);
			
			// Bar Button
			String[] sfnbtns = {getString(R.string.rcitstchoice),getString(R.string.rcitstspell)};
			View av = CreateAppBar(sfnbtns,booklayout);
			av.setBackgroundResource(R.drawable.bg_withoutframe);
			
			selectbookid = GetSelBookid();
			// Stays -1 unless the saved record has exactly two comma-separated fields; for example
			// "0,12" yields 12.
			int bookid =-1;
			String curinfo = DealFile.loaddata(this, getString(R.string.def) + this.getLocalClassName() + "Savedata");
			if (curinfo!=null&&curinfo.length()>0)
			{
				String[] curinfo_array = curinfo.split(",");
				if (curinfo_array.length==2)
					bookid = Integer.parseInt(curinfo_array[1]);
			}
			
			Reload(bookid);
		}
    }
    
    /**
     * Writes "0,<selectbookid>" under the same def-plus-activity-name key that onCreate reads,
     * where the id is taken from the second field.
     */
    void SaveData()
    {
    	// save the selected book id
    	DealFile.savedata(this, getString(R.string.def) + this.getLocalClassName() + "Savedata","0"+ "," + this.selectbookid);
    }
    
    void DealButton(int id)
    {
    	switch(id)
    	{
    	// -1 closes the screen; 0 and 1 follow the order of the two bar labels, choice then spell.
    	case -1:
    		this.finish();
    		break;
    	case 0:
    		DoChoice();
    		break;
    	case 1:
    		DoSpell();
    		break;
    	}
    }

    /**
     * Refreshes category data, then fetches study and book info with -1 as the argument and hands
     * both arrays to the list together with the book to select.
     */
    public void Reload(int bookid){
		
		smrGetCategory.GetCategory();
		learninfo = smrGetBooks.GetStudyInfos(-1);
		books = smrGetBooks.GetBooksInfo(-1);
		booklist.SetBookList(bookid, learninfo,books);
	}
    
    public void ShowBookinfo(int pos){
    	// A negative position becomes 1 and the modulo wraps larger ones; for example, position 7
    	// with 5 books selects books[2].
    	if (pos<0)
			pos = 1;
		pos = pos % books.length;
		smrGetBooks.BookInfo info = books[pos];
		this.selectbookid = info.bookid;
		// The id is stored twice: under the SelBookID key and, through SaveData, in the
		// per-activity record.
		DealFile.savedata(this, getString(R.string.def) + "SelBookID",this.selectbookid + "");
		SaveData();
	}
    
    /**
     * Rereads only the study info; the book array from the last Reload is reused.
     */
    void ReLoadStudyState(){
		learninfo = smrGetBooks.GetStudyInfos(-1);
		booklist.SetBookList(this.selectbookid, learninfo,books);
		booklist.requestFocus();
	}
    
    protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.ACTIVITY_EXAMING) {
			// Reapplies the list's current selection after a test returns.
			int pos =booklist.getSelPos();
			booklist.setSelPos(pos);
		}
	}
    
    void DoChoice()
    {
    	NewActivity(rciTestChoice.class, this.ACTIVITY_EXAMING);
    }

    void DoSpell()
    {
    	NewActivity(rciTestSpell.class, this.ACTIVITY_EXAMING);
    }
}
