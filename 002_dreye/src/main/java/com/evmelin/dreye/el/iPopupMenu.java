/*
 * Shows a string list as a popup dialog whose row clicks go to the caller's listener. SetLis must
 * come before show, because onCreate reads mlists.length and applies the initial selection. SetLis
 * also resets the width to 400, so SetWidth must follow it to take effect. Any touch the dialog
 * itself receives closes it.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.rci.R;

public class iPopupMenu extends iBaseDialog {

	iListView lv;
	AdapterView.OnItemClickListener mlis;
	String mlists[];
	public iPopupMenu(Context context) {
		super(context);
	}
	public void SetLis(AdapterView.OnItemClickListener lis,String list[],int sel)
	{
		mlis=lis;
		mlists=list;
		curSelect=sel;
		m_w =400;
	}
	int curSelect;
	
	public void SetTitle(String t)
	{
		title=t;
	}
	public void SetWidth(int w)
	{
		m_w=w;
	}
	String title=null;
	/**
	 * Gives 37 pixels per row plus 10, capped at 325. For example, 3 rows give 121, while 9 rows
	 * would give 343 and so return 325.
	 */
	public static int CalcMenuHeight(int items)
	{
		int h =items*37+10;
		if(h>325)
		{
			h=325;
		}
		return h;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		SetEdge(R.drawable.score_bg);
		LinearLayout layout = new  LinearLayout (mcontext);    
		m_h=CalcMenuHeight(mlists.length);
		
		LinearLayout il =new LinearLayout(mcontext);
		// With a title, the list area gets 40 pixels less height.
		if(title!=null&&(title.length()>0))
		{
			iBaseTextView t=new iBaseTextView(mcontext);
			t.setText(title);
			t.setTextColor(0xffffffff);
			t.setWidth(m_w);
			t.setBackgroundResource(R.drawable.title_bg);
			layout.addView(t);
			il.setLayoutParams(new ViewGroup.LayoutParams(
					m_w,m_h-40));
			
		}
		else
		{
			il.setLayoutParams(new ViewGroup.LayoutParams(
					m_w,m_h));
		}
		lv=new iListView(mcontext);
		lv.setBackgroundResource(R.drawable.popmenu);
		lv.setOnItemClickListener(mlis);	
		il.addView(lv);
		layout.addView(il);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		setContentView(layout);
		
		lv.SetStrArray(mlists);
		lv.setSelPos(curSelect);
		
	}
	/**
	 * Touches the list does not consume reach the dialog and close it.
	 */
	@Override
	public boolean onTouchEvent( final MotionEvent event )  
	{   
		dismiss();
		return true;
	}  

}
