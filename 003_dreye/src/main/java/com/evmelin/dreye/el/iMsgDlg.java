/*
 * Builds a modal message box with a title, a scrollable centred message and a row of buttons, then
 * reports which button was pressed. Callers store the content with SetMessage before the dialog is
 * shown, because onCreate reads the stored title, text and labels when it builds the views. MsgBox
 * is a one-call shortcut that picks OK or OK/Cancel labels. A click posts the caller's id and the
 * button's index to mProgressHandler when one is set, then closes the dialog.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class iMsgDlg extends iBaseDialog{

	int retid;
	String msgtitle,msgInfo;
	String[] mbtns;

	public boolean bFocusFirstBtn=false;

	public iMsgDlg(Context context) {
		super(context);
	}

	public static void MsgBox(Context context,String msgtitle,String msg,int type){
		String[] btns=null;
		// Type 0 gives a single OK button and type 1 gives OK and Cancel, with labels read from
		// string resources.
		switch(type){
			case 0:
				String[] ok={context.getString(R.string.ok)};
				btns=ok;
				break;
			case 1:
				String[] btns1={context.getString(R.string.ok),context.getString(R.string.cancel)};
				btns=btns1;
				break;
	  	}
		iMsgDlg dlg=new iMsgDlg(context);
		// The id is always -1 and the dialog type always 1; the type argument only chooses the
		// labels.
		dlg.SetMessage(-1, 1, msgtitle, msg, btns);
		dlg.show();
	}

	public void SetMessage(int id, String title, String value, String[] btns) {
		SetMessage(id,1,title,value,btns);
	}

	public void SetMessage(int id, int type, String title, String value, String[] btns) {
		retid = id;
		msgtitle = title;
		msgInfo = value;
		mbtns = btns;
		SetDlgType(type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AbsoluteLayout la = new AbsoluteLayout(mcontext);
		la.setLayoutParams( new AbsoluteLayout.LayoutParams(m_w, m_h, 0, 0) );

		TextView title=CreateTitle(msgtitle);
		// The title sits at (36,30), the message area starts at y 64 with height m_h-120, and the
		// button bar sits 50 above the bottom edge.
		title.setLayoutParams( new AbsoluteLayout.LayoutParams(m_w-60, 30, 36, 30) );
		la.addView(title);

		LinearLayout cLayout = new LinearLayout(mcontext);
		ViewGroup.LayoutParams cLp = new ViewGroup.LayoutParams(m_w-8, m_h-120);
		cLayout.setGravity(Gravity.CENTER);

		ScrollView sl=new ScrollView(mcontext);
		sl.setLayoutParams( cLp );
		TextView message = new iBaseTextView(mcontext);
		message.setText(msgInfo);
		message.setGravity(Gravity.CENTER);
		sl.addView(message);

		cLayout.addView( sl );
		cLayout.setLayoutParams( new AbsoluteLayout.LayoutParams(m_w-4, m_h-120, 4, 64) );
		la.addView(cLayout);

		LinearLayout bLayout=CreateButtonBar(m_w);
		// All buttons share one listener, so the button's id is what tells them apart in arg2.
		View.OnClickListener listener=new View.OnClickListener(){
			public void onClick(View view) {
				if(mProgressHandler!=null){ 
		        	Message msg = new Message();
		        	msg.what = AppEnv.EID_MsgDlg;
		        	msg.arg1 = retid;
		        	msg.arg2 = view.getId();
		        	mProgressHandler.sendMessage( msg );
		        }
				dismiss();
			}
		};
		for(int i=0;i<mbtns.length;i++){
			iMyButton btn=new iMyButton(mcontext);
			btn.setText(mbtns[i]);
			btn.setId(i);
			btn.setTextColor(Color.BLACK);
			btn.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
			btn.setOnClickListener( listener );
			// Width grows with label length and has a floor of 96, e.g. "OK" gives 2*24+32=80,
			// raised to 96, and "Cancel" gives 6*24+32=176.
			int len=mbtns[i].length()*24+32;
			if(len<96) len=96;
			bLayout.addView(btn.SetSpaceWidth(mcontext, len, 50));
		}
		bLayout.setLayoutParams( new AbsoluteLayout.LayoutParams(m_w-8, 40, 4, m_h-50) );
		la.addView(bLayout);

		setContentView(la);

		// Button ids are loop indexes starting at 0, so id 0 is the first button.
		if(bFocusFirstBtn){
			//set focus on button
			View btn=bLayout.findViewById(0);
			btn.requestFocus();
		}
	}

}
