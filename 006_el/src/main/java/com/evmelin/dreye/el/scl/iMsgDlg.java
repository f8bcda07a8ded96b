/*
 * A simple message dialog. SetMessage stores the id, size, title, text and button labels, and
 * onCreate builds from them a title, a white centred text area of that size and a button bar.
 * Clicking any button sends EID_MsgDlg to mProgressHandler, when one is set, with arg1 as the
 * dialog id and arg2 as the button's index, and then closes the dialog. MsgBox is a one-call
 * shortcut for an OK or OK/Cancel box.
 */
package com.evmelin.dreye.el.scl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseButton;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iBaseTextView;

public class iMsgDlg extends iBaseDialog {
	int retid;
	String msgtitle,msgInfo;
	String[] mbtns;
	int m_w,m_h;
	public iMsgDlg(Context context) {super(context);}
	public static void MsgBox(Context context,String title,String value,int type){
		String[] btns=null;
		// type 0 gives one OK button; type 1 gives OK and Cancel.
		switch(type){
		case 0:
			String[] okbtn={context.getString(R.string.ok)};
			btns=okbtn;
			break;
		case 1:
			String[] okcancelbtn={context.getString(R.string.ok),context.getString(R.string.cancel)};
			btns=okcancelbtn;
			break;
		}
		iMsgDlg dlg=new iMsgDlg(context);
		dlg.SetMessage(-1,540,120,title,value,btns);
		dlg.show();
	}
	/**
	 * Uses the same 540 by 120 size as MsgBox.
	 */
	public void SetMessage(int id,String title,String value,String[] btns){SetMessage( id,540,120,title,value,btns);}
	public void SetMessage(int id,int w,int h,String title,String value,String[] btns){
		retid=id;
		msgtitle=title;
		msgInfo=value;
		mbtns=btns;
		m_w=w;
		m_h=h;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView title=CreateTitle(msgtitle);
		LinearLayout cLayout=new LinearLayout(mcontext);
		ViewGroup.LayoutParams cLp = new ViewGroup.LayoutParams(m_w, m_h);
		cLayout.setLayoutParams(cLp);
		cLayout.setBackgroundColor(Color.WHITE);
		cLayout.setGravity(Gravity.CENTER);
		iBaseTextView message=new iBaseTextView(mcontext);
		message.setText(msgInfo);
		message.setGravity(Gravity.CENTER);
		cLayout.addView(message);
		
		LinearLayout bLayout=CreateButtonBar(m_w);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mProgressHandler!=null){
					Message msg = new Message();
				    msg.what = AppEnv.EID_MsgDlg ;
				    msg.arg1 = retid;
				    msg.arg2 = v.getId();
				    mProgressHandler.sendMessage(msg);
				}
				dismiss();
			}};

		for(int i=0;i<mbtns.length;i++){
			iBaseButton btn=new iBaseButton(mcontext);
			btn.setText(mbtns[i]);
			// The index becomes the view id, so the listener reports 0 for the first button and 1
			// for the second.
			btn.setId(i);
			btn.setOnClickListener(listener);
			//按钮宽度按文字长度估算，最小96
			int len=mbtns[i].length()*24+32;
			// Example: a 2-character label gives 2*24+32 = 80, which is raised to 96; a
			// 4-character label gives 128.
			if(len<96)len=96;
			bLayout.addView(btn.SetSpaceWidth(mcontext, len,50));
		}
		LinearLayout mainLayout = new LinearLayout(mcontext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Stacked top to bottom: title, message area, button bar.
		mainLayout.addView(title);mainLayout.addView(cLayout);mainLayout.addView(CreateBottom(bLayout));
		setContentView(mainLayout);
	}
}
