/*
 * A progress bar that draws a nine-patch fill over its background, with a width proportional to
 * CurPos out of MaxPos; changes to the public fields show only when the view redraws.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.view.View;

import com.evmelin.dreye.el.tpt.R;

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
		//draw focus block
		if(MaxPos == 0 || CurPos > MaxPos || CurPos < 0 ) return;
		    
		// Reached only when MaxPos is non-zero and CurPos lies within 0..MaxPos; the fill image is
		// decoded on every draw.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.process_f);
	    NinePatch patch = new NinePatch(bmp, bmp.getNinePatchChunk(), null); 
		// The fill is at least 10 pixels wide: in a 210-pixel view with CurPos 1 and MaxPos 2, it
		// is 200*1/2 + 10 = 110.
		int w = (getWidth()-10)*CurPos/MaxPos;
		w += 10;
		int h = getHeight();
		Rect rc = new Rect(0,0,w,h);
		patch.draw(canvas,rc);	
	}
}
