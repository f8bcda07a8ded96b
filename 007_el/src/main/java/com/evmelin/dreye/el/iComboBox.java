/*
 * Drop-down selector shown as a text view. It holds a string list and a selected index, opens an
 * iPopupMenu over the list on Enter or touch, and receives the chosen row back through
 * onItemClick. Each selection change updates the text and, unless suppressed, posts an EID_COMBO
 * message with the setRetValue id in arg1 and the index in arg2. setRetValue must therefore run
 * before any selection that sends.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmelin.dreye.el.stt.R;

public class iComboBox extends TextView implements AdapterView.OnItemClickListener
{
	Handler mProgressHandler;		
	int rc_normal = R.drawable.list_nor;
	int rc_focus = R.drawable.list_focus;
	int rc_disable = R.drawable.combo_disable;

	int popupx = 0;
	int popupy = 0;
	int popupw = 320;
	
	int mRetID;
	
	String[] mlists=null;
	/**
	 * -1 means nothing is selected, and MakeMssage then clears the text.
	 */
	int	curSelect=-1;
	
	iPopupMenu dlg=null;

	public iComboBox(Context context)
	{
		super(context);
		setBackgroundResource(rc_normal);
		SetEnabled(true);
		
		setTextSize(20);
		setSingleLine();
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	public void SetPopup(int w,int x,int y)
	{
		popupx = x;
		popupy = y;
		popupw = w;
	}
	
	public void setRetValue(Handler handle,int retid)
	{
		mProgressHandler=handle;
		mRetID=retid;
	}
	
	public void SetDlgBG()
	{
		rc_normal = R.drawable.combox2_normal;
		rc_focus  = R.drawable.combox2_focus;
		rc_disable  = R.drawable.combox2_disable;
		setBackgroundResource(rc_normal);
	}
	
	public void  SetEnabled(boolean bEnable)
	{
		setFocusable(bEnable);
		setFocusableInTouchMode(bEnable);		
		setEnabled(bEnable);
		
		if ( bEnable )
		{
			setTextColor(0xff000000);
			setBackgroundResource(rc_normal);
		}
		else
		{
			setTextColor(0xff888888);
			setBackgroundResource(rc_disable);
		}
	}
	
	public void MakeMssage(boolean bSendMessage)
	{
		if ( curSelect > -1 )
		{
			if ( bSendMessage )
			{
				Message msg=new Message();
				msg.what=AppEnv.EID_COMBO;
				msg.arg1=mRetID;
				msg.arg2=curSelect;
				
				mProgressHandler.sendMessage(msg);
			}
			
			setText("  "+mlists[curSelect]);
		}
		else
		{
			setText("");
		}
	}
	
	public void setList(String[] list)
	{
		mlists=list;
		
		curSelect=-1;
		
		// A list of zero or one entry disables the box, so it cannot be focused or popped up.
		SetEnabled(mlists!=null&&mlists.length > 1);
	}
	
	public void SetSelect(int select)
	{
		SetSelect(select,true);
	}
	
	public void SetSelect(int select,boolean bSendMessage)
	{
		if ( mlists != null && mlists.length > 0 )
		{
			int len = mlists.length;
			// Out-of-range indices are clamped: with 3 entries, 7 selects 2 and -1 selects 0.
			// Reselecting the current index neither updates the text nor sends a message.
			if ( select >= len )
				select = len-1;
			if ( select < 0 )
				select = 0;
			
			if(curSelect != select)
			{
				curSelect = select;
				MakeMssage(bSendMessage);
			}
		}
	}
	
	public void setList(String[] list,int select)
	{
		setList(list,select,true);
	}
	
	public void setList(String[] list,int select,boolean bSendMessage)
	{
		// setList resets the selection to -1, so the following SetSelect always counts as a change
		// for a non-empty list and always refreshes the text.
		setList(list); 
		SetSelect(select,bSendMessage);
	}
	
	public  int GetCurSelect()
	{
		return curSelect;
	}
	
	public  String GetCurText()
	{
		if ( mlists != null && curSelect >= 0 && curSelect < mlists.length )
			return mlists[curSelect];
		return null;
	}
	
	public  String[] GetList()
	{
		return mlists;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if(gainFocus)
		{
 			setBackgroundResource(rc_focus);			
		}
		else
		{
  			setBackgroundResource(rc_normal);			
		}
}

	public void onItemClick(AdapterView< ?> parent, View view, int position, long id) 
	{
		SetSelect(position);
		dlg.dismiss();
	}	
	
	void DoPopup()
	{
		if ( isEnabled() && mlists != null && mlists.length > 1 )
		{
			Context mcontext=getContext();
			dlg=new iPopupMenu(mcontext);
			dlg.SetLis(this,mlists,curSelect);
			dlg.SetWidth(popupw);
			dlg.show();
			
			// With the default popup width of 320, the window is shifted 240 px left of popupx. It
			// also moves up or down by half the difference between the menu height and 440.
			int x = popupx+(popupw-800)/2;
			int y = popupy+(iPopupMenu.CalcMenuHeight(mlists.length) - 440)/2;
			dlg.MoveWindow(x,y);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = false;
		if ( keyCode == KeyEvent.KEYCODE_ENTER )
		{
			DoPopup();
			ret = true;
		}
		else
			ret = super.onKeyDown(keyCode, event);
		
		return ret;
	}
	
	public boolean onTouchEvent (MotionEvent event)
	{
		DoPopup();
		return super.onTouchEvent(event);
	}
}
