/*
 * Shows a string array or list as one-column rows on the iBaseListView2 base, with no title bar.
 * Each setter stores the strings and installs a new AppsAdapter, which starts the selection over
 * at -1.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class iListView extends iBaseListView2 {
	String[] mlist;
	public iListView(Context context) {
		super(context);
	}
	@Override
	public LinearLayout CreateTitle() {
		return null;
	}
	public void SetStrArray(String[] lst) {
		mlist=lst;
		madp=new AppsAdapter();
		setAdapter(madp);
	}
	public void SetStrLst(ArrayList<String> lst) {
		int s=lst.size();
		mlist=new String[s];
		for (int i = 0; i < s; i++) {
			mlist[i]=lst.get(i);
		}
		madp=new AppsAdapter();
		setAdapter(madp);
	}
	public class AppsAdapter extends BaseListAdapter {
		public AppsAdapter() {
		}
		@Override
		public final int getCount() {return mlist.length;}
		@Override
		public final Object getItem(int position) { return mlist[position%mlist.length];}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String info=(String) getItem(position);
			// A width of 0 keeps each item's default width. A convertView is cast and reused
			// as-is, so it must be a row built by this method.
			int[] width = {  0 };
			String[] msg = { info };
			iListLinear ll=null;
			if (convertView == null) {
				ll = new iListLinear(mcontext);
				ll.CreateItems(width.length);
			} else {
				ll = (iListLinear) convertView;
			}
			ll.SetItemData(position,width,msg);
			return ll;
		}
	}
}
