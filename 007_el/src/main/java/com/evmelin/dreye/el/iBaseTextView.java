/*
 * Black 24-unit text cell, centred vertically; SetInfoMode turns it into an 80 by 36 right-aligned
 * label in a brown tone.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class iBaseTextView extends TextView
{
	public iBaseTextView(Context context)
	{
		super(context);
		setTextSize(24);
		setTextColor(0xff000000);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void  SetInfoMode()
	{
		setWidth(80);
		setHeight(36);
		setTextColor(0xff413213);
		setGravity(Gravity.RIGHT);
	}
}
