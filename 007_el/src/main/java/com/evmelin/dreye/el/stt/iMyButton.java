/*
 * A button that swaps among three background images by state: the focus image when it is focused
 * and enabled, the pressed image during a touch, and the normal image otherwise. SetRC installs
 * the three images and repaints at once, and the focus and touch callbacks keep the background in
 * step.
 */
package com.evmelin.dreye.el.stt;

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
		setTextSize(20.0f);
		setHeight(41);
		this.colNor = Color.WHITE;
		setTextColor(colNor);
		SetRC(R.drawable.bt_nor, R.drawable.bt_foc, R.drawable.bt_down);
	}

	public void SetRC(int rcn, int rcf, int rcd) {
		this.rcNormal = rcn;
		this.rcFocus = rcf;
		this.rcDown = rcd;
		setBtnFocus();
	}

	public void SetNorCol(int col) {
		this.colNor = col;
		setBtnEnable(isEnabled());
	}

	// 按钮失效状态刷新
	public void setBtnEnable(boolean bEn) {
		this.setEnabled(bEn);
		if (bEn) {
			setTextColor(this.colNor);
		} else {
			setTextColor(0xFFCF9D46);
		}
	}

	// 按钮焦点状态刷新
	public void setBtnFocus() {
		if (isFocused() && isEnabled()) // 如果为焦点，则显示焦点图象
			setBackgroundResource(rcFocus);
		else
			setBackgroundResource(rcNormal);
	}

	// 焦点改变时被调用，刷新按钮图象
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setBtnFocus();
	}

	public void DoClick() {
		if (!isEnabled()) // 按钮是否有效
			return;
		setBackgroundResource(rcDown); // 加载按钮按下的图象
	}

	// 当按钮按下时，设置按钮焦点状态
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch action except ACTION_UP, including moves, shows the pressed image; ACTION_UP
		// restores the focus or normal image.
		if (event.getAction() == MotionEvent.ACTION_UP)
			setBtnFocus();
		else
			setBackgroundResource(rcDown);
		return super.onTouchEvent(event);
	}

	/**
	 * Sizes the button and wraps it in a layout 20 pixels wider, so a 96-wide button sits in a
	 * 116-wide slot; the caller must add the returned wrapper, not the button.
	 */
	public LinearLayout SetSpaceWidth(Context context, int width, int height) {
		setWidth(width);
		LinearLayout spaceLayout = new LinearLayout(context);
		spaceLayout.setLayoutParams(new ViewGroup.LayoutParams(width + 20,
				height));
		spaceLayout.setGravity(Gravity.CENTER_VERTICAL);
		spaceLayout.addView(this);
		return spaceLayout;
	}
}
