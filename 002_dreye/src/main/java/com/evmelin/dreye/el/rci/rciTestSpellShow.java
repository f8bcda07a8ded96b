/*
 * Builds the right-hand panel of the spelling test and shows one exam word at a time from
 * rciTestSpell.examinfos. For each word it shows the phonetics, a sound button or a no-sound note,
 * the part of speech, and either a length hint or the answer. Whenever the shown word changes, the
 * typed text is stored back into that entry's userinput, so moving away and back restores it.
 * ShowAnswer switches to answer mode, after which input is no longer stored. Up and down keys in
 * the input field are forwarded to the activity's handler.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.rci.dealdb.smrGetRecitingExam;

public class rciTestSpellShow extends LinearLayout {
	Handler mHandler;
	/**
	 * Index into examinfos of the word on screen; the activity reads it to know which word to
	 * score.
	 */
	int curWordPos = 0;
	/**
	 * Once true, input is no longer saved and the bottom line shows the word instead of the hint.
	 */
	public boolean bShowAnswer = false;
	public iSpellEditText inputWord;// 输入的单词
	rciWordShowPos ttPos; // 词性
	rciWordShowPh ph; // 音标
	TextView timer;  // 分数
	TextView title; //词书名
	iBaseTextView ttRight; //答案或提示
	ImageButton ttSound; // 声音图标
	rciWordShow.infoText ttNoSound; // 没有声音文件的提示
	public ProcView procv;

	Context mcontext;

	public rciTestSpellShow(Context context) {
		super(context);
		mcontext = context;
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		// The context must be an iActivity, or this cast throws.
		iActivity mainact = (iActivity) context;
		mainact.SetVolCtrl();
	}

	public void ShowAnswer() {
		bShowAnswer = true;
		inputWord.setEnabled(false);
	}

	public void CreateView(Handler handler, int h) {
		mHandler = handler;
		LinearLayout info = new LinearLayout(mcontext);
		info.setOrientation(LinearLayout.VERTICAL);
		info.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		LinearLayout tl = new LinearLayout(mcontext);
		tl.setGravity(Gravity.CENTER_VERTICAL);
		tl.addView(AppEnv.CreateSpace(mcontext, 10, 1));
		title = new TextView(mcontext);
		title.setTextSize(24);
		title.setWidth(390);
		title.setTextColor(Color.WHITE);
		tl.addView(title);

		timer = new TextView(mcontext);
		timer.setTextSize(20);
		timer.setWidth(100);
		timer.setTextColor(0xff403112);
		timer.setText(mcontext.getString(R.string.rciwt));
		tl.addView(timer);
		
		// The first TextView is a fixed label; the field is reassigned here, so SetTimer writes to
		// this second, framed view.
		timer = new TextView(mcontext);
		timer.setTextSize(20);
		timer.setWidth(100);
		timer.setTextColor(0xff000000);
		timer.setGravity(Gravity.CENTER_HORIZONTAL);
		timer.setBackgroundResource(R.drawable.score_bg);
		tl.addView(timer);

		procv = new ProcView(mcontext);
		procv.Create(mcontext, "", 0);
		tl.addView(procv);

		LinearLayout ttl = new LinearLayout(mcontext);
		ttl.setBackgroundResource(R.drawable.title_bg);
		ttl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 40));
		ttl.setOrientation(LinearLayout.VERTICAL);
		ttl.addView(AppEnv.CreateSpace(mcontext, 590, 1));
		ttl.addView(tl);
		info.addView(ttl);

		// 单词拼写区域
		iBaseTextView tt= new iBaseTextView(mcontext);
		tt.setText(mcontext.getString(R.string.rciwd)+" ");
		tt.SetInfoMode();

		inputWord = new iSpellEditText(mcontext);
		inputWord.SetHandler(mHandler);
		inputWord.setWidth(590);
		
		LinearLayout llwd = new LinearLayout(mcontext);
		llwd.addView(tt);
		llwd.addView(inputWord);
		llwd.setLayoutParams(new ViewGroup.LayoutParams(490, 50));
		llwd.setGravity(Gravity.CENTER_VERTICAL);

		info.addView(llwd);
		
		iBaseTextView tt1 = new iBaseTextView(mcontext);
		tt1.setText(mcontext.getString(R.string.rciph)+" ");
		tt1.SetInfoMode();

		LinearLayout pl =new LinearLayout(mcontext);
		pl.setLayoutParams(new ViewGroup.LayoutParams(590, 40));
		ph=new rciWordShowPh(mcontext);
		pl.addView(ph);

		LinearLayout llph = new LinearLayout(mcontext);
		llph.addView(tt1);
		llph.addView(pl);
		info.addView(llph);
		
		iBaseTextView tt2 = new iBaseTextView(mcontext);
		tt2.setText(mcontext.getString(R.string.rcifn)+" ");
		tt2.SetInfoMode();

		ttSound = new ImageButton(mcontext);
		ttSound.setBackgroundResource(R.drawable.sound);
		ttSound.setVisibility(View.INVISIBLE);
		ttSound.setFocusable(false);
		ttSound.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(iRciActivity.mword!=null){
					iRciActivity.PlaySndFile();				
				}
			}
		});

		ttNoSound = new rciWordShow.infoText(mcontext);
		ttNoSound.setText(mcontext.getString(R.string.rcins));
		ttNoSound.setVisibility(View.INVISIBLE);

		LinearLayout llsn = new LinearLayout(mcontext);
		llsn.addView(tt2);
		llsn.addView(ttSound);
		llsn.addView(ttNoSound);

		info.addView(llsn);
		
		iBaseTextView tt3 = new iBaseTextView(mcontext);
		tt3.setText(mcontext.getString(R.string.rciwc)+" ");
		tt3.SetInfoMode();

		ttPos=new rciWordShowPos(mcontext);
		ttPos.setWidth(590);

		LinearLayout llpos = new LinearLayout(mcontext);
		llpos.addView(tt3);
		llpos.addView(ttPos);

		info.addView(llpos);

		LinearLayout lr = new LinearLayout(mcontext);
		lr.setGravity(Gravity.BOTTOM);
		lr.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		ttRight = new iBaseTextView(mcontext);
		ttRight.setWidth(590);
		
		lr.addView(ttRight);
		info.addView(lr);
		
		addView(info);

		this.setBackgroundResource(R.drawable.frame);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, h));
	}

	public void SetTitle(String t){
		title.setText(t);
	}
	
	public void SetTimer(String t){
		timer.setText(t);
	}
	
	public smrGetRecitingExam.ExamSpellWord GetCurWord(){
		// Each examinfos entry must be an ExamSpellWord, or this cast throws.
		return (smrGetRecitingExam.ExamSpellWord)rciTestSpell.examinfos[curWordPos];
	}

	public void GetUserInput() {
		// After ShowAnswer the entries keep what was typed during the test.
		if (!bShowAnswer) {
			smrGetRecitingExam.ExamSpellWord info=GetCurWord();
			info.userinput = inputWord.GetText();
		}
	}

	public void SetShowWord(int pos) {
		// Saves the input for the outgoing word before curWordPos changes; an out-of-range pos
		// saves it and changes nothing else.
		GetUserInput();
		if (pos >= 0 && pos < rciTestSpell.examinfos.length) {
			curWordPos = pos;
			smrGetRecitingExam.ExamSpellWord info=GetCurWord();
			ph.SetPHInfo(info.Ph);
			ttSound.setVisibility(INVISIBLE);
			ttNoSound.setVisibility(INVISIBLE);
			// A positive count from SoundWord shows the play button; otherwise the no-sound note
			// is shown.
			int nsound=iRciActivity.SoundWord(info.Word, info.Ph, true);
			if (nsound > 0) {
				ttSound.setVisibility(VISIBLE);
			} else	
				ttNoSound.setVisibility(VISIBLE);

			// Restores any text typed earlier for this word.
			inputWord.setText(info.userinput);

			ttPos.SetPosText(info.Pos);
			String mword=iRciActivity.GetTrueWord(info.Word);
			// The hint replaces each # in the rcisw string with the letter count; for example, a
			// 5-letter word gives 5.
			if (bShowAnswer)
				ttRight.setText(mcontext.getString(R.string.rciwa)+mword);
			else 
				ttRight.setText(mcontext.getString(R.string.rcisw).replaceAll("#", mword.length()+""));
		}
	}

	public class iSpellEditText extends iEditText{
		public iSpellEditText(Context context) {
			super(context);
			this.setHeight(40);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean rvalue = false;		
			// Only up and down are intercepted, and only when a handler is set; arg2 carries the
			// key code.
			if ((keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && mhandler!=null) {
				Message msg = new Message();
				msg.what = AppEnv.EID_EDIT_ENTER_KEY;
				msg.arg1 = this.getId();
				msg.arg2 = keyCode;
				mhandler.sendMessage(msg);
				rvalue = true;
			}else
				rvalue = super.onKeyDown(keyCode, event);
			return rvalue;
		}
	}
	
	private Paint mPaint;

	public void DrawLines(Canvas canvas, int y,int w)
	{
		mPaint.setColor(0xffdad7b8);
		canvas.drawLine(10, y, w-10, y,mPaint);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// The separator y positions are fixed pixel values and do not follow the row heights set
		// in CreateView.
		int w=this.getWidth();
		super.onDraw(canvas);	
		DrawLines(canvas,92,w);
		DrawLines(canvas,132,w);
		DrawLines(canvas,172,w);
	}
}
