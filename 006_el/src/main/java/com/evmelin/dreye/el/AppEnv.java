/*
 * Shared UI helpers and constants for the app's screens: colours, the codes put into Handler
 * messages, a spacer factory used to lay out bars and dialogs, a styled centered toast, and a
 * background chmod of files under /dreye/. All members are static, and the only mutable state is
 * the filename field that chmod writes.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.dreye.el.scl.R;

public final class AppEnv
{
	public final static int TextBlue=0xFF32556B;
	public final static int ListItemFocus=0xFF638EB1;
	
	/**
	 * Values for Message.what; iActivity sends EID_BUTTON with the pressed key in arg1, where -1
	 * stands for back or exit.
	 */
	public final static int EventIDUpdate=100;
	public final static int EID_BUTTON=1;
	public final static int EID_COMBO=2;
	public final static int EID_EDIT_ENTER_KEY=3;
	public final static int EID_TxtChg=4;
	public final static int EID_LIST_CHANGE=5;
	public final static int EID_LIST_LONGCLICK=6;
	public final static int EID_LIST_DBCLICK=7;

	public final static int EID_FileDlg=10;
	public final static int EID_DataOK=15;
	public final static int EID_MsgDlg=20;
	public final static int EID_Msg_FOver=1;
	public final static int EID_Msg_Delete=2;
	
	/**
	 * Returns a LinearLayout holding one blank w-by-h View, so callers get a fixed gap between
	 * siblings; the wrapper, not the blank View, is what goes into the parent.
	 */
	public static View CreateSpace(Context context,int w,int h)
	{
        View v=new View(context);
        LinearLayout space=new LinearLayout(context);
        v.setLayoutParams(new ViewGroup.LayoutParams(w,h));
		space.addView(v);
		return space;
	}
	static public void ShowToast(Context context,String msg)
	{
		// Builds a custom toast view instead of a text toast: the message is framed by a newline
		// and two spaces on each side to pad the popmenu background, and it is shown centered for
		// the short duration.
		Toast t = new Toast(context);
		LinearLayout il=new LinearLayout(context);
		il.setBackgroundResource(R.drawable.popmenu);
		TextView txt=new iBaseTextView(context);
		txt.setText("\n  "+msg+"  \n");
		txt.setBackgroundResource(R.drawable.popmenu);
		txt.setTextColor(TextBlue);
		il.addView(txt);
		t.setView(il);
		
		t.setDuration(Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	static String filename=null;
	public static void chmod(String fn)
	{
		filename=fn;
		final String path=fn;
		// The chmod runs on its own thread, so the caller never waits for the external process.
		final Thread thread = new Thread (new Runnable(){
	        public void run(){
				// Only paths that start with "/dreye/" are changed. Each thread uses the path it
				// was started with, whatever a later chmod call puts in the static field.
				if (path!=null && path.indexOf("/dreye/")==0)
				{
					String[] cmd={"/system/bin/chmod","666",path};
					filename="";
					try{
					    // The array form of exec passes the path as one argument with no shell
					    // parsing; waitFor blocks only this worker thread, and any failure is only
					    // printed.
					    Process p = Runtime.getRuntime().exec(cmd,null,null);
					    p.waitFor();	    
					}catch(Exception e) {
						 e.printStackTrace();
					}
				}
	        }
	      });
	    thread.start();

	}
}
