/*
 * A base dialog that draws its own framed window. SetDlgType picks one of three fixed sizes, loads
 * a matching header bitmap from a storage folder, and builds a nine-patch frame from resources.
 * onCreate drops the title bar and installs the inner drawable as the window background. That
 * drawable reads the frame and header fields each time it draws. setContentView resizes the window
 * to the chosen size, so SetDlgType must run before it for the size to apply. Helpers build titles
 * and button bars and open the soft keyboard after a delay.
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

import com.evmelin.dreye.el.rci.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class iBaseDialog extends Dialog {
	public Handler mProgressHandler;
	protected int m_w, m_h;
	Bitmap mBitmap = null;
	NinePatch m_NinePatch = null;
	protected Context mcontext;

	public iBaseDialog(Context context) {
		super(context);
		mcontext = context;
	}

	public void SetHandler(Handler handler) {
		mProgressHandler = handler;
	}

	/**
	 * Reads from "/dreye/el/" when that directory exists, else from "/sdcard/dreye/el/". If the
	 * file is missing or cannot be decoded, the result is null and the header is skipped when
	 * drawing.
	 */
	Bitmap GetBitmap(String fn) {
		String path = "/dreye/el/";
		File f = new File(path);
		if (f.exists() == false)
			path = "/sdcard" + path;
		return BitmapFactory.decodeFile(path + fn);
	}

	/**
	 * Types 0, 1 and 2 set size and header, for example 0 gives 628x376. Any other type leaves
	 * m_w, m_h and mBitmap as they were.
	 */
	public void SetDlgType(int type) {
		Resources rc = mcontext.getResources();
		switch (type) {
		case 0: // big
			m_w = 628;
			m_h = 376;
			mBitmap = GetBitmap("dlgbgbig");

			break;
		case 1: // middle
			m_w = 540;
			m_h = 311;
			mBitmap = GetBitmap("dlgbgmiddle");

			break;
		case 2: // small
			m_w = 410;
			m_h = 239;
			mBitmap = GetBitmap("dlgbgsmall");
			break;
		}
		// The frame is built for every type, including unknown ones, so the background drawable
		// can draw once this has run.
		Bitmap bgbmp = BitmapFactory.decodeResource(rc, R.drawable.dlgbg);
		m_NinePatch = new NinePatch(bgbmp, bgbmp.getNinePatchChunk(), null);
	}

	public void setContentView(View view) {
		super.setContentView(view);
		// m_w and m_h start at 0, so without SetDlgType the window keeps its default size.
		if (m_w > 0 && m_h > 0)
			Resize(m_w, m_h);
	}

	public void SetDrawableEdge() {
		Window w = this.getWindow();
		dlgDrawablue dlg = new dlgDrawablue();
		w.setBackgroundDrawable(dlg);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before any content is set, which is why this runs
		// in onCreate ahead of the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SetDrawableEdge();
	}

	/**
	 * Replaces the custom frame drawable with a plain resource background.
	 */
	public void SetEdge(int rc) {
		Window w = this.getWindow();
		w.setBackgroundDrawableResource(rc);
	}

	public void MoveWindow(int x, int y) {
		Window w = this.getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		// These are offsets that the window manager applies relative to the window's gravity.
		wl.x = x;
		wl.y = y;
		w.setAttributes(wl);
	}

	public void Resize(int w, int h) {
		Window wnd = this.getWindow();
		WindowManager.LayoutParams wl = wnd.getAttributes();
		wl.width = w;
		wl.height = h;
		wnd.setAttributes(wl);
	}

	public TextView CreateTitle(String strtitle) {
		TextView title = new iBaseTextView(mcontext);
		title.setText(strtitle);
		title.setTextColor(Color.WHITE);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		return title;
	}

	public LinearLayout CreateButtonBar(int w) {
		LinearLayout bLayout = new LinearLayout(mcontext);
		// The bar is 2 pixels narrower than w and 59 pixels tall, for example w=410 gives 408x59.
		bLayout.setLayoutParams(new ViewGroup.LayoutParams(w - 2, 59));
		bLayout.setGravity(Gravity.CENTER);
		return bLayout;
	}

	public LinearLayout CreateBottom(LinearLayout v) {
		LinearLayout btLayout = new LinearLayout(mcontext);
		// v sits between two 1x1 spacers.
		btLayout.addView(AppEnv.CreateSpace(mcontext, 1, 1));
		btLayout.addView(v);
		btLayout.addView(AppEnv.CreateSpace(mcontext, 1, 1));
		return btLayout;
	}

	public void ShowIME(final View wnd){
		// Each call creates its own Timer, and the keyboard request runs 500 ms later on that
		// timer's thread.
		Timer timer = new Timer(); 
		timer.schedule(new TimerTask(){
  
			@Override
			public void run() {
				DealIME ime = new DealIME();
				ime.ShowIME(mcontext,wnd);
			}}, 500);
	 
	}

	/**
	 * Stretches the nine-patch over the whole window, then draws the header bitmap unscaled at
	 * offset (12, 4). A 100x20 bitmap covers (12,4) to (112,24). Draws nothing until SetDlgType
	 * has run, and skips the header bitmap while mBitmap is null.
	 */
	class dlgDrawablue extends Drawable {

		@Override
		public void draw(Canvas canvas) {
			if (m_NinePatch != null) {
				Rect rc = getBounds();
				m_NinePatch.draw(canvas, rc);
				if (mBitmap == null)
					return;
				Paint p = new Paint();
				int h = mBitmap.getHeight();
				int w = mBitmap.getWidth();
				Rect rcdes = new Rect(12, 4, w + 12, h + 4);
				canvas.drawBitmap(mBitmap, null, rcdes, p);
			}

		}

		@Override
		public int getOpacity() {
			// Translucent, so the parts of the window the frame does not cover are not treated as
			// opaque.
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

	}
}
