/*
 * Runs a dialog in which the user writes a poem from memory and has it checked line by line.
 * onCreate loads the poem chosen by the static poemid, shows two header lines, keeps the body
 * lines in poemlist and seeds the LinedEditText with one empty line per poem line. Pressing finish
 * grades the text: a full match sets retCode to 1 and dismisses, and in every case DoShowInfo
 * records per-line results in rights, shows the correct poem beside the input and starts a Handler
 * timer that fades it out and then removes it. hadDone blocks a second reveal while one is running
 * and tells onDraw to paint right/wrong marks. dismiss reports retCode to mProgressHandler as
 * EventIDFinishWrite.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemContent;

public class tptWriteTest extends iBaseDialog {
	TextView  poemView;
	LinedEditText editdetail;
	LinearLayout  lvs;
	iMyButton btnFinish;
	/**
	 * cw sets the widths while the poem is revealed (editor cw+20, poem cw-20); mw is the editor
	 * width when the poem is hidden.
	 */
	int cw = 290,mw=590;
	int retCode=0;
	Handler mHandle;
/**
 * Must be set before the dialog is created; onCreate reads it once to load the poem.
 */
public static int poemid;	
/**
 * One result per poem line, filled by DoShowInfo and read by onDraw.
 */
boolean []rights;
String [] poemlist;
/**
 * True from a reveal until the fade timer removes the poem; it blocks repeat reveals and switches
 * onDraw to drawing marks.
 */
boolean hadDone=false;
	public tptWriteTest(Context context) {
		super(context);
		SetDlgType(0);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mHandle = new Handler(){
			// Fade counter kept across timer messages and reset when the poem is removed.
			int step=0;
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == AppEnv.EventIDTimer){	
					 // Each 300 ms tick lowers the alpha byte by 0x10, from 0xFF at step 0 to 0x0F
					 // at step 15 (about 4.5 s); the tick after that removes the poem.
					 if(step<15){
						 step++;
						 // fade the answer text out step by step before hiding it
						 poemView.setTextColor(0xFF413213 - step * 0x10000000);
						 sendEmptyMessageDelayed(AppEnv.EventIDTimer,300);
					}else{
						step=0;	
						editdetail.setWidth(mw);
						// Index 1 is the spacer DoShowInfo added after the editor; removing it and
						// poemView restores the single-column layout.
						lvs.removeViewAt(1);
						lvs.removeView(poemView);	
						hadDone = false;
					}
				}
			}
		};
		
		AbsoluteLayout la = new AbsoluteLayout(mcontext);
		la.setLayoutParams(new ViewGroup.LayoutParams(m_w,m_h));
        
        TextView title = CreateTitle(mcontext.getString(R.string.tptwrite));
        title.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-55,30,36,30));
        la.addView(title);
        
        
        
        
        TextView txt = new TextView(mcontext);
        txt.setWidth(600);
        txt.setHeight(60);
        txt.setTextSize(20);
        txt.setTextColor(Color.BLACK);
        txt.setGravity(Gravity.CENTER_HORIZONTAL);
        txt.setBackgroundResource(R.drawable.input);
        txt.setLayoutParams(new AbsoluteLayout.LayoutParams(600,250,12,65));
        la.addView(txt);	
        	
		         
        editdetail = new LinedEditText(mcontext);
        editdetail.setTextSize(20);
        editdetail.setWidth(mw);
        editdetail.setMinHeight(190);
        editdetail.setGravity(Gravity.CENTER_HORIZONTAL);
        editdetail.setBackgroundResource(R.drawable.bgl);
        
        poemView = new TextView(mcontext);       
        poemView.setTextSize(20);
        poemView.setGravity(Gravity.CENTER_HORIZONTAL);
        poemView.setBackgroundResource(R.drawable.bgr);
        poemView.setMinHeight(190);
        if(smrGetPoemContent.GetPoemContent(poemid)){
        	smrGetPoemContent.PoemInfo ppt = smrGetPoemContent.poeminfo;
        	// Entries 1 and 3 of the split text form the header, and the body lines sit at every
        	// other entry from index 5.
        	String []detail = ppt.poem_text.split("\n");
            txt.setText(detail[1]+"\n"+detail[3]+"\n");
            
            // With 13 entries, linemax = 13/2 - 2 = 4, which takes indices 5, 7, 9 and 11.
            int linemax=detail.length/2-2;
                       
            poemlist=new String[linemax];
            StringBuilder things=new StringBuilder();
            // poem lines sit at every other entry, starting at index 5
            for(int i=5,e=0;e<linemax;i+=2){
            	// Full-width punctuation becomes ASCII, so lines typed with ASCII punctuation can
            	// match exactly in TestRight.
            	poemlist[e]=detail[i].replaceAll("，", ",").replaceAll("。", ".").replaceAll("：", ":").replaceAll("；", ";").replaceAll("！", "!").replaceAll("？", "?");
            	things.append(poemlist[e++]);
            	things.append("\n");           	
            }          
            // Drops the final newline so the poem view holds exactly linemax lines.
            poemView.setText(things.substring(0,things.length()-1)); 
            poemView.setWidth(cw-20);
            things.setLength(0);
            // linemax-1 newlines give the editor linemax empty lines to type into.
            for(int e=1;e < linemax;e++)
        		things.append("\n");
            
            editdetail.setText(things);
            
            // Lets LinedEditText turn Enter into a cursor move once this many lines exist.
            editdetail.SetMaxLine(linemax);
            editdetail.setEllipsize(TextUtils.TruncateAt.END);
            rights = new boolean[linemax];
         }
        lvs=new LinearLayout(mcontext);
        lvs.addView(editdetail);
        
        ScrollView sv= new ScrollView(mcontext);
        sv.setLayoutParams(new AbsoluteLayout.LayoutParams(590,190,16,120));
        sv.addView(lvs);
        la.addView(sv);
    	
        LinearLayout bLayout = CreateButtonBar(m_w);
        btnFinish = new iMyButton(mcontext);
        btnFinish.setText(mcontext.getString(R.string.tptfn));
        btnFinish.setBtnEnable(true);
        View.OnClickListener lst = new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				  // On a full match, a toast shows the poem name in place of '#', with the text
				  // chosen by whether a progress handler is listening; DoShowInfo still runs
				  // afterward.
				  if(TestRight()){
					  smrGetPoemContent.PoemInfo ppt = smrGetPoemContent.poeminfo;
					  String str = mProgressHandler!=null?mcontext.getString(R.string.wlr): mcontext.getString(R.string.wtr);
					  AppEnv.ShowToast(mcontext,str.replaceAll("#", ppt.poem_name));
					  retCode = 1;
					 dismiss();
				  }
				  DoShowInfo();
			}
        };
        btnFinish.setWidth(96);
        btnFinish.SetNorCol(Color.BLACK);
        btnFinish.setOnClickListener(lst);
        btnFinish.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);        
		bLayout.addView(btnFinish.SetSpaceWidth(mcontext,96,50));
		bLayout.addView(AppEnv.CreateSpace(mcontext,10,10));
        //add cancel button
        iMyButton bn1 = new iMyButton(mcontext);
        bn1.setText(mcontext.getString(R.string.cancel));
        bn1.SetNorCol(Color.BLACK);
        bn1.SetRC(R.drawable.btn1_nor,R.drawable.btn1_hover,R.drawable.btn1_down);
		bLayout.addView(bn1.SetSpaceWidth(mcontext,96,50));
		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w-18,40,12,m_h-50));
        la.addView(bLayout);
		
		setContentView(la);
		View.OnClickListener scl = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 dismiss();
			}
		};
		 // Cancel dismisses with retCode still 0.
		 bn1.setOnClickListener(scl);
		 ShowIME(editdetail);
	}
	
	@Override
	public void dismiss() {
		// The owner learns the result only when a progress handler is set: 1 for a full match, 0
		// otherwise.
		if(mProgressHandler != null){
			Message m = new Message();
			m.what = AppEnv.EventIDFinishWrite;
			m.arg1 = retCode;
			mProgressHandler.sendMessage(m);
		}
		super.dismiss();
	}
	
	boolean TestRight(){
		// split drops trailing empty strings, so blank final lines shorten the array and the
		// length check then fails unless every poem line was typed and matched.
		String[] userpoems=editdetail.getText().toString().split("\n");
		int e;
		for(e=0;e<userpoems.length;e++){
			if(! userpoems[e].equals(poemlist[e])) return false;
		}
		return e == rights.length;
	}
	
	void DoShowInfo(){
		String[] userpoems=editdetail.getText().toString().split("\n");
		int e;
		for(e=0;e<userpoems.length;e++){
			rights[e] = userpoems[e].equals(poemlist[e]);
		}
		while( e<rights.length) rights[e++]=false;
		// Only the first reveal changes the layout and starts the timer; later presses during the
		// fade just refresh rights for onDraw.
		if(!hadDone){
		   editdetail.setWidth(cw+20);
		   lvs.addView(AppEnv.CreateSpace(mcontext,10,10));
		   lvs.addView(poemView);
		   mHandle.sendEmptyMessageDelayed(AppEnv.EventIDTimer,500);
		   hadDone=true;
		}
	}
	
	public class LinedEditText extends EditText {
    	private Rect mRect;
    	private Paint mPaint;
    	
    	int MaxLine=0;
    	public LinedEditText(Context context) {
            super(context);
            mRect = new Rect();
            mPaint = new Paint();
            mPaint.setColor(0xFFA79E77);
            setGravity(Gravity.TOP);
        }
    	
    	public void SetMaxLine(int maxline){
    		MaxLine = maxline;
    	}
    	
    	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Enter adds a line only while fewer than MaxLine lines exist; beyond that it becomes
			// a down move, which keeps the line count fixed so each line maps to one poem line.
			if(keyCode == KeyEvent.KEYCODE_ENTER){		
				int count = getLineCount();	
				if(count>=MaxLine){
					keyCode = KeyEvent.KEYCODE_DPAD_DOWN;	
					event = new KeyEvent(event.getAction(),keyCode);
				}
			}else if(keyCode == KeyEvent.KEYCODE_SPACE){
				return true;
			}else if(keyCode == KeyEvent.KEYCODE_DEL){
			     int ps = getSelectionStart();
				 String s=getText().toString();
				 if(ps>0){
					 if(s.charAt(ps-1) == '\n'){
						 setSelection(ps-1);
						 return true;
					 }
				 }
			}
			return super.onKeyDown(keyCode, event);
		}
    	
    	
    	@Override
		protected void onDraw(Canvas canvas) {
    		super.onDraw(canvas);    	
    		Bitmap ok = BitmapFactory.decodeResource(this.getResources(),R.drawable.ico_right);
    		Bitmap ng = BitmapFactory.decodeResource(this.getResources(),R.drawable.ico_wrong);
    		
    		int count = getLineCount();
    		Rect r = mRect;
    
    		// While the poem is shown, each line gets a 20x20 right or wrong icon at its left
    		// edge, with its bottom on the underline.
    		if(hadDone){
    			for (int i = 0; i < count; i++) {
	                int baseline = getLineBounds(i, r);
	                // Draws an underline one pixel below each text baseline.
	                canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, mPaint);
	                Rect dst = new Rect(0,baseline + 1-20,20,baseline + 1);
	                if(rights[i]) canvas.drawBitmap(ok,null,dst,mPaint); 
	                else  canvas.drawBitmap(ng,null,dst,mPaint);
	            }
    		}else{
    			 for (int i = 0; i < count; i++) {
	                int baseline = getLineBounds(i, r);
	                canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, mPaint);
	            }
    		}
	      }
	}
	
	
}
