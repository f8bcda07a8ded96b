/*
 * Holds shared event codes, colours and three static helpers. CreateSpace builds fixed-size gaps
 * for layouts, ShowToast shows a centred toast with a custom popup background, and chmod starts a
 * worker thread that runs the system chmod on a file. Bar and dialog code in this package takes
 * its event codes and spacing from here.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.dreye.el.stt.R;

public final class AppEnv 
{
	/**
	 * Set to the latest path passed to chmod, and reset to an empty string by the worker thread
	 * just before the command runs.
	 */
	static String filename;
	
	/**
	 * Message codes; their values overlap with the event codes below, so 1 means EID_Msg_FOver or
	 * EID_BUTTON depending on where it is used.
	 */
	public final static int EID_Msg_FOver = 1;
	public final static int EID_Msg_Delete = 2;
	
	/**
	 * EID_BUTTON is the Message.what that iActivity.SendButtonClicked sends, with the button index
	 * in arg1.
	 */
	public final static int EID_BUTTON = 1;	
	public final static int EID_COMBO = 2;
	public final static int EID_EDIT_ENTER_KEY = 3;
	public final static int EID_TxtChg = 4;
	public final static int EID_LIST_CHANGE = 5;
	public final static int EID_LIST_LONGCLICK = 6;
	public final static int EID_LIST_DBCLICK = 7;

	public final static int EID_FileDlg = 10;
	
	public final static int EID_DataOK = 15;	
	
	public final static int EID_MsgDlg = 20;
	
	/**
	 * ARGB colours; TextBlue is the toast text colour.
	 */
	public final static int TextBlue = 0xFF413213;
	public final static int ListItemFocus = 0xFF638EB1;
	
	public final static int EventIDMangdlg = 101;
	public final static int EventIDAddClsdlg = 102;
	public final static int EventIDRenClsdlg = 103;
	public final static int EventIDGETFOCUS = 104;
	public final static int EventIDCLEARNINFO = 105;
	public final static int EventIDTestData = 106;
	
	
	/**
	 * Wraps a w by h empty View in a LinearLayout so it can be added as a fixed gap; for example,
	 * CreateSpace(ctx,3,3) gives a 3 by 3 spacer.
	 */
	static public View CreateSpace(Context context, int w, int h)
	{
		View v=new View(context);
		LinearLayout space=new LinearLayout(context);
		v.setLayoutParams(new ViewGroup.LayoutParams(w,h));
		space.addView(v);
		return space;
	}

	static public void ShowToast(Context context, String msg)
	{
    	Toast t;
    	t=new Toast(context);
    	LinearLayout il = new LinearLayout(context);
    	il.setBackgroundResource(R.drawable.popmenu);
    	TextView txt=new iBaseTextView(context);
    	// The leading and trailing newline and two spaces pad the text inside the popup
    	// background.
    	txt.setText("\n  "+msg+"  \n");
    	txt.setBackgroundResource(R.drawable.popmenu);
    	txt.setTextColor(TextBlue);
    	il.addView(txt);
    	t.setView(il);
    	t.setDuration(Toast.LENGTH_SHORT);
    	t.setGravity(Gravity.CENTER, 0, 0);
    	t.show();
	}
	
	// Makes files under /dreye/ world readable and writable in a background thread
	static public void chmod(String fn)
	{
		filename=fn;
		final String path=fn;
		Thread thread = new Thread(new Runnable() {
		public void run() 
		{ 
			// The thread uses the argument passed in, captured when the thread was created. Only
			// paths starting with "/dreye/" are changed, so names rewritten to "/sdcard/dreye/..."
			// are left alone.
			if (path!=null && path.indexOf("/dreye/")==0)
			{
			 // Passing an argument array runs chmod without a shell, and waitFor blocks only this
			 // worker thread.
			 String cmd[] = {"/system/bin/chmod", "666", path};
       	     try {
				filename="";
				Process p = Runtime.getRuntime().exec(cmd, null, null);
				p.waitFor();
			 } catch (Exception e) {
				e.printStackTrace();
				}
			}
       	} });
       	thread.start();
		
	}

}
