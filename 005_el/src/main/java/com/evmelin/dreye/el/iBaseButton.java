/*
 * Styled button base with white size-20 text at height 39 on the bt_nor background, switching to
 * bt_foc while focused through onFocusChanged. setBtnEnable dims the text when disabled, and
 * SetSpaceWidth fixes the button width and wraps it in a layout 10 pixels wider.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.tpt.R;

public class iBaseButton extends Button {
    public iBaseButton(Context context) {
    	super(context);
    	setBackgroundResource(R.drawable.bt_nor);
    	setTextSize(20);
    	setHeight(39);
    	setTextColor(0xffffffff);
    }
    public void setBtnEnable(boolean enabled)
    {
        setEnabled(enabled);
        if(enabled)
        	setTextColor(0xffffffff);
        else
        	setTextColor(0xff80adb5);
    }
    public void setBtnFocus(boolean focused)
    {
        if(focused)
        	setBackgroundResource(R.drawable.bt_foc);
        else
        	setBackgroundResource(R.drawable.bt_nor);
    }
    protected void onFocusChanged (boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setBtnFocus(focused);
    }
    /**
     * Returns the wrapper, which is added in place of the button because the button becomes its
     * child; e.g. w=100 gives a slot 110 wide.
     */
    public LinearLayout SetSpaceWidth(Context context,int w,int h){
    	setWidth(w);
    	LinearLayout spaceLayout=new LinearLayout(context);
    	spaceLayout.setLayoutParams(new ViewGroup.LayoutParams(w+10, h));
    	spaceLayout.setGravity(Gravity.CENTER_VERTICAL);
    	spaceLayout.addView(this);
    	return spaceLayout;
    }
}
