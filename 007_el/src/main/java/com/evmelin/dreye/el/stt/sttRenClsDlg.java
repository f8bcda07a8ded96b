/*
 * Runs a small dialog that asks for a new class name and hands it back through the static
 * retvalue. SetTitle must be called before show, because onCreate puts currentValue into the
 * title. Pressing Enter in the edit field or the Finish button both go to DealEnter. DealEnter
 * rejects empty or already-listed names with a message, or posts EventIDRenClsdlg to
 * mProgressHandler and closes. After a rejection, mhandler refocuses the field a second later and
 * clears the message three seconds after that.
 */
package com.evmelin.dreye.el.stt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iEditText;

public class sttRenClsDlg extends iBaseDialog {
	/**
	 * Static so sttManageDlg can read it after EventIDRenClsdlg arrives; it is overwritten on
	 * every attempt, rejected ones included.
	 */
	public static String retvalue;
	String currentValue;
	iBaseTextView info;
	iEditText edit;
	Handler mhandler;
	public sttRenClsDlg(Context context) {
		super(context);
		SetDlgType(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == AppEnv.EID_EDIT_ENTER_KEY) {
					DealEnter();
				}
				else if (msg.what == AppEnv.EventIDGETFOCUS) {
					edit.requestFocus();
					// Chains from the 1000 ms refocus, so a rejection message shows for about 4
					// seconds in total.
					mhandler.sendEmptyMessageDelayed(AppEnv.EventIDCLEARNINFO, 3000);
				}
				else if (msg.what == AppEnv.EventIDCLEARNINFO) {
					info.setText("");
				}

			}
		};
		AbsoluteLayout la = new AbsoluteLayout(mcontext);
		la.setLayoutParams(new ViewGroup.LayoutParams(m_w,m_h));
		TextView title = CreateTitle(mcontext.getString(R.string.mcren)+currentValue);
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-60,30,36,30));
		la.addView(title);
		
		//EditText
		iBaseTextView txt;
		txt = new iBaseTextView(mcontext);
		txt.setText(mcontext.getString(R.string.mclassname));
		txt.setLayoutParams(new AbsoluteLayout.LayoutParams(100,40,30,85));
		la.addView(txt);
		edit = new iEditText(mcontext);
		edit.SetHandler(mhandler);
		edit.setWidth(140);
		edit.setMaxChar(4);
		edit.setLayoutParams(new AbsoluteLayout.LayoutParams(160,40,160,85));
		la.addView(edit);
		//Info
		info = new iBaseTextView(mcontext);
		info.setTextColor(0xff413213);
		info.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-40,40,20,130));
		info.setGravity(Gravity.CENTER);
		la.addView(info);
		//buttons
		LinearLayout bLayout = CreateButtonBar(m_w);
		iMyButton okButton = new iMyButton(mcontext);
		okButton.setText(mcontext.getString(R.string.mfinish));
		okButton.SetNorCol(0xff000000);
		okButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
		bLayout.addView(okButton.SetSpaceWidth(mcontext, 96, 50));
		bLayout.addView(AppEnv.CreateSpace(mcontext, 10, 10));
		iMyButton cancelButton = new iMyButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));
		cancelButton.SetNorCol(0xff000000);
		cancelButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
		bLayout.addView(cancelButton.SetSpaceWidth(mcontext, 96, 50));
		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-18,40,12,m_h-50));
		la.addView(bLayout);
		setContentView(la);
		
		//Set OnClick
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DealEnter();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ShowIME(edit);
	}
	
	public void SetTitle(String classname) {
		currentValue = classname;
	}
	
	void DealEnter() {
		retvalue = edit.GetText();
		// A null or empty name shows the minput prompt and schedules the refocus instead of
		// closing.
		if (retvalue == null || retvalue.length() == 0) {
			info.setText(mcontext.getString(R.string.minput));
			mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
			return;
		}
		// clist still holds the name being renamed, so entering the unchanged name is rejected as
		// a duplicate.
		String[] list = sttManageDlg.clist;
		for (int i = 0; i < list.length; i++) {
			if (retvalue.equals(list[i])) {
				info.setText(mcontext.getString(R.string.mreinput));
				mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
				return;
			}
		}
		// Reached only with a nonempty name found nowhere in clist.
		mProgressHandler.sendEmptyMessage(AppEnv.EventIDRenClsdlg);
		dismiss();
	}
}
