/*
 * Text view preset to size-24 black, vertically centred text; SetInfoMode turns it into a
 * right-aligned 80 by 36 label with a different text colour.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class iBaseTextView extends TextView 
{
	public iBaseTextView(Context context) {
		super(context);
		setTextSize(24);
		setTextColor(0xff000000);
		setGravity(Gravity.CENTER_VERTICAL);
	}	
	public void SetInfoMode(){
		setWidth(80);
		setHeight(36);
		setTextColor(0xff32556b);
		setGravity(Gravity.RIGHT);
	}
}
