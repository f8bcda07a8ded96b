/*
 * Shows one exercise: a header row with the type name, a fixed label, a value field and a progress
 * view, then the sentence, a keyword line, three numbered choice rows and an answer line.
 * SetShowWord loads smrGetExercises.examinfos[pos] into these views. A choice row writes its index
 * into that exercise's userselect, so answers persist in the shared data. bShowAnswer locks the
 * choices and adds the correct answer and poem name. CreateView must run before SetShowWord or
 * SetTimer, because it creates the views they use.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.tpt.dealdb.smrGetExercises;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemContent;

public class tptTestChoiceShow extends LinearLayout
{
	public boolean bShowAnswer=false;
	public  ProcView procv;
	Context mcontext;
	
	/**
	 * Row now highlighted. At most one row is highlighted at a time, and SetShowWord clears it.
	 */
	public   ChoiceText bSelect=null;
    /**
     * Index into smrGetExercises.examinfos. Only SetShowWord changes it, and only with an in-range
     * value.
     */
    int curWordPos=0;
    
	public tptTestChoiceShow(Context context) 
	{
	    super(context);
	    mcontext=context;
	    
 		// One paint shared by every ChoiceImage for drawing its number.
 		mPaint = new Paint();
 		mPaint.setTextSize(24);
 		mPaint.setColor(0xF0FFFFFF);	
 		mPaint.setAntiAlias(true);		
    }
	
	TextView   timer;
	infoText   title;
	infoText   ttWords;
	infoText   ttModel;

	ChoiceText[]   ttP;
	  infoText   ttRight;
	  Handler mHandler;
	  
	 public void Choice(int pos)
	 {
		 // Acts like a touch, so it is ignored once answers are shown. pos must be 0 to 2.
		 ttP[pos].SetSelect(false);
	 }
	class ChoiceText extends LinearLayout
	{
		ChoiceImage img;
		public TextView   con;
		/**
		 * Stays -1 until SetPosText sets it. The image draws no number while it is -1.
		 */
		int num=-1;
		public ChoiceText(Context context)
		{
			 super(context);
			 setGravity(Gravity.CENTER_VERTICAL);
			 
			 addView(AppEnv.CreateSpace(context,10, 1));
			 
			 img=new ChoiceImage(context);
			 addView(img);
			 
			 addView(AppEnv.CreateSpace(context,10, 1));
			 
			 con=new TextView(context);
			 con.setTextSize(24);;
			 con.setTextColor(0xFF000000);			 
			 addView(con);
		}	
		
        public void SetPosText(int i,String pos)
        {
        	num=i;
        	con.setText(pos);
        }
        public void ChangeSelect(boolean bSelected)
        {
        	img.SetSelect(bSelected);
        	if(bSelected)
        	{
                con.setTextColor(0xFFFFFFFF);
                con.setBackgroundColor(0xFF413213);        		
            }
        	else
        	{
                con.setTextColor(0xFF000000);
                con.setBackgroundColor(0);        		        		
        	}
        }
        
        // once answers are shown, only a forced selection may change the choice
        public void SetSelect(boolean mustSelect)
        {
			if(mustSelect==true || bShowAnswer==false)
			{
				// The old row is unhighlighted, and this row's index is stored in the current
				// exercise, so the answer survives moving away and back.
				if(bSelect!=null) bSelect.ChangeSelect(false);						
    	        smrGetExercises.ExamInfo info=GetCurWord();
    	        info.userselect=num;
            	bSelect=this;
            	ChangeSelect(true);
			}		
        }
         
		public boolean onTouchEvent(MotionEvent ev) {
			 		
				// Every touch event, not only taps, tries a non-forced selection.
				SetSelect(false);
	 
	        return super.onTouchEvent(ev);
	    }	 
  
        class ChoiceImage extends ImageView
		{	
			 public ChoiceImage(Context context) 
			 {
				 super(context);
				 setBackgroundResource(R.drawable.number_brown);
			 }
			 public void SetSelect(boolean bSelected) 
			 {
				 if(bSelected)
                   setBackgroundResource(R.drawable.number_green);
				 else
				   setBackgroundResource(R.drawable.number_brown);
			 }

			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				if(num==-1) return;
			
				mPaint.setColor(0xF0FFFFFF);
				// Draws the 1-based number, so num 2 shows "3".
				canvas.drawText((num+1)+"",11,26,mPaint);
			} 
		}	  
	}	  
	
	public  void CreateView(Handler handler,int w,int h) 
	{
		mHandler=handler;

		setOrientation(LinearLayout.VERTICAL);
		 LinearLayout tl=new LinearLayout(mcontext);
		 tl.setGravity(Gravity.CENTER_VERTICAL);
		 tl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,40));
		 title = new infoText(mcontext);
		 title.setWidth(400);
		 title.setTextColor(0xFF403110);		 
		 tl.addView(title);
		 
		 tl.addView(AppEnv.CreateSpace(mcontext,40,40));
		 timer = new  TextView(mcontext);
		 timer.setTextSize(20);
		 timer.setTextColor(0xFF7A613A);
		 timer.setText(mcontext.getString(R.string.tlr));
		 
		 tl.addView(timer);
		 // The first TextView keeps the fixed tlr label. The field is then reassigned, so SetTimer
		 // only updates this second view.
		 timer = new  TextView(mcontext);
		 timer.setTextSize(20);
		 timer.setWidth(100);
		 timer.setTextColor(0xFF403110);	
 		 timer.setGravity(Gravity.CENTER_HORIZONTAL);
		 tl.addView(timer);

		 procv   = new ProcView(mcontext);
		 procv.Create(mcontext,"",0);
		 tl.addView(procv);
		 addView(tl);
		 
		 addView(AppEnv.CreateSpace(mcontext,40,20));
		 
		 ttWords = new infoText(mcontext);
		 ttWords.setWidth(w);
		 ttWords.setTextColor(0xFF000000);

		 addView(ttWords);

		 ttModel = new infoText(mcontext);
		 ttModel.setWidth(w);
		 addView(ttModel);
		 
		 LinearLayout    c=new LinearLayout(mcontext);
		 c.setOrientation(LinearLayout.VERTICAL);
		 // Exactly three rows, matching sel1 to sel3 and correctpos 0 to 2.
		 ttP = new ChoiceText[3];
		 for(int i=0;i<3;i++)
		 {
			 ttP[i] = new ChoiceText(mcontext);
			 c.addView(ttP[i]);
		 }
		 addView(c);		 
		 
		 addView(AppEnv.CreateSpace(mcontext,10,10));
	
		 ttRight = new infoText(mcontext);
		 ttRight.setWidth(w);
		 addView(ttRight);
		 
		 setLayoutParams(new ViewGroup.LayoutParams(w,h));
	}
	
	public void SetTitle(String t)
	{
	  	 title.setText(t);
	}
	public void SetTimer(String t)
	{
		timer.setText(t);
	}	
	
	 class infoText  extends TextView
	 {
	        public infoText(android.content.Context context)
	        {
	       	 super(context);
			 setTextSize(24);
			 setTextColor(0xFF413213);	       	 
	        }
	 }
	
   public smrGetExercises.ExamInfo GetCurWord()
   {
	   return smrGetExercises.examinfos[curWordPos];
   }

   public void SetShowWord(int pos)
   {
	   if(bSelect!=null)
	   {
		   bSelect.ChangeSelect(false);
		   bSelect=null;
	   }
	   
   	 // For an out-of-range pos the highlight is still cleared, but the previous exercise's text
   	 // and index stay.
   	 if(pos<0 || pos>=smrGetExercises.examinfos.length) return;
   	 curWordPos=pos;
   	 smrGetExercises.ExamInfo info=GetCurWord();

   	 // ttpye is a comma-separated list indexed by type-1, so type 1 takes the first name, followed
   	 // by a full-width colon.
   	 String[] type=mcontext.getString(R.string.ttpye).split(",");
   	 String   msg=type[info.type-1]+"：";
   	 SetTitle(msg);
   	 
   	 String   poemSentence=info.exer;
   	 
   	 // fill-in types: blank out the correct answer in the sentence
   	 if(info.type==1  || info.type==2)
   	 {
   		 // For types 1 and 2 the correct option's text is found by correctpos and replaced with
   		 // underscores.
   		 switch(info.correctpos)
      	 {
    		  case 0:msg=info.sel1;
    		  break;
    		  case 1:msg=info.sel2;
    		  break;
    		  case 2:msg=info.sel3;
    		  break;    	     		  
      	 }
   		 String rep="__";
       	 // The blank has 2 underscores plus 2 for each character, so a 3-character answer gives 8.
       	 // replaceAll treats msg as a regex pattern.
       	 for(int i=0;i<msg.length();i++)
       		 rep+="__";
   	     poemSentence=poemSentence.replaceAll(msg,rep);
   	 }
   	 else
     if(info.type==5)
     {
  	       // Type 5 wraps the keyword in a red italic font tag, which Html.fromHtml renders.
  	       poemSentence= poemSentence.replaceAll(info.keyword,"<font color=#FF0000><i> "+info.keyword+" </i></font>");
     }
   	 
   	 ttWords.setText(Html.fromHtml(poemSentence));
   	 // An empty keyword shrinks the line to text size 6, which nearly collapses it.
   	 if(info.keyword.length()>0)
   	 {
       	 ttModel.setText(info.keyword); 
         ttModel.setTextSize(24);
   	 }
   	 else
   	 {
       	 ttModel.setText(""); 
         ttModel.setTextSize(6);   		 
   	 }
   	 
 	 ttP[0].SetPosText(0,info.sel1);
	 ttP[1].SetPosText(1,info.sel2);
	 ttP[2].SetPosText(2,info.sel3);
	
	 // Restores a saved answer with a forced select, which works even in review.
	 int userselect=info.userselect;
	 if(userselect>=0 && userselect<=2)
		 ttP[userselect].SetSelect(true);

	 if(bShowAnswer)
   	 {
	     
	     // Shows the correct option 1-based, so correctpos 1 shows "2". GetPoem fills the static
	     // poeminfo, which tptTest.DoStudy reads later.
	     msg=mcontext.getString(R.string.tra)+(info.correctpos+1)+"\n";
	     
	     smrGetPoemContent.GetPoem(info.id);
		
	     msg+=mcontext.getString(R.string.tft)+smrGetPoemContent.poeminfo.poem_name;
	     
   	 	 ttRight.setText(msg);
   	 }
     requestLayout();
   }
   private  android.graphics.Paint mPaint;  
}
