/*
 * A text field that shows one entry of a string list and, on Enter or touch, opens an iPopupMenu
 * listing every entry. Picking one updates the text, closes the menu and posts EID_COMBO to a
 * Handler with the return id and the chosen index. Lists with fewer than two entries disable the
 * control and never open the menu. Three background resources follow the disabled, focused and
 * normal states, and SetDlgBG swaps them.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmelin.dreye.el.tpt.R;

/*
 * 
 * iComboBox is combiox class, the enter key or a touch shows its popupmenu
 * 
 */
public class iComboBox extends TextView implements AdapterView.OnItemClickListener {
	int rc_normal = R.drawable.btn_sel_normal;
	int rc_focus = R.drawable.btn_sel_hover;
	int rc_disable = R.drawable.combo_disable;
	
	/**
	 * Offsets added to the popup's position, plus the popup width, all set by SetPopup.
	 */
	int popupx=0;
	int popupy=0;
	int popupw=320;
	
	Handler mProgressHandler;
	int mRetID;
	public void setRetValue(Handler handle,int retid)
	{
	   mProgressHandler = handle;
	   mRetID = retid;
	}
	
	public iComboBox(Context context) 
	{
		super(context);	
		setBackgroundResource(rc_normal);
		SetEnabled(true);
	    setTextSize(24);
	    setSingleLine();
	    setGravity(Gravity.CENTER_VERTICAL); 
	}
	
	public void SetPopup(int w,int x,int y)
	{
		popupx = x;
		popupy = y;
		popupw = w;		
	}
	
	public void SetDlgBG()
	{
		rc_normal = R.drawable.combox2_normal;
		rc_focus = R.drawable.combox2_focus;
		rc_disable = R.drawable.combox2_disable;
		setBackgroundResource(rc_normal);
	}
	
	public void SetEnabled(boolean bEnable)
	{
		setFocusable(bEnable);
		setFocusableInTouchMode(bEnable);
		setEnabled(bEnable);
		
		if(bEnable)
		{
			setTextColor(0xffdac083);
			setBackgroundResource(rc_normal);
		}
		else
		{
			setTextColor(Color.GRAY);
			setBackgroundResource(rc_disable);
		}
	}
	
	String[] mlists=null;
	int curSelect=-1;
	/**
	 * With a selection it optionally posts EID_COMBO (arg1 the return id, arg2 the index) and
	 * shows the entry after two spaces; with none it clears the text. Sending relies on
	 * setRetValue having supplied the handler.
	 */
	public void MakeMssage(boolean bSendMessage)
	{
		if(curSelect > -1)
	     {			
		    //发送信息
		    if(bSendMessage)
		    {
			  Message msg = new Message();
			  msg.what=AppEnv.EID_COMBO;
			  msg.arg1 = mRetID;
			  msg.arg2 = curSelect;
			  mProgressHandler.sendMessage(msg);
		    }
		    setText("  "+mlists[curSelect]);
	     }
		else
			setText("");
	}
	
	public void setList(String[] list)
	{
		mlists = list;
		// A new list always starts unselected, so the SetSelect in the three-argument setList sees
		// a change and updates the text.
		curSelect = -1;
		//处理特殊情况,方便
		Boolean b = mlists != null && mlists.length > 1;
		SetEnabled(b);
	}
	
	public void SetSelect(int select)
	{
		SetSelect(select,true);
	}
	
	public void SetSelect(int select,boolean bSendMessage)
	{
		if(mlists != null && mlists.length > 0)
		{
		  int len = mlists.length;
		  // Clamps into the list: with 3 entries, 5 becomes 2 and -1 becomes 0. Choosing the
		  // current entry again returns without any message or text change.
		  if(select >= len) select = len -1;
		  if(select < 0) select=0;
		  if(curSelect == select) return;
		  curSelect = select;
	      MakeMssage(bSendMessage);
		}		
	}

	
	public void setList(String[] list,int select)
	{
		setList(list,select,true);
	}
	
	public void setList(String[] list,int select,boolean bSendMessage)
	{
		setList(list);
		SetSelect(select,bSendMessage);
	} 

	public int GetCurSelect()
	{
		return curSelect;
	}
	
	public String GetCurText()
	{
		if(mlists != null && curSelect >= 0 && curSelect < mlists.length)
		  return mlists[curSelect];
		 return null;
	}
	
	public String[] GetList()
	{
		return mlists;
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		 super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		 if(gainFocus)
			 setBackgroundResource(rc_focus);
		 else
	   	     setBackgroundResource(rc_normal);
	   	}
	
	iPopupMenu dlg=null;
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {		
		// Going through SetSelect(arg2) sends the message when the choice changed, then the menu
		// is closed.
		SetSelect(arg2);
		dlg.dismiss();
	}
	
    void DoPopup()
    {
    	if(isEnabled() && mlists != null && mlists.length > 1)
		{
			Context mcontext = this.getContext();
			dlg  = new iPopupMenu(mcontext);
			dlg.SetLis(this, mlists, curSelect);
			dlg.SetWidth(popupw);
			dlg.show();
            // Shifts the menu from its default place. For a 320-pixel menu of 5 entries, x is
            // (320-800)/2 = -240 and y is (196-440)/2 = -122, each then moved by the SetPopup
            // offsets.
            int x = (popupw - 800)/2;
            x += popupx;
            int y = (iPopupMenu.CalcMenuHeight(mlists.length) - 440)/2;
            y += popupy;
            dlg.MoveWindow(x, y);             	
		}    	
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Enter is consumed here even when the menu cannot open.
		 if(keyCode == KeyEvent.KEYCODE_ENTER)
		   { 
			   //pop a dialog
			   DoPopup();
			   return true;
		   }			
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DoPopup();
		return super.onTouchEvent(event);
	}    
}
