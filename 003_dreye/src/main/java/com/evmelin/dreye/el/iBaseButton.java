/*
 * Button with a fixed text size, height and white text; its background swaps between normal and
 * focused drawables as focus changes, and its text greys when disabled.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class iBaseButton extends Button {
	public iBaseButton(Context context) {
		super(context);
		setBackgroundResource(R.drawable.bt_nor);
		setTextSize(20);
		setHeight(39);
		setTextColor(0xFFFFFFFF);
	}
	
	public void setBtnEnable(boolean b){
		this.setEnabled(b);
		if (b)
			setTextColor(0xFFFFFFFF);
		else
			setTextColor(0xFF80ADB5);
	}
	
	public void setBtnFocus(boolean b){
		if (b)
			setBackgroundResource(R.drawable.bt_foc);
		else
			setBackgroundResource(R.drawable.bt_nor);
	}
	
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect){
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		setBtnFocus(gainFocus);
	}

	/**
	 * Sets the button width and returns a new vertically centred container 10 px wider that holds
	 * the button, so the caller adds the container instead.
	 */
	public LinearLayout SetSpaceWidth(Context context,int w,int h){
		this.setWidth(w);
		LinearLayout mSpace = new LinearLayout(context);
		mSpace.setLayoutParams(new ViewGroup.LayoutParams(w+10,h));
		mSpace.setGravity(Gravity.CENTER_VERTICAL);
		mSpace.addView(this);
		return mSpace;
	}
}
