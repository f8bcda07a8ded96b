/*
 * Single-line black text field whose background switches between the normal and focused drawables
 * as focus changes, and which reports Enter to an optional handler.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evmelin.dreye.el.stt.R;

public class iEditText extends EditText
{
	protected Handler mhandler;
	public iEditText(Context context)
	{
		super(context);
		setBackgroundResource(R.drawable.edit_normal);
		setTextColor(0xff000000);
		setTextSize(24);
		setSingleLine();
	}
	
	
	public void setMaxChar(int m)
	{
		// Replaces any filters already set, so setMaxChar and setMaxNum override each other
		// instead of combining.
		setFilters(new InputFilter[]{
	            new InputFilter.LengthFilter(m)
	    });
	}
	
	public void setMaxNum(int m)
	{
		// The digits filter drops non-digit characters, leaving only numbers of at most m digits.
		setFilters(new InputFilter[]{
	            new InputFilter.LengthFilter(m),
	            new DigitsKeyListener()
	    });
	}
	
	public void SetHandler(Handler h)
	{
		mhandler = h;
	}
	
	public String GetText()
	{
		return getText().toString();
	}
	
	public void setEditFocus(boolean focused)
	{
		if ( focused )
		{
			setBackgroundResource(R.drawable.edit_focus);
		}
		else
		{
			setBackgroundResource(R.drawable.edit_normal);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setEditFocus(focused);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret=false;
		// With a handler set, Enter is consumed and posted as EID_EDIT_ENTER_KEY, carrying this
		// view's id and the key code. Without a handler, Enter gets the default handling.
		if ( keyCode == KeyEvent.KEYCODE_ENTER && mhandler != null )
		{
			Message msg = new Message();
			msg.what = AppEnv.EID_EDIT_ENTER_KEY;
			msg.arg1 = getId();
			msg.arg2 = keyCode;
			
			mhandler.sendMessage(msg);
			ret = true;
		}
		else
			ret = super.onKeyDown(keyCode, event);
		
		return ret;			
	}
}
