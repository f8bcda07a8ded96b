/*
 * Composite button made of an inflated ImageView followed by a TextView, set up from the text,
 * icon and focused_icon attributes of the IconButton styleable. The image's background shows the
 * icon and switches to the focused icon when focus changes. Both constructors call init first, so
 * the child views exist before any attribute is applied.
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

public class IconButton extends LinearLayout 
{ 
    private ImageView m_imageview; 

    private TextView  m_textview; 

    private int m_icon; 

    private int m_focused_icon; 

    public IconButton(Context context, AttributeSet attrs) 
    { 
        super(context,attrs); 
        init(context); 

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconButton); 
        // A resource id of 0 means unset.
        String string = a.getString(R.styleable.IconButton_text); 
        // If the text attribute is absent, the inflated label keeps whatever text its layout gives
        // it.
        if (string != null) 
            m_textview.setText(string.toString()); 
        m_icon = a.getResourceId(R.styleable.IconButton_icon, 0); 
        m_focused_icon = a.getResourceId(R.styleable.IconButton_focused_icon, 0); 
        // Only a positive id sets the starting background; 0 leaves the inflated one in place.
        if (m_icon > 0) 
            m_imageview.setBackgroundResource(m_icon); 
        // Returns the TypedArray to the shared pool, so it must not be read afterward.
        a.recycle(); 
    } 

    public IconButton(Context context) 
    { 
        super(context);
        init(context); 
    } 

    private void init(Context context) 
    { 
        LayoutInflater mInflater = LayoutInflater.from(context); 

        m_imageview = (ImageView) mInflater.inflate(R.layout.icon_image, 
                this,false); 
        addView(m_imageview); 
        m_textview = (TextView) mInflater.inflate(R.layout.icon_text, this,false); 
        addView(m_textview); 
    } 

    protected void onFocusChanged(boolean focused, int direction, 
            Rect previouslyFocusedRect) 
    { 
        // Unlike the constructor, this applies the id even when it is 0, and Android treats a 0
        // background resource as removing the background.
        m_imageview.setBackgroundResource(focused?m_focused_icon:m_icon); 
        super.onFocusChanged(focused, direction, previouslyFocusedRect); 
    } 
}
