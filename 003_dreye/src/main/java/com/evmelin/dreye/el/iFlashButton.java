/*
 * Launcher tile that draws a state background, an animated icon and a caption, and reports focus
 * and clicks to DreyeELInit.mProgressHandler. ParseFile reads a raw animation resource's header
 * into frame offsets, and GetBitmap decodes one frame from it. While the tile is focused or
 * touched, mFlashHandle's message 0 reschedules itself through DelayTimer, which steps to the next
 * frame. Gaining focus also stops the flash on each other tile in DreyeELInit.btns.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.io.InputStream;

public class iFlashButton extends Button
{
	String msg;
	/**
	 * Shared by every instance and set up by the first constructor call.
	 */
	static Paint m_paint = null;
	
	int m_aniid;
	int[] offsets;
	byte[] buffer;
	int framecount = 1;
	int duration = -1;
	int stopextend = 0;
	
	int drawStep = 0;
	Bitmap mBitmap = null;
		
	public iFlashButton(Context context) {
		super(context);
		if (m_paint==null){
			m_paint = new Paint();
			m_paint.setAntiAlias(true);
			m_paint.setColor(0xffffffff);
			m_paint.setTextSize(18);
		}
		
		mFlashHandle = new Handler(){
			@Override  
		    public void handleMessage(Message msg) {
		        super.handleMessage(msg);
		        if (msg.what == 0){
		        	// Each tick reschedules itself, so the animation runs until StopFlash removes
		        	// message 0.
		        	this.sendEmptyMessageDelayed(0, DelayTimer());
		        }
			}		
		};
		this.setBackgroundColor(0);
		this.setFocusable(true);  
        this.setFocusableInTouchMode(true);
	}
	
	public void SetData(int pos,ELApkInfo info)
	{
		setId(pos);		
		// ParseFile must run before GetBitmap, which reads offsets and buffer; the id set above is
		// the arg1 of every message this tile sends.
		ParseFile(info.getIcon());
		msg = info.m_name;
		drawStep = 0;
		GetBitmap();
		setLayoutParams(new iAbsoluteLayout.LayoutParams(136,156,info.m_x,info.m_y));
		
		this.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				DoClick();
			}    
	    });	
	}
	
	public boolean onTouchEvent(MotionEvent event){
		if (event.getAction()==MotionEvent.ACTION_DOWN)
			DoFocusChanged(true);
		if (event.getAction()==MotionEvent.ACTION_UP){
			DoClick();
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * The click listener and the ACTION_UP handler both call this; removing the pending select
	 * first collapses them into one message delivered 500 ms later.
	 */
	public void DoClick(){
		DreyeELInit.mProgressHandler.removeMessages(AppEnv.EventIDSelect);
		Message msg = new Message();		
		msg.what = AppEnv.EventIDSelect;
		msg.arg1 = this.getId();
		DreyeELInit.mProgressHandler.sendMessageDelayed(msg,500);
	}
	
	protected void onFocusChanged(boolean gainFocus, int direction,

			Rect previouslyFocusedRect)
	{
		DoFocusChanged(gainFocus);
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	void DoFocusChanged(boolean gainFocus){
		if (gainFocus)
			StartFlash();
		else
			StopFlash();
	}
	
	void StartFlash(){
		if (drawStep==0){
			mFlashHandle.sendEmptyMessageDelayed(0, 100);
			drawStep = 1;
			GetBitmap();
			Message msgret = new Message();
			msgret.what = AppEnv.EID_ITEM_SELECTED;
			msgret.arg1 = getId();
			DreyeELInit.mProgressHandler.sendMessage(msgret);
			for(int i=0;i<DreyeELInit.btnNum;i++)
				if (DreyeELInit.btns[i]!=this)
					DreyeELInit.btns[i].DoFocusChanged(false);
		}
	}
	
	void StopFlash(){
		if (drawStep>0){
			mFlashHandle.removeMessages(0);
			drawStep = 0;
			GetBitmap();
		}
	}
	
	protected void onDraw(Canvas canvas)
	{
		Bitmap bmp;
		if (this.isPressed())			
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.item_down);
		else{
			if (drawStep>0) //foc
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.item_focus);
			else //nor
				bmp = BitmapFactory.decodeResource(getResources(), R.drawable.item_normal);
		}
		if (bmp!=null){
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			Rect rc = new Rect(0,0,w,h);
			canvas.drawBitmap(bmp, rc,rc, m_paint);
		}
		if (mBitmap!=null){
			int w = mBitmap.getWidth();
			int h = mBitmap.getHeight();
			Rect src = new Rect(0,0,w,h);
			// The icon is scaled into a box starting at (25, 5) and capped at (115, 95); a 120 by
			// 80 icon lands in (25, 5)-(115, 85), squeezed to 90 px wide.
			w += 25;
			if (w > 115) w = 115;
			h += 5;
			if (h > 95) h = 95;
			Rect dst = new Rect(25,5,w,h);
			
			canvas.drawBitmap(mBitmap,src,dst,m_paint);
		}
		int l;
		if (msg.length()==4)
			l = 33;
		else
			l = 42;
		canvas.drawText(msg,l,119,m_paint);
	}

	// reads a little-endian 32-bit integer
	public int GetInt(InputStream in){
		int ret = 0;
		try{
			ret = in.read();
			ret += in.read()<<8;
			ret += in.read()<<16;
			ret += in.read()<<24;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	void GetBitmap() {	
		// Frame 0 is the idle image, and while flashing the step cycles through 1 to framecount-1,
		// skipping 0: with 4 frames it goes 1, 2, 3, 1. StartFlash sets step 1 before calling
		// here, so the first flashing frame shown is 2.
		if (drawStep > 0){
			drawStep += 1;
			drawStep %= framecount;
			if (drawStep==0)
				drawStep = 1;
		}		
		try{
			int offset = offsets[drawStep];
			int count = offsets[drawStep+1]-offset;				
						
			Resources rc = getContext().getResources();			
			InputStream f = rc.openRawResource(m_aniid);
			// Frames are read afresh from the raw resource on every step.
			f.skip(offset);
			f.read(buffer, 0, count);
			f.close();
			
			mBitmap = BitmapFactory.decodeByteArray(buffer, 0, count);
			invalidate();
						
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// header: frame count, frame duration, extra delay on the last frame, then each frame's size
	public void ParseFile(int aniid)
	{
		try{	
			m_aniid = aniid;
			InputStream in = getContext().getResources().openRawResource(aniid);;
			framecount = GetInt(in);
			duration = GetInt(in);
			stopextend = GetInt(in);
			offsets = new int[framecount+3];
			// Frame data starts right after the header of 3 + framecount ints; 4 frames give 28,
			// and sizes 100 and 200 for frames 0 and 1 put frame 1 at 128 and frame 2 at 328.
			offsets[0] = 4*(framecount+3);		
			int maxlen = 0;
			for(int i=0;i<framecount;i++)
			{
				int l = GetInt(in);
				if (l>maxlen) maxlen=l;
				offsets[i+1] = offsets[i] + l;				
			}
			buffer = new byte[maxlen+1];
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	Handler mFlashHandle;
	public int DelayTimer()
	{
		GetBitmap();
		if (framecount > 0){
			// The last frame holds for duration plus stopextend; a non-positive frame count falls
			// back to 200 ms.
			if (drawStep == framecount-1)
				return duration + stopextend;
			else
				return duration;
		 }
		   else
			   return 200;
	}
}
