/*
 * Button with the app's white-text look that changes its background when focus moves and grays its
 * text when disabled; subclasses override setBtnFocus or setBtnEnable to restyle it.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.scl.R;

public class iBaseButton extends Button
{
	public iBaseButton(Context context) {
		super(context);
		setBackgroundResource(R.drawable.btn_normal);
		setTextSize(20);
		setHeight(39);
		setTextColor(0xFFFFFFFF);
	}
	public void setBtnEnable(boolean enable)
	{
		setEnabled(enable);
		if (enable)
			setTextColor(0xFFFFFFFF);
		else
			setTextColor(0xFF80ADB5);
	}
	public void setBtnFocus(boolean focused)
	{
		if (focused)
			setBackgroundResource(R.drawable.btn_focus);
		else
			setBackgroundResource(R.drawable.btn_normal);
	}
	/**
	 * Every focus change goes through setBtnFocus, so an override there controls the focused look.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setBtnFocus(focused);
	}
	
	/**
	 * Sets the button width and returns a wrapper 10 px wider that centers it vertically; the
	 * caller must add the wrapper instead of the button, because the button now already has a
	 * parent.
	 */
	public  LinearLayout SetSpaceWidth(Context context,int w,int h)
	{
		setWidth(w);
		LinearLayout spaceLayout=new LinearLayout(context);
		spaceLayout.setLayoutParams(new ViewGroup.LayoutParams(w+10,h));
		spaceLayout.setGravity(Gravity.CENTER_VERTICAL);
		spaceLayout.addView(this);
		return spaceLayout;
	}
}
