/*
 * Button that swaps among three background drawables for its normal, focused and pressed looks.
 * Focus changes and touch release restore the normal or focus image through setBtnFocus, while
 * other touch actions or DoClick show the pressed image. SetSpaceWidth wraps the button in a row
 * layout for placing it in a bar.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class iMyButton extends Button{
	int rcNormal,rcFocus,rcDown;

	public iMyButton(Context context) {
		super(context);
		setTextSize(20.0f);
		setHeight(41);
		setTextColor(Color.WHITE);
		SetRC(R.drawable.bt_nor, R.drawable.bt_foc, R.drawable.bt_down);
	}

	/**
	 * The new images are applied at once, so a button that already has focus shows its focus
	 * image.
	 */
	public void SetRC(int nor,int foc,int down){
		rcNormal=nor;
		rcFocus=foc;
		rcDown=down;
		setBtnFocus();
	}

	public void setBtnEnable(boolean bFlag){
		setEnabled(bFlag);

		// Disabled buttons get a muted text colour in place of white.
		if(bFlag) setTextColor(Color.WHITE);
		else setTextColor(0xFF80ADB5);
	}

	public void setBtnFocus(){
		if(isFocused()){
			setBackgroundResource(rcFocus);
		}else setBackgroundResource(rcNormal);
	}

	@Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		setBtnFocus();
    }
	
	public void DoClick(){
		setBackgroundResource(rcDown);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down, move and every other non-up action keep the pressed image showing.
		if(event.getAction()==MotionEvent.ACTION_UP){
			setBtnFocus();
		}else setBackgroundResource(rcDown);
		return super.onTouchEvent(event);
	}
	
	/**
	 * The wrapper is 20 pixels wider than the button; width 96 and height 50 give a 116-by-50 cell
	 * with the button centred vertically.
	 */
	public LinearLayout SetSpaceWidth(Context context,int width,int height){
		setWidth(width);
		LinearLayout spaceLayout = new LinearLayout(context);
		ViewGroup.LayoutParams p1 = new ViewGroup.LayoutParams(width+20, height);
		spaceLayout.setLayoutParams(p1);
		spaceLayout.setGravity(Gravity.CENTER_VERTICAL);
		spaceLayout.addView(this);
		return spaceLayout;
	}
}
