/*
 * Main menu of the module: it checks access, records the current language, sets up sound and
 * builds a fixed 800x440 absolute layout with four image buttons and a bottom bar. The buttons and
 * number keys 1–4 both lead to the same Do* methods, each opening its screen through NewActivity.
 * Events from the bar and the about dialog arrive on mProgressHandler as EID_BUTTON messages and
 * go to DealButton.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.evmelin.dreye.DrePlayTrueVoice;
import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iBaseButton;

public class rci extends iRciActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Without access the activity finishes, and the return skips all sound and layout setup.
		if (! TestRight.isHasRight(this))
		{
			this.finish();
			return;
		}

		// Stores the language resource under "curlanguage" so the screens opened from here read
		// the same language.
		DealFile.savedata(rci.this,"curlanguage", getString(R.string.def));

		DrePlayTrueVoice.InitSnd();

		// Turns EID_BUTTON messages into DealButton calls, with arg1 as the button id; other
		// messages are ignored.
		mProgressHandler = new Handler(){
			public void handleMessage(Message msg)
			{
		        super.handleMessage(msg);
				if (msg.what == AppEnv.EID_BUTTON)
				{
					DealButton(msg.arg1);
				}
			}
		};
	    
	    AbsoluteLayout la = new AbsoluteLayout(this);
	    // Sizes are fixed pixels, so each child position below is an absolute x, y inside 800x440.
	    ViewGroup.LayoutParams lap = new ViewGroup.LayoutParams(800, 440);
	    la.setLayoutParams(lap);
	    la.setBackgroundResource(R.drawable.bg);
	    setContentView(la);
		
		// CreateButton takes x, y, w, h in that order; SetBtnID then sets the image pair and the
		// point where the label is drawn.
		iBtn btn1 = CreateButton("1 "+getString(R.string.rcist),78,180,146,190);
		btn1.SetBtnID(R.drawable.study_nor, R.drawable.study_hover, 28, 178);
		la.addView(btn1);
		btn1.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DoStudy();
			}
		});
		iBtn btn2 = CreateButton("2 "+getString(R.string.rcits),256,180,146,190);
		btn2.SetBtnID(R.drawable.exercise_nor, R.drawable.exercise_hover, 36, 175);
		la.addView(btn2);
		btn2.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DoTest();
			}
		});

		iBtn btn3 = CreateButton("3 "+getString(R.string.rcisc),432,180,146,190);
		btn3.SetBtnID(R.drawable.search_nor, R.drawable.search_hover, 32, 170);
		la.addView(btn3);
		btn3.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DoSearch();
			}
		});
		
		iBtn btn4 = CreateButton("4 "+getString(R.string.rcinb),600,180,146,190);
		btn4.SetBtnID(R.drawable.newwords_nor, R.drawable.newwords_hover, 22, 180);
		la.addView(btn4);
		btn4.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DoNoteBook();
			}
		});
		
		// With an empty label array the bar holds no buttons; it sits in the bottom 40 pixels at y
		// = 400.
		String bbtns[] = new String[0];
		LinearLayout lbtn = CreateBar(bbtns);
		lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800,40,0,400));
		lbtn.setBackgroundColor(Color.TRANSPARENT);
		la.addView(lbtn);

	}

	iBtn CreateButton(String txt,int x,int y,int w,int h)
	{

		iBtn btn = new iBtn(this);
		btn.setText(txt);
		btn.setLayoutParams(new AbsoluteLayout.LayoutParams(w,h,x,y));
		btn.setFocusable(true);
		return btn;
	}

	void DoAbout()
	{
		iAboutDialog dlg = new iAboutDialog(this);
		dlg.SetHandler(mProgressHandler);
		dlg.CreateAboutDialog();
		dlg.show();
	}

	protected void onDestroy() 
	{
		super.onDestroy();
		KillMe();
	}

	/**
	 * Keys 1–4 are used up here; every other key goes to iRciActivity.onKeyDown, which handles
	 * button C.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// number keys 1-4 open the matching module
		switch (keyCode) {
		case KeyEvent.KEYCODE_1:
			DoStudy();
			return true;
		case KeyEvent.KEYCODE_2:
			DoTest();
			return true;
		case KeyEvent.KEYCODE_3:
			DoSearch();
			return true;
		case KeyEvent.KEYCODE_4:
			DoNoteBook();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The base text is drawn transparent so only the label painted by onDraw shows, at xpos, ypos
	 * over the image background.
	 */
	class iBtn extends iBaseButton {
		Paint mpaint = null;
		int idNormal = R.drawable.bt_nor;
		int idFocus = R.drawable.bt_foc;
		int xpos = 36;
		int ypos = 180;
		public void SetBtnID(int idn,int idf,int x,int y)
		{
			idNormal = idn;
			idFocus = idf;
			xpos = x;
			ypos = y;
			this.setBackgroundResource(idNormal);
		}
		public iBtn(Context context)
		{
			super(context);
			this.setTextColor(Color.TRANSPARENT);
			mpaint = new Paint();
			mpaint.setColor(0xff251601);
			mpaint.setTextSize(32);
			mpaint.setAntiAlias(true);
		}
		/**
		 * Swaps between the focus image and the normal image set by SetBtnID.
		 */
		public void setBtnFocus(boolean bFocus)
		{
			if (bFocus)
			{
				this.setBackgroundResource(idFocus);
			}
			else
			{
				this.setBackgroundResource(idNormal);
			}
		}
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			String msg = this.getText().toString();
			canvas.drawText(msg, xpos, ypos, mpaint);
		}
	}

	void DoStudy()
	{
		NewActivity(rciLearn.class);
	}

	void DoTest()
	{
		NewActivity(rciTest.class);
	}

	void DoSearch()
	{
		NewActivity(rciSearch.class);
	}

	void DoNoteBook()
	{
		NewActivity(rciNotebook.class);
	}

	/**
	 * Id 0 opens the about dialog and id -1 closes the menu; any other id does nothing.
	 */
	void DealButton(int id) {
		switch (id) {
		case 0:
			DoAbout();
			break;
		case -1: {
			this.finish(); // 确认当前Activity不需要再执行了，于是将其结束掉
		}
			break;

		}
	}

}
