/*
 * Lists test questions as numbered rows that can show a right or wrong icon, and plays feedback
 * sounds. SetList stores the ExamWordInfo array and its length, then installs a fresh AppsAdapter.
 * getView tags each row with its position as the view id, which DoTestRight later uses to find
 * live rows and set their icons while counting correct answers. ShowRight pops a centered toast
 * and plays the matching sound through two lazily created MediaPlayer instances that ReleaseSound
 * frees.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseList2;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.rci.dealdb.smrGetRecitingExam;

public class rciTestList extends iBaseList2 {

	/**
	 * Row count used by the adapter and by Enter navigation; 0 until SetList runs.
	 */
	int TestCount;
	smrGetRecitingExam.ExamWordInfo[]  examinfos;
	
	public rciTestList(Context context) {
		super(context);
		TestCount = 0;
	}

	/**
	 * Created on first use and then reused, so repeated feedback does not reload the raw
	 * resources.
	 */
	MediaPlayer mok = null,mng= null; 
	
	public void ShowRight(boolean bResult,int iTime)
	{   	 		    
		 // The toast uses a custom layout, an icon plus padded message text, instead of a plain
		 // text toast.
		 Toast t = new Toast(mcontext);  

		 LinearLayout il = new LinearLayout(mcontext);
		 
		 ImageView r = new ImageView(mcontext);
		 r.setBackgroundResource(bResult?R.drawable.ico_right:R.drawable.ico_wrong);
		 r.setMinimumHeight(48);r.setMinimumWidth(48);
		 il.addView(r);
		 
		 TextView txt = new iBaseTextView(mcontext);
		 String msg = mcontext.getString(bResult?R.string.slinforr:R.string.slinfonr);
		 txt.setText("\n  "+msg+"  \n");			 
		 txt.setTextColor(0xff403112);
		 txt.setTextSize(32); 
		 il.addView(txt);		 

		 il.setGravity(Gravity.CENTER_VERTICAL);
		 t.setView(il);		  
		 t.setDuration(Toast.LENGTH_SHORT);  
		 t.setGravity(Gravity.CENTER, 0, 0);  
		 t.show();
		 
		 PlaySound(bResult);
	}
	
	public void PlaySound(boolean bResult)
	{
		try{
			if(bResult)
			{
				if(mok==null)
					mok=MediaPlayer.create(mcontext, R.raw.ok);
				if(mok!=null)
					mok.start();
			}
			else
			{
				if(mng==null)
					mng=MediaPlayer.create(mcontext, R.raw.ng);
				if(mng!=null)
					mng.start();
			}
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}	
	}
	
	public void  ReleaseSound()
	{
		 if(mok != null )
			 mok.release();
		 if(mng != null )
			 mng.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Enter moves the selection to the next question and stops at the last one (TestCount -
		// 1); it is always consumed, even at the end.
		if( keyCode == KeyEvent.KEYCODE_ENTER )
		{
			int pos = this.getSelPos();
			if(pos < (TestCount-1))
			{
				setSelPos(pos+1);
			}							
			return(true);
		}		

		return super.onKeyDown(keyCode, event);
	}
   	
	public void SetList(boolean bShowRightWrong ,smrGetRecitingExam.ExamWordInfo[] einfos)
	{ 
		examinfos = einfos;
		TestCount = examinfos.length;
		// A new adapter per call, so bShowRightWrong starts from the caller's value rather than
		// carrying over from an earlier list.
		madp = new AppsAdapter();	
		((AppsAdapter)madp).bShowRightWrong = bShowRightWrong;
		setAdapter(madp);
	}		
	
	public boolean IsRight(int pos)
	{
		smrGetRecitingExam.ExamWordInfo info = (smrGetRecitingExam.ExamWordInfo)    madp.getItem(pos);
		return info.IsRight();
	}
	
	public int DoTestRight()
	{		
		// Counts and marks the answers first, then shows the list and selects the first row.
		int ret = ((AppsAdapter)madp).DoTestRight();
		this.setVisibility(View.VISIBLE);
		this.setSelPos(0);
		return ret;
	}
	public class TestImageView extends ImageView
	{
		public TestImageView(Context ctx) {
			super(ctx);		
		}	
		
		public void SetBackground(int position)
		{
			// Looks up the answer through the adapter's item at that position.
			SetBackground(IsRight(position));
		}
		
		public void SetBackground(boolean bResult)
		{
			setBackgroundResource(bResult?R.drawable.ico_right:R.drawable.ico_wrong);
			invalidate();
		}
	}
	
	public class AppsAdapter extends BaseListAdapter2 {
		
		public AppsAdapter(){}	
		
		public boolean bShowRightWrong = false;
		
		public View getView(int position, View convertView, ViewGroup parent) {	
		
			String msg;
			// Positions 0 to 8 (numbers 1 to 9) get two leading spaces so they line up with
			// two-digit numbers; for example, position 0 gives "  1" and position 11 gives "12".
			if(position<9)
				msg = "  "+(position+1);
			else
				msg = ""+(position+1);
			
			iListLinear2 layout;
			TestImageView state;
			TextView bookname;
			// New rows are built once; recycled rows reuse their existing image and text views.
			if (convertView == null)
			{
				layout = new iListLinear2(mcontext);	
				
				state = new TestImageView(mcontext);
				state.setLayoutParams(new ViewGroup.LayoutParams(20, 23));
				
				bookname = new TextView(mcontext); 
				bookname.setWidth(110);
				bookname.setTextSize(24);
				bookname.setGravity(Gravity.CENTER);
				
				layout.CreateItems(200,6,state,bookname);
				
			}
			else
			{
				layout = (iListLinear2)convertView;
				state = (TestImageView)layout.state; 
				bookname = layout.name; 
			}
			
			// The id equals the position so DoTestRight can find on-screen rows with findViewById.
			layout.setId(position);	
			
			if(bShowRightWrong)
			{
				state.SetBackground(position);
			}
				
			bookname.setText(mcontext.getString(R.string.testno).replaceAll("#", msg));		
			
			// Highlights only the row matching the list's current selection.
			layout.SetFocus( (rciTestList.this.getSelPos()==position));		
				
			return layout;
		}	
		
		public final int getCount() {
			return TestCount;  
		}

		public final Object getItem(int position) {
			// Index wraps modulo the count; for example, with 10 items, position 12 returns entry
			// 2.
			return examinfos[position%TestCount];
		}
		
		public void setSelPos(int pos)
		{			
			super.setSelPos(pos);
			// Besides moving the selection, it reports the new position with EID_LIST_CHANGE.
			SendListViewMsg(AppEnv.EID_LIST_CHANGE,pos,0);
		}	
		
		public int DoTestRight()
		{
			int right = 0;
			
			// Setting this first means rows built by getView after this call also show their
			// icons.
			bShowRightWrong = true;
			
			for(int i=0; i<TestCount; i++)
			{
				smrGetRecitingExam.ExamWordInfo info = (smrGetRecitingExam.ExamWordInfo)getItem(i);
				boolean bResult = info.IsRight();
				if(bResult)
					right++;
				
				// Only rows currently present are found; rows built later get their icon in
				// getView through bShowRightWrong.
				iListLinear2 l = (iListLinear2)findViewById(i);
				if(l != null)
				{
					TestImageView v = (TestImageView)l.state;
					if(v != null)
						v.SetBackground(bResult);
				}
			}
			return right;
		}
	}

}
