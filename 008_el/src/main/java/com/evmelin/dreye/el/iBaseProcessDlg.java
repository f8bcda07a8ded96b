/*
 * Shows a modal dialog with a spinner and a message while a subclass's Search runs on a worker
 * thread, then sends EID_DataOK to the handler and closes itself. SetHandler must be called before
 * DoSearch.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmelin.dreye.el.smm.R;

public abstract class iBaseProcessDlg extends iBaseDialog {

	TextView txt = null;
	public iBaseProcessDlg(Context context) {
		super(context);
		txt =  new iBaseTextView(mcontext);
		txt.setTextColor(0xFF32556B);
	}

	public void setMessage(String msg)
	{
		// Blank lines and spaces pad the message beside the spinner.
		txt.setText("\n  "+msg+"  \n");
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SetEdge(R.drawable.popmenu);
		
		LinearLayout il = new LinearLayout(mcontext);
		il.setBackgroundResource(R.drawable.popmenu);
		il.setGravity(Gravity.CENTER_VERTICAL);

		ProgressBar mProgress = new ProgressBar(mcontext);
		il.addView(mProgress);
		il.addView(txt);
		setContentView(il);
	}

	public abstract void Search(String key);
	public String thekey;

	public void DoSearch(String key) {
		thekey = key;
		new Thread() {
			@Override
			public void run() {
				Search(thekey);
				mProgressHandler.sendEmptyMessage(AppEnv.EID_DataOK);
				dismiss();
			}
		}.start();
	}

	/**
	 * Consumes every key, including back, so the keyboard cannot dismiss the dialog while the
	 * search runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
