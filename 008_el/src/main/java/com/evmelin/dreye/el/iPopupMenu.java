package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.smm.R;

/************************************************************************
 * Menu pop-up box，support title
 * 
 */
public class iPopupMenu extends iBaseDialog {
	AdapterView.OnItemClickListener mlis;
	String[] mlists; 	//menu list
	int curSelect;  	//current select item
	iListView lv;
	int m_w;
    String title = null;

	public iPopupMenu(Context context) {
		super(context);
	}
	/**
	 * Event handling item selection
	 * @param lis  Selection event
	 * @param list item list
	 * @param sel  default selection
	 */
	public void SetLis(AdapterView.OnItemClickListener lis, String[] list, int sel)
	{
		mlis = lis;
		mlists = list;
		curSelect = sel;
		// This resets the width to 400, so SetWidth must be called after SetLis to take effect.
		m_w = 400;
	}
	/**
	 * Set title text
	 * @param t
	 */
	public void SetTitle(String t)
    {
        title = t;
    }
    /**
     * Set the width of the window
     * @param w
     */
    public void SetWidth(int w)
    {
        m_w = w;
    }
    /**
     * Calculating the height of the window
     * @param items number
     * @return Self-window height
     */
    public static int CalcMenuHeight(int items)
    {
    	// 35 per item plus 10, capped at 325. For example, 3 items give 115, and 10 items give
    	// 360, which is capped to 325.
    	int h = items * 35 + 10;
    	if (h>325)
    		h=325;
    	return h;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    SetEdge(R.drawable.popmenu);

		LinearLayout layout = new LinearLayout(mcontext);

        //Compute the height
        int h = CalcMenuHeight(mlists.length);

		//ListView container
        LinearLayout il = new LinearLayout(mcontext);

        if ((title!=null) && (title.length()>0)) //Title
        {
            iBaseTextView t = new iBaseTextView(mcontext);
            t.setText(title);
            layout.addView(t);
            // The title takes 40 of the computed height.
            il.setLayoutParams(new ViewGroup.LayoutParams(m_w, h-40));
        }
        else
            il.setLayoutParams(new ViewGroup.LayoutParams(m_w, h));

		//ListView
		lv = new iListView(mcontext);
		lv.setBackgroundResource(R.drawable.popmenu);
		lv.setOnItemClickListener(mlis);
		il.addView(lv);
		layout.addView(il);

		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
				
		setContentView(layout);
		
		lv.SetStrArray(mlists);
		// The selection is applied after the strings are loaded, since it is a position in that
		// list.
		lv.setSelPos(curSelect);
	}
	/* touch on blank space to exit
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return true;
	}
}
