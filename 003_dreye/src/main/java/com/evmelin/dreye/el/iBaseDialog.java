/*
 * Dialog base whose window background is a nine-patch frame from R.drawable.dlgbg, with an
 * optional bitmap loaded from storage painted over it. SetDlgType picks one of three fixed sizes
 * and a matching bitmap. setContentView then applies that size through Resize, so SetDlgType must
 * run first or the window gets the zero defaults. onCreate removes the title and installs the
 * frame drawable, and helper methods build title, button-bar and bottom-row views and move or
 * resize the window.
 */
package com.evmelin.dreye.el;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class iBaseDialog extends Dialog
{
	protected Context mcontext;
	
	protected int m_w;
	protected int m_h;
	public Handler mProgressHandler;
	Bitmap mBitmap = null;
	NinePatch m_NinePatch = null;
	
	public iBaseDialog(Context context)
	{
		super(context);
		mcontext = context;
	}
	
	public void SetHandler(Handler h){
		mProgressHandler = h;
	}
		
	Bitmap GetBitmap(String fn)
	{
		String dir = "/dreye/el/";
		File f = new File(dir);
		if (!f.exists()){
			// Falls back to the sdcard directory when /dreye/el/ does not exist; decodeFile yields
			// null for a missing file, and the background then draws only the frame.
			dir = "/sdcard/dreye/el/";
		}
		return BitmapFactory.decodeFile(dir+fn);
	}
		
	public void SetDlgType(int t)
	{
			Resources rc = mcontext.getResources();
			switch(t)
			{
				case 0:
					m_w = 628;
					m_h = 376;
					mBitmap = GetBitmap("dlgbgbig");
					break;
				case 1:
					m_w = 540;
					m_h = 311;
					mBitmap = GetBitmap("dlgbgmiddle");
					break;
				case 2:
					m_w = 410;
					m_h = 239;
					mBitmap = GetBitmap("dlgbgsmall");
					break;
			}
			Bitmap bgbmp = BitmapFactory.decodeResource(rc, R.drawable.dlgbg);
			m_NinePatch = new NinePatch(bgbmp,bgbmp.getNinePatchChunk(),null);
	}
	
	@Override
	public void setContentView(View v)
	{
		super.setContentView(v);
    	Resize(m_w,m_h);
	}
	
	public void SetDrawableEdge()
	{
		Window w = getWindow();
		dlgDrawablue dlg = new dlgDrawablue();
		w.setBackgroundDrawable(dlg);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	SetDrawableEdge();
	}
	
	public void SetEdge(int rc)
	{
		Window w = getWindow();
		w.setBackgroundDrawableResource(rc);
	}
	
	public void MoveWindow(int x,int y)
	{
		Window w = getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		wl.x = x;
		wl.y = y;
		w.setAttributes(wl);
	}
	
	public void Resize(int w,int h){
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
		title.setTextColor(0xffffffff);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		
		return title;
	}
	
	public LinearLayout CreateButtonBar(int w){
		LinearLayout lty = new LinearLayout(mcontext);
		// Two pixels narrower than w and 59 px tall, with its children centred.
		lty.setLayoutParams(new ViewGroup.LayoutParams(w-2,59));
		lty.setGravity(Gravity.CENTER);		
		return lty;
	}
	
	public LinearLayout CreateBottom(LinearLayout v){
		LinearLayout lty = new LinearLayout(mcontext);		
		// The content row is padded by a 1 by 1 spacer from AppEnv.CreateSpace on each side.
		LinearLayout mSpace = (LinearLayout)AppEnv.CreateSpace(mcontext, 1, 1);
		lty.addView(mSpace);
		lty.addView(v);
		mSpace = (LinearLayout)AppEnv.CreateSpace(mcontext, 1, 1);
		lty.addView(mSpace);
		return lty;
	}
	
	/**
	 * Runs DealIME.ShowIME on a Timer thread 500 ms after the call, not on the calling thread.
	 */
	public void ShowIME(final View wnd){
		final Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			public void run()
			{
				DealIME ime = new DealIME();
				ime.ShowIME(mcontext,wnd);
			}
		}, 500);
	}
	
    // window background: nine-patch frame with the dialog bitmap drawn on top
    class dlgDrawablue extends Drawable{
		/**
		 * Alpha and colour filters are ignored.
		 */
		@Override
		public void setAlpha(int alpha) {
		}
		@Override
		public void draw(Canvas canvas) {
			// Without a frame nothing is drawn; the bitmap, if any, keeps its own size and is
			// drawn at canvas position (12, 4).
			if (m_NinePatch!=null){
				Rect rc = this.getBounds();
				m_NinePatch.draw(canvas, rc);
				if (mBitmap == null) return;
				Paint pt = new Paint();				
				int h = mBitmap.getHeight();
				int w = mBitmap.getWidth();
				Rect rcdes = new Rect(12,4,w+12,h+4);				
				canvas.drawBitmap(mBitmap, null,rcdes,pt);
			}
		}
		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
		@Override
		public void setColorFilter(ColorFilter cf) {
		}
    };
}
