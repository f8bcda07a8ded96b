/*
 * Shared colours and event ids, plus static helpers for the activities: a check of the stored
 * language against the default string resource, a spacer view, a styled centred toast, and a
 * background chmod of files. The chmod helper stores the name in a static field, then starts a
 * worker thread that runs /system/bin/chmod 666 on it and waits for the process to end.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.dreye.el.smm.R;

public final class AppEnv {
	public static final int TextBlue=(0xff32556b);
	public static final int ListItemFocus=(0xff638eb1);
	/**
	 * Set by chmod on the caller's thread and reset to empty by its worker thread.
	 */
	static String filename;

	public static final int EventIDCLEARNINFO=101;
	public static final int EventIDMsgEmptyName=3;
	public static final int EventIDGETFOCUS=100;
	public static final int EventIDMangdlg=104;
	public static final int EventIDAddClsdlg=105;
	public static final int EventIDRenClsdlg=106;
	public static final int EventIDUpdatedlg=107;
	public static final int EventIDSetNextData=109;
	public static final int EventIDSettingDlg=120;
	public static final int EventIDAskRecover=121; 
	
	public static final int EID_Msg_FOver = 1;
	public static final int EID_Msg_Delete = 2;

	public static final int EID_BUTTON=1;
	public static final int EID_COMBO=2;
	public static final int EID_EDIT_ENTER_KEY=3;
	public static final int EID_TxtChg=4;
	public static final int EID_LIST_CHANGE=5;
	public static final int EID_LIST_LONGCLICK=6;
	public static final int EID_LIST_DBCLICK=7;

	public static final int EID_FileDlg=10;
	public static final int EID_DataOK=15;

	public static final int EID_MsgDlg=20;

	/**
	 * Gives true whenever the stored "curlanguage" value differs from the def string resource; a
	 * missing value also gives true, because equals with null is false.
	 */
	public static boolean isLanguageChange(Context context){
		String lid = DealFile.loaddata(context, "curlanguage");
		if (!context.getString(R.string.def).equals(lid))
			return true;
		return false;
	}

	/**
	 * Returns the LinearLayout wrapper, not the sized view itself, so callers get a gap of width
	 * by height pixels inside a layout.
	 */
	public static View CreateSpace(Context context,int width,int height) {
		View view=new View(context);
		LinearLayout l = new LinearLayout(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
		view.setLayoutParams(lp);
		l.addView(view);
		return l;
	}
	/**
	 * The text is padded with a newline and two spaces on each side, which gives the message
	 * margin inside the popmenu background.
	 */
	public static void ShowToast(Context context,String text) {
		Toast to=new Toast(context);
		LinearLayout il=new LinearLayout(context);
		il.setBackgroundResource(R.drawable.popmenu);
		TextView txt=new iBaseTextView(context);
		txt.setText("\n  "+text+"  \n");
		txt.setBackgroundResource(R.drawable.popmenu);
		txt.setTextColor(TextBlue);
		il.addView(txt);
		to.setView(il);
		to.setDuration(Toast.LENGTH_LONG);
		to.setGravity(Gravity.CENTER, 0, 0);
		to.show();
	}
	/**
	 * Returns at once; the chmod runs later on its own thread, so the file mode may not be changed
	 * yet when the caller continues.
	 */
	public static void chmod (String fn)
	{
		filename = fn;
		final String name = fn;
		Thread thread= new Thread(new Runnable() {
			public void run(){
				// Only paths that begin with "/dreye/" are changed, since indexOf must be 0; a
				// null or other path makes the thread end without running anything.
				if (name!=null && name.indexOf("/dreye/")==0)
				{	
					String[] args;
					args = new String[] {
							"/system/bin/chmod",
							"666",
							name,
					};
					// The field is cleared once the argument array holds the name; each
					// thread uses its own copy of the name, not the field.
					filename="";
					try {
						// waitFor holds the worker thread until chmod exits; any failure is only
						// printed, and the caller never sees it.
						Process process = Runtime.getRuntime().exec(args,null,null);
						process.waitFor();
					} catch (Exception e) {
						e.printStackTrace();
					}			
				}
			}
		});
		thread.start();
	}
}
