/*
 * Single-line text field with a fixed style whose background switches between normal and focused
 * resources as focus changes. It offers optional length or digit limits, and its Enter key can be
 * routed to a handler.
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

import com.evmelin.dreye.el.smm.R;

public class iEditText  extends EditText {

	public iEditText(Context context) {
		super(context);
		setBackgroundResource(R.drawable.edit_normal);
		setTextColor(0xFF000000);
		setTextSize(24);
		setSingleLine();
	}

	public void setMaxChar(int m) 
	{
		// setFilters replaces every existing filter, so setMaxChar and setMaxNum override each
		// other rather than combine.
		this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m) });
	}

	public void setMaxNum(int m) 
	{
		// DigitsKeyListener serves here as an input filter that drops non-digit characters.
		this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m),
				new DigitsKeyListener() });
	}
	
	protected Handler mhandler;
	
	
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
		if (focused) 
            setBackgroundResource(R.drawable.edit_focus);
        else
        	setBackgroundResource(R.drawable.edit_normal);	
	}

    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setEditFocus(focused);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean ret = false;
    	
    	switch(keyCode)
    	{
        case KeyEvent.KEYCODE_ENTER:
        	// With a handler, Enter is consumed and reported as EID_EDIT_ENTER_KEY with this
        	// view's id in arg1; without one it gets the default handling.
        	if (mhandler != null)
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
			break;
        default:
        	ret = super.onKeyDown(keyCode, event);
    	}
		return ret;
    }
}
