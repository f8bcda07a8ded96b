/*
 * Base button with fixed text size, height and white text. onFocusChanged swaps its background
 * image to match focus. setBtnEnable greys the text when the button is disabled, and SetSpaceWidth
 * wraps the button in a vertically centered layout 10 wider than the button.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.rci.R;

public class iBaseButton extends Button {

	public iBaseButton(Context context) {
		super(context);
		setBackgroundResource(R.drawable.bt_nor);

		setTextSize(20);
		setHeight(39);
		setTextColor(Color.WHITE);

	}

	public void setBtnEnable(boolean enable) {
		setEnabled(enable);
		if (enable)
			setTextColor(Color.WHITE);		
		else
			setTextColor(0xff80adb5);
	}
	
	public void setBtnFocus(boolean focused){
		if (focused)
			setBackgroundResource(R.drawable.bt_foc);
		else
			setBackgroundResource(R.drawable.bt_nor);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);		
		// The base call runs first, then the background is switched to bt_foc or bt_nor to match
		// the new focus.
		setBtnFocus(focused);
	}

	/**
	 * Returns the wrapper. Callers add the wrapper to their layout, not the button, which now has
	 * the wrapper as its parent.
	 */
	public LinearLayout SetSpaceWidth (Context context, int width, int height) {
		
		setWidth( width );
		LinearLayout layout = new LinearLayout( context );
		layout.setLayoutParams(new ViewGroup.LayoutParams(
    			width + 10, height));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(this);
		return layout;
	}
	
}
