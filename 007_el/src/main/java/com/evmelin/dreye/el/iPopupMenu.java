/*
 * Popup dialog that lists strings in an iListView and passes each tap straight to the caller's
 * listener. SetLis must run before show, because onCreate sizes the popup from the list length and
 * preselects the given row. SetLis resets the width to 400, so SetWidth must follow it. Any touch
 * that reaches the dialog itself closes it.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.stt.R;

public class iPopupMenu extends iBaseDialog {

	int curSelect;
	AdapterView.OnItemClickListener mlis;
	iListView lv;
	String[] mlists;
	String title = null;
	
	public iPopupMenu(Context context) {
		super(context);
	}

	public void SetLis(AdapterView.OnItemClickListener lis, String[] list, int sel)
	{
		mlis = lis;
		mlists = list;
		curSelect = sel;
		m_w = 400;
	}	
	
	public void SetTitle(String t)
	{
		title = t;
	}
	
	public void SetWidth(int w)
	{
		m_w = w;
	}

	/**
	 * Each row takes 36 plus 16 overall, capped at 335. For example, 5 rows give 196, while 10
	 * rows would give 376 and are cut to 335.
	 */
	public static int CalcMenuHeight(int items)
	{
		int h = 36*items+16;
		if (h>335) h=335;
		return h;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		// The height is set from the list length before the base onCreate runs, so SetLis must
		// already have supplied the list.
		m_h = CalcMenuHeight(mlists.length);
		super.onCreate(savedInstanceState);		
		SetEdge(R.drawable.popmenu);
        LinearLayout layout = new LinearLayout(mcontext);
        LinearLayout il = new LinearLayout(mcontext);
        // A title takes 40 off the list area's height; without a title only 8 is taken.
        if (title != null && title.length() > 0)
        {
        	iBaseTextView t = new iBaseTextView(mcontext);
        	t.setText(title);
        	layout.addView(t);
        	il.setLayoutParams(new ViewGroup.LayoutParams(m_w-12, m_h-40));    
        }
        else
        {
            il.setLayoutParams(new ViewGroup.LayoutParams(m_w-12, m_h-8));
        }
		lv = new iListView(mcontext);
		lv.setOnItemClickListener(mlis);

		il.setBackgroundResource(R.drawable.popmenu);
		il.addView(lv);
		layout.addView(il);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		setContentView(layout);
		lv.SetStrArray(mlists);
		lv.setSelPos(curSelect);
	}
	
	/**
	 * Any touch the dialog receives dismisses it and is reported as consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}	
}
