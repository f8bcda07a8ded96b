/*
 * A transparent ListView base with no dividers; subclasses supply a BaseListAdapter in madp and a
 * column title bar. The adapter keeps one selected position and highlights that row by finding the
 * row view whose id equals its position; rows bound later take their highlight from IsPosFocus.
 * Focus changes on the list pass through to the adapter, so the highlight is hidden while the list
 * is unfocused, and setSelPos clamps the position before handing it to the adapter. Touch-downs
 * are timed to detect double taps, which go to the Handler given to SetHandle, as SendListViewMsg
 * messages do.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.evmelin.dreye.el.scl.R;

abstract public class iBaseListView2 extends ListView {
	public Context mcontext;
	public BaseListAdapter madp;
	Handler mHandler=null;
	long time=0;
	float ex=0,ey=0;
	abstract public LinearLayout CreateTitle();
	public iBaseListView2(Context context) {
		super(context);
		mcontext=context;
		setFocusableInTouchMode(true);
		setBackgroundColor(0);setCacheColorHint(0);//透明色
		setDividerHeight(0);
	}
	/**
	 * Messages are dropped until SetHandle has given a handler.
	 */
	public void SendListViewMsg(int what,int arg1,int arg2){
		if(mHandler!=null){
			Message msg = new Message();
		    msg.what = what;
		    msg.arg1 = arg1;
		    msg.arg2 = arg2;
		    mHandler.sendMessage(msg);
		}
	}
	public static class iTitleTextView extends TextView {
		public int drawType=0;//0,1,2
		public iTitleTextView(Context context) {
			super(context);
			setTextSize(24);
			setHeight(40);
			setTextColor(0xff000000);
			setGravity(Gravity.CENTER);
		}
		final static int c1=0xffeaebf0;
		final static int c2=0xffb3bad0;
		@Override
		protected void onDraw(Canvas canvas) {//画每个标题格的分隔线
			super.onDraw(canvas);
			Paint msPaint=new Paint();
			int w=this.getWidth();
			int h=this.getHeight()-4;
			switch(drawType){
			case 0:
				msPaint.setColor(c1);
				canvas.drawLine(w-2,2, w-2, h, msPaint);
				msPaint.setColor(c2);
				canvas.drawLine(w-1,2, w-1, h, msPaint);
				break;
			case 1:
				msPaint.setColor(c1);
				canvas.drawLine(0,0, 0, h, msPaint);//左
				canvas.drawLine(w-2,2, w-2, h, msPaint);
				msPaint.setColor(c2);
				canvas.drawLine(w-1,2, w-1, h, msPaint);
				break;
			case 2:
				msPaint.setColor(c1);
				canvas.drawLine(0,2, 0, h, msPaint);
				break;
			}
		}			
	}
	/**
	 * 按列宽和列名创建列表标题栏
	 * */
	public LinearLayout BaseCreateTitle(Context context,int[] listwidth,String[] listtitle) {
		// listwidth needs at least as many entries as listtitle. With one title only drawType 0 is
		// used; with two, the first gets 0 and the last gets 2.
		LinearLayout lt = new LinearLayout(context);
		int len = listtitle.length;
		for (int i = 0; i < len; i++) {
			iTitleTextView txt = new iTitleTextView(context);
			txt.setWidth(listwidth[i]);
			txt.setText(listtitle[i]);
			if (i == 0) {
				txt.drawType=0;
			} else if (i == len - 1) {
				txt.drawType=2;
			} else {
				txt.drawType=1;
			}
			lt.addView(txt);
		}
		return lt;
	}
	abstract public class BaseListAdapter extends BaseAdapter{
		/**
		 * -1 means no row is selected. Each row's view id is set to its position, so ChangFocus
		 * can find the row by this value.
		 */
		int oldposition=-1;/* need reDraw old focus and new foucus*/
		public class iListItem extends iBaseTextView{
			public iListItem(Context context) {
				super(context);
				this.setWidth(800);
				this.setHeight(36);
				this.setEllipsize(TextUtils.TruncateAt.END);
				this.setSingleLine();
			}	
			public void SetFocus(boolean focused){
				if(focused){
					this.setTextColor(0xffffffff);
				}else{
					this.setTextColor(0xff000000);
				}
			}
		};
		public class iListLinear extends LinearLayout{
			iListItem []t;
			boolean bFocused=false;
			public iListLinear(Context context) {
				super(context);
				this.setGravity(Gravity.CENTER_VERTICAL);
				this.setMinimumHeight(40);
			}
			public void SetFocus(boolean focused){
				bFocused=focused;
				if(focused){
					this.setBackgroundResource(R.drawable.item_hover);
				}else{
					this.setBackgroundColor(0xfff4f4f4);
				}
				// t stays null until CreateItems runs, so CreateItems must come before SetFocus or
				// SetItemData.
				for(int i=0;i<t.length;i++){
					t[i].SetFocus(focused);
				}
			}
			public void SetItemData(int pos, int[] width,String[] data){
				this.setId(pos);
				int len = width.length;
				for (int i = 0; i < len; i++) {
					// A width of 0 keeps the item's current width (800 from iListItem); data needs
					// at least width.length entries.
					if(width[i]!=0)t[i].setWidth(width[i]);
					t[i].setText("  "+data[i]);
				}
				// A reused row takes its highlight from the stored selection here, because
				// ChangFocus only reaches rows that are currently laid out.
				SetFocus(IsPosFocus(pos));
			}
			public void CreateItems(int len){
				t=new iListItem[len];
				for (int i = 0; i < len; i++) {
					t[i]=new iListItem(mcontext);
					this.addView(t[i]);
				}
			}
			public void SetItemCenter(){
				for (int i = 0; i < t.length; i++) {
					t[i].setGravity(Gravity.CENTER);
				}
			}
			public void SetItemTextSize(int pos,int size){
				t[pos].setTextSize(size);
			}
			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				if(!bFocused){
					Paint msPaint = new Paint();
					int h=this.getHeight()-2;
					int w=this.getWidth();
					msPaint.setColor(0xffd6d6d6);
					canvas.drawLine(0, h, w, h, msPaint);
					msPaint.setColor(Color.WHITE);
					canvas.drawLine(0, h+1, w, h+1, msPaint);
				}
			}
		};		
		public void ChangFocus(int position,boolean focused){
			// findViewById finds nothing for -1 or for a row that is not on screen, so those calls
			// do nothing.
			iListLinear l = (iListLinear) iBaseListView2.this.findViewById(position);
			if(l!=null)l.SetFocus(focused);
		}	
		public void setSelPos(int position){
			// Example: moving from 2 to 5 removes the highlight from row 2, stores 5 and
			// highlights row 5; asking for 5 again only highlights it again.
			if(oldposition!=position){
				ChangFocus(oldposition,false);
				oldposition=position;
			}
			ChangFocus(position,true);
		}
		final void onFocusChanged(boolean bfocus){
			// Losing focus hides the highlight but keeps oldposition; regaining focus restores the
			// highlight and scrolls back to that row.
			if(oldposition!=-1){
				ChangFocus(oldposition,bfocus);
				if(bfocus)iBaseListView2.this.setSelection(oldposition);
			}
		}
		final int getSelPos(){
			return oldposition;
		}
		@Override
		final public long getItemId(int position) {
			// Asking for an item's id also makes that position the selection.
			if(oldposition!=position){
				setSelPos(position);
			}
			return position;
		}
		public boolean IsPosFocus(int pos){
			return oldposition==pos;		
		}
	};
	public void setSelPos(int position){
		requestFocus();
		// Clamps into 0..count-1. For example, with 10 rows, 12 becomes 9 and -3 becomes 0; an
		// empty list ends at 0.
		if(position>=getCount())position=getCount()-1;
		if(position<0)position=0;
		madp.setSelPos(position);
		setSelection(position);
	}
	public int getSelPos() {return madp.getSelPos();}
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// madp is null until a subclass installs an adapter.
		if(madp!=null)madp.onFocusChanged(gainFocus);
	}
	public final void SetHandle(Handler handler) {mHandler=handler;}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {//双击
			// A second down within 500 ms of the previous one, and within 10 pixels on both axes,
			// counts as a double tap, e.g. (100,200) and then (105,198) 300 ms later.
			if(ev.getDownTime()-time<500 && Math.abs(ex-ev.getX())<10 && Math.abs(ey-ev.getY())<10){
				if(mHandler!=null)mHandler.sendEmptyMessage(AppEnv.EID_LIST_DBCLICK);
			}
			// Every down is recorded, so a third quick tap can fire again against the second.
			time=ev.getDownTime();
			ex=ev.getX();ey=ev.getY();
		}
		return super.onTouchEvent(ev);
	}
}
