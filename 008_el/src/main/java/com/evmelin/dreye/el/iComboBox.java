/*
 * Text box that acts as a drop-down. A list of strings comes from setList, the chosen index is
 * kept in curSelect and shown as the text, and Enter or a touch opens an iPopupMenu whose item
 * clicks call back into onItemClick. Selection changes go to the handler from setRetValue as
 * EID_COMBO messages carrying the caller's id and the new index. Three background resources follow
 * the enabled and focused state, and SetDlgBG swaps in a second set.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmelin.dreye.el.smm.R;

public class iComboBox extends TextView implements
		AdapterView.OnItemClickListener {
	int mRetID;
	Handler mProgressHandler;

	/**
	 * Current background set; SetDlgBG replaces all three, and SetEnabled and focus changes choose
	 * among them.
	 */
	int rc_normal = R.drawable.combo_normal;
	int rc_focus = R.drawable.combo_focus;
	int rc_disable = R.drawable.combo_disable;

	int popupx = 0;
	int popupy = 0;
	int popupw = 320;

	String[] mlists = null;
	int curSelect = -1;
	iPopupMenu dlg = null;

	public iComboBox(Context context) {
		super(context);

		setBackgroundResource(rc_normal);
		SetEnabled(true);
		setTextSize(24);
		setSingleLine();
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void SetPopup(int w, int x, int y) {
		popupx = x;
		popupy = y;
		popupw = w;
	}

	public void setRetValue(Handler handle, int retid) {
		mProgressHandler = handle;
		mRetID = retid;
	}

	public void SetDlgBG() {
		rc_normal = R.drawable.combox2_normal;
		rc_focus = R.drawable.combox2_focus;
		rc_disable = R.drawable.combox2_disable;
		setBackgroundResource(rc_normal);
	}

	public void SetEnabled(boolean bEnable) {
		this.setFocusable(bEnable);
		this.setFocusableInTouchMode(bEnable);
		this.setEnabled(bEnable);
		if (bEnable) {
			setTextColor(0xFF000000);
			setBackgroundResource(rc_normal);
		} else {
			setTextColor(0xFF888888);
			setBackgroundResource(rc_disable);
		}
	}

	public void MakeMssage(boolean bSendMessage) {

		// When a message is sent, mProgressHandler must already be set through setRetValue; a
		// negative selection clears the text.
		if (curSelect > -1) {
			if (bSendMessage) {
				Message msg = new Message();
				msg.what = AppEnv.EID_COMBO;
				msg.arg1 = mRetID;
				msg.arg2 = curSelect;
				mProgressHandler.sendMessage(msg);
			}
			setText(mlists[curSelect]);
		} else {
			setText("");
		}
	}

	public void setList(String[] list) {
		mlists = list;
		curSelect = -1;
		// A null list or one with fewer than two entries disables the box, and the shown text is
		// left as it was until a selection is made.
		SetEnabled(mlists != null && mlists.length > 1);
	}

	public void SetSelect(int select) {
		SetSelect(select, true);
	}

	public void SetSelect(int select, boolean bSendMessage) {
		// Clamps the index, so 7 with three entries becomes 2. Nothing happens when the list is
		// empty or the clamped index equals the current one.
		if (mlists != null && mlists.length > 0) {
			int len = mlists.length;
			if (select >= len)
				select = len - 1;
			if (select < 0)
				select = 0;

			if (curSelect != select) {
				curSelect = select;
				MakeMssage(bSendMessage);
			}
		}
	}

	public void setList(String[] list, int select) {
		setList(list, select, true);
	}

	public void setList(String[] list, int select, boolean bSendMessage) {
		// setList resets curSelect to -1, so the SetSelect that follows always updates the text
		// and, if asked, sends a message.
		setList(list);
		SetSelect(select, bSendMessage);
	}

	public int GetCurSelect() {
		return curSelect;
	}
	
	public String GetCurText()
	{
		return ((mlists != null) && (curSelect >= 0) && (curSelect < mlists.length))?
				mlists[curSelect] : null;
	}

	public String[] GetList()
	{
		return mlists;
	}

	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) {
			setBackgroundResource(rc_focus);
		} else {
			setBackgroundResource(rc_normal);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SetSelect(position);
		// dlg is assigned in DoPopup, the only place the menu is shown.
		dlg.dismiss();
	}

	void DoPopup() {
		if (isEnabled() && mlists != null && mlists.length > 1) {

			Context mcontext = getContext();

			dlg = new iPopupMenu(mcontext);
			dlg.SetLis(this, mlists, curSelect);
			dlg.SetWidth(popupw);
			dlg.show();
			// With popupw 320 and popupx 0, x = (320 - 800) / 2 = -240. y is shifted the same way
			// from the menu height computed for the list's length.
			int x = (popupw - 800) / 2 + popupx;
			int y = (iPopupMenu.CalcMenuHeight(mlists.length) - 440) / 2 + popupy;
			dlg.MoveWindow(x, y);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			DoPopup();
			ret = true;
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}


	/**
	 * Any touch event on an enabled box opens the popup, and the event still reaches TextView.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		DoPopup();
		return super.onTouchEvent(e);
	}
}
