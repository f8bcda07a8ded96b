/*
 * Shows the notebooks from the static smrNotebookList store as a three-column list: name, word
 * count and date, under a matching header row. The adapter reads the store directly, so SetStrLst
 * must be called after the store is loaded or refreshed. Changing the selection through the
 * adapter reports the new row to the owning activity's handler.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseListView;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookList;

public class rciNotebookList extends iBaseListView {
	public rciNotebookList(Context context) {
		super(context);
		this.setBackgroundColor(0);//trans background
		this.setCacheColorHint(0xffffffff);
	};
	@Override
	public LinearLayout CreateTitle(){
		// The labels come from one comma-separated string, and each label takes the matching
		// width, so the string must hold at most three labels. Each label is 2 px narrower than
		// its width and is followed by a 2 px spacer, so each column still fills its width.
		String[] listtitle = mcontext.getString(R.string.nblist).split(",");
		int[] listwidth ={348,200,240};
		LinearLayout lt = new LinearLayout(mcontext);
		for(int i=0,len=listtitle.length; i<len; i++){
			TextView txt = new TextView(mcontext);
			txt.setWidth(listwidth[i]-2);
			txt.setText(listtitle[i]);
			txt.setTextColor(0xffffffff);
			txt.setTextSize(24);
			txt.setBackgroundResource(R.drawable.title_bg);
			txt.setGravity(Gravity.CENTER);
			lt.addView(txt);
			lt.addView(AppEnv.CreateSpace(mcontext, 2,1));
		}
		return lt;
	}
	//------------------------------------------------------------
	public void SetStrLst(int pos){
		// A new adapter makes the list re-read GetCount and the notebook array, and a position of
		// -1 (no selection) becomes row 0.
		madp = new AppsAdapter();
		setAdapter(madp);
		if(pos==-1)pos = 0;
		setSelPos(pos);
	};
	public class AppsAdapter extends BaseListAdapter{
		@Override
		public void ChangFocus(int position,boolean bFocus){
			// Rows carry their position as view id (set in getView), so a position maps straight
			// to its row; a row that is not on screen gives null and is skipped.
			iNoteBookListLinear l = (iNoteBookListLinear) findViewById(position);
			if(l!=null){
				l.SetFocus(bFocus);
			}
		}
		public class iNoteBookListLinear extends LinearLayout{
			public TextView name;
			public TextView count;
			public TextView info;
			LinearLayout layout;
			public iNoteBookListLinear(Context context) {super(context);}
			public void SetFocus(boolean bFocus){
				// A focused row gets white text on the hover background; any other row gets black
				// text on the normal item background.
				int color = bFocus?0xffffffff:0xff000000;
				this.setBackgroundResource(bFocus?R.drawable.item_hover:R.drawable.item);
				name.setTextColor(color);
				count.setTextColor(color);
				info.setTextColor(color);
			}
			public void CreateItems(int space, TextView t1,TextView t2, TextView t3){
				layout = new LinearLayout(mcontext);
				layout.setLayoutParams(new ViewGroup.LayoutParams(800,48));
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.addView(AppEnv.CreateSpace(mcontext, space,1));
				name=t1;
				layout.addView(name);

				count = t2;
				layout.addView(count);

				info = t3;
				layout.addView(info);
				this.setOrientation(LinearLayout.VERTICAL);
				this.addView(layout);
			}
		}
		@Override
		public final int getCount() {
			return smrNotebookList.GetCount();
		}
		@Override
		public final Object getItem(int position) {
			return smrNotebookList.nbinfo[position];
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			smrNotebookList.NotebookInfo nbinfo = (smrNotebookList.NotebookInfo) getItem(position);
			iNoteBookListLinear layout;
			TextView bookname;
			TextView count;
			TextView info;
			// A row is built only when there is none to recycle; a recycled row hands back the
			// three TextViews it kept in its fields.
			if(convertView == null){
				layout = new iNoteBookListLinear(mcontext);
				bookname = new TextView(mcontext);
				bookname.setTextSize(20);
				bookname.setWidth(350);
				count = new TextView(mcontext);
				count.setTextSize(16);
				count.setWidth(200);
				info = new TextView(mcontext);
				info.setTextSize(16);
				info.setWidth(240);
				info.setHeight(48);
				info.setGravity(Gravity.CENTER_VERTICAL);
				layout.CreateItems(12,bookname,count,info);
				layout.setGravity(Gravity.CENTER_VERTICAL);
			}
			else{
		        layout = (iNoteBookListLinear) convertView;
				bookname = layout.name;
				count = layout.count;
				info = layout.info;
			}
			// The id must be reset on every bind, because a recycled row moves to a new position
			// and ChangFocus finds rows by this id.
			layout.setId(position);
			bookname.setText("    "+nbinfo.name);
			count.setText(" "+nbinfo.wdcount+mcontext.getString(R.string.bkslw));
			info.setText(nbinfo.date);
			// Focus is recomputed on every bind, so a recycled row does not keep the highlight of
			// its old position.
			boolean bFocus = (rciNotebookList.this.getSelPos()==position?true:false);
			layout.SetFocus(bFocus);
			return layout;
		}

		
		@Override
		public void setSelPos(int position) {
			super.setSelPos(position);
			// Reports the selection with the position in arg1; rciNotebook uses it to index nbinfo
			// and to enable or disable its browse and clear buttons.
			SendListViewMsg(AppEnv.EID_LIST_CHANGE, position,0);
		}

	}
}
