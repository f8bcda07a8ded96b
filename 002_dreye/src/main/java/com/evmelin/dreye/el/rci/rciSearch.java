/*
 * Searches every book for a letters-only keyword and shows the hits in a result list beside a word
 * view. DoSearch checks the input and starts SearchProcessDlg, whose Search override fills the
 * shared result list; the handler's EID_DataOK branch then calls DoSearchEnd to bind it. The
 * results mix book header rows with word rows. Selecting a word row in rciSearchResultList fetches
 * the word and posts EID_LIST_CHANGE, which ShowWord turns into the displayed entry, its book
 * title and the prev/next button states. The prev/next buttons step only between word rows.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealIME;
import com.evmelin.dreye.el.iBaseProcessDlg;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrSearchWord;

import java.util.ArrayList;

public class rciSearch extends iRciActivity{
	rciSearchResultList rlist;
	rciWordShow wdShow;//显示单词内容的界面
	searchedit input;
	/**
	 * Loaded once in onCreate and passed to both the search and the result list, which map a
	 * result's bid to its book.
	 */
	smrGetBooks.BookInfo[] books;
	/**
	 * Set by SearchProcessDlg.Search and read by DoSearchEnd, ShowWord and the navigation methods;
	 * rciSearchResultList keeps a reference to the same list.
	 */
	ArrayList<smrSearchWord.SearchResult> result;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppEnv.isLanguageChange(this)){
			this.finish();
			return;
		}
		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==AppEnv.EID_BUTTON){
					switch(msg.arg1){
					case 0:
						PrevGroup();
						break;
					case 1:
						NextGroup();
						break;
					case -1:
						finish();
						break;
					}
				}
				else if(msg.what==AppEnv.EID_LIST_CHANGE){
					// The result list always sends arg1 0 here; the entry itself has already been
					// fetched by its setSelPos.
					int iItem = msg.arg1;
					ShowWord(iItem);
				}
				else if(msg.what==AppEnv.EID_EDIT_ENTER_KEY){
					DoSearch();
				}
				else if(msg.what==AppEnv.EID_DataOK){//search ok
					DoSearchEnd();
				}
			}
		};

		//----------------word input area-----------------
		int w = 794;
		LinearLayout tLayout= new LinearLayout(this);
		tLayout.setLayoutParams(new ViewGroup.LayoutParams(w,42));
		tLayout.setGravity(Gravity.CENTER_VERTICAL);
		iBaseTextView tt = new iBaseTextView(this);
		tt.setWidth(100);
		tt.setGravity(Gravity.CENTER);
		tt.setText(getString(R.string.keyword));
		tt.setTextColor(0xff403112);
		tLayout.addView(tt);
		//wordinput word
		input = new searchedit(this);
		input.SetHandler(mProgressHandler);
		input.setHint(R.string.kwinputm);
		tLayout.addView(input);

		tLayout.addView(AppEnv.CreateSpace(this, 10,1));
		iMyButton tb = new iMyButton(this);
		tb.setText(getString(R.string.rcisc));
		tb.setTextColor(0xff000000);
		tb.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
		tb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoSearch();
			}
		});
		tLayout.addView(tb);
		//----------------left area-----------------
		LinearLayout ll_left= new LinearLayout(this);
		int lw = 290;
		int h = GetAppHeight()-9-40;
		TextView bookname = new TextView(this);
		bookname.setHeight(40);
		bookname.setWidth(lw);
		bookname.setTextSize(24);
		bookname.setTextColor(0xffffffff);
		bookname.setBackgroundResource(R.drawable.title_bg);
		bookname.setGravity(Gravity.CENTER);
		bookname.setText(getString(R.string.schresult));
		ll_left.addView(bookname);
		
		rlist = new rciSearchResultList(this);
		rlist.SetHandle(mProgressHandler);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		rlist.setLayoutParams(lp);
		ll_left.setBackgroundResource(R.drawable.frame);
		ll_left.addView(rlist);
		
		ll_left.setOrientation(LinearLayout.VERTICAL);
		ll_left.setLayoutParams(new ViewGroup.LayoutParams(lw,h));

		//--------------------right area-----------------
		wdShow = new rciWordShow(this);
		wdShow.CreateView(mProgressHandler,h);
		
		//------------------------------------------------
		LinearLayout ll_content= new LinearLayout(this);
		ll_content.setLayoutParams(new ViewGroup.LayoutParams(800,h+6));
		ll_content.addView(AppEnv.CreateSpace(this, 3,3));
		ll_content.addView(ll_left);
		ll_content.addView(AppEnv.CreateSpace(this, 3,3));
 		ll_content.addView(wdShow);
		LinearLayout searchLayout = new LinearLayout(this);
		searchLayout.setOrientation(LinearLayout.VERTICAL);
		searchLayout.addView(tLayout);
		searchLayout.addView(AppEnv.CreateSpace(this, 1,3));
		searchLayout.addView(ll_content);
		String[] sfnbtns = {getString(R.string.rcipw), getString(R.string.rcinw)};
		LinearLayout mainlayout = CreateAppBar(sfnbtns,searchLayout);
		mainlayout.setBackgroundResource(R.drawable.bg_withoutframe);
//---------------------------------------------

		SetBarBtnEnable(0, false);
		SetBarBtnEnable(1, false);
		books = smrGetBooks.GetBooksInfo(-1);
		DealIME ime = new DealIME();
		ime.setCurrentIME(this);
	};
	void DoSearch(){
		String word = input.GetText();
		if(word==null||word.length()==0){
			AppEnv.ShowToast(this, getString(R.string.kwinput));
			return;
		}
		// Percent signs and spaces are removed only for checking, and the unchanged text goes to
		// the search. For example "ab%" is checked as "ab" and passes, "% %" becomes empty and
		// shows kwinputa, and "a1" fails the letters-only loop and shows kwinputb.
		String stmp = word.replace("%", "").replace(" ", "");
		if(stmp.length()==0){
			AppEnv.ShowToast(this, getString(R.string.kwinputa));
			return;
		}
		for(int i=0; i<stmp.length(); i++){
			char c= stmp.charAt(i);
			if((c>='a'&&c<='z')||(c>='A'&&c<='Z'))continue;
			AppEnv.ShowToast(this, getString(R.string.kwinputb));
			return;
		}
		SearchProcessDlg dlg = new SearchProcessDlg(this);
		dlg.SetHandler(mProgressHandler);
		dlg.setMessage(getString(R.string.schwait));
		// The Search override below stores the hits in result, and DoSearchEnd reads them when the
		// handler receives EID_DataOK.
		dlg.DoSearch(word);
		dlg.show();
	};
	void DoSearchEnd(){
		rlist.SetList(result,books);
		int count = result.size();
		if(count>0){
			// Selects the first word row after index 0, which loads the word and triggers ShowWord
			// through EID_LIST_CHANGE; the keyboard is then hidden so the results are visible.
			int pos = FindNextWord(0);
			rlist.Select(pos);
			DealIME ime = new DealIME();
			ime.HideIME(this, getWindow());
		}	
		else{
			// With no hits, the word view is emptied and both navigation buttons are disabled.
			wdShow.CleanContent();
			AppEnv.ShowToast(this, getString(R.string.schnofind));
			SetBarBtnEnable(0, false);
			SetBarBtnEnable(1, false);
		}
	};
	/**
	 * Walks back from beginpos-1 to index 1, skipping book header rows, and returns the first word
	 * row or -1.
	 */
	int FindPrevWord(int beginpos){
		int ret =-1;
		for(int i=beginpos-1; i>0; i--){
			smrSearchWord.SearchResult rinfo = result.get(i);
			if(rinfo.isWord==false)continue;
			ret  = i;
			break;
		}
		return ret;
	}
	/**
	 * Walks forward, skipping header rows; with rows [header, word, word, header, word],
	 * FindNextWord(0) is 1, FindNextWord(2) is 4 and FindNextWord(4) is -1.
	 */
	int FindNextWord(int beginpos){
		int ret =-1;
		int len = result.size();
		for(int i=beginpos+1; i<len; i++){
			smrSearchWord.SearchResult rinfo = result.get(i);
			if(rinfo.isWord==false)continue;
			ret  = i;
			break;
		}
		return ret;
	}
	int curtotalgroup = -1;
	void ShowWord(int pos){
		wdShow.ShowWord(pos);
		int selPos = rlist.getSelPos();
		smrSearchWord.SearchResult rinfo = result.get(selPos);
		int bid=rinfo.bid;
		// The book title comes from the selected result's bid, looked up in the books loaded at
		// startup.
		smrGetBooks.BookInfo info = smrGetBooks.GetBookInfo(books, bid);
		wdShow.SetTitle(info.bookname);
		int p = rlist.getSelPos();
		// Each button is enabled only while a word row exists on its side of the selection.
		SetBarBtnEnable(0, FindPrevWord(p)!=-1);
		SetBarBtnEnable(1, FindNextWord(p)!=-1);
	}
	int FindWord(boolean bNext){
		// Moves the selection to the neighbouring word row and returns its position; -1 leaves the
		// selection unchanged.
		int pos = rlist.getSelPos();
		if(bNext)
			pos = FindNextWord(pos);
		else
			pos = FindPrevWord(pos);
		if(pos!=-1){
			rlist.setSelPos(pos);
		}
		return pos;
	};
	void PrevGroup(){
		FindWord(false);
	};
	void NextGroup(){
		FindWord(true);
	};
	//-----------------------------------------
	class SearchProcessDlg extends iBaseProcessDlg {

		public SearchProcessDlg(Context context) {
			super(context);
		}
		@Override
		public void Search(String key){
			// Runs from the progress dialog and writes the hits into the activity's result field,
			// not into the dialog.
			result= smrSearchWord.SearchWord(key,-1,books);
		}
		
	}
	//search input
	class searchedit extends iEditText {
		public searchedit(Context context) {
			super(context);
			this.setBackgroundResource(R.drawable.search);
			this.setTextSize(20);
			this.setHeight(40);
			this.setWidth(560);
		}
		@Override
		public void setEditFocus(boolean bFocus){
		}
	}
}
