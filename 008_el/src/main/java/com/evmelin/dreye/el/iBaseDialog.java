/*
 * Builds the shared pieces of the app's untitled dialogs: a window background drawn from a
 * nine-patch with a two-tone separator near the bottom, a white ellipsized title view, a centered
 * button bar and a padded bottom row. It also repositions the window and requests the soft
 * keyboard after a delay. Subclasses call super.onCreate before setting their content, then
 * assemble these pieces.
 */
package com.evmelin.dreye.el;

import android.app.Dialog;
import android.content.Context;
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

import com.evmelin.dreye.el.smm.R;

import java.util.Timer;
import java.util.TimerTask;

public class iBaseDialog extends Dialog {

	/**
	 * Handler that subclasses notify when background work finishes; it is set through SetHandler.
	 */
	public Handler mProgressHandler;

	protected Context mcontext;

	public iBaseDialog(Context context) {
		super(context);
		mcontext = context;
	}

	public void SetHandler(Handler h) {
		mProgressHandler = h;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so subclasses have to call
		// super.onCreate before adding their content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	}

	public void SetDrawableEdge() {
		Window w = getWindow();
		Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.bg_dlg);
		// The bitmap is wrapped in a custom drawable rather than set directly, so the separator
		// lines can be painted over it.
		dlgDrawablue dlg = new dlgDrawablue();
		dlg.SetBg(bmp);
		w.setBackgroundDrawable(dlg);
	}

	public void SetEdge(int rc) {
		Window w = getWindow();
		w.setBackgroundDrawableResource(rc);
	}

	public void MoveWindow(int x, int y) {
		Window w = this.getWindow();
		// Layout x and y are interpreted relative to the window's gravity, so these values are
		// offsets rather than absolute screen coordinates.
		WindowManager.LayoutParams wl = w.getAttributes();
		wl.x = x;
		wl.y = y;
		w.setAttributes(wl);
	}

	public TextView CreateTitle(String strtitle) {

		// Creating a title also replaces the window background with the nine-patch edge.
		SetDrawableEdge();

		TextView title = new iBaseTextView(mcontext);
		title.setText("   " + strtitle);
		title.setTextColor(0xFFFFFFFF);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		return title;
	}

	public LinearLayout CreateButtonBar(int w) {
		LinearLayout bLayout = new LinearLayout(mcontext);
		bLayout.setLayoutParams(new ViewGroup.LayoutParams(w - 2, 59));
		bLayout.setGravity(Gravity.CENTER);
		return bLayout;
	}

	public LinearLayout CreateBottom(LinearLayout v) {
		LinearLayout btLayout = new LinearLayout(mcontext);
		btLayout.addView(AppEnv.CreateSpace(mcontext, 1, 1));
		btLayout.addView(v);
		btLayout.addView(AppEnv.CreateSpace(mcontext, 1, 1));
		return btLayout;
	}

	public void ShowIME(final View wnd) {
		Timer timer = new Timer();
		// The request is delayed 500 ms and runs on the Timer's own thread, not the UI thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				DealIME ime = new DealIME();
				ime.ShowIME(mcontext, wnd);
			}
		}, 500);
	}

	class dlgDrawablue extends Drawable {
		NinePatch m_NinePatch = null;

		public void SetBg(Bitmap bgbmp) {
			m_NinePatch = new NinePatch(bgbmp, bgbmp.getNinePatchChunk(), null);
		}

		@Override
		public void draw(Canvas canvas) {
			if (m_NinePatch != null) {
				Rect rc = getBounds();
				m_NinePatch.draw(canvas, rc);

				// Two 1 px lines, grey then white, run across the full width at 60 and 59 px above
				// the bottom of the bounds; nothing is drawn until SetBg has supplied a
				// nine-patch.
				int h = rc.bottom - 60;
				int w = rc.right;
				Paint paint = new Paint();
				paint.setColor(0xFFCDCED2);
				canvas.drawLine(0, h, w, h, paint);
				paint.setColor(0xFFFFFFFF);
				canvas.drawLine(0, h + 1, w, h + 1, paint);
			}
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

		/**
		 * Alpha and color filters are ignored, and the drawable always reports itself as
		 * translucent.
		 */
		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}
	}

}
