/*
 * Base for lists whose rows are iListLinear layouts of single-line iListItem texts, with an
 * adapter that tracks one highlighted row. The adapter remembers the highlighted position and
 * restyles rows by looking them up by id, which SetItemData sets to the row position. Only rows
 * currently attached to the list can be found, so a scrolled-out row gets its look when it is next
 * filled. The list forwards its own focus changes to the adapter and reports double taps and other
 * events to a Handler as messages.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evmelin.dreye.el.tpt.R;

public abstract class iBaseListView extends ListView {
	public Context mcontext;
	public Handler mHandler = null;

	public final void SetHandle(Handler h)
	{
		mHandler = h;
	}

	 public LinearLayout BaseCreateTitle(Context context,int[] listwidth,String[] listtitle)
	 {
		 return null;
	 }
	 public abstract LinearLayout CreateTitle();
	public BaseListAdapter madp;
    public iBaseListView(Context context) 
    {
		super(context);
		mcontext = context;

		setFocusableInTouchMode(true);
		setCacheColorHint(Color.TRANSPARENT);//去掉背景黑色
		setDividerHeight(0);
	}
    
    /**
     * Does nothing without a handler; otherwise it delivers id in what and p in arg1 after delay
     * milliseconds.
     */
    public void SendListViewMsg(int id,int p,int delay)
    {
    	if(mHandler != null)
    	{
    	  Message msg = new Message();
    	  msg.what = id;
    	  msg.arg1 = p;
    	  mHandler.sendMessageDelayed(msg, delay);
    	}
    }
    
    public int getSelPos()
    {
    	return madp.getSelPos();
    }
	
    /**
     * Clamps into range before highlighting: with 5 rows, 7 becomes 4 and -2 becomes 0, and an
     * empty list also yields 0. The row is then scrolled to 10 pixels below the top.
     */
    public void setSelPos(int position)
    {
    	requestFocus();
    	int pos = position;
    	if(pos >= this.getCount())
    		pos = this.getCount()-1;
    	if(pos < 0) pos = 0;
    	madp.setSelPos(pos);
    	this.setSelectionFromTop(pos,10);
    }
	
	abstract public class BaseListAdapter extends BaseAdapter
	{                
		/**
		 * -1 means no row has been highlighted yet.
		 */
		int oldposition = -1;
	
        public void ChangFocus(int position,boolean focused)
        {
        	iListLinear l = (iListLinear)findViewById(position);
        	if(l != null)
        	   l.SetFocus(focused);
        }
        
        /**
         * Clears the old row before moving the mark, then highlights the new one even when it is
         * unchanged, so a row that was just refilled regains its look.
         */
        public void setSelPos(int position)
        {
        	if(oldposition != position)
        	{
        		ChangFocus(oldposition,false);
            	oldposition = position;
        	}
        	ChangFocus(position,true);
        }
        
        /**
         * On gaining focus the remembered row is highlighted and scrolled to; on losing focus it
         * is drawn unfocused, but the position is kept.
         */
        final void onFocusChanged(boolean bfocus)
        {
        	if(oldposition != -1)
        	{
        		ChangFocus(oldposition,bfocus);
        		if(bfocus)
        		  setSelection(oldposition);
        	}
        }
        
        final int getSelPos()
        {
        	return oldposition;
        }

        /**
         * Asking for an item's id also moves the highlight to that position as a side effect.
         */
        public final long getItemId(int position) {   
            if(oldposition != position)
            	setSelPos(position);
            return position;   
        } 	
        
      public boolean IsPosFocus(int pos)
      {
    	  return (oldposition == pos);
      }
      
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
        
    	public void SetFocus(boolean focused)
    	{
    	   if(focused)  
    	   {
    		  setTextColor(Color.WHITE);   
    		  setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
    	   }
    	   else  
    	   {
   		     // Unfocused rows use a dark text colour and a zero shadow radius, which drops the
   		     // shadow.
   		     setTextColor(0xff413012);
    		 setShadowLayer(0.0f, 1.0f, 1.0f, Color.BLACK);   
     	   }
    	}      	
      }   	
      
      public class iListLinear extends LinearLayout
      {
  		boolean single = true;
  		protected iListItem[] t;
  		protected boolean bFocused=false;
        public iListLinear(Context context)
        {
    		super(context); 
    		setGravity(Gravity.CENTER_VERTICAL); 
    		setMinimumHeight(35);
        }
        
        public void SetFocus(boolean focused)
    	{
        	bFocused = focused;
         	if(focused)
    	       setBackgroundResource(R.drawable.SelFocus);
         	else
         	{
         		if(single)
         		   setBackgroundResource(R.drawable.SelSingle);
         		else
         		  setBackgroundResource(R.drawable.SelDouble);
         	}
          	for(int i=0;i < t.length;i++)
      			t[i].SetFocus(focused);
    	}  
        
    	/**
    	 * Even positions get the single background and odd ones the double one, giving alternating
    	 * rows; a width of 0 keeps the item's current width. CreateItems must already have made at
    	 * least width.length items, and data needs as many entries.
    	 */
    	public void SetItemData(int pos,int[] width,String[] data)
    	{
    		setId(pos);
    	    single = ((pos % 2)==0);
    		int len = width.length;
    		for(int i=0;i < len;i++)
    		{
    		   if(width[i] != 0)
    		    t[i].setWidth(width[i]);
	   	       t[i].setText("  "+ data[i]);  
     		}
    		SetFocus(IsPosFocus(pos));
    	}
    	
    	/**
    	 * Must run before SetFocus or SetItemData, both of which read t.
    	 */
    	public void CreateItems(int len)
    	{
		   t = new iListItem[len]; 
		   for(int i=0;i < len;i++)
		   {
		     t[i] = new iListItem(mcontext);   
	         addView(t[i]);   
		   }
    	}
      }      
	}
	 
	@Override
    protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		 super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		 if(madp != null)
		    madp.onFocusChanged(gainFocus);
		 
	}   	
	
	long time = 0;
	float ex=0;
	float ey=0;
	@Override  
    public boolean onTouchEvent(MotionEvent ev) 
	{
	    final int action = ev.getAction();  
	    switch (action) 
	    {
	       case MotionEvent.ACTION_DOWN:  
	    	  //判断是否双击屏幕
	    	  if((ev.getDownTime() - time) < 500 &&  Math.abs(ex-ev.getX()) < 10 && Math.abs(ey-ev.getY()) < 10 )
	    	  {
	    		 if(mHandler != null)
	    		   mHandler.sendEmptyMessage(AppEnv.EID_LIST_DBCLICK);
	    	  }
	    	  time = ev.getDownTime();
	    	  ex = ev.getX();
	    	  ey = ev.getY();
	          break;   
	       }    
	    return super.onTouchEvent(ev);  
	}	
}
