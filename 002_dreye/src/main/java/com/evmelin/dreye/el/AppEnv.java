/*
 * Static helpers shared by the screens: comparing the stored language key with a string resource,
 * formatting a second count as clock text, a background chmod limited to paths under "/dreye/",
 * and builders for a styled toast and for fixed-size spacer views. It also holds the integer event
 * ids placed in handler messages and the colors used for text and list focus. Apart from the
 * constants, the only static state is the filename field that chmod writes.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.dreye.el.rci.R;

final public class AppEnv {
	/**
	 * Returns true when the value stored under "curlanguage" differs from the def string resource.
	 * A missing stored value also gives true, because String.equals returns false for null.
	 */
	static public boolean isLanguageChange(Context ctx)
	{
		String lid=DealFile.loaddata(ctx, "curlanguage");
		String lidk=ctx.getString(R.string.def);
		if(!lidk.equals(lid))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	//获取显示时间文字
	static public String getTimestr(long s)
	{
		long h=0;
		String msg="";
		// Total whole minutes. Once this passes 59, it is split into hours and the minutes left
		// over.
		long num=s/60;
		if(num>59)
		{
			h=num/60;
			msg=h+":";
			num=num%60;
		}
		if(num<10)
		{
			msg+="0"+num+":";
		}
		else
		{
			msg+=num+":";
		}
		// Seconds left after the whole minutes are removed.
		num=s%60;
		if(num>9)
		{
			msg+=num;
		}
		else
		{
			msg+="0"+num;
		}
		return msg;
	}
	/**
	 * Ids for handler messages. EID_BUTTON is the what value that iActivity.SendButtonClicked
	 * sends, with the button index in arg1.
	 */
	static public final int EID_BUTTON = 1;
	static public final int EID_COMBO = 2;
	static public final int EID_EDIT_ENTER_KEY = 3;
	static public final int EID_TxtChg = 4;
	static public final int EID_LIST_CHANGE = 5;
	static public final int EID_LIST_LONGCLICK = 6;
	static public final int EID_LIST_DBCLICK = 7;
	
	/**
	 * Values 1 and 2 repeat the ones above, so a receiver must know which group a number comes
	 * from.
	 */
	static public final int EID_Msg_FOver = 1;
	static public final int EID_Msg_Delete = 2; 		
	static	public  final  int        EID_FileDlg         =10;
	static  public  final  int        EID_DataOK          =15;
	static  public  final  int        EID_MsgDlg          =20;
	// list focus color
	static public final int TextBlue = 0xff403112;
	static public final int ListItemFocus = 0xff638eb1;
	// event id used in logic procedures.
	static public final int EventIDHadLearned = 5;
	static public final int EventIDMsgEmptyName = 3;
	static public final int EventIDNotebookClean = 4;
	static public final int EventIDAskRecover = 6;
	static public final int EventIDbookinfo = 105;
	static public final int EventIDTimer = 107;
	static public final int EventIDFREESET  =108;
	static public final int EventIDCLEARNINFO = 101;
	static public final int EventIDGETFOCUS = 100;
	static public final int EventDealLoad=99;
	/**
	 * Set by chmod when it is called and cleared inside its thread once the command array is
	 * built.
	 */
	static String filename="";

	/**
	 * Package-private constructor with no body. Every member is static.
	 */
	AppEnv() {}

	// Runs chmod 666 on a file under /dreye/ in a background thread
	static public void chmod(String _filename){
		// The thread reads the path from a local copy of the argument; the static field is still
		// set here and reset once the command is built.
		final String path=_filename;
		filename=_filename;
		Thread thread= new Thread(
				new Runnable(){
	    	  	public void run() {
	    	  		// Only a path that begins with "/dreye/" is changed to mode 666. Null or any
	    	  		// other path leaves the thread doing nothing.
	    	  		if (path!=null && path.indexOf("/dreye/")==0)
	    	  		{
	    	  		String password="666";
		            String[] CMD = new String[] { "/system/bin/chmod", password, path };  
		            filename="";
		            Process proc;  
		            try {  
		                // Null environment and directory make the child inherit this process's
		                // environment and working directory. waitFor blocks only the background
		                // thread, and failures are printed, not rethrown.
		                proc = Runtime.getRuntime().exec(CMD,null,null);
		                proc.waitFor(); 
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }  
	    	  		}
	      }});
			// chmod returns as soon as the thread starts, so the mode change may not have happened
			// yet when the caller continues.
			thread.start();
	}
	/**
	 * delayMinute goes straight to Toast.setDuration, so callers pass Toast.LENGTH_SHORT or
	 * LENGTH_LONG, as the two-argument overload does.
	 */
	static public void ShowToast(Context context, String text, int delayMinute) {
	    Toast toast = new Toast(context);
	    
        LinearLayout il = new LinearLayout(context);
        il.setBackgroundResource(R.drawable.score_bg);
        
        TextView txt = new iBaseTextView(context);
        // A blank line above and below and two spaces on each side pad the text inside the popmenu
        // background.
        txt.setText( "\n  " + text + "  \n");
        txt.setBackgroundResource(R.drawable.popmenu);
        txt.setTextColor(TextBlue);
        
        il.addView(txt);
	    toast.setView(il);
	    toast.setDuration(delayMinute);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
	static public void ShowToast(Context context, String text) {
		ShowToast(context, text, Toast.LENGTH_LONG);
	}
	/**
	 * The sized blank view is wrapped in its own LinearLayout and the wrapper is returned, so
	 * callers add the wrapper as a gap between widgets.
	 */
	static public View CreateSpace(Context context, int width, int hegiht)
	{
		View v = new View(context);
    	LinearLayout space = new LinearLayout(context);
    	v.setLayoutParams(new ViewGroup.LayoutParams(width, hegiht));
    	space.addView(v);
    	return space;
	}
}
