/*
 * A radio button with a separate text label, both placed in this LinearLayout. A tap on the label
 * clicks the radio, so either part selects it. getText and setText act on the label, and radio()
 * returns the inner RadioButton.
 */
package com.evmelin.dreye.el.grammar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class MyRadioButton extends LinearLayout
{
  private RadioButton m_radiobutton;
  private TextView    m_textview;

  public MyRadioButton(Context context)
  {
    super(context);
    init(context);
  }

  public MyRadioButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init(context);
  }

  private void init(Context _context)
  {
    LayoutInflater inflater = LayoutInflater.from(_context);
    // The inflated view is not attached by inflate, and addView places the radio before the label.
    m_radiobutton =
        (RadioButton) inflater.inflate(R.layout.radio_icon, this, false);
    addView(m_radiobutton);

    m_textview = (TextView) inflater.inflate(R.layout.radio_text, this, false);
    addView(m_textview);
    m_textview.setOnClickListener(new View.OnClickListener() {
      public void onClick(View _v)
      {
        // performClick checks the radio and fires its listeners, just as a direct tap would.
        m_radiobutton.performClick();
      }
    });
  }

  public CharSequence getText()
  {
    return m_textview.getText();
  }

  public RadioButton radio()
  {
    return m_radiobutton;
  }

  public void setText(CharSequence _text)
  {
    m_textview.setText(_text);
  }
}
