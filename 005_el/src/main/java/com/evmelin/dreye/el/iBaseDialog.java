/*
 * Builds dialogs with a custom window background. SetDlgType picks a window size and a decorative
 * picture from storage and loads a nine-patch frame. onCreate then installs the inner Drawable
 * that paints both, and setContentView resizes the window to the chosen size, so SetDlgType has to
 * run before the dialog is shown and before content is set. Other helpers move and resize the
 * window, build a title, button bar and bottom row from the dialog's context, and open the input
 * method after a delay.
 */
package com.evmelin.dreye.el;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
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

import com.evmelin.dreye.el.tpt.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/*
 * iBaseDialog
 * base class of el class
 * it can create by background picture
 */
public class iBaseDialog extends Dialog
{
	/**
	 * Decorative picture drawn over the frame; it stays null when no type was set or the file
	 * could not be decoded, and then only the frame is painted.
	 */
	Bitmap mBitmap = null;
	/**
	 * Frame stretched over the whole window background; onCreate installs the custom background
	 * only when this is non-null.
	 */
	NinePatch m_NinePatch = null;
	public Handler mProgressHandler;
	/**
	 * Window size chosen by SetDlgType; while either value is zero, setContentView leaves the
	 * window size alone.
	 */
	protected int m_w;
	protected int m_h;
	protected Context mcontext;
	
	public iBaseDialog(Context context) 
	{
		super(context);
		this.mcontext = context;
	}
	
	public void SetHandler(Handler handler)
	{
	   mProgressHandler = handler;
	}
	    
	
	/**
	 * Reads from /dreye/el/ when that directory exists, otherwise from /sdcard/dreye/el/;
	 * decodeFile yields null when the file is missing or cannot be decoded.
	 */
	Bitmap GetBitmap(String fn)
	{
		String path = "/dreye/el/";
		File f = new File(path);
		if(!f.exists()) path="/sdcard/dreye/el/";
        return BitmapFactory.decodeFile(  
        		path + fn);// 创建文件路径-文件名  
    }	
	
	/**
	 * Types 0, 1 and 2 give 628x376, 540x311 and 410x239 with matching pictures; any other value
	 * keeps the previous size and picture but still loads the frame.
	 */
	public void SetDlgType(int i)
	{
		Resources rc = mcontext.getResources(); 
		switch(i)
		{
		case 0:
			m_w = 628;
			m_h = 376;
			//绘制大图片
			mBitmap = GetBitmap("dlgbgbig");
			break;
		case 1:
			m_w = 540;
			m_h = 311;
			//绘制中型图片
			mBitmap = GetBitmap("dlgbgmiddle");
			break;
		case 2:
			m_w = 410;
			m_h = 239;
			//绘制小图片
			mBitmap = GetBitmap("dlgbgsmall");
			break;
		}
		Bitmap bgbmp = BitmapFactory.decodeResource(rc,R.drawable.dlgbg);
		 m_NinePatch = new NinePatch(bgbmp, bgbmp.getNinePatchChunk(), null);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		if(m_w > 0 && m_h > 0)
		{
		  Resize(m_w,m_h);
		}
	}

	/**
	 * Paints the frame across its bounds, then the picture at its own pixel size with its top-left
	 * corner at (12,4), so a 600x300 picture covers (12,4) to (612,304).
	 */
	class dlgDrawablue extends Drawable
	 {    
		@Override
		public void draw(Canvas canvas) 
		{
			if(m_NinePatch != null)
			{
				Rect rc = this.getBounds();
				m_NinePatch.draw(canvas,rc);
			
				if(mBitmap != null)
				{
					Paint paint = new Paint();
				
					int h = mBitmap.getHeight();
					int w = mBitmap.getWidth();
					Rect rcdes = new Rect(12,4,w+12,h+4);
					canvas.drawBitmap(mBitmap, null, rcdes, paint);
				}
			}
		}
		@Override
		public int getOpacity() 
		{
			return PixelFormat.TRANSLUCENT;
		}
		@Override
		public void setAlpha(int alpha) {}
		@Override
		public void setColorFilter(ColorFilter cf) {}
	 };
	 
	 public void SetDrawableEdge()
	 {
	    Window w = getWindow();
	    dlgDrawablue dlg = new dlgDrawablue();
	    w.setBackgroundDrawable(dlg); 
	 }
	 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested here, before any content view is set, as the window requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(m_NinePatch != null)
		 SetDrawableEdge();		
	}
	public void SetEdge(int rc)
	{
	    Window w = getWindow();
	    w.setBackgroundDrawableResource(rc); 
	}
	 
	public void MoveWindow(int x, int y)
	{
	    Window w = getWindow();
	    WindowManager.LayoutParams wl = w.getAttributes();
	    wl.x = x;
	    wl.y = y;
		w.setAttributes(wl);

	}
	
	
	public void Resize(int w,int h)
	{
		Window wnd = getWindow();
	    WindowManager.LayoutParams wl = wnd.getAttributes();
	    wl.width = w;
	    wl.height = h;
		wnd.setAttributes(wl);
	}
	
	public TextView CreateTitle(String strtitle)
	{
		TextView title = new iBaseTextView(mcontext);
		title.setText(strtitle);
		title.setTextColor(Color.WHITE);
		 title.setSingleLine();
	   	 title.setEllipsize(TextUtils.TruncateAt.END);
	   	return title;
	}
	
	public LinearLayout CreateButtonBar(int w)
	{
		 LinearLayout bLayout = new LinearLayout(mcontext);
	     // Fixed height of 59 pixels, two pixels narrower than the width passed in.
	     bLayout.setLayoutParams( new ViewGroup.LayoutParams(w-2,59));
	     bLayout.setGravity(Gravity.CENTER);
	     return bLayout;
	}
	
	public LinearLayout CreateBottom(LinearLayout v)
	{
		 LinearLayout btLayout = new  LinearLayout(mcontext);
		 btLayout.addView(AppEnv.CreateSpace(mcontext,1,1));
		 btLayout.addView(v);
		 btLayout.addView(AppEnv.CreateSpace(mcontext,1,1));
		 return btLayout;
	}
	 
	 /**
	  * Schedules the DealIME call 500 ms later on the Timer's own thread rather than on the
	  * caller's thread.
	  */
	 public void ShowIME(final View wnd)
	 {
		 Timer timer = new Timer();   
		 timer.schedule(new TimerTask() 
	     {  
	       public void run() 
	       {    
	    	   DealIME ime = new DealIME();
	     	  ime.ShowIME(mcontext,wnd);
	       }   
	     },   
	     500);	 					
	 }
}
