/*
 * Base button with white size-20 text and height 39, whose background follows focus and whose text
 * dims when disabled; SetSpaceWidth places it in a wrapper layout 10 wider than the button.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.smm.R;

public class iBaseButton extends Button {
	public iBaseButton(Context context) {
		super(context);
		
		setBackgroundResource(R.drawable.btn2_nor);
		setTextSize(20);
		setHeight(39);
		setTextColor(0xffffffff);
	} 
 
	public void setBtnEnable(boolean enable) {
		// A disabled button stays visible; only the text colour changes.
		setEnabled(enable);
		if (enable) 
			setTextColor(0xffffffff);
		else
			setTextColor(0xff80adb5);		
	}
	public void setBtnFocus(boolean focused) {
		if (focused)
			setBackgroundResource(R.drawable.btn2_hover);
		else
			setBackgroundResource(R.drawable.btn2_nor);
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Keeps the background in step with focus on every focus change.
		setBtnFocus(focused);
	}
	/**
	 * The button is added to the wrapper, so callers add the returned layout and not the button;
	 * w=100 gives a 110-wide wrapper.
	 */
	public LinearLayout SetSpaceWidth(Context context,int w,int h) {
		setWidth(w);
		LinearLayout sp=new LinearLayout(context);
		sp.setLayoutParams(
				new ViewGroup.LayoutParams(w+10, h)
				);
		sp.setGravity(Gravity.CENTER_VERTICAL);
		sp.addView(this);
		return sp;
	}
}
