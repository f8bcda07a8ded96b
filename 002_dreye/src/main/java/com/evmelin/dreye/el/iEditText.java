/*
 * A single-line edit field whose background follows focus. When a handler is set, Enter is
 * reported to it as EID_EDIT_ENTER_KEY, carrying this view's id and the key code. setMaxChar and
 * setMaxNum limit what can be typed.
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

import com.evmelin.dreye.el.rci.R;

public class iEditText extends EditText {
	protected Handler mhandler;

	public iEditText(Context context) {
		super(context);

		setBackgroundResource(R.drawable.edit_normal);
		this.setTextColor(Color.BLACK);
		this.setTextSize(24);
		this.setSingleLine();

	}

	public void setMaxChar(int m) {
		// Replaces any filters already set with a single length limit.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(m) });
	}
	
	public void setMaxNum(int m) {
		// DigitsKeyListener also works as an input filter, and its default form keeps only the
		// digits 0 to 9. Together with the length limit it replaces any earlier filters.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(m),
				new DigitsKeyListener() });
	}

	public void SetHandler(Handler h) {
		mhandler = h;
	}

	public String GetText() {
		return getText().toString();
	}

	public void setEditFocus(boolean focused) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Enter is consumed only when a handler is set. Without one it gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && mhandler != null) {
			Message msg = new Message();
			msg.what = AppEnv.EID_EDIT_ENTER_KEY;
			// The view id lets one handler tell several fields apart.
			msg.arg1 = this.getId();
			msg.arg2 = keyCode;
			mhandler.sendMessage(msg);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
