/*
 * Asks for a new group name, with the edit box prefilled and the title showing the current name.
 * SetTitle must be called before show, because onCreate reads currentValue to build the title and
 * the edit text. OK or the Enter key runs DealEnter. A rejected name shows a hint in the info
 * line, refocuses the edit after one second and clears the hint three seconds later. An accepted
 * name goes into the static retvalue, and EventIDRenClsdlg is posted to the owner's handler, which
 * reads that value.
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

public class smmRenClsDlg extends iBaseDialog
{
	/**
	 * The value is static so the owning activity can still read it after this dialog is dismissed.
	 */
	public static String retvalue;
	iEditText edit;
	TextView info;
	String currentValue;
	TextView title;
	Handler mhandler;

	public smmRenClsDlg(Context context)
	{
		super(context);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// This dialog-local handler chains the retry hint: GETFOCUS refocuses the edit, then
		// schedules CLEARNINFO to blank the message.
		mhandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(msg.what == AppEnv.EID_EDIT_ENTER_KEY)
				{
					DealEnter();
				}
				else if(msg.what == AppEnv.EventIDGETFOCUS)
				{
					edit.requestFocus();
					mhandler.sendEmptyMessageDelayed(AppEnv.EventIDCLEARNINFO, 3000);
				}
				else if(msg.what == AppEnv.EventIDCLEARNINFO)
				{
					info.setText("");
				}
			}
		};

		int w = 480;

		title = CreateTitle(mcontext.getString(R.string.smmgren)+currentValue);

		LinearLayout cLayout = new LinearLayout(mcontext);
		cLayout.setLayoutParams(new ViewGroup.LayoutParams(w, 90));
		cLayout.setBackgroundColor(Color.WHITE);
		cLayout.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout slLayout = new LinearLayout(mcontext);
		slLayout.addView(AppEnv.CreateSpace(mcontext, 13, 10));

		LinearLayout srLayout = new LinearLayout(mcontext);
		LinearLayout inLayout = new LinearLayout(mcontext);
		iBaseTextView txt = new iBaseTextView(mcontext);
		txt.setText(mcontext.getString(R.string.uname));
		inLayout.addView(txt);

		edit = new iEditText(mcontext);
		edit.SetHandler(mhandler);
		edit.setWidth(350);
		// Group names are capped at 18 characters.
		edit.setMaxChar(18);
		edit.setText(currentValue);
		inLayout.addView(AppEnv.CreateSpace(mcontext, 11, 1));
		inLayout.addView(edit);
		srLayout.addView(inLayout);

		info = new iBaseTextView(mcontext);
		info.setTextColor(0xff32556b);
		srLayout.addView(info);

		srLayout.setOrientation(LinearLayout.VERTICAL);

		cLayout.addView(slLayout);
		cLayout.addView(srLayout);

		LinearLayout bLayout = CreateButtonBar(w);

		iBaseButton okButton = new iBaseButton(mcontext);
		okButton.setText(mcontext.getString(R.string.ok));
		bLayout.addView(okButton.SetSpaceWidth(mcontext, 96, 51));

		iBaseButton cancelButton = new iBaseButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));
		cancelButton.setWidth(96);
		bLayout.addView(cancelButton);

		LinearLayout mainLayout = new LinearLayout(mcontext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(title);
		mainLayout.addView(cLayout);
		mainLayout.addView(CreateBottom(bLayout));

		setContentView(mainLayout);

		okButton.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DealEnter();
			}
		});

		cancelButton.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});

		// Opens the soft keyboard on the name field as soon as the dialog is built.
		ShowIME(edit);
	}

	public void SetTitle(String classname)
	{
		currentValue = classname;
	}

	void DealEnter()
	{
		retvalue = edit.GetText();
		// A null or empty entry is rejected, and the shared retvalue is left holding that empty
		// result.
		if(retvalue == null || retvalue.length() == 0)
		{
			info.setText(mcontext.getString(R.string.smmginput));
			mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
		}
		else
		{
			// if same
			boolean bsame = retvalue.equals(mcontext.getString(R.string.smmdefg));
			if(!bsame)
			{		
				String[] list = smrMemoCate_Get.catename;
				// Every existing name is compared, including the group being renamed. So keeping
				// the same name, such as "Work" renamed to "Work", is also rejected.
				for(int i=0; i<list.length; i++)
				{
					if(retvalue.equals(list[i]))
					{
						bsame = true;
						break;
					}
				}
			}

			if(bsame)
			{
				info.setText(mcontext.getString(R.string.smmgreinput));
				mhandler.sendEmptyMessageDelayed(AppEnv.EventIDGETFOCUS, 1000);
			}
			else
			{
				// retvalue is already set when this message goes out, so the owner reads the new
				// name before or after the dismiss.
				mProgressHandler.sendEmptyMessage(AppEnv.EventIDRenClsdlg);
				dismiss();
			}
		}
	}
}
