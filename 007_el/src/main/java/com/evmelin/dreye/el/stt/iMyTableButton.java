/*
 * A cell button that draws itself entirely, without Button's own drawing: a focus image with white
 * text when focused, otherwise an optional light fill with black text, and always a blue or orange
 * bottom line. Its Paint, text size and baseline are static, so SetType switches every instance
 * between small and large text at once. A tap on an unfocused cell toggles its text between empty
 * and stt.classname and notifies stt.mHandler.
 */
package com.evmelin.dreye.el.stt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.Button;

import com.evmelin.dreye.el.AppEnv;

public class iMyTableButton extends Button {
	static int yoffset = 18;

	public iMyTableButton(Context context) {
		super(context);

		this.setBackgroundColor(0x00);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		if (m_paint == null) {
			m_paint = new Paint();
			m_paint.setTextSize(16);
			m_paint.setAntiAlias(true);
		}
	}

	// 设置字体大小类型 true 小，false 大
	static Paint m_paint = null;

	public static void SetType(boolean bType) {
		int txtSize = 16;
		if (bType) {
			txtSize = 16;
			yoffset = 18;
		} else {
			txtSize = 20;
			yoffset = 30;
		}
		if (m_paint != null)
			m_paint.setTextSize(txtSize);
	}

	boolean m_drawbg, m_drawblue;

	public void SetDrawType(boolean bgdraw, boolean bDrawBlue) {
		m_drawbg = bgdraw;
		m_drawblue = bDrawBlue;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// doClicked runs before super handles the touch, so only a tap on a cell that is not yet
		// focused toggles it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!this.isFocused())
				doClicked();
		}
		return super.onTouchEvent(event);
	}

	int m_txtWidth;

	/**
	 * Text set through setText directly needs this call, because onDraw centers the text using the
	 * cached width, not the current text.
	 */
	public void CalcTextWidth() {
		String txt = this.getText().toString();
		m_txtWidth = (int) m_paint.measureText(txt);
	}

	public void SetBtnText(String txt) {
		this.setText(txt);
		m_txtWidth = (int) m_paint.measureText(txt);
	}

	public void doClicked() {
		String curText = this.getText().toString();
		if (curText.equals(stt.classname))
			SetBtnText("");
		else
			SetBtnText(stt.classname);

		if (stt.mHandler != null) {
			stt.mHandler.sendEmptyMessage(AppEnv.EventIDTestData);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bmp = null;
		int w = this.getWidth(), h = this.getHeight();
		int textColor = Color.BLACK;
		if (this.isFocused()) {
			bmp = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnfocuse);
			textColor = Color.WHITE;
		} else {
			if (m_drawbg) {
				Rect rc = new Rect(4, 0, w - 4, h - 1);
				m_paint.setColor(Color.argb(255, 244, 245, 233));
				canvas.drawRect(rc, m_paint);
			}
		}
		if (bmp != null) {
			Rect rs = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
			Rect rd = new Rect(0, 0, w, h);
			canvas.drawBitmap(bmp, rs, rd, m_paint);
		}
		m_paint.setColor(textColor);
		// Text is centered horizontally from the cached width: a 100-pixel cell with 40-pixel text
		// starts at x 30. The baseline is the fixed yoffset.
		canvas.drawText(getText().toString(), (w - m_txtWidth) / 2, yoffset,
				m_paint);

		if (m_drawblue)
			m_paint.setColor(Color.argb(255, 150, 202, 229));
		else
			m_paint.setColor(Color.argb(255, 244, 197, 120));
		canvas.drawLine(0, h, w, h, m_paint);
	}

}
