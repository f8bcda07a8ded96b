/*
 * A black, size-20 text view centred vertically. SetInfoMode turns it into a fixed 80x36,
 * right-aligned, size-24 label with its own colour.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class iBaseTextView extends TextView {

	public iBaseTextView(Context context) {
		super(context);
		this.setTextSize(20);
		this.setTextColor(Color.BLACK);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	public void SetInfoMode() {
		this.setWidth(80);
		this.setTextSize(24);
		this.setHeight(36);
		this.setTextColor(0xff403112);
		this.setGravity(Gravity.RIGHT);
	}
}
