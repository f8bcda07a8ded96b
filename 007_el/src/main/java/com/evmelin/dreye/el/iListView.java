/*
 * List view that shows a string array, one text column per row, through an adapter that is rebuilt
 * each time new strings are set.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class iListView extends iBaseListView {

	String[] mlist;
	
	public iListView(Context context) {
		super(context);
	}
	
	public LinearLayout CreateTitle()
	{
		return null;
	}  
  
	public void SetStrArray(String[] lst)
	{
		mlist = lst;
		madp = new AppsAdapter();
		setAdapter(madp);		
	}
	
	/**
	 * Copies the list into a new array, so later changes to the caller's list don't reach the
	 * view. Setting a fresh adapter on each call makes the view redraw with the new rows.
	 */
	public void SetStrLst(ArrayList<String> lst)
	{
		int s = lst.size();
		mlist = new String[s];
		for (int i=0; i<s; i++)
			mlist[i] = lst.get(i);
		madp = new AppsAdapter();
		setAdapter(madp);
	}
    
	public class AppsAdapter extends BaseListAdapter {

        public AppsAdapter() {
        	super();
        }
    	
        public final int getCount() {
            return mlist.length;
        }

    	public final Object getItem(int position) {
    		// The modulo wraps the position into the array; for example, position 7 with 5 strings
    		// reads index 2.
    		return mlist[position % mlist.length];
    	}

		public View getView(final int position, View convertView, final ViewGroup parent) {
            iListLinear layout;
            String info = (String) getItem(position);
            int[] width = new int[1];
            String[] msg = { info };
            
            // A recycled row is reused as an iListLinear. Only a new row has its item slots
            // created, and it gets one slot because width has a single entry.
            if (convertView == null) {
            	layout = new iListLinear(mcontext);
            	layout.CreateItems(width.length);
            } else {
            	layout = (iListLinear)convertView;
            }
            layout.SetItemData(position, width, msg);
            return layout;
        }
    }    
}
