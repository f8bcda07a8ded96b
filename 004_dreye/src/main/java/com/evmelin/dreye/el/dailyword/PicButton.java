/*
 * An image view that acts as a two-state button: touching it shows one drawable and releasing or
 * cancelling restores the other. setPicture stores both resource ids and shows the released image,
 * and the touch listener reads those same fields on each event. Because the listener returns
 * false, the view's normal touch handling still runs after the swap.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PicButton extends ImageView
{
	private int m_mouseOverPic;
	private int m_mouseOutPic;
	
	
	public PicButton(Context context) 
	{
		super(context);
		
		// mOneListener is a field initializer, so it is already assigned when this line runs after
		// super().
		this.setOnTouchListener(mOneListener);
		
	}
	public PicButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		this.setOnTouchListener(mOneListener);
		
	}
	public PicButton(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		
		this.setOnTouchListener(mOneListener);
		
	}
	
	/**
	 * Call this before the user can touch the view; until then both ids hold 0.
	 */
	public void setPicture(int picMouseOver,int picMouseOut)
	{
		m_mouseOverPic = picMouseOver;
		m_mouseOutPic = picMouseOut;
		this.setImageResource(m_mouseOutPic);
	}
	
	OnTouchListener mOneListener =new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			
			switch (event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				{
					setImageResource(m_mouseOverPic);
				}
				break;
			
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				{
					setImageResource(m_mouseOutPic);
				}
				break;
			}
			
			// Returning false leaves the event unconsumed, so Android still passes it to the
			// view's own onTouchEvent.
			return false;
		}	
	};
}
