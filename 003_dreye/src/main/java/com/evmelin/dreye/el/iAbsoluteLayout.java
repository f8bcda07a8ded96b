/*
 * Adds to the platform AbsoluteLayout only SetFrameBG, which sets the view's background from a
 * drawable resource id.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.widget.AbsoluteLayout;

/**
 * Places each child at the x,y of its iAbsoluteLayout.LayoutParams(w,h,x,y).
 */
public class iAbsoluteLayout extends AbsoluteLayout {
	public iAbsoluteLayout(Context context) {
		super(context);
	}

	public void SetFrameBG(int resid) {
		setBackgroundResource(resid);
	}
}
