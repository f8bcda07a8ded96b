/*
 * Builds a message dialog with a title, scrollable centered text and a row of buttons, and reports
 * which button was pressed. SetMessage must be called before the dialog is shown, because onCreate
 * reads the stored title, text and labels to build an absolute layout sized by m_w and m_h. A
 * click posts the caller's return id and the button's index to mProgressHandler when one is set,
 * then dismisses the dialog.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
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

public class iMsgDlg extends iBaseDialog{
	String msgtitle,msgInfo;
	int retid;
	String[] mbtns;
	public iMsgDlg(Context context) {
		super(context);
	}
	/**
	 * btn 0 gives a single OK button and btn 1 gives OK and Cancel; no other value fills the
	 * button array. The dialog always gets return id -1 and type 1.
	 */
	public static void MsgBox(Context context,String tit,String info,int btn){
		String[] okCancelB=null;
		switch(btn){
		case 0:
			String[] okB={context.getString(R.string.ok)};
			okCancelB=okB;
			break;
		case 1:
			String[] okcancelB={context.getString(R.string.ok),context.getString(R.string.cancel)};
			okCancelB=okcancelB;
			break;
		}
		iMsgDlg dg = new iMsgDlg(context);
		dg.SetMessage(-1,1,tit, info, okCancelB);
		dg.show();
	}

	/**
	 * Shorthand that always uses dialog type 1.
	 */
	public void SetMessage(int ret,String tit,String info,String[] btns){
		SetMessage(ret, 1, tit, info, btns);
	}
	public void SetMessage(int ret,int w_type,String tit,String info,String[] btns){
		retid=ret;
		msgtitle=tit;
		msgInfo=info;
		mbtns=btns;
		SetDlgType(w_type);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Everything is placed by fixed offsets. The title sits at (36,30), the text area at
		// (4,72) with height m_h-120, and the button bar at (4,m_h-50) with a height of 40.
		AbsoluteLayout la=new AbsoluteLayout(mcontext);
		android.widget.AbsoluteLayout.LayoutParams lp=new android.widget.AbsoluteLayout.LayoutParams(m_w,m_h,0,0);
		la.setLayoutParams(lp);
		
		//创建标题控件
		TextView title=CreateTitle(msgtitle);
		lp=new AbsoluteLayout.LayoutParams(m_w-60,30,36,30);
		title.setLayoutParams(lp);
		la.addView(title);
		
		LinearLayout contentLayout=new LinearLayout(mcontext);
		ViewGroup.LayoutParams lp3 =
			new ViewGroup.LayoutParams(m_w-8,m_h-120);
		contentLayout.setGravity(Gravity.CENTER);
		
		ScrollView sl=new ScrollView(mcontext);
		
		sl.setLayoutParams(lp3);

		TextView message=new iBaseTextView(mcontext);
		message.setText(msgInfo);
		message.setGravity(Gravity.CENTER);
		sl.addView(message);
		
		contentLayout.addView(sl);
		contentLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(m_w-8,m_h-120,4,72));
		la.addView(contentLayout);
		
		//buttonbar
		LinearLayout bLayout = CreateButtonBar(m_w);
		
		//button
		View.OnClickListener listener= new View.OnClickListener() { 
		    @Override
		    public void onClick( View v)
		    { 
		        if (mProgressHandler != null) 
		        { 
		            Message m = new Message(); 
		            m.what = AppEnv.EID_MsgDlg; 
		            m.arg1 = retid; 
		            // Button ids are their indices in mbtns, so arg2 tells the receiver which
		            // label was clicked. For example, 1 means Cancel in a MsgBox with btn 1.
		            m.arg2 = v.getId(); 
		            
		            mProgressHandler.sendMessage( m ); 
		        } 
		        iMsgDlg.this.dismiss(); 
		    } 
		};
		
		for (int i=0;i<mbtns.length;i++){
			iMyButton btn=new iMyButton(mcontext);
			btn.setText(mbtns[i]);
			btn.setId(i);
			btn.setTextColor(0xff000000);
			btn.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
			btn.setOnClickListener(listener);
			// Width is 24 per character plus 32, with a minimum of 96. "OK" gives 2*24+32=80,
			// which is raised to 96, and a six-letter label gives 176.
			int w_len=mbtns[i].length()*24+32;
			if (w_len<96) w_len=96;
			bLayout.addView(btn.SetSpaceWidth(mcontext, w_len,50));
		}
		
		bLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(m_w-8,40,4,m_h-50));
		la.addView(bLayout);
		
		setContentView(la);
	}

}
