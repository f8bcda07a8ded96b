/*
 * A bordered vertical panel that shows one entry of the static wordlist: the word, its phonetic
 * text, a sound button or a no-sound note, and its part-of-speech text, with guide lines drawn
 * across it. CreateView must be called before any show method, because it builds the child views
 * those methods write to. wordlist must also be set first. curWordPos marks the entry on show.
 * ShowPH decides the sound state: in TTS mode it passes the word to iRciActivity.PlayWord;
 * otherwise it asks iRciActivity.SoundWord whether the word has a sound.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;

public class rciWordShow extends LinearLayout {

	private Paint mPaint;//画笔
	TextView title;
	infoText ttWords;
	rciWordShowPh ph;
	rciWordShowPos ttPos;
	ImageButton ttSound;
	infoText ttNoSound;
	Handler mHandler;
	/**
	 * When set, ShowPH plays each word shown through PlayWord, and clicks on the sound button do
	 * nothing.
	 */
	boolean bPlayTTS = false;//开始播放TTS
	/**
	 * Black 20-size text view; SetWords shows the word after passing it through
	 * iRciActivity.GetTrueWord.
	 */
	public static final class infoText extends TextView{
		public infoText(Context context) {
			super(context);
	        setTextSize(20);
	        setTextColor(android.graphics.Color.BLACK);
		}
		public void SetWords(String word) {
			setText(iRciActivity.GetTrueWord(word));
		}
	}
	public static class WordInfo{
		public String word,ph,pos;//word, phonetic-alphabet,pos
		public int wordid;
	}
	Context mcontext;
	public rciWordShow(Context context) {
		super(context);
		mcontext = context;
		// The context must be an iActivity; any other context makes this cast throw
		// ClassCastException.
		iActivity act = (iActivity) context;
		act.SetVolCtrl();
		mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
	}
	public void PlayTTS(){
		bPlayTTS = true;
	}
	/**
	 * Clearing the flag and re-running ShowPH on the current entry refreshes the sound row from
	 * SoundWord instead of the TTS state.
	 */
	public void StopPlayTTS(){
		bPlayTTS = false;
		WordInfo info = GetCurWord();
		ShowPH(info);
	}
	public void CreateView(Handler handler,int h) {

		mHandler = handler;
		// A fixed 500-pixel width shared by the panel, the word text and the pos text; the height
		// comes from the caller.
		int w = 500;//setWidth(w)
		this.setLayoutParams(new ViewGroup.LayoutParams(w, h));
		this.setOrientation(VERTICAL);
		this.setBackgroundResource(R.drawable.frame);
        LinearLayout tl = new LinearLayout(mcontext);
		title = new iBaseTextView(mcontext);
		title.setTextColor(android.graphics.Color.WHITE);
		tl.addView(AppEnv.CreateSpace(mcontext,10,1));
		tl.addView(title);
		LinearLayout ttl = new LinearLayout(mcontext);
		ttl.setBackgroundResource(R.drawable.title_bg);
		ttl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,40));
		ttl.setOrientation(VERTICAL);
		ttl.addView(tl);
		addView(ttl);
        
        iBaseTextView tt = new iBaseTextView(mcontext);
        tt.setText(mcontext.getString(R.string.rciwd)+" ");
		tt.SetInfoMode();
		ttWords = new infoText(mcontext);
		ttWords.setWidth(w);
		LinearLayout llword = new LinearLayout(mcontext);
		llword.addView(tt);
		llword.addView(ttWords);
		this.addView(llword);
		iBaseTextView tt1 = new iBaseTextView(mcontext);
		tt1.setText(mcontext.getString(R.string.rciph)+" ");
		tt1.SetInfoMode();
		LinearLayout pl = new LinearLayout(mcontext);
        pl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,40));
        ph = new rciWordShowPh(mcontext);
        pl.addView(ph);
        LinearLayout llph = new LinearLayout(mcontext);
        llph.addView(tt1);
        llph.addView(pl);
        addView(llph);
        
        iBaseTextView tt2 = new iBaseTextView(mcontext);
        tt2.setText(mcontext.getString(R.string.rcifn)+" ");
		tt2.SetInfoMode();
		ttSound = new ImageButton(mcontext);
		ttSound.setBackgroundResource(R.drawable.sound);
		ttSound.setFocusable(false);
		// Both sound views start hidden; SetSound later shows exactly one of them.
		ttSound.setVisibility(INVISIBLE);
		ttSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// Clicks are ignored while iRciActivity has no word loaded or while TTS mode is
				// on.
				if(iRciActivity.mword!=null){
					if(bPlayTTS == false){
						iRciActivity.PlaySndFile();
					}
				}
            }
        });
		ttNoSound = new infoText(mcontext);
		ttNoSound.setText(mcontext.getString(R.string.rcins));
		ttNoSound.setVisibility(INVISIBLE);
		
		LinearLayout llsn = new LinearLayout(mcontext);
		llsn.addView(tt2);
		llsn.addView(ttSound);
		llsn.addView(ttNoSound);
		addView(llsn);
		
        iBaseTextView tt3 = new iBaseTextView(mcontext);
        tt3.setText(mcontext.getString(R.string.rciwc)+" ");
		tt3.SetInfoMode();
		ttPos = new rciWordShowPos(mcontext);
		ttPos.setWidth(w);
		LinearLayout llpos = new LinearLayout(mcontext);
		llpos.addView(tt3);
		llpos.addView(ttPos);
		addView(llpos);
	}
	public void SetTitle( String t){
		title.setText(t);
	}
	/*—【成員】—————————————————————————————*/
	int curWordPos = 0;//当前显示的位置
	/**
	 * Static, so every panel shares one list, indexed by curWordPos.
	 */
	public static WordInfo[] wordlist = null;//常用词表列表
	public WordInfo GetCurWord(){
		// Has no bounds check of its own: curWordPos starts at 0 and is changed only after the
		// range checks in ShowWord and SetShowWord, so a null or empty list throws here.
		return wordlist[curWordPos];
	}
	/*—【方法】—————————————————————————————*/
	public void ShowWord(int pos) {
		// Out-of-range positions are ignored and the previous word stays on show; for example, pos
		// 5 with 5 entries returns at once.
		if(pos<0||pos>=wordlist.length){
			return;
		}
		curWordPos = pos;
		WordInfo info = GetCurWord();
		ttWords.SetWords(info.word);
		ShowPH(info);
		ttPos.SetPosText(info.pos);
	}
	//清空内容后重新显示音标
	public void SetShowWord(int pos){
		if(pos<0||pos>=wordlist.length){
			return;
		}
		curWordPos = pos;
		// Clears every row, then refills only the phonetic row and sound state, leaving the word
		// and pos rows blank for OnlyShowEN or OnlyShowCN to fill.
		CleanContent();
		WordInfo info = GetCurWord();
		ShowPH(info);
	}
	void SetSound(boolean bCanPlay) {
		if(bCanPlay){
			ttNoSound.setVisibility(INVISIBLE);
			ttSound.setVisibility(VISIBLE);
		}else{
			ttSound.setVisibility(INVISIBLE);
			ttNoSound.setVisibility(VISIBLE);
		}
	}
	public void ShowPH(WordInfo info){
		ph.SetPHInfo(info.ph);
		if(bPlayTTS){
			// In TTS mode the sound row is marked available whether or not a sound exists, and
			// mHandler is stored in iRciActivity.mPlayWordHandler.
			iRciActivity.PlayWord(info.word,info.ph,info.pos);
			iRciActivity.mPlayWordHandler = mHandler;
			SetSound(true);
		}else{
			// Otherwise the sound button shows only when SoundWord returns a positive value for
			// this word.
			SetSound(iRciActivity.SoundWord(info.word, info.ph, true)>0);
		}
	}
	public void SetENString(String info){
		ttWords.setText(info);
	}
	public void OnlyShowEN(){
		WordInfo info = wordlist[curWordPos];
		ttWords.SetWords(info.word);
	}
	public void SetCNString(String info){
		ttPos.setText(info);
	}
	public void OnlyShowCN(){
		WordInfo info = wordlist[curWordPos];
		ttPos.SetPosText(info.pos);
	}
	public void CleanContent(){
		ttWords.setText("");
		ph.setText("");
		ttSound.setVisibility(INVISIBLE);
		ttPos.setText("");
	}
	public void DrawLines(Canvas canvas,int y,int w){
		mPaint.setColor(0xFFDAD7B8);
        canvas.drawLine(10, y, w-10, y, mPaint);
	}
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
        // Lines go at fixed y positions of 80, 120 and 160, inset 10 px from each side. They line
        // up with the rows only while the rows keep their current heights.
        super.onDraw(canvas);
        DrawLines(canvas,80,w);
        DrawLines(canvas,120,w);
        DrawLines(canvas,160,w);
	}
}
