/*
 * A dialog that lists strings in an iListView sized to the number of entries and highlights the
 * previous choice. Clicks go to the listener from SetLis, and a touch that reaches the dialog
 * itself closes it. SetLis and any SetWidth call must come before show, because onCreate reads the
 * list and sizes.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.tpt.R;

/*
 * 弹出菜单
 */

public class iPopupMenu extends iBaseDialog {

	iListView lv;
	String title = null;
	
	AdapterView.OnItemClickListener mlis;
	String[] mlists;
	int curSelect;
	
	public iPopupMenu(Context context) {
		super(context);
	}

	public void SetLis(AdapterView.OnItemClickListener lis, String[] list, int sel) {
		mlis = lis;
		mlists = list;
		curSelect = sel;
		// Default width, so SetWidth only takes effect when called after SetLis.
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
	 * 36 pixels per entry plus 16, capped at 335: 5 entries give 196, while 10 entries would give
	 * 376 and become 335.
	 */
	public static int CalcMenuHeight(int items)
	{
		int h = items * 36 + 16;
		if(h > 335) h = 335;
		return h;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  // Set before setContentView, which resizes the window to m_w by m_h.
		  m_h = CalcMenuHeight(mlists.length);
          super.onCreate(savedInstanceState);
          SetEdge(R.drawable.popmenu);
          LinearLayout layout = new LinearLayout(mcontext);
        
          LinearLayout il = new LinearLayout(mcontext);
          if(title != null && title.length() > 0)
          {
        	  iBaseTextView t = new iBaseTextView(mcontext);
	          t.setText(title);
	          layout.addView(t);
	          // With a title the list area is 40 pixels shorter than the window; without one it is
	          // 8 pixels shorter.
	          il.setLayoutParams(new ViewGroup.LayoutParams(m_w-12,m_h-40));
	      }else
	        il.setLayoutParams(new ViewGroup.LayoutParams(m_w-12,m_h-8));
         
          lv = new iListView(mcontext);
          lv.setOnItemClickListener(mlis);
          il.setBackgroundResource(R.drawable.popmenu);
          il.addView(lv);
          layout.addView(il);
          layout.setOrientation(LinearLayout.VERTICAL);
          layout.setGravity(Gravity.CENTER_VERTICAL);//设置垂直居中对齐
          setContentView(layout);
          // The list is filled after setContentView and then highlighted at the previous choice; a
          // choice of -1 clamps to the first entry.
          lv.SetStrArray(mlists);
          //设置下选择上次
          lv.setSelPos(curSelect);
    }
    

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
 }
