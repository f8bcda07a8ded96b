/*
 * Shows a dialog that asks for a new category name and checks it before accepting. The name must
 * be non-empty, must differ from the default category name and must not match any name in
 * smrMemoCate_Get.catename. When a name passes, it is stored in the static retvalue and
 * EventIDAddClsdlg is sent to mProgressHandler, where the caller can read it, and the dialog
 * closes. When a name fails, a hint appears and a chain of delayed messages returns focus to the
 * edit box and clears the hint.
 */
package com.evmelin.dreye.el.smm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Get;

public class smmAddClsDlg extends iBaseDialog {
	iEditText edit;	
	TextView info;	
	Handler mhandler;
	/**
	 * Static so the receiver of EventIDAddClsdlg can read the accepted name after this dialog is
	 * gone. It is also set on rejected input.
	 */
	public static String retvalue;
	
	public smmAddClsDlg(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Enter in the edit box and the OK button both lead to DealEnter. GETFOCUS comes 1 s after
		// a rejection and schedules CLEARNINFO 3 s later, so the hint stays about 4 s.
		mhandler = new Handler() {
			@Override
            public void handleMessage(Message msg){      
              super.handleMessage(msg);			  
              if(msg.what==AppEnv.EID_EDIT_ENTER_KEY)
            	  DealEnter();
              else if(msg.what==AppEnv.EventIDGETFOCUS){
            	  edit.requestFocus();
            	  mhandler.sendEmptyMessageDelayed(AppEnv.EventIDCLEARNINFO, 3000);
              }else if(msg.what==AppEnv.EventIDCLEARNINFO)
            	  info.setText("");
			}
		};
		
		int w=480;
		TextView title=CreateTitle(mcontext.getString(R.string.addg));
		
		LinearLayout cLayout = new LinearLayout(mcontext);		
		cLayout.setLayoutParams(new ViewGroup.LayoutParams(w,90));
		cLayout.setBackgroundColor(Color.WHITE);
		cLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout slLayout=new LinearLayout(mcontext);			
		slLayout.addView(AppEnv.CreateSpace(mcontext,13,10));			
	
		LinearLayout srLayout=new LinearLayout(mcontext);
		LinearLayout inLayout=new LinearLayout(mcontext);		
		
		iBaseTextView txt=new iBaseTextView(mcontext);
		txt.setText(mcontext.getString(R.string.uname));
		inLayout.addView(txt);
		
		edit=new iEditText(mcontext);
		edit.SetHandler(mhandler);
		edit.setWidth(350);
		// Names are limited to 18 characters.
		edit.setMaxChar(18);
		inLayout.addView(AppEnv.CreateSpace(mcontext,11,1));
		inLayout.addView(edit);
		
		srLayout.addView(inLayout);
		
		info=new iBaseTextView(mcontext);
		info.setTextColor(0xff32556b);
		srLayout.addView(info);
		
		srLayout.setOrientation(LinearLayout.VERTICAL);
		
		cLayout.addView(slLayout);
		cLayout.addView(srLayout);
		
		LinearLayout bLayout=CreateButtonBar(w);
		
		iBaseButton okButton=new iBaseButton(mcontext);
		okButton.setText(mcontext.getString(R.string.ok));
		bLayout.addView(okButton.SetSpaceWidth(mcontext,96,50));
		iBaseButton cancelButton=new iBaseButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));		
		cancelButton.setWidth(96);
		bLayout.addView(cancelButton);
		
		LinearLayout mainLayout=new LinearLayout(mcontext);			
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(title);
		mainLayout.addView(cLayout);
		mainLayout.addView(CreateBottom(bLayout));
		
		setContentView(mainLayout);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				DealEnter();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				dismiss();
			}
		});
		ShowIME(edit);
	}
	
	void DealEnter(){
		retvalue=edit.GetText();
		if(retvalue==null||retvalue.length()==0){
			info.setText(mcontext.getString(R.string.smmginput));
			mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
			return;
		}
		// The checks use exact, case-sensitive equals. "Work" and "work" both pass when only one
		// of them exists.
		boolean bsame=retvalue.equals(mcontext.getString(R.string.smmdefg));
		if(!bsame){
			String list[] = smrMemoCate_Get.catename;
			for(int i=0;i<list.length;i++)
				if(retvalue.equals(list[i])){bsame=true;break;}
		}
		if(bsame){
			info.setText(mcontext.getString(R.string.smmgreinput));
			mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
		}
		else{
			// mProgressHandler is the caller's handler inherited from iBaseDialog. The message
			// carries no data, so the name travels only through retvalue.
			mProgressHandler.sendEmptyMessage(AppEnv.EventIDAddClsdlg);
			dismiss();	
		}
	}
}
