/*
 * Lists search hits, with book header rows between groups of word rows. The adapter reads the
 * result list and book array handed over by SetList. Header rows are disabled and ignore
 * selection. Selecting a word row fetches that word and then notifies the owning handler with
 * EID_LIST_CHANGE.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseList2;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrSearchWord;

import java.util.ArrayList;

public class rciSearchResultList extends iBaseList2 {
	smrGetBooks.BookInfo[] books;
	ArrayList<smrSearchWord.SearchResult> result;
	public rciSearchResultList(Context context) {
		super(context);
	}
	public void SetList(ArrayList<smrSearchWord.SearchResult> sr,
			smrGetBooks.BookInfo[] bk){
		// Keeps references, not copies, so this list and rciSearch read the same results.
		result = sr;
		books = bk;
		madp = new AppsAdapter();
		setAdapter(madp);
	};
	public void Select(int pos){
		// Goes through the adapter's setSelPos, so a header position is ignored and a word
		// position loads its entry.
		madp.setSelPos(pos);	
	};
	//------------------------------------------------------------
	class iListItem2 extends TextView{
		public iListItem2(Context cxt){
			super(cxt);
			setHeight(30);
			setEllipsize(TextUtils.TruncateAt.END);
			setSingleLine();
		}
		public void SetWords(String word){
			setText(iRciActivity.GetTrueWord(word));
		}
	};
	public class AppsAdapter extends iBaseList2.BaseListAdapter2{
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			smrSearchWord.SearchResult rinfo = (smrSearchWord.SearchResult) getItem(position);
			iListLinear2 layout;
			iListItem2 bookname;
			if(convertView == null){
				layout = new iListLinear2(mcontext);
				bookname= new iListItem2(mcontext);
				bookname.setWidth(260);
				layout.CreateItems(280,12,null,bookname);
			}
			else{
		        layout = (iListLinear2) convertView;
				bookname = (iListItem2) layout.name;
			}
			layout.setId(position);
			boolean bFocus = (rciSearchResultList.this.getSelPos()==position?true:false);
			layout.SetFocus(bFocus);
			// Word rows show the word at size 24; header rows show the book name in italics
			// between corner brackets on the item_title2 background.
			if(rinfo.isWord){
				bookname.SetWords(rinfo.name);
				bookname.setTextSize(24);
			}
			else{
				bookname.setText(Html.fromHtml(" \u300C<i>"+rinfo.name+"</i>\u300D"));
				bookname.setTextColor(0xff403112);
				bookname.setTextSize(20);
				layout.layout.setBackgroundResource(R.drawable.item_title2);
			}
			return layout;
		}
		@Override
		public final int getCount() {
			return result.size();
		}

		@Override
		public final Object getItem(int position) {
			return result.get(position);
		}
		@Override
		public boolean isEnabled(int position) {
			smrSearchWord.SearchResult rinfo = (smrSearchWord.SearchResult) getItem(position);
			return rinfo.isWord;
		}
		@Override
		public void setSelPos(int position) {
			smrSearchWord.SearchResult rinfo = (smrSearchWord.SearchResult) getItem(position);
			// Only word rows take the selection: the entry is fetched by bid and wid first, then
			// the handler gets EID_LIST_CHANGE with arg1 0, which rciSearch answers with ShowWord.
			if(rinfo.isWord){
				smrSearchWord.GetWord(rinfo.bid, rinfo.wid, books);
				super.setSelPos(position);
				SendListViewMsg(AppEnv.EID_LIST_CHANGE, 0, 0);
			}
		}
	}
	//-----------------------------------------------------------------------------------
}
