/*
 * Holds shared constants and small UI and file helpers for the launcher. The constants are the
 * message codes that DreyeELInit's handler switches on and a text color. The helpers build a
 * fixed-size spacer, show a centered custom toast, and run chmod 666 on a file in the background.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public final class AppEnv
{
	static String filename="";
	public final static int delaytime=500;
	public static final int EventIDSelect=1;
	public static final int EventIDMoveText=2;
	public static final int EID_ITEM_SELECTED=101;
	public static final int EID_MsgDlg=20;
	public final static int TextBlue=0xFF32556B;
	/**
	 * The blank w-by-h View is wrapped in a LinearLayout so that its size lives in the child's
	 * layout params, and the caller adds the wrapper.
	 */
	public static View CreateSpace(Context context,int w,int h)
	{
		View v=new View(context);
		LinearLayout space=new LinearLayout(context);
		v.setLayoutParams(new ViewGroup.LayoutParams(w, h));
		space.addView(v);
		return space;
	}
	
	public static void ShowToast(Context context,String msg)
	{
		Toast t=new Toast(context);
		LinearLayout il=new LinearLayout(context);
		il.setBackgroundResource(R.drawable.popmenu);
		TextView txt=new iBaseTextView(context);
		// A newline and two spaces on each side pad the message inside the popmenu background.
		txt.setText("\n  "+msg+"  \n");
		txt.setBackgroundResource(R.drawable.popmenu);
		txt.setTextColor(TextBlue);
		il.addView(txt);
		t.setView(il);
		t.setDuration(Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER,0,0);
		t.show();
	}
	
	/**
	 * Returns at once; chmod runs on a new thread with the path it was given. The static
	 * filename is set here and set back to "" by the thread.
	 */
	public static void chmod(String fn)
	{	
		filename =fn;
		final String path=fn;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if(path != null){
					// The arguments are passed as an array, so a path with spaces stays one
					// argument. Mode 666 gives read and write to owner, group and others.
					final String[] cmd = { "/system/bin/chmod" , "666" , path };
					filename = "";
					Process p;
					try {
						p = Runtime.getRuntime().exec(cmd,null,null);
						p.waitFor();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
			}
		});
		thread.start();  
	}
}
