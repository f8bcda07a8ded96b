/*
 * Composite button made of one inflated ImageView. The icon attribute from XML sets the image's
 * background once in the constructor, and onFocusChanged swaps the foreground image.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BackIconButton extends LinearLayout
{
	private ImageView m_imageview;

	private TextView m_textview;

	private int m_icon;

	private int m_focused_icon;

	public BackIconButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IconButton);
		// 0 means unset and leaves the background alone.
		m_icon = a.getResourceId(R.styleable.IconButton_icon, 0);
		
		// A resource id of 0 (attribute absent) leaves the inflated view's background unchanged.
		if (m_icon > 0)
			m_imageview.setBackgroundResource(m_icon);
		// Returns the TypedArray to the shared pool, so it must not be read after this line.
		a.recycle();
	}

	public BackIconButton(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);

		m_imageview = (ImageView) mInflater.inflate(R.layout.icon_image, this,
				false);
		addView(m_imageview);
	}

	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect)
	{
		// Focus changes the foreground image, while the constructor set the background; the super
		// call keeps the normal focus handling.
		m_imageview.setImageResource(focused ? m_focused_icon : m_icon);
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
