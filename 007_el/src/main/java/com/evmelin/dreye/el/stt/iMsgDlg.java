/*
 * Shows a modal message with a title, a scrollable centered body and a row of buttons. SetMessage
 * stores the title, text, button labels and a caller id, and must run before the dialog is first
 * shown, because onCreate reads those fields to lay out the views. Pressing a button posts that id
 * and the button's index to the inherited handler, then dismisses the dialog. MsgBox builds the
 * labels and shows the dialog in one call.
 */
package com.evmelin.dreye.el.stt;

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

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iBaseTextView;

public class iMsgDlg extends iBaseDialog {
	public iMsgDlg(Context context) {
		super(context);
	}
	public static void MsgBox(Context mcontext,String title, String msg,int retFlag)
	{
		String tipmsgs[] = null;
		// retFlag 0 gives a single OK button; 1 gives OK and Cancel.
		switch(retFlag){
		case 0:{
			String tmp[] = {mcontext.getString(R.string.ok)};
			tipmsgs = tmp;
		}break;
		case 1:{
			String tmp[] = {mcontext.getString(R.string.ok),mcontext.getString(R.string.cancel)};
			tipmsgs = tmp;
		}break;
		}
		iMsgDlg msgDlg = new iMsgDlg(mcontext);
		msgDlg.SetMessage(-1,1, title, msg,tipmsgs);
		msgDlg.show();
	}	
	//设置对话框消息
	String msgtitle;
	String msgInfo;
	String mbtns[];
	/**
	 * retid is echoed back as arg1 so a handler can tell which dialog answered; MsgBox and the
	 * about box pass -1.
	 */
	int retid;
	public void SetMessage(int msgID,String title, String msg, String inbtns[])
	{
		SetMessage(msgID,1,title, msg, inbtns);
	}
	public void SetMessage(int msgID,int maxLines,String title, String msg, String inbtns[])
	{
		retid = msgID;
		msgtitle = title;
		msgInfo = msg;
		mbtns = inbtns;
		SetDlgType(maxLines);
	}
	/*当Dialog首次被建立时，调用本函数创建对话框 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//创建主面板容器
		AbsoluteLayout la = new AbsoluteLayout(mcontext);
		la.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w, m_h, 0, 0));

		TextView title  = CreateTitle(msgtitle);
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-60, 30, 36, 30));
		la.addView(title);

		LinearLayout cLayout = new LinearLayout(mcontext);
		ViewGroup.LayoutParams cLp= new ViewGroup.LayoutParams(m_w-8, m_h-120);
		cLayout.setGravity(Gravity.CENTER);
		
		ScrollView sv =new ScrollView(mcontext);
		sv.setLayoutParams(cLp);
		TextView textview = new iBaseTextView(mcontext);
		textview.setText(msgInfo);
		textview.setGravity(Gravity.CENTER);
		sv.addView(textview);
		cLayout.addView(sv);
		
		// The body starts at y 72, below the title, and is 120 pixels shorter than the dialog,
		// which leaves room for the button bar placed at m_h-50.
		cLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-8, m_h-120, 4, 72));
		la.addView(cLayout);
		
		LinearLayout bLayout = CreateButtonBar(m_w);
		// 按纽点击处理
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				if(mProgressHandler!=null){
					// arg2 is the view id, which the loop below sets to the button's index, so 0
					// means the first label.
					Message msg = new Message();
					msg.what = AppEnv.EID_MsgDlg;
					msg.arg1 = retid;
					msg.arg2 = v.getId();
					mProgressHandler.sendMessage(msg);
				}
				dismiss();
			}
		};
		for (int i = 0; i < mbtns.length; i++) {
			iMyButton btn = new iMyButton(mcontext);
			btn.setText(mbtns[i]);
			btn.setId(i);
			btn.setTextColor(Color.BLACK);
			btn.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
			btn.setOnClickListener(listener);
			// Width grows by 24 pixels per character plus 32, with a floor of 96: a two-character
			// label gives 80 and is raised to 96, while a four-character label gives 128.
			int len = mbtns[i].length() * 24 + 32;
			if (len < 96)
				len = 96;
			bLayout.addView(btn.SetSpaceWidth(mcontext,len, 50));
		}
		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-8, 40, 4, m_h-50));
		la.addView(bLayout);		
		setContentView(la);
	}
}
