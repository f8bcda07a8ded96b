/*
 * Shows one multiple-choice question taken from the shared rciTestChoice.examinfos array: a header
 * with title, timer and progress view, the word, its phonetics, a sound button, and four answer
 * rows. CreateView must run first, because it builds every child view; SetShowWord then fills
 * those views for a given index. Each touch or Choice call goes through ChoiceText.SetSelect,
 * which moves the highlight and writes the pick into the current entry's userselect. ShowAnswer
 * sets bShowAnswer, which locks the picks and makes SetShowWord print the correct option number.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.rci.dealdb.smrGetRecitingExam;

public class rciTestChoiceShow extends LinearLayout{
	Context mcontext;
	/**
	 * Shared by every ChoiceImage (row numbers) and by DrawLines (separators), so each caller sets
	 * its own color right before drawing.
	 */
	private Paint mPaint;
	
	public rciTestChoiceShow(Context context) {
		super(context);
		
		mcontext = context;
		
		mPaint = new Paint();
		mPaint.setTextSize(20f);
		mPaint.setAntiAlias(true);
	    mPaint.setStyle(Paint.Style.STROKE);
	    
	    // The context must implement iActivity, or this cast throws ClassCastException; SetVolCtrl
	    // is called on it once per view.
	    iActivity act = (iActivity)context;
	    act.SetVolCtrl();
	}
	
	TextView title,timer;
	rciWordShow.infoText ttWords;
	rciWordShow.infoText ttRight;
	rciWordShowPh ph;
	public ProcView procv;	
	
	/**
	 * One answer row: a numbered dot image and the option text. It reads and writes the outer
	 * view's bSelect and bShowAnswer, and the current exam entry.
	 */
	class ChoiceText extends LinearLayout
	{		
		/**
		 * 0-based slot index, set by SetPosText; while it is -1, ChoiceImage draws no number.
		 */
		int num;
		ChoiceImage img;
		public TextView con;
		public ChoiceText(Context context)
		{
			super(context);
			num = -1;
			setGravity(Gravity.CENTER_VERTICAL);
			addView(AppEnv.CreateSpace(context,10,1));
			
			img = new ChoiceImage(context);
			addView(img);
			addView(AppEnv.CreateSpace(context,10,1));
			
			con = new TextView(context);
			con.setTextSize(20);
			con.setTextColor(Color.BLACK);
			addView(con);
			setBackgroundResource(R.drawable.title_bg_empty);
		}
		
		public void SetPosText(int i,String s)
		{
			num = i;
			con.setText(s);
		}
		
		/**
		 * Only changes the look (dot, text color, background); it does not touch bSelect or
		 * userselect.
		 */
		public void ChangeSelect(boolean bSelected)
		{
			img.SetSelect(bSelected);
			
			if (bSelected)
			{
				con.setTextColor(Color.WHITE);
				setBackgroundResource(R.drawable.title_bg);
			}
			else
			{
				con.setTextColor(Color.BLACK);
				setBackgroundResource(R.drawable.title_bg_empty);	
			}
		}
		
		public void SetSelect(boolean mustSelect)
		{
			// Once the answer is shown, touches are ignored; mustSelect = true bypasses that lock
			// so SetShowWord can still restore a saved pick.
			if ( mustSelect || (!bShowAnswer) )
			{
				if(bSelect != null)
					bSelect.ChangeSelect(false);
				
				// Storing the pick on the exam entry, not only in the view, is what lets
				// SetShowWord re-highlight it when the user returns to this question.
				smrGetRecitingExam.ExamChoiceWord info = GetCurWord();
				info.userselect = num;
				
				bSelect = this; 
				ChangeSelect(true);			
			}
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Runs for every touch event delivered to the row, not only on release; repeated calls
			// just reselect the same row.
			SetSelect(false);
			return super.onTouchEvent(event);
		}
		
		class ChoiceImage extends ImageView
		{			
			int col;
			public ChoiceImage(Context ctx) {
				super(ctx);
				col = -1;
				setBackgroundResource(R.drawable.dot_blue);
			}	
			
			public void SetSelect(boolean bSelected)
			{
				if (bSelected)
				{
					// col is the color onDraw uses for the number, so it must be set before the
					// next redraw to match the swapped dot background.
					col = 0xfff07c29;
					setBackgroundResource(R.drawable.dot_white);
				}
				else
				{
					col = Color.WHITE;
					setBackgroundResource(R.drawable.dot_blue);
				}
			}
			
			@Override
			protected void onDraw(Canvas canvas) 
			{
				super.onDraw(canvas);
				if(num!=-1)
				{
					mPaint.setColor(col);
					// Paints the 1-based slot number at a fixed offset over the dot; for example,
					// slot 0 shows "1".
					canvas.drawText(""+(1+num), 8, 22,mPaint);	
				}
			}	
		}
	}
	
	ImageButton ttSound;
	rciWordShow.infoText ttNoSound;
	ChoiceText[] ttP;
	
	public void Choice(int pos)
	{
		// Programmatic pick, same path as a touch: pos must be 0 to 3, and it is ignored after
		// ShowAnswer.
		ttP[pos].SetSelect(false);
	}
	
	public void CreateView(Handler mh,int h,boolean bIsTest)
	{	
		mHandler = mh;
		int w = 590;
		
		LinearLayout lcon = new LinearLayout(mcontext);		
		lcon.setOrientation(LinearLayout.VERTICAL);	
		lcon.setBackgroundResource(R.drawable.title_bg);
		lcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,42));	

		LinearLayout tl = new LinearLayout(mcontext);
		tl.setGravity(Gravity.CENTER_VERTICAL);
		tl.addView(AppEnv.CreateSpace(mcontext, 10, 1));
		
		title= new TextView(mcontext);
		title.setTextSize(24);
		// 590 - 200 = 390 pixels of fixed width for the title.
		title.setWidth(w-200);
		title.setTextColor(Color.WHITE);
		tl.addView(title);	
		
		timer= new TextView(mcontext);
		timer.setTextSize(20);
		timer.setWidth(100);
		timer.setTextColor(0xff403112);
		if(bIsTest)
			timer.setText(mcontext.getString(R.string.rciwt));
		else
			timer.setText(mcontext.getString(R.string.rciltm));
		tl.addView(timer);
		
		// The field is reassigned here, so timer ends up referring to this boxed value view, and
		// SetTimer writes into it; the label added just above keeps its fixed text.
		timer= new TextView(mcontext);
		timer.setTextSize(20);
		timer.setWidth(100);
		timer.setTextColor(Color.BLACK);
		timer.setGravity(Gravity.CENTER_HORIZONTAL);
		timer.setBackgroundResource(R.drawable.score_bg);
		tl.addView(timer);	
		
		procv =  new ProcView(mcontext);
		procv.Create(mcontext, "", 0);
		tl.addView(procv);
		
		lcon.addView(AppEnv.CreateSpace(mcontext,1,1));
		lcon.addView(tl);
		
		setOrientation(LinearLayout.VERTICAL);	
		addView(lcon);
		
		iBaseTextView tt = new iBaseTextView(mcontext);
		tt.setText(mcontext.getString(R.string.rciwd));
		tt.SetInfoMode();
		
		ttWords = new rciWordShow.infoText(mcontext);
		LinearLayout llword = new LinearLayout(mcontext);
		llword.addView(tt);	
		llword.addView(ttWords);
		addView(llword);
		
		iBaseTextView tt1 = new iBaseTextView(mcontext);
		tt1.setText(mcontext.getString(R.string.rciph));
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
		tt2.setText(mcontext.getString(R.string.rcifn));
		tt2.SetInfoMode();
		
		ttSound = new ImageButton(mcontext);
		ttSound.setBackgroundResource(R.drawable.sound);		
		// Stays hidden until SetShowWord decides whether the word has a playable sound.
		ttSound.setVisibility(View.INVISIBLE);
		ttSound.setFocusable(false);
		ttSound.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Playback is skipped while iRciActivity.mword is null.
				if(iRciActivity.mword!=null)
					iRciActivity.PlaySndFile();
			}});
		
		ttNoSound = new rciWordShow.infoText(mcontext);
		ttNoSound.setText(mcontext.getString(R.string.rcins));
		ttNoSound.setVisibility(View.INVISIBLE);
		
		LinearLayout llsn = new LinearLayout(mcontext);	
		llsn.addView(tt2);
		llsn.addView(ttSound);
		llsn.addView(ttNoSound);
		addView(llsn);
		
		addView(AppEnv.CreateSpace(mcontext, 1, 3));
		
		ScrollView sc = new ScrollView(mcontext);
		LinearLayout c = new LinearLayout(mcontext);
		c.setOrientation(LinearLayout.VERTICAL);	
		// Exactly four rows, matching the four option slots that SetShowWord fills.
		ttP = new ChoiceText[4];
		for(int i=0; i<4; i++)
		{
			ttP[i] = new ChoiceText(mcontext);	
			c.addView(ttP[i]);
			c.addView(AppEnv.CreateSpace(mcontext,1,1));
		}	
		c.addView(AppEnv.CreateSpace(mcontext,3,3));
		
		ttRight = new rciWordShow.infoText(mcontext);
		c.addView(ttRight);
		// Kept GONE, taking no space, until ShowAnswer reveals it.
		ttRight.setVisibility(View.GONE);
		
		sc.addView(c);
		addView(sc);
		
		setBackgroundResource(R.drawable.frame);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,h));
	}
	
	public void SetTitle(String t)
	{		
		title.setText(t);
	}
	
	public void SetTimer(String t)
	{		
		timer.setText(t);
	}
	
	public smrGetRecitingExam.ExamChoiceWord GetCurWord()
	{
		// Cast is required because examinfos holds base-type entries; curWordPos is only changed
		// by SetShowWord after its range check.
		return (smrGetRecitingExam.ExamChoiceWord)rciTestChoice.examinfos[this.curWordPos];
	}
	
	boolean bShowAnswer = false;
	public ChoiceText bSelect= null; 
	int curWordPos = 0;
	Handler mHandler;
	
	public void SetShowWord(int pos)
	{
		// The old highlight is cleared even when pos is rejected below, so an out-of-range call
		// leaves no row selected.
		if(bSelect != null)
		{
			bSelect.ChangeSelect(false);
			bSelect = null;
		}
		if( (pos<0) || (pos>=rciTestChoice.examinfos.length))
			return;
		
		curWordPos = pos;
		smrGetRecitingExam.ExamChoiceWord info = GetCurWord();

		ttWords.SetWords(info.Word);	
		ph.SetPHInfo(info.Ph);
		
		ttSound.setVisibility(View.INVISIBLE);
		ttNoSound.setVisibility(View.INVISIBLE);
		// A result above zero shows the play button; anything else shows the no-sound text
		// instead, so exactly one of the two is visible.
		if( iRciActivity.SoundWord(info.Word,info.Ph,true) > 0)
			ttSound.setVisibility(View.VISIBLE);
		else
			ttNoSound.setVisibility(View.VISIBLE);
		
		// The correct meaning goes into slot correctpos, and the distractors from PosSel fill the
		// other slots in order. For example, with correctpos = 2: slots 0 and 1 get PosSel[0] and
		// PosSel[1], slot 2 gets Pos, and slot 3 gets PosSel[2].
		int i=0,j=0;
		for(i=0; i<info.correctpos; i++)
			ttP[i].SetPosText(i,rciWordShowPos.ParsePos(info.PosSel[j++]));
		ttP[i].SetPosText(i,rciWordShowPos.ParsePos(info.Pos));
		
		for(i=i+1; i<4; i++)
			ttP[i].SetPosText(i,rciWordShowPos.ParsePos(info.PosSel[j++]));
		
		// Forces a redraw so the ChoiceImage numbers reflect the new num values.
		invalidate();
		
		if(info.userselect!=-1)
			ttP[info.userselect].SetSelect(true);
		if(bShowAnswer)
			ttRight.setText(mcontext.getString(R.string.rciwa)+(info.correctpos+1));
	}	
	
	public void ShowAnswer()
	{
		// From now on, touches and Choice no longer change the selection.
		bShowAnswer = true;
		ttRight.setVisibility(View.VISIBLE);
	}
	
	public void DrawLines(Canvas canvas,int y,int w)
	{
		mPaint.setColor(0xffdad7b8);		
		canvas.drawLine(10,y,w-10,y,mPaint);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {			
		int w = getWidth();		
		super.onDraw(canvas);
		
		// Three separator lines at fixed y positions, each inset 10 pixels from both edges.
		DrawLines(canvas,80,w);
		DrawLines(canvas,120,w);
		DrawLines(canvas,160,w);
	}	
	
	
}
