/*
 * Abstract list view whose rows are iListLinear layouts of iListItem text cells, with the adapter
 * tracking one selected position and recoloring rows to match. Each row carries its position as
 * its view id, and that is how the adapter finds a row to highlight or clear. Selection changes
 * come from setSelPos, from focus changes and from the framework asking for an item id. A double
 * tap is posted to the handler given to SetHandle, and iTitleTextView draws header cells with
 * separator lines.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.el.stt.R;

public abstract class iBaseListView extends ListView 
{
	public Context mcontext;
	Handler mHandler=null;
	public BaseListAdapter madp;
	
	/**
	 * Down time and position of the previous press, which onTouchEvent compares against to detect
	 * a double tap.
	 */
	long time = 0;
	float ex=0;
	float ey=0;
	
	public iBaseListView(Context context) 
	{
		super(context);
		mcontext=context;
		
		this.setFocusableInTouchMode(true);
		this.setBackgroundColor(0xffffff);
		this.setCacheColorHint(0);
		this.setDividerHeight(0);
	}
	
	public void SendListViewMsg(int what,int arg1,int arg2)
	{
		if ( mHandler != null )
		{
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			mHandler.sendMessage(msg);
		}
	}
	
	public abstract class BaseListAdapter  extends BaseAdapter
	{
		/**
		 * Currently selected position, -1 until something is selected.
		 */
		int oldposition=-1;
		
		public class iListItem extends iBaseTextView
		{	
			public iListItem(Context context)
			{
				super(context);
				setWidth(800);
				setHeight(36);
				setEllipsize(TextUtils.TruncateAt.END);
				setSingleLine();
			}
			
			public void SetFocus(boolean focus)
			{
				if ( focus )
				{
					setTextColor(0xffffffff);
				}
				else
				{
					setTextColor(0xff000000);
				}
			}
		}
		/**
		 * One list row. CreateItems must run before SetFocus or SetItemData, because both index
		 * the cell array.
		 */
		public class iListLinear extends LinearLayout
		{
			boolean single=true;
			protected iListItem[] t;
			protected boolean bFocused = false;
			
			public iListLinear(Context context)
			{
				super(context);
				setGravity(Gravity.CENTER_VERTICAL);
				setMinimumHeight(35);				
			}
			
			 public void SetFocus(boolean focused)
			 {
				bFocused = focused;
				if ( focused )
				{
					setBackgroundResource(R.drawable.SelFocus);
				}
				else
				{
					if ( single )
						setBackgroundResource(R.drawable.SelSingle);
					else
						setBackgroundResource(R.drawable.SelDouble);
				}
				
				for ( int i = 0 ; i < t.length ; i++ )
				{
					t[i].SetFocus(focused);
				}
			}
			
			public void SetItemData(int pos,int [] width,final String []data)
			{
				setId(pos);
				// Even positions use the single background and odd ones the double, so rows
				// alternate. Position 3, for example, gets SelDouble when it is not focused.
				single = ((pos%2)==0);
				int len = width.length;
				for ( int i = 0 ; i < len ; i++ )
				{
					// A zero width keeps the cell's current width. data must hold at least as many
					// entries as width, and the row must have at least as many cells.
					if ( width[i] != 0 )
						t[i].setWidth(width[i]);
					t[i].setText("  "+data[i]);
				}

				SetFocus(IsPosFocus(pos));
			}
			
			public void CreateItems(int len)
			{
				t = new iListItem[len];
				for ( int i = 0 ; i < len ; i++ )
				{
					t[i] = new iListItem(mcontext);
					addView(t[i]);
				}
			}
			
			public void SetItemCenter()
			{
				for ( int i = 0; i< t.length; i++)
				{
					t[i].setGravity(Gravity.CENTER);
				}
			}
			
			public void  SetItemTextSize(int pos,int size)
			{
				t[pos].setTextSize(size);
			}
		}
		
		public void ChangFocus(int position,boolean bFous )
		{
			// Only finds a row that is currently attached, since rows are looked up by the id
			// SetItemData gave them. A row scrolled off is skipped, and SetItemData restores its
			// look when the row is reused.
			iListLinear l = (iListLinear)iBaseListView.this.findViewById(position);
			if ( l != null )
			{
				l.SetFocus(bFous);
			}
		}
		
		public void setSelPos(int position)
		{
			// The previous row is cleared only when the position changes, but the new row is
			// highlighted on every call.
			if ( oldposition != position )
			{
				ChangFocus(oldposition,false);
				oldposition = position;
			}
			ChangFocus(position,true);
		}
		
		final void onFocusChanged(boolean bfocus)
		{
			if ( oldposition != -1 )
			{
				ChangFocus(oldposition,bfocus);		
				if ( bfocus ) 
					iBaseListView.this.setSelection(oldposition);
			}
		}
		
		final int getSelPos()
		{
			return oldposition;
		}
		
		/**
		 * Asking for an item id also moves the selection to that position, so a framework call
		 * here changes the highlighted row.
		 */
		@Override
		public final long getItemId(int position) 
		{
			if ( oldposition != position )
			{
				setSelPos(position);
			}

			return position;
		}

		public boolean IsPosFocus(int pos) 
		{
			return oldposition == pos;
		}
	
	}
	
	public  int getSelPos()
	{
		return madp.getSelPos();
	}
	
	public final void SetHandle(Handler handler)
	{
		mHandler = handler;
	}
	
	public LinearLayout BaseCreateTitle(Context context,int [] listwidth,String[] listtitle)
	{
		return null;
	}
	
	public abstract LinearLayout CreateTitle();
	
	public void setSelPos(int position)
	{
		requestFocus();
		
		// Clamps to the list: with 5 rows, 9 becomes 4 and -2 becomes 0, and an empty list gives
		// 0. The chosen row is then scrolled to 10 px below the top.
		int pos = position;
		if ( pos >= getCount() )
			pos = getCount() - 1;
		if ( pos < 0 ) 
			pos = 0;
		
		madp.setSelPos(pos);
		setSelectionFromTop(pos,10);
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if ( madp != null )
			madp.onFocusChanged(focused);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if ( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			// Second press within 500 ms and 10 px counts as a double tap
			if ( event.getDownTime() - time < 500 && Math.abs(ex - event.getX()) < 10  && Math.abs(ey - event.getY()) < 10 )
			{
				if ( mHandler != null )
					mHandler.sendEmptyMessage(AppEnv.EID_LIST_DBCLICK);
			}
			
			// Every press is stored, so a third quick press also counts as a double tap together
			// with the second.
			time = event.getDownTime();
			ex = event.getX();
			ey = event.getY();
		}
		return super.onTouchEvent(event);
	}
	
	public static class iTitleTextView extends TextView
	{
		public int drawType=0;
		public iTitleTextView(Context context)
		{
			super(context);
			setTextSize(24);
			setHeight(32);
			setTextColor(0xff000000);
			setGravity(Gravity.CENTER);
		}
		
		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			Paint msPaint=new Paint();
			int w=getWidth();
			int h=getHeight();

			// Type 0 draws a light line and a dark line at the right edge, and type 1 adds a light
			// line at the left edge. Type 2 draws only the left line, and other values draw no
			// separators.
			switch ( drawType )
			{
			case 0:
				msPaint.setColor(0xffb7cee0);
				canvas.drawLine(w-2,0,w-2,h,msPaint);				
				msPaint.setColor(0xff8aafc9);
				canvas.drawLine(w-1,0,w-1,h,msPaint);				
				break;
			case 1:
				msPaint.setColor(0xffb7cee0);
				canvas.drawLine(0,0,0,h,msPaint);				
				canvas.drawLine(w-2,0,w-2,h,msPaint);				
				msPaint.setColor(0xff8aafc9);
				canvas.drawLine(w-1,0,w-1,h,msPaint);				
				break;
			case 2:
				msPaint.setColor(0xffb7cee0);
				canvas.drawLine(0,0,0,h,msPaint);				
				break;	
			}
		}
	}
}
