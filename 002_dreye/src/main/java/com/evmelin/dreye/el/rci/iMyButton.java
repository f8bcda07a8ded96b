/*
 * Makes a Button that swaps among three background drawables for normal, focused and pressed
 * states, and shows a fixed text color when disabled. Focus changes and touch release both go
 * through setBtnFocus, which shows the focus image only when the button is both focused and
 * enabled. Any other touch action shows the pressed image. SetSpaceWidth wraps the button in a
 * layout so it can be placed in a button bar.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class iMyButton extends Button{
	int rcNormal,rcFocus,rcDown;
	int colNor;
	public iMyButton(Context context){
		super(context);
		setTextSize(20);
		setHeight(41);
		colNor=0xffffffff;
		setTextColor(colNor);
		// SetRC applies the background at once through setBtnFocus, so the button never starts
		// without one.
		SetRC(R.drawable.bt_nor, R.drawable.bt_foc, R.drawable.bt_down);
	}
	public void SetRC(int nor,int foc,int down){
		rcNormal=nor;
		rcFocus=foc;
		rcDown=down;
		setBtnFocus();
	}
	public void SetNorCol(int col){
		colNor=col;
		// Reapplies the current enabled state, so the new color shows immediately while enabled.
		setBtnEnable(isEnabled());
	}
	public void setBtnEnable(boolean v){
		setEnabled(v);
		if (v)
			setTextColor(colNor);
		else
			setTextColor(0xffcf9d46);
	}
	public void setBtnFocus(){
		if (isFocused() && isEnabled())
			setBackgroundResource(rcFocus);
		else
			setBackgroundResource(rcNormal);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setBtnFocus();
	}
	/**
	 * Only switches to the pressed image when enabled; nothing else happens here.
	 */
	public void DoClick(){
		if (isEnabled() )
			setBackgroundResource(rcDown);
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_UP)
			setBtnFocus();
		else
			setBackgroundResource(rcDown);
		return super.onTouchEvent(event);
	}
	
	public LinearLayout SetSpaceWidth(Context context,int w,int h)
	{
		setWidth(w);
		LinearLayout datal=new LinearLayout(context);
		// The wrapper is 20 pixels wider than the button itself, leaving spacing next to it in the
		// bar.
		datal.setLayoutParams(new ViewGroup.LayoutParams(w+20,h));
		datal.setGravity(Gravity.CENTER_VERTICAL);
		datal.addView(this);
		return datal;
	}
}
