/*
 * Base Activity that puts a button bar under the screen's content and turns bar presses,
 * options-menu picks and hardware keys into Handler messages. onCreate builds a MenuQuickBar,
 * which keeps two views in step: a row of up to seven buttons with a back button and title, and a
 * MenuBar that mirrors every label into the options menu. Each press reaches mProgressHandler as
 * an EID_BUTTON message whose arg1 is the label's index, or -1 for back. CreateAppBar or CreateBar
 * must run before ResetBar or the SetBarBtn methods, because those need the button layout that
 * CreateBar builds.
 */
package com.evmelin.dreye.el;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.scl.R;

import java.util.ArrayList;

public class iActivity extends Activity{
	/**
	 * Receives all button events; while it is null, presses are dropped.
	 */
	public Handler mProgressHandler;

	public void SetVolCtrl()
	{
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	}
	/**
	 * Ends the whole app process, not just this activity.
	 */
	public void KillMe()
	{
        Process.killProcess(Process.myPid());
	}
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		// Theme and no-title are set before any setContentView; CreateAppBar calls setContentView,
		// so it must run after this method.
		setTheme(R.style.Theme); 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appbar=new MenuQuickBar(this);
    }
    /**
     * Delegates to the bar; with MenuQuickBar this is BaseQuickBar's fixed 390.
     */
    public int GetAppHeight()
    {
    	return appbar.GetAppHeight();
    }
    private AppBar appbar;
    public LinearLayout CreateBar(String[] btnstr)
    {
    	appbar.CreateBar(btnstr);
    	return appbar;
    }
    /**
     * Stacks the caller's content above the bar in a vertical layout and makes it the activity's
     * whole view.
     */
    public void CreateAppBar(String[] btnstr,LinearLayout conLayout )
    {
    	LinearLayout mainLayout = new LinearLayout(this);
    	mainLayout.setOrientation(LinearLayout.VERTICAL);
    	mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.addView(conLayout); 
        mainLayout.addView(CreateBar(btnstr));
        
        setContentView(mainLayout);
    }
    public void ResetBar(String[] fnbtnstr)
    {
    	appbar.ResetBar(fnbtnstr);
    }
    public void SetBarBtnEnable(int pos, boolean enable)
    {
    	appbar.SetBarBtnEnable(pos, enable);
    }
    public void SetBarBtnText(int pos, String text)
    {
    	appbar.SetBarBtnText(pos, text);
    }
    /**
     * Posts what=EID_BUTTON with arg1=key, where key is a label index starting at 0, or -1 for
     * back or exit.
     */
    public void SendButtonClicked(int key)
    {
        if(mProgressHandler!=null)
		{
			Message msg=new Message();
			msg.what=AppEnv.EID_BUTTON;
			msg.arg1 = key;				//关联按钮键值
			mProgressHandler.sendMessage(msg);
		}    	
    }
	/**
	 * Back always maps to key -1; other keys go to the bar's DealKey (MenuQuickBar does not
	 * override it, so it returns false), and anything unhandled falls through to the default
	 * Activity handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		boolean res=false;
		if (keyCode==KeyEvent.KEYCODE_BACK)
	    	{
				SendButtonClicked(-1);
				res=true;
			}
		else if (appbar!=null)
		{
			res=appbar.DealKey(keyCode);
		}
		if (!res)
			res=super.onKeyDown(keyCode, event);
		return res;
    }
    /**
     * Common interface for the bar kinds; sfnbtns holds the current labels, and a label's array
     * index is the key sent when it is pressed.
     */
    abstract class AppBar extends LinearLayout 
    {
    	public String[] sfnbtns=null; 
        boolean DealKey(int keyCode)
        {
        	return false;
        }
    	public abstract void CreateBar(String[] btnstr);
        abstract public boolean SetMenu(Menu menu);
        abstract public int GetAppHeight();
        public abstract void ResetBar(String[] fnbtnstr);
        public abstract void SetBarBtnEnable(int pos,boolean enable);
        public abstract void SetBarBtnText(int pos,String text);
		public AppBar(Context context) {
			super(context);
		}
    }
    /**
     * Button that sends its hotkey through SendButtonClicked on click; disabling hides it (GONE)
     * so the row closes the gap, and focus swaps the bt_foc and bt_nor backgrounds through the
     * iBaseButton focus hook.
     */
    class iHotKeyButton extends iBaseButton
    {
    	int mhotkey=0;
		public iHotKeyButton(Context context) {
			super(context);
			setBackgroundResource(R.drawable.bt_nor);
	        setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					SendKeyDown();
				}
			});
		}
		public void setHotkey(int key)
		{
			mhotkey=key;
		}
		public void SendKeyDown()
		{
			// Disabled buttons send nothing, whether triggered by a click or by a key routed here.
			if (isEnabled())
				SendButtonClicked(mhotkey);
		}
		@Override
		public void setBtnEnable(boolean enable) {
			setVisibility(enable?VISIBLE:GONE);
			setEnabled(enable);
		}
		@Override
		public void setBtnFocus(boolean focused) {
			if (focused)
				setBackgroundResource(R.drawable.bt_foc);
			else
				setBackgroundResource(R.drawable.bt_nor);
		}
    }
    /**
     * Bar buttons never take focus, so touch or d-pad focus stays in the content above the bar.
     */
    class iQuickButton extends iHotKeyButton
    {
		public iQuickButton(Context context) {
			super(context);
			setFocusable(false);
			setFocusableInTouchMode(false);
		}
    }
    abstract class BaseQuickBar extends AppBar
    {
		public BaseQuickBar(Context context) {
			super(context);
		}
	    public boolean SetMenu(Menu menu)
		{
	    	return true;
		}
	    /**
	     * Fixed for every quick bar, including MenuQuickBar, which only calls this.
	     */
	    public int GetAppHeight()
	    {
	    	return 390;
	    }
        /**
         * Must be called once, after the subclass constructor has set MAX_BTNS, because quickbtns
         * is sized from it. All MAX_BTNS buttons are created up front with hotkey equal to their
         * index, and ResetBar then attaches only as many as there are labels.
         */
        public void CreateBar(String[] fnbtnstr)
        {
    		Context context=getContext();
    		quickbtns=new iQuickButton[MAX_BTNS];
    		sfnbtns=fnbtnstr;
    		addView(AppEnv.CreateSpace(context,5,5));
    		addView(new iBackButton(context));
    		addView(AppEnv.CreateSpace(context,10,5));
    		addView(CreateTitle(context));
    		addView(AppEnv.CreateSpace(context,5,5));
    		btnLayout=new LinearLayout(context);
    		btnLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
    		
    		for(int i=0;i<MAX_BTNS;i++)
    		{
    			quickbtns[i]=new iQuickButton(context);
    			quickbtns[i].setHotkey(i);
    		}
    		ResetBar(fnbtnstr);
    		btnLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    		addView(btnLayout);
    		setGravity(Gravity.CENTER_VERTICAL);
    		setBackgroundResource(R.drawable.bar);
        }
        LinearLayout btnLayout;
        int MAX_BTNS;
        public iQuickButton[] quickbtns;
        /**
         * Rebuilds the row from scratch: a spacer and a button for each of the first min(labels,
         * MAX_BTNS) labels, then a trailing spacer. For example, a QuickBar given 10 labels shows
         * buttons 0..6, and labels 7..9 are reachable only through EscMenu. Each shown button is
         * re-enabled, which undoes any earlier SetBarBtnEnable(false).
         */
        public void ResetBar(String[] fnbtnstr)
        {
    		btnLayout.removeAllViews();
    		sfnbtns=fnbtnstr;
    		int len=sfnbtns.length>MAX_BTNS?MAX_BTNS:sfnbtns.length;
    		for(int i=0;i<len;i++)
    		{
    			btnLayout.addView(AppEnv.CreateSpace(getContext(),5,5));
    			btnLayout.addView(quickbtns[i]);
    			SetBarBtnText(i,sfnbtns[i]);
    			quickbtns[i].setBtnEnable(true);
    		}
    		btnLayout.addView(AppEnv.CreateSpace(getContext(),5,5));
        }
        /**
         * Positions at or beyond MAX_BTNS have no quick button and are ignored here.
         */
        public void SetBarBtnEnable(int pos,boolean enable)
        {
    		if (pos<MAX_BTNS)
    			quickbtns[pos].setBtnEnable(enable);
        }
        /**
         * Estimates label width in pixels: 20 for each char above code 128 and 10 for the others,
         * so "Save" gives 40.
         */
        int calcBarBtnWidth(String text)
        {
        	int w=0;
        	for(int i=0;i<text.length();i++)
        	{
        		if (text.charAt(i)>128)
        			w+=20;
        		else
        			w+=10;
        	}
        	return w;
        }

        /**
         * Back button at the bar's left: if there are more labels than buttons it opens the
         * overflow menu, otherwise it sends key -1.
         */
        class iBackButton extends Button {
    		public iBackButton(Context context) {
    			super(context);
    			setFocusable(false);
    			setFocusableInTouchMode(false);
    			setTextSize(20);
    			setHeight(40);
    			setTextColor(0xFFFFFFFF);
    		    SetTxtAndFn(context);
    	        setOnClickListener(new OnClickListener() {
    				public void onClick(View v) {
    					if (!DealMenuKey())
    						SendButtonClicked(-1);
    				}
    			});
    		}
    		void SetTxtAndFn(Context context)
    		{
    			setBackgroundResource(R.drawable.back_nor);
    	        String btntxt="   "+context.getString(R.string.goback);
    			setText(btntxt);
    		}
    	}
        /**
         * Popup listing the labels that don't fit on the bar (indexes MAX_BTNS and up) plus an
         * exit entry; each entry sends its label index, exit sends -1, and picking any entry
         * closes the popup.
         */
        public class EscMenu extends iBaseDialog
        {
			String[] mbtns = null;			//子按钮图标数组
        	iMenuButton[] btns;				//子按钮
        	iMenuButton btnEsc;				//退出按钮
			public EscMenu(Context context) {	//菜单创建
				super(context);
			}
			 void SetBtns(String[] btns)
			{
				mbtns=btns;
			}

			@Override
    		protected void onCreate(Bundle savedInstanceState) {
    		        super.onCreate(savedInstanceState);
		    		SetEdge(R.drawable.popmenu);
    				LinearLayout layout=new LinearLayout(mcontext);
		    			layout.setOrientation(LinearLayout.VERTICAL);
		    		    // DealMenuKey shows this popup only when there are more labels than
		    		    // MAX_BTNS, so this array has at least one slot.
		    		    btns=new iMenuButton[mbtns.length-MAX_BTNS];
    		    		for (int i=MAX_BTNS;i<mbtns.length;i++)
    		    		{
    		    			iMenuButton btn=new iMenuButton(mcontext);
    		    			btns[i-MAX_BTNS]=btn;
    		    			btn.CreateMenuButton(i);
    		    			layout.addView(btn);
    		    			layout.addView(AppEnv.CreateSpace(mcontext,5,5));
    		    		}///end for
						btnEsc=new iMenuButton(mcontext);		//退出菜单
						btnEsc.setText(mcontext.getString(R.string.goexit));
						btnEsc.setHotkey(-1);
						btnEsc.setWidth(120);
						
						layout.addView(btnEsc);
						layout.setGravity(Gravity.CENTER_VERTICAL);
						// Height allows 45 per row, including one extra row for exit, plus 10. For
						// a QuickBar with 10 labels: 3 overflow rows, h=4*45+10=190,
						// y=(440-190)/2-50=75.
						int h=(mbtns.length-MAX_BTNS+1)*45+10;
						layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,h));
						MoveWindow(-800, (440-h)/2-50);
		    		    setContentView(layout);
    		}
         	@Override
    		public boolean onKeyDown(int keyCode, KeyEvent event) {
        		boolean res=false;
        		if (keyCode==KeyEvent.KEYCODE_MENU)
        		{
        			dismiss();
        			res=true;
        		}
        		else
        		{
        			iHotKeyButton btn=null;
        			if (keyCode>KeyEvent.KEYCODE_0&&keyCode<=KeyEvent.KEYCODE_9)
        			{
    	    			int pos=keyCode-KeyEvent.KEYCODE_1;
    	    			if (pos<btns.length)
    	    				btn=btns[pos];
        			}
	    			else if (keyCode==KeyEvent.KEYCODE_BACK)
	    			{
	    				btn=btnEsc;
	    			}
	    			if (btn!=null)
	    			{
	    				btn.SendKeyDown();
	    				res=true;
	    			}
	    			else
	    				res=super.onKeyDown(keyCode, event);
	    		}
        		return res;
    		}
         	@Override
    		public boolean onTouchEvent(MotionEvent event) {
    			dismiss();
    			return super.onTouchEvent(event);
    		}
            class iMenuButton extends iHotKeyButton {
            	public iMenuButton(Context context) {
        			super(context);
        		}
            	/**
            	 * Closes the popup after every press, even when the button was disabled and sent
            	 * nothing.
            	 */
            	@Override
        		public void SendKeyDown() {
        			super.SendKeyDown();
        				EscMenu.this.dismiss();
            	}
            	/**
            	 * The label is three spaces, the 1-based overflow position, then the text, and a
            	 * two-char label is spread out with spaces between its chars. With MAX_BTNS 7, i=8
            	 * gives position 2 and hotkey 8.
            	 */
            	public void CreateMenuButton(int i){			//生成子按钮图标和文字
            	StringBuilder txt=new StringBuilder(20);	//StringBuilder使用原字符串修改
            	txt.append("   ");
            	txt.append(i-MAX_BTNS+1);		//首位为按钮序号
            	if (EscMenu.this.mbtns[i].length()==2)			//设置子按钮图标
            	{
            		txt.append("     ");
            		txt.append(EscMenu.this.mbtns[i].charAt(0));
            		txt.append("  ");
            		txt.append(EscMenu.this.mbtns[i].charAt(1));
            	}
            	else
            	{
            		txt.append("  ");
            		txt.append(EscMenu.this.mbtns[i]);
            	}			
            	
            	setText(txt);
            	setHotkey(i);
            	setWidth(156);
            	}
            }
        }
        /**
         * Returns true only when it opened the overflow popup, so the back button can fall back to
         * sending -1.
         */
        boolean DealMenuKey()
        {
        	boolean res=false;
        	if (sfnbtns.length>MAX_BTNS)
        	{
        		Context context=getContext();
		        EscMenu menu=new EscMenu(context);
		        menu.SetBtns(sfnbtns);
		        menu.show();
		        res=true;
        	}
        	return res;
        }
    }
    /**
     * Bar of up to five buttons labeled F1..F5, which the device's function keys can also trigger.
     */
    public class FnBar extends BaseQuickBar
    {
		public FnBar(Context context) {
			super(context);
			MAX_BTNS=5;
		}
		@Override
        public void SetBarBtnText(int pos,String text)
        {
    		// The F<n> prefix shows which key triggers the button; width is 48 for the prefix plus
    		// the label estimate, so "Save" gives 88.
    		String btntxt="F"+(pos+1)+" "+text;
    		quickbtns[pos].setText(btntxt);
    		quickbtns[pos].setWidth(48+calcBarBtnWidth(text));
        }
		@Override
        public boolean DealKey(int keyCode)
        {
			// device key codes of the F1..F5 keys
			int KEY_F1=91;
			int KEY_F5=95;
    		boolean res=false;
    		// The menu key always counts as handled, even with no overflow to show; F1..F5 map to
    		// buttons 0..4 and go through SendKeyDown, so disabled buttons stay silent.
    		if (keyCode==KeyEvent.KEYCODE_MENU)
    		{
    			DealMenuKey();
    			res=true;
    		}
    		else if ((keyCode>=KEY_F1)&&(keyCode<=KEY_F5))
    		{
    			int pos=keyCode-KEY_F1;
    			if (pos<quickbtns.length)
    			{
    				quickbtns[pos].SendKeyDown();
    				res=true;
    			}
    		}
    		return res;
        }
    }
    
    /**
     * Bar of up to seven buttons.
     */
    public class QuickBar extends BaseQuickBar
    {
		public QuickBar(Context context) {
			super(context);
			MAX_BTNS=7;
		}
		@Override
        public void SetBarBtnText(int pos,String txt)
        {
    		// A two-char label gets a space between its chars; two chars above 128 become 3 chars
    		// measuring 50, so the width is 74.
    		String text=txt;
    		if (text.length()==2)
    		{
    			text=txt.charAt(0)+" "+txt.charAt(1);
    		}
    		quickbtns[pos].setText(text);
    		quickbtns[pos].setWidth(24+calcBarBtnWidth(text));
        }
    }
    
    /**
     * Mirrors all labels into the activity's options menu with item id = label index + 1. Until
     * the Menu exists, enable and text changes are queued and then replayed in CreateMenu after
     * the items are added.
     */
    public class MenuBar extends AppBar
    {
    	class btnEnable
    	{
    		int pos;
    		boolean enable;
    	}
    	class btnText
    	{
    		int pos;
    		String text;
    	}
    	ArrayList<btnEnable> btnEnablelist=new ArrayList<btnEnable>();
    	ArrayList<btnText> btnTextlist=new ArrayList<btnText>();
		private Menu mMenu;
        public int GetAppHeight()
        {
        	return 440;
        }
		public MenuBar(Context context) {
			super(context);
		}
	    /**
	     * Adds every label, then replays and clears the queued changes; ids start at 1 so
	     * onOptionsItemSelected can subtract 1 to get the index.
	     */
	    private void CreateMenu()
	    {
			if (mMenu==null||sfnbtns==null)
				return;
			for(int i=0;i<sfnbtns.length;i++)
			{
				mMenu.add(Menu.NONE,i+1, Menu.NONE,sfnbtns[i]);
			}
			for(btnEnable b:btnEnablelist)
			{
				SetBarBtnEnable(b.pos,b.enable);
			}
			btnEnablelist.clear();
			for(btnText b:btnTextlist)
			{
				SetBarBtnText(b.pos,b.text);
			}
			btnTextlist.clear();
	    }
    	public void CreateBar(String[] fnbtnstr)
    	{
    		sfnbtns=fnbtnstr;
    	}
        /**
         * Queued changes are dropped because they refer to the old labels.
         */
        public void ResetBar(String[] fnbtnstr)
        {
        	sfnbtns=fnbtnstr;
        	btnEnablelist.clear();
        	btnTextlist.clear();
        	if (mMenu!=null)
			{
				mMenu.clear();
				CreateMenu();
			}
        }
        public void SetBarBtnEnable(int pos,boolean enable)
        {
        	if (mMenu!=null)
        	{
        		MenuItem item=mMenu.findItem(pos+1);
        		item.setEnabled(enable);
        	}
        	else
        	{
        		btnEnable item=new btnEnable();
        		item.pos=pos;
        		item.enable=enable;
        		btnEnablelist.add(item);
        	}
        }
        public void SetBarBtnText(int pos,String text)
        {
        	if (mMenu!=null)
        	{
        		MenuItem item=mMenu.findItem(pos+1);
        		item.setTitle(text);
        	}
        	else
        	{
        		btnText item=new btnText();
        		item.pos=pos;
        		item.text=text;
        		btnTextlist.add(item);
        	}
        }
        public boolean SetMenu(Menu menu)
    	{
    		mMenu=menu;
    		CreateMenu();
    		return true;
    	}
    }
    /**
     * Bar used by iActivity: each call goes both to its MenuBar (all labels in the options menu)
     * and to the quick button row (the first MAX_BTNS labels).
     */
    public class MenuQuickBar extends QuickBar
    {
    	MenuBar mbar;
		public MenuQuickBar(Context context) {
			super(context);
			mbar=new MenuBar(context);
		}
    	@Override
    	public void CreateBar(String[] fnbtnstr)
    	{
    		// MenuBar only stores the labels; the QuickBar part then builds the views.
    		mbar.CreateBar(fnbtnstr);
    		super.CreateBar(fnbtnstr);
    	}
    	@Override
    	public int GetAppHeight()
	    {
    		return super.GetAppHeight();
    	}
        public void ResetBar(String[] fnbtnstr)
        {
        	mbar.ResetBar(fnbtnstr);
        	super.ResetBar(fnbtnstr);
        }
        public void SetBarBtnEnable(int pos,boolean enable)
        {
        	mbar.SetBarBtnEnable(pos,enable);
        	super.SetBarBtnEnable(pos,enable);
        }
        public void SetBarBtnText(int pos,String text)
        {
        	mbar.SetBarBtnText(pos,text);
        	// Only the quick row is bounded by MAX_BTNS; the menu gets every position.
        	if (pos<MAX_BTNS)
        		super.SetBarBtnText(pos,text);
        }
        public boolean SetMenu(Menu menu)
    	{
        	mbar.SetMenu(menu);
    		return super.SetMenu(menu);
    	}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	return appbar.SetMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids start at 1, so subtracting 1 gives the label index sent as the key.
        if (item.getItemId()>=1)
        	SendButtonClicked(item.getItemId()-1);
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Bar title showing the app name resource.
     */
    private TextView CreateTitle(Context context)
    {
    	TextView ti=new TextView(context);	
        ti.setText(context.getString(R.string.app_name));
        ti.setTextColor(0xFFFFFFFF);
        ti.setTextSize(20);
        ti.setHeight(50);
        ti.setGravity(Gravity.CENTER);
        return ti;
    }
}
