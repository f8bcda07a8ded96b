/*
 * Base dialog with no title that gives subclasses helpers for the window background, its position,
 * a title strip, a button bar, a bottom row and a delayed soft keyboard. It keeps the creating
 * Context for building views and an optional Handler that subclasses can send results to.
 * Subclasses call super.onCreate first, so the no-title request comes before their setContentView.
 */
package com.evmelin.dreye.el;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.scl.R;

import java.util.Timer;
import java.util.TimerTask;

public class iBaseDialog extends Dialog 
{
	public Handler mProgressHandler;
	public void SetHandler(Handler handler)
	{
		mProgressHandler=handler;
	}
	protected Context mcontext;
	public iBaseDialog(Context context) {
		super(context);
		mcontext=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
    public void SetEdge(int rc)
    {
        Window w = getWindow();
        w.setBackgroundDrawableResource(rc);
    }
    /**
     * Sets the window's x and y offsets in its layout params; they are relative to the window's
     * gravity, which is why EscMenu can pass a negative x.
     */
    public void MoveWindow(int x,int y)
    {	
        Window w = getWindow();
    	WindowManager.LayoutParams wl=w.getAttributes();
    	wl.x=x;
    	wl.y=y;
    	w.setAttributes(wl);    	
    }
    
    /**
     * Also switches the whole dialog to the dlgbackground edge; the title is a single line, cut
     * with an ellipsis at the end.
     */
    public TextView CreateTitle(String strtitle)
    {
    	SetEdge(R.drawable.dlgbackground);
    	TextView title=new iBaseTextView(mcontext);
        title.setText("   "+strtitle);
        title.setBackgroundResource(R.drawable.dlgtitlebar);
        title.setTextColor(0xffffffff);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        return title;
    }
    /**
     * Strip 2 px narrower than w and 59 px high, with its buttons centered.
     */
    public LinearLayout CreateButtonBar(int w)
    {
    	LinearLayout bLayout=new LinearLayout(mcontext);
    	bLayout.setLayoutParams(new ViewGroup.LayoutParams(w-2,59));
    	bLayout.setBackgroundColor(0xffcccccc);
    	bLayout.setGravity(Gravity.CENTER);
    	return bLayout;
    }
    public LinearLayout CreateBottom(LinearLayout v)
    {
        LinearLayout btLayout=new LinearLayout(mcontext);
        btLayout.addView(AppEnv.CreateSpace(mcontext,1,1));
        btLayout.addView(v);
        btLayout.addView(AppEnv.CreateSpace(mcontext,1,1));
        return btLayout;
    }
    /**
     * Waits 500 ms before DealIME runs, and that call runs on the Timer's own thread rather than
     * the UI thread.
     */
    public void ShowIME(final View wnd)
    {
    	Timer timer = new Timer();
	    timer.schedule(new TimerTask(){
			@Override
			public void run() 
			{
	        	DealIME ime=new DealIME();
	        	ime.ShowIME(mcontext,wnd);
			}
	    }, 500);
    }
}
