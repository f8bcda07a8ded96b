/*
 * Dialog that asks for a new class name of at most 4 characters and accepts it only when it is
 * non-empty and not already in sttManageDlg.clist. The Enter key in the edit box and the finish
 * button both go through DealEnter. On rejection a message appears, focus returns to the edit box
 * a second later, and the message is cleared three seconds after that. On acceptance the name is
 * left in the static retvalue, EventIDAddClsdlg is sent to mProgressHandler, and the dialog
 * closes.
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

public class sttAddClsDlg extends iBaseDialog {
	iEditText edit;
	iBaseTextView info;
	public static String retvalue;
	Handler mhandler;
	
	public sttAddClsDlg(Context context) {
		super(context);
		SetDlgType(2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Drives the rejection sequence: DealEnter posts EventIDGETFOCUS after 1000 ms, which
		// refocuses the edit box and posts EventIDCLEARNINFO after another 3000 ms to blank the
		// message.
		mhandler = new Handler() {
			public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    if(msg.what == AppEnv.EID_EDIT_ENTER_KEY) {
			    	DealEnter();
			    }
			    else if(msg.what == AppEnv.EventIDGETFOCUS) {
			    	edit.requestFocus();
			    	mhandler.sendEmptyMessageDelayed(AppEnv.EventIDCLEARNINFO, 3000);
			    }
			    else if(msg.what == AppEnv.EventIDCLEARNINFO) {
			    	info.setText("");
			    }
			}
        };

		AbsoluteLayout la = new AbsoluteLayout(mcontext);
		la.setLayoutParams(new ViewGroup.LayoutParams(m_w,m_h));
		TextView title = CreateTitle(mcontext.getString(R.string.maddclass));
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-60,30,36,30));
		la.addView(title);

		iBaseTextView txt = new iBaseTextView(mcontext);
		txt.setText(mcontext.getString(R.string.mclassname));
		txt.setLayoutParams(new AbsoluteLayout.LayoutParams(100,40,30,85));
		la.addView(txt);

		edit = new iEditText(mcontext);
		edit.SetHandler(mhandler);
		edit.setWidth(140);
		edit.setMaxChar(4);
		edit.setLayoutParams(new AbsoluteLayout.LayoutParams(160,40,160,85));
		la.addView(edit);

		info = new iBaseTextView(mcontext);
		info.setTextColor(0xff413213);
		info.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-40,40,20,130));
		info.setGravity(Gravity.CENTER);			
		la.addView(info);

		LinearLayout bLayout = CreateButtonBar(m_w);
	    iMyButton okButton = new iMyButton(mcontext);
		okButton.setText(mcontext.getString(R.string.mfinish));
	    okButton.SetNorCol(0xff000000);
		okButton.SetRC(R.drawable.btn1_nor,R.drawable.btn1_hover,R.drawable.btn1_down);
		bLayout.addView(okButton.SetSpaceWidth(mcontext,96,50));
		bLayout.addView(AppEnv.CreateSpace(mcontext,10,10));
		
	    iMyButton cancelButton = new iMyButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));
	    cancelButton.SetNorCol(0xff000000);
		cancelButton.SetRC(R.drawable.btn1_nor,R.drawable.btn1_hover,R.drawable.btn1_down);
		bLayout.addView(cancelButton.SetSpaceWidth(mcontext,96,50));

		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-18,40,12,m_h-50));
		la.addView(bLayout);
		setContentView(la);
		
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
	
	void DealEnter() {
		// retvalue is assigned before validation, so it also holds rejected input; the receiver
		// should read it only after EventIDAddClsdlg arrives.
		retvalue = edit.GetText();
		if(retvalue == null || retvalue.length() == 0) {
			info.setText(mcontext.getString(R.string.minput));
			mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
		}
		else {
			String list[] = sttManageDlg.clist;
			int count = list.length;
			// The comparison uses exact, case-sensitive equals against each existing class name.
			for(int i = 0; i < count; i++) {
				if(retvalue.equals(list[i])) {
					info.setText(mcontext.getString(R.string.mreinput));
					mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
					return;
				}
			}
			// The message carries no data; the new name travels through the static retvalue.
			mProgressHandler.sendEmptyMessage(AppEnv.EventIDAddClsdlg);
			dismiss();
			return;
		}
	}
	
}
