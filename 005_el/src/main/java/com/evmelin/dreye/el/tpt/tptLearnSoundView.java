/*
 * Plays a poem's recitation or sung audio through one MediaPlayer and highlights the poem line
 * being heard. The view stacks a line list, a play/pause button and a seekable progress bar.
 * CreateView must run first, because the other methods use the list, bar, label, button and
 * handler it creates. ShowPoem turns the shared poem info into file paths and per-line start times
 * in milliseconds, and PlaySound or PlaySing then rebuilds the player and starts looping playback.
 * While audio plays, an AppEnv.EventIDTimer message is posted to the given handler every 200 ms.
 * ShowTime reposts it, which keeps the bar and current line moving.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.tpt.dealdb.DB_Environment;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemContent;
import com.evmelin.dreye.el.tpt.dealdb.smrRecPoemLog;

import java.io.File;

public class tptLearnSoundView extends LinearLayout{
	Context mcontext;
	private Paint mPaint;
	ppbutton btnPlayPause;
	
	Handler mHandler;
	
	iPoemProcessView proc;
	
	tptLearnSoundList poem;
	
	private MediaPlayer mMediaPlayer = null;
	/**
	 * ShowPoem appends the upper-cased language, "/NEW" and "<id>.amr" to this path; singpath gets
	 * only "<id>.amr", so poem 12 sings from "/dreye/el/tang/sing/sing12.amr".
	 */
	static final String soundpath = "/dreye/el/tang/sound/";
	static final String singpath = "/dreye/el/tang/sing/sing";
	String fnsound, fnsing;
	/**
	 * Start offsets in milliseconds, one per poem line, parsed from the comma-separated sound_from
	 * or sing_from; null when that kind of audio is absent.
	 */
	int[] time=null, sing=null;
	
	/**
	 * Whether audio was playing when onPause ran, so onResume restarts only what it stopped.
	 */
	boolean bLastStat=false;
	iBaseTextView tinfo;
	/**
	 * Chooses which table, time or sing, FindPosByPre and SeekToPos read; PlaySound sets it true
	 * and PlaySing sets it false.
	 */
	boolean isSound=true;
	//播放一次的时间
	int curDur=0;
	/**
	 * " / " plus the total duration, appended to the elapsed time in the progress bar label.
	 */
	String curDurShow=null;
	/**
	 * Counts ShowLearnTime calls since ShowPoem last reset it; RecLearnLog stores this count.
	 */
	int learntime;
	/**
	 * 播放或暂停的按钮
	 */
	class ppbutton extends ImageButton{
		/**
		 * Starts true; DoPauseResume reads it back from the player after each call.
		 */
		public boolean bIsPlaying=true;
		/**
		 * Each pair is indexed by bFocus: 0 for the normal image, 1 for the focused one.
		 */
		int[] rcplay = {R.drawable.btn_play, R.drawable.btn_play_hover};
		int[] rcpause = {R.drawable.btn_pause, R.drawable.btn_pause_hover};
		int bFocus = 0;
		
		public ppbutton(Context context) {
			super(context);
			
			this.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View view) {
					// Passing the current playing state makes a click toggle: a playing player
					// pauses, a stopped one starts.
					DoPauseResume(mMediaPlayer.isPlaying());
				}
			});
			
			this.setBackgroundResource(rcpause[bFocus]);
		}
		
		@Override
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			// Keeps the icon matched to the player's state while only the focus variant changes.
			bFocus = gainFocus?1:0;
			
			if( mMediaPlayer.isPlaying() ){
				this.setBackgroundResource(rcpause[bFocus]);
			}else{
				this.setBackgroundResource(rcplay[bFocus]);
			}
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		}

		/**
		 * 暂停/播放的实现
		 * @param doPause true为暂停, false为播放
		 */
		public void DoPauseResume(boolean doPause){
			boolean isPlaying = mMediaPlayer.isPlaying();
		    if( doPause ){
		    	if( isPlaying ){
		    		//如果已经接近播放完成, 则回到开头
		    		if( (proc.MaxPos - mMediaPlayer.getCurrentPosition()) <= 1000 ){
		    			// With MaxPos 60000 and the position at 59500 the gap is 500, so the
		    			// player rewinds and the next resume starts from the first line.
		    			mMediaPlayer.seekTo(0);
		    		}
		    		mMediaPlayer.pause();
		    	}
		    }else{
		    	if( !isPlaying )
		    		mMediaPlayer.start();
		    }
		    // The state is read back from the player instead of assumed, so the icon and the timer
		    // follow what the player really did.
		    bIsPlaying = mMediaPlayer.isPlaying();
		    
		    if( bIsPlaying ){
				this.setBackgroundResource(rcpause[bFocus]);
				//开始定时显示时间
				mHandler.sendEmptyMessageDelayed(AppEnv.EventIDTimer, 200);
		    }else{
		    	this.setBackgroundResource(rcplay[bFocus]);
		    	//停止定时显示时间
		    	mHandler.removeMessages(AppEnv.EventIDTimer);
		    }
		}
	}
	
	/**
	 * The player exists from construction so the button handlers can query it, but the layout
	 * itself is only built by CreateView.
	 */
	public tptLearnSoundView(Context context) {
		super(context);
		mcontext = context;
		
	    mPaint = new Paint();
	    mPaint.setTextSize(24);
	    mPaint.setColor(0xF0FFFFFF);
	    mPaint.setAntiAlias(true);
		
		mMediaPlayer = new MediaPlayer();
    }
	
	/**
	 * 窗口暂停/恢复
	 */
	public void onPause() {
		//窗口失去焦点时, 保存并暂停播放状态
		bLastStat = btnPlayPause.bIsPlaying;
		if( bLastStat ){
			btnPlayPause.DoPauseResume(true);
		}
	}
	public void onResume() {
		//恢复前台时, 恢复播放状态
		if( bLastStat ){
			btnPlayPause.DoPauseResume(false);
		}
	}

	/**
	 * 创建诗词朗读的显示界面
	 * @param handler 主消息处理函数, 这样可以处理来自tptLearnSoundList的消息
	 * @param h 窗口的高度, 宽度固定为800
	 */
	public void CreateView(Handler handler, int h) {
		//保存消息处理函数
		mHandler = handler;
		
		//窗口的高度, 宽度固定为800
		this.setLayoutParams(new ViewGroup.LayoutParams(800, h));
		this.setOrientation(VERTICAL);
		
		//按钮的高度固定为50+5
		int i = h - 50-5;

		//创建滚动窗口
		LinearLayout llst = new LinearLayout(mcontext);
		// The list area gets the height left after the 55-pixel button row; for h = 400 that is
		// 345.
		llst.setLayoutParams(new ViewGroup.LayoutParams(800, i));
		LinearLayout lp = new LinearLayout(mcontext);
		lp.setLayoutParams(new ViewGroup.LayoutParams(800, i));
		poem = new tptLearnSoundList(mcontext);
		//设置消息处理函数, 这样可以处理来自tptLearnSoundList的消息
		poem.SetHandle(mHandler);
		poem.SetWidth(798);
		
		lp.addView(poem);
		llst.addView(lp);
		llst.addView(AppEnv.CreateSpace(mcontext, 3, 1));
		
		//将滚动窗口加入到当前窗口
		addView(llst);
		
		//创建按钮占位
		addView(AppEnv.CreateSpace(mcontext, 1, 8));
		
		//创建播放按钮和进度条窗口
		LinearLayout lt2 = new LinearLayout(mcontext);
		lt2.setGravity(Gravity.CENTER_VERTICAL);
		tinfo = new iBaseTextView(mcontext);
		tinfo.setWidth(80);
		tinfo.setGravity(Gravity.CENTER);
		lt2.addView(tinfo);
		tinfo.setText(R.string.tptsound);
		btnPlayPause = new ppbutton(mcontext);
		lt2.addView(btnPlayPause);
		
		lt2.addView(AppEnv.CreateSpace(mcontext, 10, 1));
		LinearLayout llp = new LinearLayout(mcontext);
		proc = new iPoemProcessView(mcontext);
		// The 607-pixel width must match the width iPoemProcessView uses for drawing and for
		// turning a touch into a fraction.
		llp.setLayoutParams(new ViewGroup.LayoutParams(607, 40));
		llp.addView(proc);
		lt2.addView(llp);
		
		lt2.setLayoutParams(new ViewGroup.LayoutParams(800, 42));
		addView(lt2);
	}
	
	public void RecLearnLog(){
		smrGetPoemContent.PoemInfo info = smrGetPoemContent.poeminfo;
		// Records the poem id with the learn counter and a fixed value of 100.
		smrRecPoemLog.RecPoemLog(info.poem_id, this.learntime, 100);
	}
	/**
	 * With sound_from "0,3500,7200", time becomes {0, 3500, 7200} and the list gets three lines.
	 * sing_from counts only if longer than 10 characters. A non-numeric entry makes
	 * Integer.parseInt throw. Returns whether sung audio is available.
	 */
	public boolean ShowPoem() {
		smrGetPoemContent.PoemInfo info = smrGetPoemContent.poeminfo;
		int id = info.poem_id;
		String lang = DB_Environment.Def_Lang;
	
		String tms = info.sound_from;
		String fn=id+".amr";
		String stms;
		if( tms != null && tms.length()>0 ){
			fnsound = soundpath+lang.toUpperCase()+"/NEW"+fn;
	    	String[] tm = tms.split(",");
	    	time = new int[tm.length];
	    	for(int i=0; i<tm.length; i++){
	    		time[i] = Integer.parseInt(tm[i]);
	    	}
		}else{
			fnsound = null;
			time = null;
		}
		
		stms = info.sing_from;
		if( stms != null && stms.length()>10 ){
			fnsing = singpath+fn;

	    	String[] stm = stms.split(",");
	    	sing = new int[stm.length];
	    	for(int i=0; i<stm.length; i++){
	    		sing[i] = Integer.parseInt(stm[i]);
	    	}
		}else{
			fnsing=null;
			sing=null;
		}

		// The line list is filled only when recitation timings exist, and its line count is the
		// number of timings.
		if( time != null )
			poem.SetList(info.poem_text, time.length);

		
		learntime=0;
		return sing!=null;
    }
	
	public void DoFinishStudy(){
		this.StopPlay();
		tinfo.setText("");
		btnPlayPause.setVisibility(View.INVISIBLE);
		proc.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 停止播放, 释放并重建mMediaPlayer
	 */
	public void StopPlay(){
		mHandler.removeMessages(AppEnv.EventIDTimer);
		// Stops ShowTime from moving the bar, and resets the highlight to the first line, until
		// PlayAudio turns updates back on.
		bShowTimer=false;
		poem.SetCurPlayItem(0);
		// The old player is released and a new one built, so a later play must go through
		// PlayAudio to set a data source again.
		mMediaPlayer.release();
		mMediaPlayer = new MediaPlayer();
	}
	
	public void ShowLearnTime(){
		learntime++;
	}
	
	boolean bShowTimer=true;
	/**
	 * Does nothing until PlayAudio has obtained a positive duration. With playTime 30000 of 60000,
	 * the bar is set to half and the line is found from 30000, after which the message is reposted
	 * for 200 ms later.
	 */
	public void ShowTime(){
		if( curDur>0 ){
			int playTime = mMediaPlayer.getCurrentPosition();
			if( bShowTimer ){
				proc.CurPos = playTime;
				proc.info=AppEnv.getTimestr(playTime/1000)+curDurShow;
				proc.invalidate();
				int pos;
				pos = FindPosByPre(playTime);
				if( pos != poem.curPlayItem )
					poem.SetCurPlayItem(pos);
			}
        	mHandler.sendEmptyMessageDelayed(AppEnv.EventIDTimer, 200);
		}
	}
	/**
	 * 根据当前播放时间, 定位到当前行
	 * @param cur 当前播放时间(毫秒)
	 * @return 当前行号
	 */
	int FindPosByPre(int cur){
		int pos;
		int[] t;
		if( isSound ){
			t=time;
		}else{
			t=sing;
		}
		for(pos=t.length-1; pos>=0; pos--){
			if( cur>t[pos] ){
				return pos;
			}
		}
		return 0;
	}
	/**
	 * 按进度条上的比例定位到对应的行
	 */
	public void SeekToPre(float pre){
		// A touch fraction of 0.5 with MaxPos 60000 targets 30000 ms.
		int cur = (int)(proc.MaxPos*pre);
		int pos;
		if( (isSound ? time : sing) == null ) return;
		
		pos = FindPosByPre(cur);
		SeekToPos(pos);
	}
	
	public void SeekToPos(int pos){
		// Seeking happens only while playing; a touch on a paused bar changes nothing.
		if( mMediaPlayer.isPlaying() ){
			if( isSound ){
				// A line beyond the timing table is not sought, but it is still highlighted below.
				if( pos<time.length )
					mMediaPlayer.seekTo(time[pos]);
			}else{
				if( pos<sing.length )
					mMediaPlayer.seekTo(sing[pos]);
			}
			poem.SetCurPlayItem(pos);
		}
	}
	
	public void PlaySound(){
		StopPlay();
		if( fnsound != null ){
			isSound = true;
			tinfo.setText(R.string.tptsound);
			PlayAudio(fnsound);		
		}
	}
	public void PlaySing(){
		StopPlay();
		if( fnsing != null ){
			isSound = false;
			tinfo.setText(R.string.tptsing);
			PlayAudio(fnsing);		
		}
	}
	
	/**
	 * Returns the prepared duration in milliseconds, or 0 when any step fails. In that case
	 * ShowTime stays idle and onDraw draws no fill.
	 */
	int PlayAudio(String path) {
		curDur = 0;
		bShowTimer=true;
		//如果不存在/dreye目录, 则从/sdcard中读取文件
		if( path.indexOf("/dreye")==0 ){
			File file = new File("/dreye");
			if(!file.exists()){
				// If /dreye is missing, "/dreye/el/tang/sing/sing12.amr" becomes
				// "/sdcard/dreye/el/tang/sing/sing12.amr".
				path = "/sdcard"+path;
			}
		}
		String source = path;
		
		try {
			// Returns the player to its idle state so a data source can be set on it.
			mMediaPlayer.reset();
			//开始播放音乐
			mMediaPlayer.setDataSource(source);
			mMediaPlayer.prepare();
			// Looping means playback never ends by itself, which is why DoPauseResume rewinds near
			// the end.
			mMediaPlayer.setLooping(true);
			
			// Starting through the button also sets the pause icon and posts the first timer
			// message.
			btnPlayPause.DoPauseResume(false);
			
			//可以调用MediaPlayer.getDuration()得到播放时间
			curDur = mMediaPlayer.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//播放时间从0开始
		proc.CurPos = 0;
		proc.MaxPos = curDur;
		curDurShow=" / "+AppEnv.getTimestr(curDur/1000);
		poem.SetCurPlayItem(0);
		mHandler.sendEmptyMessageDelayed(AppEnv.EventIDTimer, 200);
		return curDur;
	}
	
	/**
	 * Draws a 607-pixel bar image, an orange fill for CurPos out of MaxPos, and the time label. A
	 * press on the bar seeks to the matching line.
	 */
	class iPoemProcessView extends View
	{
		public int MaxPos = 1;
		public int CurPos = 0;
		public String info = "";
		Bitmap mBitmap = null;
	    private Paint  mPaint = new Paint();
		public iPoemProcessView(Context context)
		{
			super(context);
			mPaint.setAntiAlias(true);
			mPaint.setTextSize(20);
			mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.process);
		}
		
		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			int action = event.getAction();
			if( action==MotionEvent.ACTION_DOWN ){
				//只以按下的点为标准, 滑动时不改变
				float pre = event.getX()/607;
				SeekToPre(pre);
			}
			return super.dispatchTouchEvent(event);
		}
		
		//绘制进度条和播放时间
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			int w=607, h=10;
			Rect src;
			src = new Rect(0, 0, w, h);
			Rect des = new Rect(0, 8, w, h+8);
			canvas.drawBitmap(mBitmap, src, des, mPaint);
			
			mPaint.setColor(0xfff88c00);
			if( MaxPos!=0 )
			if( CurPos <= MaxPos && CurPos >= 0 ){
				//绘制当前播放进度
				w-=6;
				// The fill spans 601 pixels starting at x = 3; CurPos 30000 of 60000 gives a right
				// edge of 30000*601/60000+3 = 303.
				RectF rect = new RectF(3, 12, CurPos*w/MaxPos+3, h+4);
				canvas.drawRoundRect(rect, 3, 3, mPaint);
			}
			
			mPaint.setColor(Color.BLACK);
			canvas.drawText(info, 188, 36, mPaint);
		}

	}

}
