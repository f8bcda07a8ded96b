/*
 * Shared constants and static helpers for the app's screens: message ids that handlers receive in
 * Message.what, two colors, a language-change test, a seconds-to-clock formatter, spacer and toast
 * builders, and a background permission change on files. The helpers keep no state apart from the
 * static filename that chmod writes.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evmelin.dreye.el.tpt.R;

public final class AppEnv {
	// event id
	public static final int EID_Msg_FOver = 1;
	public static final int EID_Msg_Delete = 2;
	public static final int EID_TxtChg = 4;
	public static final int EID_LIST_CHANGE = 5;
	public static final int EID_LIST_LONGCLICK = 6;
	public static final int EID_LIST_DBCLICK = 7;
	public static final int EID_EDIT_ENTER_KEY = 3;
	public static final int EID_BUTTON = 1;
	public static final int EID_COMBO = 2;
	public static final int EID_DataOK = 15;
	public static final int EID_FileDlg = 10;
	public static final int EID_MsgDlg = 20;
	public static final int EventIDLTimer = 101;
	public static final int EventIDbookinfo = 105;
	public static final int EventIDNBRendlg = 106;
	public static final int EventIDTimer = 107;
	public static final int EventIDDoWriteTest = 108;
	public static final int EventIDFinishWrite = 109;
	public static final int ListItemFocus = 0xff638eb1;
	public static final int TextNormal = 0xff413213;
	
	/**
	 * True when the value saved under "curlanguage" by DealFile differs from the def string
	 * resource of the current locale.
	 */
	public static boolean isLanguageChange(Context mcontext) {
        String lid=DealFile.loaddata(mcontext, "curlanguage");
        return !mcontext.getString(R.string.def).equals(lid);
	}
	
	/**
	 * Formats seconds as minutes and seconds, both zero-padded, and adds an unpadded hour part
	 * only from 3600 seconds on; e.g. 125 gives "02:05", and 3725 gives m=62, h=1, so "1:02:05".
	 */
	public static String getTimestr(long sec)
	{
        	String msg="";
        	long m=sec/60;
        	if (m>59){
        		long h=m/60;
        		msg+=h+":";
        		m=m%60;
        	}
        	if (m<10)
        		msg=msg+"0"+m+":";
        	else
        		msg=msg+m+":";
        	m=sec%60;
        	if (m>9)
        		msg=msg+m;
        	else
        		msg=msg+"0"+m;
        	return msg;
	}
	
	/**
	 * Returns a LinearLayout holding an empty w by h View, so callers can place a fixed gap
	 * between other views.
	 */
	public static View CreateSpace(Context context,int w,int h)
	{
		View v=new View(context);
		LinearLayout space=new LinearLayout(context);
		v.setLayoutParams(new ViewGroup.LayoutParams(w,h));
		space.addView(v);
		return space;
	}
	/**
	 * Shows msg for Toast.LENGTH_LONG in the screen center on a custom view with the popmenu
	 * background; the newlines and spaces pad the text inside that background.
	 */
	public static void ShowToast(Context context,String msg){
		Toast t = new Toast(context);
		LinearLayout il=new LinearLayout(context);
		il.setBackgroundResource(R.drawable.popmenu);
		iBaseTextView txt= new iBaseTextView(context);
		txt.setText("\n"+"  "+msg+"  "+"\n");
		txt.setBackgroundResource(R.drawable.popmenu);
		txt.setTextColor(AppEnv.TextNormal);
		il.addView(txt);
		t.setView(il);
		t.setDuration(Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	
	static String filename=null;
    /**
     * Sets mode 666 on fn on a new thread without blocking the caller; only paths beginning with
     * "/dreye/" are changed, other paths are ignored, and a failing command is only logged.
     */
    public static void chmod(String fn)
    {
    	filename=fn;
    	final String path=fn;
    	Thread thread = new Thread(new Runnable() {  
            public void run() {
           	 if (path!=null && path.indexOf("/dreye/")==0)
           	 {
	                String[] cmd = new String[]{"/system/bin/chmod","666",path};
	                filename="";
	                try {  
	                    Process p =Runtime.getRuntime().exec(cmd, null, null);  
	                    // waitFor keeps the worker thread alive until the chmod process exits.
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
