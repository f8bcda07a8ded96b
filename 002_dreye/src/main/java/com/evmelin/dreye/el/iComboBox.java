/*
 * A text view that acts as a drop-down. setList stores the entries and enables the box only when
 * there are at least two. SetSelect clamps the index, shows the entry and can send an EID_COMBO
 * message carrying mRetID and the index to the handler set with setRetValue. A touch or the Enter
 * key opens an iPopupMenu of the entries. Choosing one calls onItemClick, which selects that entry
 * and dismisses the popup. Backgrounds follow the enabled and focus states.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmelin.dreye.el.rci.R;

public class iComboBox extends TextView implements AdapterView.OnItemClickListener {
	Handler mProgressHandler;
	int mRetID;
	int rc_normal = R.drawable.words_nor;
	int rc_focus = R.drawable.words_hover;
	int rc_disable = R.drawable.words_dis;
	String[] mlists = null;
	/**
	 * -1 means nothing is selected. Every setList call resets it to -1.
	 */
	int curSelect = -1;

	public iComboBox(Context context) {
		super(context);
		this.setBackgroundResource(rc_normal);
		SetEnabled(true);
		this.setTextSize(20);
		 this.setSingleLine();
		

	}

	public void setRetValue(Handler handle, int retid) {
		mProgressHandler = handle;
		mRetID = retid;
	}

	public void SetEnabled(boolean bEnable) {
		this.setFocusable(bEnable);
		this.setFocusableInTouchMode(bEnable);
		this.setEnabled(bEnable);
		if (bEnable == true) {
			this.setTextColor(Color.BLACK);
			this.setBackgroundResource(rc_normal);

		} else {
			this.setTextColor(Color.GRAY);
			this.setBackgroundResource(rc_disable);
		}
	}

	/**
	 * A message goes out only when an entry is selected and the flag is set, and then setRetValue
	 * must have supplied a handler. With no selection, the text is cleared.
	 */
	public void MakeMssage(boolean bSendMessage) {
		if (curSelect > -1) {
			if (bSendMessage == true) {
				Message msg = new Message();
				msg.what = AppEnv.EID_COMBO;
				msg.arg1 = mRetID;
				msg.arg2 = curSelect;
				mProgressHandler.sendMessage(msg);
			}
			this.setText(mlists[curSelect]);
		} else {
			setText("");
		}
	}

	public void setList(String[] list) {
		mlists = list;

		curSelect = -1;
		// With a single entry the box is disabled, yet SetSelect can still select and show index
		// 0.
		SetEnabled(mlists != null && mlists.length > 1);
	}

	public void SetSelect(int select) {
		SetSelect(select, true);

	}

	/**
	 * With 3 entries, 5 becomes 2 and -4 becomes 0. A null or empty list is ignored. Reselecting
	 * the current index sends nothing and leaves the text as it is.
	 */
	public void SetSelect(int select, boolean bSendMessage) {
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
		// setList resets the selection to -1, so the following SetSelect always counts as a
		// change: the text is shown and, if the flag is set, a message is sent.
		setList(list);
		SetSelect(select, bSendMessage);

	}

	public int GetCurSelect() {
		return curSelect;
	}

	public String GetCurText() {
		if (mlists != null && curSelect >= 0 && curSelect < mlists.length)
			return mlists[curSelect];
		return null;
	}

	public String[] GetList() {
		return mlists;
	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus)

		{

			this.setBackgroundResource(rc_focus);
		}

		else
			this.setBackgroundResource(rc_normal);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Goes through the sending form of SetSelect, so a choice is reported whenever it changes
		// the index. dlg is the popup that DoPopup opened.
		SetSelect(position);

		dlg.dismiss();

	}

	iPopupMenu dlg = null;

	/**
	 * Opens a new popup each time, only when the box is enabled and has more than one entry.
	 */
	void DoPopup() {
		if (isEnabled() && mlists != null && mlists.length > 1) {
			Context mcontext = this.getContext();
			dlg = new iPopupMenu(mcontext);
			dlg.SetLis(this, mlists, curSelect);
			dlg.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Enter opens the popup and is consumed. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			DoPopup();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The popup is opened before the default touch handling runs.
		DoPopup();
		return super.onTouchEvent(event);
	}

}
