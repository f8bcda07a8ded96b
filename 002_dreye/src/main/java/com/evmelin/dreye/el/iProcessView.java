/*
 * Draws a horizontal progress bar by stretching a nine-patch fill over the background, in
 * proportion to CurPos out of MaxPos.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.view.View;

import com.evmelin.dreye.el.rci.R;

public class iProcessView extends View {
	public int MaxPos=1;
	public int CurPos=0;
	public iProcessView(Context context) {
		super(context);
		
		setBackgroundResource(R.drawable.process_n);
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn when MaxPos is 0, which avoids dividing by zero, or when CurPos is
		// outside 0..MaxPos.
		if((MaxPos !=0)&&(CurPos<=MaxPos)&&(CurPos>=0))
		{
			Bitmap bmp = BitmapFactory.decodeResource(
					   this.getResources(), R.drawable.process_f);
			NinePatch patch = new NinePatch(bmp, bmp.getNinePatchChunk(),null);
			// The fill width is always at least 10. For a width of 210 with CurPos 1 of 4, it is
			// 200*1/4+10 = 60. Multiplying before dividing keeps integer precision.
			int  w =(this.getWidth()-10)*CurPos/MaxPos+10;
			int h =this.getHeight();
			Rect rc= new Rect(0,0,w,h);
			patch.draw(canvas, rc);
		}
	}
}
