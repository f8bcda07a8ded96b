/*
 * Puts a radio button and a separate text label, inflated from radio_icon and radio_text, into one
 * row, and turns a tap on the label into a click on the radio. MyRadioGroup reaches the inner
 * radio through radio() and uses this wrapper's id as the selection id.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class MyRadioButton extends LinearLayout
{
	public MyRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public MyRadioButton(Context context)
	{
		super(context);
		init(context);
	}

	public RadioButton radio()
	{
		return m_radiobutton;
	}

	public void setText(CharSequence text)
	{
		m_textview.setText(text);
	}

	public CharSequence getText()
	{
		return m_textview.getText();
	}


	private void init(Context context)
	{
		LayoutInflater li = LayoutInflater.from(context);
		// Inflated without attaching so it takes this layout's params, then added so the radio
		// comes before the label.
		m_radiobutton = (RadioButton) li.inflate(R.layout.radio_icon, this, false);
		addView(m_radiobutton);
		m_textview = (TextView) li.inflate(R.layout.radio_text, this, false);
		addView(m_textview);
		m_textview.setOnClickListener(new TextView.OnClickListener()
		{
			public void onClick(View v)
			{
				// performClick runs the radio's normal click handling, so the radio is checked and
				// its listeners are notified just as with a direct tap.
				m_radiobutton.performClick();
			}	
		});
	}

	private RadioButton m_radiobutton;
	private TextView m_textview;
}
