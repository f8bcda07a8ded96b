/*
 * Dialog that asks for a new notebook name, with the old name shown in the title and filled into
 * the edit box. SetTitle has to be called before the dialog is shown, because onCreate reads
 * currentValue. The OK button or the edit's Enter key runs DealEnter, which rejects an empty name
 * or one that already exists. An accepted name is left in the static retvalue, the owner gets
 * message 106 through mProgressHandler, and the dialog closes. A rejected name shows a note, focus
 * returns after 1 s, and the note clears 3 s after that.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookList;

public class rciNoteBookRenDlg extends iBaseDialog 
{
	TextView title,info;
	iEditText edit;
	/**
	 * Static so the owner can read the accepted name after it gets message 106.
	 */
	public static String retvalue;
	String currentValue;
	Handler mhandler;
	public rciNoteBookRenDlg(Context context) 
	{
		super(context);
		SetDlgType(2);
	}	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mhandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				if(msg.what==AppEnv.EID_EDIT_ENTER_KEY)
				{
					DealEnter();
				}
				else if(msg.what==AppEnv.EventIDGETFOCUS)
				{
					edit.requestFocus();
					// Second step of the error sequence: once focus is back, the note is cleared 3
					// s later.
					mhandler.sendEmptyMessageDelayed(AppEnv.EventIDCLEARNINFO, 3000);
				}
				else if(msg.what==AppEnv.EventIDCLEARNINFO)
				{
					info.setText("");
				}
			}
		};
		
		AbsoluteLayout la=new AbsoluteLayout(mcontext);
		la.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w, 407, 0, 0));
		
		//Title
		title=CreateTitle(mcontext.getString(R.string.nbrename)+currentValue);
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-60, 30, 36, 30));
		la.addView(title);
		
		//dialog 1
		iBaseTextView txt=new iBaseTextView(mcontext);
		txt.setText(mcontext.getString(R.string.nbrenamenew));
		txt.setLayoutParams(new AbsoluteLayout.LayoutParams(60, 40, 30, 85));
		la.addView(txt);
		
		edit=new iEditText(mcontext);
		edit.SetHandler(mhandler);
		edit.setWidth(240);
		// New names are limited to 12 characters.
		edit.setMaxChar(12);
		edit.setText(currentValue);
		edit.setLayoutParams(new AbsoluteLayout.LayoutParams(240, 40, 120, 85));
		la.addView(edit);
		
		//dialog info
		info=new iBaseTextView(mcontext);
		info.setTextColor(0xFF403112);
		info.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-40, 40, 20, 130));
		info.setGravity(Gravity.CENTER);
		la.addView(info);
		
		//add button
		LinearLayout bLayout=CreateButtonBar(m_w);
		
		iMyButton okButton=new iMyButton(mcontext);
		okButton.setText(mcontext.getString(R.string.ok));
		okButton.SetNorCol(0xFF000000);	
		okButton.SetRC(R.drawable.btn1_nor,R.drawable.btn1_hover,R.drawable.btn1_down);
		bLayout.addView(okButton.SetSpaceWidth(mcontext, 96, 50));
		bLayout.addView(AppEnv.CreateSpace(mcontext, 10, 10));
		
		iMyButton cancelButton=new iMyButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));
		cancelButton.SetNorCol(0xFF000000);	
		cancelButton.SetRC(R.drawable.btn1_nor,R.drawable.btn1_hover,R.drawable.btn1_down);
		bLayout.addView(cancelButton.SetSpaceWidth(mcontext, 96, 50));
		
		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-18, 40, 12, 188));
		la.addView(bLayout);
		setContentView(la);
		
		//button event
		okButton.setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						DealEnter();
					}
				}
		);
		//set cancel click event
		cancelButton.setOnClickListener(
				new android.view.View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						dismiss();
					}
				}
		);
	}
	public void SetTitle(String classname)
	{
		currentValue=classname;
	}
	void DealEnter()
	{
		retvalue=edit.GetText();
		if(retvalue==null||retvalue.length()==0)
		{
			info.setText(mcontext.getString(R.string.nbrenameempty));
			mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
			return;
		}
		for(int i=0;i<smrNotebookList.nbinfo.length;i++)
		{
			// Plain equals, so the match is case-sensitive, and typing the notebook's own
			// unchanged name is also rejected as existing.
			if(retvalue.equals(smrNotebookList.nbinfo[i].name))
			{
				info.setText(mcontext.getString(R.string.nbrenameexist));
				mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
				return;
			}
		}
		// What 106 tells the owner that retvalue now holds an accepted name.
		mProgressHandler.sendEmptyMessage(106);
		dismiss();
	}
}
