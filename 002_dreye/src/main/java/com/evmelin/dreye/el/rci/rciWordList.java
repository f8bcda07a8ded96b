/*
 * Shows the static rciWordShow.wordlist as a list of words and reports each selection as an
 * EID_LIST_CHANGE message.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseList2;

public class rciWordList extends iBaseList2{
	
	public rciWordList(Context context) {
		super(context);
	}

	public void SetStrLst(){
		madp=new AppsAdapter();
		setAdapter(madp);
	}
	public class AppsAdapter extends BaseListAdapter2 {
		public final Object getItem(int position) {
			// Positions wrap around the array length.
			return rciWordShow.wordlist[position % rciWordShow.wordlist.length];
		}

		public final int getCount() {
			return rciWordShow.wordlist.length;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			iListLinear2 ret = null;
			rciWordShow.WordInfo info = (rciWordShow.WordInfo) getItem(position);
			TextView t1 = null;
			// A recycled row is reused with its existing name TextView, so only the text and focus
			// state are reset.
			if (convertView == null) {
				ret = new iListLinear2(rciWordList.this.mcontext);

				t1 = new TextView(rciWordList.this.mcontext);
				t1.setTextSize(20);
				t1.setTextColor(0xff403112);
				t1.setEllipsize(TextUtils.TruncateAt.END);

				ret.CreateItems(280, 0, null,t1);
			} else {
				ret = (iListLinear2) convertView;
				t1 = ret.name;
			}
			ret.setId(position);
			t1.setText(info.word);
			ret.SetFocus(rciWordList.this.getSelPos() == position);
			return ret;
		}
		public void setSelPos(int position) {
			super.setSelPos(position);			
			// Each selection change is also sent as EID_LIST_CHANGE with the new position and 0 as
			// the last argument.
			rciWordList.this.SendListViewMsg(AppEnv.EID_LIST_CHANGE,position,0);
		}
	}
}
