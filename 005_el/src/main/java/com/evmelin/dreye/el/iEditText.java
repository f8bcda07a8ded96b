/*
 * A single-line edit box with black text and a background that follows focus. Once a Handler is
 * set, the Enter key becomes an EID_EDIT_ENTER_KEY message carrying the view id and key code, in
 * place of the default Enter handling.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.widget.EditText;

import com.evmelin.dreye.el.tpt.R;

/*
 * iEditText is a edit box class
 * 
 */
public class iEditText extends EditText
{	
	protected Handler mhandler;
	
	public iEditText(Context context) {
		super(context);
		setBackgroundResource(R.drawable.edit_normal);
		setTextColor(Color.BLACK); 	//黑色字体
	    setTextSize(24);
	    setSingleLine();	    			
	}

	public void setMaxChar(int m)
	{
		// Replaces any filters already set, so setMaxChar and setMaxNum do not combine.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(m)});
	}
	
	public void setMaxNum(int m)
	{
		// Besides the length limit, the digits filter drops any character other than 0 to 9,
		// including signs and decimal points.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(m),new DigitsKeyListener()});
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
		   if(focused)
			   setBackgroundResource(R.drawable.edit_focus);
		   else
	   	     setBackgroundResource(R.drawable.edit_normal);
	}

	@Override    
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setEditFocus(focused);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Without a handler, Enter falls through to EditText.
		if(keyCode == KeyEvent.KEYCODE_ENTER && mhandler != null)
		{
		    Message msg = new Message();
		    msg.what=AppEnv.EID_EDIT_ENTER_KEY;
		    msg.arg1 = getId();
		    msg.arg2 = keyCode;
		    mhandler.sendMessage(msg);
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
