/*
 * Base button with white 20-size text, height 39 and normal and focus backgrounds. On disable the
 * text dims rather than hiding. onFocusChanged calls the overridable setBtnFocus, so subclasses
 * such as iHotKeyButton swap in their own drawables.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.stt.R;

public class iBaseButton extends Button 
{
	public iBaseButton(Context context) 
	{
		super(context);
        setBackgroundResource(R.drawable.btn_normal);
        setTextSize(20);
		setHeight(39);
        setTextColor(Color.WHITE);	
	}
	
	
	/**
	 * Disabled buttons stay visible with 0xFF80ADB5 text; iHotKeyButton overrides this to hide
	 * them instead.
	 */
	public void setBtnEnable(boolean enable) 
	{
		setEnabled(enable);
		if (enable)
			setTextColor(Color.WHITE);
		else setTextColor(0xFF80ADB5);	
	}


	public void setBtnFocus(boolean focused) 
	{
		if (focused)
			setBackgroundResource(R.drawable.btn_focus);
			else
			setBackgroundResource(R.drawable.btn_normal);
	}
	
	
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);  
        setBtnFocus(focused);
    }


	/**
	 * Sets the button width to w and wraps it in a container w+10 wide and h tall; for example,
	 * w=100 gives 110. The button gains a parent, so call this once.
	 */
	public LinearLayout SetSpaceWidth(Context context,int w, int h) 
	{
			setWidth(w);
			LinearLayout space=new LinearLayout(context);
	    	space.setLayoutParams(new ViewGroup.LayoutParams(w+10,h));
	    	space.setGravity(Gravity.CENTER_VERTICAL);
	    	space.addView(this);
			return space;
	}


}
