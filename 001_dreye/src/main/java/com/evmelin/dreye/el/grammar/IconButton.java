package com.evmelin.dreye.el.grammar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon plus text. The icon background swaps between m_icon and m_focused_icon as focus changes.
 */
public class IconButton extends LinearLayout {
	private int m_icon;
	private int m_focused_icon;
	private ImageView m_imageview;
	private TextView m_textview;

	public IconButton(Context context) {
		super(context);
		init(context);
	}

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
		String text = a.getString(R.styleable.IconButton_text);
		if(text != null)
			m_textview.setText(text.toString());
		// A missing icon attribute gives 0, so no background is set here.
		m_icon = a.getResourceId(R.styleable.IconButton_icon, 0);
		m_focused_icon = a.getResourceId(R.styleable.IconButton_focused_icon, 0);
		if(m_icon > 0)
			m_imageview.setBackgroundResource(m_icon);
		a.recycle();
	}

	private void init(Context context)
	{
		LayoutInflater mInflater = LayoutInflater.from(context);
		m_imageview = (ImageView)mInflater.inflate(R.layout.icon_image, this, false);
		addView(m_imageview);
		m_textview = (TextView)mInflater.inflate(R.layout.icon_text, this, false);
		addView(m_textview);
	}

	protected void onFocusChanged(boolean focus, int direction,
			Rect previouslyFocusedRect) {
		// An unset id of 0 clears the background instead of showing an icon.
		m_imageview.setBackgroundResource(focus ? m_focused_icon : m_icon);
		super.onFocusChanged(focus, direction, previouslyFocusedRect);
	}
	
}
