/*
 * A fixed 400-pixel-wide text view with centered orange text at size 16 that draws an orange line
 * along its bottom edge after the normal text drawing; the Paint for the line is static and shared
 * by all instances.
 */
package com.evmelin.dreye.el.stt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

public class iMyTextView extends TextView {
	public iMyTextView(Context context) {
		super(context);
		this.setTextSize(16.0f);
		this.setWidth(400);
		this.setGravity(Gravity.CENTER);
		// 设置文字颜色
		this.setTextColor(Color.argb(255, 255, 106, 0));

		// 画笔为所有实例共用，只创建一次
		if (m_paint == null) {
			m_paint = new Paint();
			m_paint.setAntiAlias(true);
		}
	}
	static Paint m_paint =null;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = this.getWidth();
		int h = this.getHeight();
		m_paint.setColor(Color.argb(255, 244, 196, 120));
		canvas.drawLine(0, h, w, h, m_paint);
	}
}
