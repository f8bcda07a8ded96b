/*
 * Gives the app's dialogs a shared frame. SetDlgType picks one of three fixed sizes, a decorative
 * bitmap and a nine-patch. onCreate then installs the inner drawable as the window background,
 * which stretches the nine-patch over the window and draws the bitmap on top. setContentView
 * applies the chosen size, so SetDlgType must run before show and setContentView for either to
 * take effect. Other helpers build titles and button rows, move or resize the window, and open the
 * keyboard after a delay.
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

import com.evmelin.dreye.el.stt.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class iBaseDialog extends Dialog
{
	public Handler mProgressHandler;
	protected Context mcontext;
	Bitmap mBitmap=null;

	protected int m_w,m_h;
	
	NinePatch m_NinePatch=null;
	
	public iBaseDialog(Context context) 
	{
		super(context);	
		mcontext=context;
	}
	
	public void SetHandler(Handler handler)
	{
		mProgressHandler = handler;
	}
	
	// Falls back to the SD card when the root folder is missing
	Bitmap GetBitmap(String fn)
	{
		String path = "/dreye/el/";
		File f = new File(path);
		if ( !f.exists() )
		{
			path = "/sdcard/dreye/el/";
		}		
		// decodeFile gives null when the file is missing or unreadable, and the background
		// drawable then skips the overlay.
		return BitmapFactory.decodeFile(path+fn);
	}
	
	/**
	 * Sizes are in pixels, so type 0 gives a window of 628 by 376. A type outside 0 to 2 leaves
	 * the previous size and bitmap in place but still loads the nine-patch, which is enough for
	 * onCreate to install the custom background.
	 */
	public void SetDlgType(int type)
	{
		Resources rc = mcontext.getResources();
		switch ( type )
		{
		case 0:
			m_w = 640-12;
			m_h = 380-4;
			mBitmap = GetBitmap("dlgbgbig");
			break;
		case 1:
			m_w = 540;
			m_h = 315-4;
			mBitmap = GetBitmap("dlgbgmiddle");
			break;
		case 2:
			m_w = 410;
			m_h = 243-4;
			mBitmap = GetBitmap("dlgbgsmall");
			break;
		}
		
		Bitmap bgbmp = BitmapFactory.decodeResource(rc, R.drawable.dlgbg);
		
		// The chunk carried by the compiled nine-patch resource tells NinePatch which regions
		// stretch when it is drawn into the window bounds.
		m_NinePatch = new NinePatch(bgbmp, bgbmp.getNinePatchChunk(),null);
	}
	
	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
		// Zero size means SetDlgType was never called, and the window keeps its default layout.
		if ( m_w > 0 && m_h > 0 )
		{
			Resize(m_w,m_h);
		}
	}
	
	public void SetDrawableEdge()
	{
		Window w = getWindow();
		dlgDrawablue dlg = new dlgDrawablue();
		w.setBackgroundDrawable(dlg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Title removal is requested here, before any content view is set, because a window
		// feature cannot be requested after content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if ( m_NinePatch != null )
		{
			SetDrawableEdge();
		}
	}
	
	public void SetEdge(int rc)
	{
		Window w = getWindow();
		w.setBackgroundDrawableResource(rc);
	}
	
	public void MoveWindow(int x,int y )
	{
		android.view.Window w = this.getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		wl.x = x;
		wl.y = y;
		w.setAttributes(wl);
	}
	
	public void Resize(int w, int h )
	{
		Window wnd = this.getWindow();
		WindowManager.LayoutParams wl = wnd.getAttributes();
		wl.width = w;
		wl.height = h;
		wnd.setAttributes(wl);
	}
	
	public TextView CreateTitle(String strtitle)
	{
		TextView title=new iBaseTextView(mcontext);
		title.setText(strtitle);
		title.setTextColor(0xffffffff);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);

		return title;
	}

	public LinearLayout CreateButtonBar(int w)
	{
        LinearLayout bLayout=new LinearLayout(mcontext);
        bLayout.setLayoutParams(new ViewGroup.LayoutParams(w-2,59));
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
     * The keyboard call runs 500 ms later on the Timer's own background thread, not the UI thread,
     * and each call creates a new Timer.
     */
    public void ShowIME(final View wnd)
    {
		Timer timer=new Timer();
		timer.schedule(new TimerTask() 
    	{
            public void run() 
            {
            	DealIME ime=new DealIME();
            	ime.ShowIME(mcontext,wnd);            	
            }
        },500);
    }
	
	/**
	 * Window background that paints the nine-patch over its full bounds and then, if a bitmap was
	 * loaded, the bitmap at its natural size with its top-left corner at (12, 4). Without a
	 * nine-patch it draws nothing, and alpha and color filters are ignored.
	 */
	class dlgDrawablue extends Drawable
	{
		@Override
		public void draw(Canvas canvas) 
		{
			if ( m_NinePatch != null )
			{
				Rect rc = getBounds();
				m_NinePatch.draw(canvas,rc);
				
				if ( mBitmap != null )
				{
					Paint paint = new Paint();
					int h = mBitmap.getHeight();
					int w = mBitmap.getWidth();
				    Rect rcdes = new Rect(12, 4, w+12,h+4);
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
		public void setAlpha(int alpha) 
		{
		}

		@Override
		public void setColorFilter(ColorFilter cf) 
		{
		}
	};
}
