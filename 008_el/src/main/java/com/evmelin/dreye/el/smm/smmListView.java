/*
 * Shows the loaded memos as three-column rows read from DB_Util.g_list, with their number taken
 * from DB_Util.g_count. It also sends code 6 through SendListViewMsg: arg1 1 for a tap and arg1 0
 * for a long press.
 */
package com.evmelin.dreye.el.smm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.iBaseListView2;
import com.evmelin.dreye.el.smm.dealdb.DB_Util;

public final class smmListView extends iBaseListView2 implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{		
	Context mcontext;
	smmInfo mlist[];
	
	public smmListView(Context context){
		super(context);
		mcontext=context;
		setOnItemLongClickListener(this);
		setOnItemClickListener(this);			
	}
	
	public LinearLayout CreateTitle(){
		String[] listtitle={mcontext.getString(R.string.smmnote),
							mcontext.getString(R.string.smmsum),
							mcontext.getString(R.string.smmdate)};
		int w=296-2;
		return BaseCreateTitle(mcontext,new int[]{w,270,230},listtitle);
	}
	
	/**
	 * SetStrLst must run after DB_Util.g_list and g_count are filled. A new adapter is built on
	 * each call so the rows are redrawn.
	 */
	public void SetStrLst(){
		mlist=DB_Util.g_list;
		madp = new AppsAdapter();
		setAdapter(madp);
	}

	public boolean onItemLongClick(AdapterView<?> arg0, View v, int index,long arg3) {		
		SendListViewMsg(6,0,0);
		// Returning true consumes the long press, so no tap event follows it.
		return true;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		SendListViewMsg(6,1,0);
	}	
	
	public class AppsAdapter extends BaseListAdapter{		
		public AppsAdapter(){
			super();
		}
		
		public final int getCount() {return DB_Util.g_count;}
		public final Object getItem(int position) {return mlist[position];}

		public View getView(int position, View convertView, ViewGroup parent) {			
			int w=296;
			int[] width={w,270,230};
			String[] msg={"","",""};
			
			smmInfo info=(smmInfo)this.getItem(position);
			// The name's first line fills column 0 and its second line fills column 1, and any
			// further lines are dropped. For example, "Trip\npack bags\nmore" shows as "Trip" and
			// "pack bags".
			String inf[] = info.GetName().split("\n");
			if(inf!=null){
				msg[0]=inf[0];
				if(inf.length>1)
					msg[1]=inf[1];
				else
					msg[1]="";
			}
			msg[2]=info.GetTime();
				
			iListLinear layout;
			// Row views are recycled: a new row with three cells, the date cell at text size 20,
			// is built only when none is passed in.
			if (convertView == null){
				layout =new iListLinear(mcontext);
				layout.CreateItems(width.length);
				layout.SetItemTextSize(2,20);
			}
			else 
				layout = (iListLinear)convertView;
			
			layout.SetItemData(position,width,msg);				
			return layout;
		}
	}
}
