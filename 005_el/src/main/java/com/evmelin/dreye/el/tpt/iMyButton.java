/*
 * A button that swaps its background among three drawable resources as focus and touch change, and
 * greys its text while disabled. The constructor sets the size and white text, then calls SetRC,
 * which applies the normal or focus image at once. After that, onFocusChanged and onTouchEvent
 * keep the background in step with the button's state. SetSpaceWidth wraps the button in a
 * horizontal container 20 pixels wider than the button, for placing it in rows.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class iMyButton extends Button {
	int rcNormal, rcFocus, rcDown;

	int colNor;

	public iMyButton(Context context) {
		super(context);

		setTextSize(20);
		setHeight(41);
		colNor = Color.WHITE;
		setTextColor(colNor);

		SetRC(R.drawable.bt_nor, R.drawable.bt_foc, R.drawable.bt_down);
	}

	public void SetRC(int nor, int foc, int down) {
		rcNormal = nor;
		rcFocus = foc;
		rcDown = down;
		// Applies the matching image now, so new resources show without waiting for a focus
		// change.
		setBtnFocus();
	}

	public void SetNorCol(int col) {
		colNor = col;
		// Re-applies the enabled state so an enabled button shows the new colour at once; a
		// disabled button keeps the grey until it is enabled again.
		setBtnEnable(isEnabled());
	}

	public void setBtnEnable(boolean enable) {
		setEnabled(enable);
		if (enable)
			setTextColor(colNor);
		else
			setTextColor(0xff80ADB5);
	}

	public void setBtnFocus() {
		if (isFocused())
			this.setBackgroundResource(rcFocus);
		else
			this.setBackgroundResource(rcNormal);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setBtnFocus();
	}

	public void DoClick() {
		setBackgroundResource(rcDown);
	}

	/**
	 * Every event except ACTION_UP, moves included, shows the pressed image; only ACTION_UP
	 * returns to the focus or normal image.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			setBtnFocus();
		else
			setBackgroundResource(rcDown);
		return super.onTouchEvent(event);
	}
	
	public LinearLayout SetSpaceWidth(Context context,int w,int h)
	{
		setWidth(w);
		LinearLayout spaceLayout;
		
		spaceLayout=new LinearLayout(context);
		// The container is 20 pixels wider than the button (w=100 gives 120); addView here throws
		// if the button already has a parent.
		spaceLayout.setLayoutParams(new ViewGroup.LayoutParams(w+20, h));
		spaceLayout.setGravity(Gravity.CENTER_VERTICAL);
		spaceLayout.addView(this);
		
		return spaceLayout;
	}
	
	
}
