/*
 * Entry menu of the poem section, shown only when TestRight allows it. It saves the current
 * language, builds a fixed 800x440 absolute layout with a bottom bar and three tall buttons with
 * vertical labels, and starts the list, test or search screen. Clicks on ids 1002 to 1004 and the
 * keys 1 to 3 lead to the same three launch methods. The handler reacts only to EID_BUTTON
 * messages: arg1 0 opens the about dialog and -1 closes the activity.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;

public class tpt extends iActivity implements View.OnClickListener {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the right, the activity closes before it saves anything or builds any view.
		if (!TestRight.isHasRight(this)) {
			finish();
			return;
		}
		
		// Writes the def string under the key curlanguage; the screens below also use def as the
		// prefix of their stored poemid key.
		DealFile.savedata(this, "curlanguage", getString(R.string.def));

		// Values of arg1 other than 0 and -1 are ignored.
		mProgressHandler = new Handler() {
			/** 取得訊息後所做的事情 */
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == AppEnv.EID_BUTTON) {
					switch (msg.arg1) {
					case 0:// bt_about
						DoAbout();
						break;
					case -1:// back
						finish();
						break;
					}
				}
			}

		};

		AbsoluteLayout la = new AbsoluteLayout(this);
		la.setLayoutParams(new ViewGroup.LayoutParams(800, 440));
		la.setBackgroundResource(R.drawable.bg_main);
		setContentView(la);

		String[] bbtns = {};
		LinearLayout lbtn = CreateBar(bbtns);
		// The bar starts at y = 440 - 45 = 395, with a height of 50.
		lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 50, 0, 440 - 45));
		la.addView(lbtn);
		
		myButton btn;
		
		btn = new myButton(this);
		la.addView(btn);
		// AddEnter ends with a newline, so adding "\n1" leaves a blank line before the digit: a
		// two-character title becomes char, char, empty line, 1.
		btn.setText(AddEnter(R.string.tptstudy)+"\n1");
		// onClick switches on these ids, so each id must stay paired with its launch method.
		btn.setId(1002);
		btn.SetRC(R.drawable.btn_bookl, R.drawable.btn_book_down,
				R.drawable.btn_book_down);		
		btn.setOnClickListener(this);
		// Arguments are width, height, x, y: 139x169 buttons at x 118, 330 and 534, all at y 200.
		btn.SetLayout(139,169,118,200);

		btn = new myButton(this);
		la.addView(btn);
		btn.setText(AddEnter(R.string.tpttest)+"\n2");
		btn.setId(1003);
		btn.SetRC(R.drawable.btn_bookm, R.drawable.btn_book_down,
				R.drawable.btn_book_down);
		btn.setOnClickListener(this);
		btn.SetLayout(139,169,330, 200);

		btn = new myButton(this);
		la.addView(btn);
		btn.setText(AddEnter(R.string.tptsearch)+"\n3");
		btn.setId(1004);
		btn.SetRC(R.drawable.btn_bookr, R.drawable.btn_book_down,
				R.drawable.btn_book_down);
		btn.setOnClickListener(this);
		btn.SetLayout(139,169,534,200);

		DealDB.TestUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KillMe();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bDo = true;
		// Keys 1 to 3 are consumed, because bDo stays true; every other key goes to the base
		// class.
		if (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_3) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_1:
				DoLearn();
				break;
			case KeyEvent.KEYCODE_2:
				DoExec();
				break;
			case KeyEvent.KEYCODE_3:
				DoSearch();
				break;
			default:
				break;
			}
		} else
			bDo = super.onKeyDown(keyCode, event);
		return bDo;
	}

	void DoLearn()
	{
        Intent i = new Intent(this, tptList.class);
        startActivity(i);
	}

	void DoExec()
	{
        Intent i = new Intent(this, tptTest.class);
        startActivity(i);
	}

	void DoSearch()
	{
        Intent i = new Intent(this, tptSearch.class);
        startActivity(i);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case 1002:
			DoLearn();
			 break;
		case 1003:
			DoExec();
			break;
		case 1004:
			DoSearch();
			break;
		}
	}

	void DoAbout() {
		iAboutDialog dlg = new iAboutDialog(this);
		dlg.SetHandler(mProgressHandler);
		dlg.CreateAboutDialog();
		dlg.show();
	}

	// One character per line, for vertical text on the buttons
	String AddEnter(int srcid)
	{
		String src = getString(srcid);
		StringBuffer s = new StringBuffer();
		// Each source character yields two output characters, so "ab" becomes "a\nb\n"; an empty
		// resource yields an empty string.
		for(int i=0;i<src.length();i++)
		{
			s.append(src.charAt(i));
			s.append("\n");
		}
		return s.toString();
	}
	
	/**
	 * Book button that enlarges its text and adds a shadow while it has focus.
	 */
	class myButton extends iMyButton{
				
		public myButton(Context context) {
			super(context);			
		}
		
		void SetLayout(int w,int h,int x,int y){
			this.setLayoutParams(new AbsoluteLayout.LayoutParams((w), (h), (x), (y)));
		}
		
		/**
		 * The base constructor's SetRC call already dispatches here, so a new button leaves
		 * construction with colour 0xFFfafaf9 instead of the base white.
		 */
		public void setBtnFocus() {
			super.setBtnFocus();
			
			if (isFocused())
			{
				setTextSize(24);
				this.setTextColor(0xFFFFFFFF);
				this.setShadowLayer(1, 1, 1, Color.BLACK);
			}
			else
			{
				setTextSize(20);
				this.setTextColor(0xFFfafaf9);
				
				// A radius of 0 removes the shadow layer, so only the focused state shows a
				// shadow.
				this.setShadowLayer(0, 1, 1, Color.BLACK);
			}
		}
		
	}

}
