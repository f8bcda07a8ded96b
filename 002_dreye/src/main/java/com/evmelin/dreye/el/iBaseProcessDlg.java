/*
 * A progress dialog that shows a spinner beside a message. DoSearch runs the subclass's Search on
 * a new thread, then sends EID_DataOK to mProgressHandler and dismisses itself. Every key press is
 * consumed, so keys cannot close it.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmelin.dreye.el.rci.R;

abstract public class iBaseProcessDlg extends iBaseDialog {

	public iBaseProcessDlg(Context context) {
		super(context);

		// txt is a field initializer, which runs after super() has set mcontext and before this
		// line, so it already exists here.
		txt.setTextColor(0xff403112);
	}

	public String thekey;
	TextView txt = new iBaseTextView(mcontext);

	public void setMessage(String msg) {
		txt.setText("\n  " + msg + "  \n");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SetEdge(R.drawable.score_bg);

		LinearLayout il = new LinearLayout(mcontext);
		il.setBackgroundResource(R.drawable.popmenu);

		il.setGravity(Gravity.CENTER_VERTICAL);
		ProgressBar mProgress = new ProgressBar(mcontext);
		il.addView(mProgress);
		il.addView(txt);
		setContentView(il);
	}

	public void DoSearch(String key) {
		// mProgressHandler must be set through SetHandler beforehand, since the thread sends to it
		// when Search returns.
		thekey = key;
		new Thread() {
			public void run() {

				Search(thekey);
				mProgressHandler.sendEmptyMessage(AppEnv.EID_DataOK);
				dismiss();
			}
		}.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, including back.
		return true;
	}

	public abstract void Search(String key);
}
