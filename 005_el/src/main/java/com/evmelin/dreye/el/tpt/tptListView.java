/*
 * Shows poems as rows of a list with a separate three-column title bar. It can jump to a poem by
 * its initial letter and reports each selection's study count to the handler. SetStrLst installs a
 * new adapter over the given list. The adapter's setSelPos sends EID_LIST_CHANGE with the row's
 * numstudy, and getView fills or reuses a four-cell row with a spacer, name, last time and study
 * count.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseListView;

import java.util.ArrayList;

public final class tptListView extends iBaseListView {
	ArrayList<tptInfo> mlists;
	Context mcontext;
	
	public tptListView(Context context) {
		super(context);
		mcontext = context;
	}
	
	public LinearLayout CreateTitle() {
		String[] listtitle = {mcontext.getString(R.string.tptn),
				mcontext.getString(R.string.tptd),
				mcontext.getString(R.string.tptt)};
		// The title widths add up to 800, the full list width.
		int[] listwidth = {360, 260, 180};
		
		LinearLayout lt=new LinearLayout(mcontext);
		TextView txt;
		int len=listtitle.length;
		for(int i=0; i<len; i++){
			txt=new TextView(mcontext);
			txt.setTextSize(24);
			txt.setHeight(32);
			txt.setTextColor(0xFF000000);
			txt.setGravity(Gravity.CENTER);
			txt.setWidth(listwidth[i]);
			txt.setText(listtitle[i]);
			lt.addView(txt);
		}
		lt.setBackgroundColor(Color.TRANSPARENT);
		return lt;
	}
	
	
    /**
     * Selects the first row, in list order, whose zimu is at least the key; if none qualifies, the
     * selection stays where it is.
     */
    public void SelectByZiMu(int zimu){
    	tptInfo info;
    	for(int i=0; mlists!=null && i<mlists.size(); i++){
    		info=mlists.get(i);
    		if( info.zimu >= zimu ){
    			setSelPos(i);
    			break;
    		}
    	}
    }
	
	
	public void SetStrLst(ArrayList<tptInfo> list){
		mlists=list;
        // Every call builds a fresh adapter over the new list instead of updating the old one.
        madp = new AppsAdapter();
        setAdapter(madp);
		if( mlists.size()>0 )
			setSelPos(0);
		setDrawSelectorOnTop(false);
	}
	
	static public class tptInfo{
		public int id;
		public int numstudy;
		public int zimu;
		public String name;
		public String lastedittime;
	}
	
	public class AppsAdapter extends BaseListAdapter{
		@Override
		public final int getCount() {
			return mlists.size();
		}
		 public final Object getItem(int position) {
			// position % size maps any position into the list; an empty list makes the modulo
			// divide by zero.
			return mlists.get(position % mlists.size());
		 }
		 public void setSelPos(int position){
			 //设置当前行, 并通知该项的学习次数
			 if( getCount()==0 )
				 return;
			 super.setSelPos(position);
			 tptInfo info=mlists.get(position % mlists.size());
			 // numstudy goes out as arg1, which tptList uses to enable its clear button.
			 SendListViewMsg(AppEnv.EID_LIST_CHANGE, info.numstudy, 0);
		 }
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	iBrowListLiner layout;
	    	// The four row cells are 20 + 360 + 240 + 180 = 800 pixels wide.
	    	int[] width = {20, 360, 240, 180};
			tptInfo info=(tptInfo) getItem(position);
			String[] msg = {" ", info.name, info.lastedittime, ""+info.numstudy};
			//如果没有可复用的视图就生成新的视图
	    	if (convertView == null) {
	    		//生成布局
	    		layout = new iBrowListLiner(mcontext);
	    		layout.CreateItems(width.length);
	    		// Cells 2 and 3, the time and the count, use text size 20, and SetItemCenter
	    		// centers every cell from index 2 on.
	    		layout.SetItemTextSize(2, 20);
	    		layout.SetItemTextSize(3, 20);
	    		layout.SetItemCenter();
	    	} else {
	    		layout = (iBrowListLiner) convertView;
	    	}
	    	//设置内容
	    	layout.SetItemData(position, width, msg);
	    	return layout;//返回视图
    	}
		class iBrowListLiner extends iListLinear{
    		
    		public iBrowListLiner(Context context) {
    			super(context);
    		}
    		
    		/**
    		 * Switches the row background and passes the focus state to every cell.
    		 */
    		public void SetFocus(boolean focused){
    			bFocused = focused;
    			if( focused )
    				setBackgroundResource(R.drawable.item_hover);
    			else
    				setBackgroundResource(R.drawable.item_normal);
    			for(int i=0; i<t.length; i++){
    				t[i].SetFocus(focused);
    			}
    		}
    		public void SetItemTextSize( int pos, int size){
    			t[pos].setTextSize(size);
    		}
    		public void SetItemCenter(){
    			for(int i=2; i<t.length; i++){
    				t[i].setGravity(Gravity.CENTER);
    			}
    		}
    	}
	}

	
}
