package com.evmelin.dreye.el.smm;

import android.content.Context;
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

/***********************************************************
 * MessageBox
 * Support different button type
 * 
 */
public class iMsgDlg extends iBaseDialog {
	/**
	 * Sent back in arg1, so a handler can tell which box replied.
	 */
	int retid;//The return Id
	String msgtitle;
	String msgInfo;
	String[] mbtns;
	int m_w;
	int m_h;
	public iMsgDlg(Context context) {
		super(context);
	}
	/** MessageBox with default Width and Height
	 * @param context Application UI Context
	 * @param title title information
	 * @param value  message 
	 * @param type Button type 0: OK  1: OK/Cancel
	 */
	public static void MsgBox(Context context, String title, String value, int type)
	{
		String[] btns = null;
        // type must be 0 or 1. Any other value leaves btns null, and building the dialog then
        // fails on mbtns.length.
        switch(type){
        case 0:
        	String[] okbtn = {context.getString(R.string.ok)};
        	btns = okbtn;
        	break;
        case 1:
        	String[] okcancelbtn = {context.getString(R.string.ok),context.getString(R.string.cancel)};
        	btns = okcancelbtn;
        	break;
        }

    	iMsgDlg dlg = new iMsgDlg(context);
    	// Id -1 with the default 540 x 120 size. No handler is set, so no reply is sent.
    	dlg.SetMessage(-1, 540, 120, title, value, btns);

    	dlg.show();
	}
	/**
	 * Message box，title and button information 
	 * @param id  message box id
	 * @param title  title information 
	 * @param value  message
	 * @param btns   btn information
	 */
	public void SetMessage(int id, String title,String value,String[] btns)
	{
		SetMessage(id, 540, 120, title, value, btns);
	}
	/**
	 * Message box，title and button information 
	 * @param id  message box id
	 * @param w  width of the message box
	 * @param h  height of the message box
	 * @param title  title information 
	 * @param value  message
	 * @param btns   btn information
	 */
	public void SetMessage(int id,int w,int h,String title,String value,String[] btns)
	{
		retid = id;
		msgtitle = title;
	    msgInfo = value;
	    mbtns = btns;
	    m_w = w;
	    m_h = h;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = CreateTitle(msgtitle);

        //Location of configuration information
		LinearLayout cLayout = new LinearLayout(mcontext);
		ViewGroup.LayoutParams cLp = new ViewGroup.LayoutParams(m_w, m_h);
		cLayout.setLayoutParams(cLp);
		cLayout.setGravity(Gravity.CENTER);
		
        TextView message = new iBaseTextView(mcontext);
        message.setText(msgInfo);
        message.setGravity(Gravity.CENTER);
        cLayout.addView(message);
        
        LinearLayout bLayout = CreateButtonBar(m_w);
        View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				// A reply is sent only when a handler is set; the box closes either way.
				if (mProgressHandler!=null)
				{
					Message msg = new Message();
					// what = 20, arg1 = retid, arg2 = button index. iFileDlg acts on 20 / 1 / 0.
					msg.what = AppEnv.EID_MsgDlg;
					msg.arg1 = retid;
					msg.arg2 = v.getId();
					mProgressHandler.sendMessage(msg);
				}
				dismiss();
			}
        };
        for (int i=0;i<mbtns.length;i++)
        {
            iBaseButton btn = new iBaseButton(mcontext);
            btn.setText(mbtns[i]);
            // The id equals the button's index, so arg2 tells which button was pressed.
            btn.setId(i);
            btn.setOnClickListener(listener);
            // 24 per character plus 32, at least 96. For example, 3 characters give 104, and 2
            // characters give 80, which is raised to 96.
            int len = mbtns[i].length() * 24 + 32;
            if (len<96) len = 96;
            bLayout.addView(btn.SetSpaceWidth(mcontext,len,50));
        }

        LinearLayout mainLayout = new LinearLayout(mcontext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(title);
        mainLayout.addView(cLayout);
        mainLayout.addView(CreateBottom(bLayout));
        setContentView(mainLayout);
	}
}
