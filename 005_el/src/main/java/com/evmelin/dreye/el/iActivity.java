/*
 * Base activity that stacks a content layout above a bottom button bar and turns every way of
 * pressing a bar entry into one Handler message: what is AppEnv.EID_BUTTON and arg1 is the entry's
 * index, or -1 for back. onCreate builds a MenuQuickBar, which shows up to seven labels as touch
 * buttons and mirrors all labels into the options menu; labels past the limit are reached through
 * the EscMenu popup. Subclasses assign mProgressHandler to receive presses, and must call
 * CreateAppBar or CreateBar after onCreate and before ResetBar or the button setters, since the
 * bar's row and buttons are only built there.
 */
package com.evmelin.dreye.el;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.evmelin.dreye.el.tpt.R;
import com.evmelin.dreye.el.tpt.dealdb.DB_Environment;

import java.util.ArrayList;

public class iActivity extends Activity {
	/**
	 * Receiver of all bar presses; while it is null, SendButtonClicked drops them.
	 */
	public Handler mProgressHandler;

	/**
	 * Lets the hardware volume keys change the music stream while this screen is shown.
	 */
	public void SetVolCtrl() {
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
	/**
	 * Ends the whole app process at once, not just this activity.
	 */
	public void KillMe()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Common interface of the bars; DealKey returns false here, so key handling falls through to
	 * the platform unless a bar overrides it, as FnBar does.
	 */
	abstract class AppBar extends LinearLayout
	{
		public String[] sfnbtns=null;
		public AppBar(Context context) {
			super(context);
		}
		boolean DealKey(int keyCode)
		{
			return false;
		}
		public abstract void CreateBar(String[] fnbtnstr);
		public abstract void ResetBar(String[] fnbtnstr);
		public abstract void SetBarBtnText(int pos, String text);
		public abstract void SetBarBtnEnable(int pos, boolean enable);
		public abstract boolean SetMenu(Menu menu);
		public abstract int GetAppHeight();
	}
	
	abstract class BaseQuickBar extends AppBar
	{
		/**
		 * Set by each subclass constructor; CreateBar and ResetBar size the button row from it, so
		 * it must be set before CreateBar runs.
		 */
		int MAX_BTNS;
		public BaseQuickBar(Context context) {
			super(context);
		}
		
		public boolean SetMenu(Menu menu)
		{
			return true;
		}
		public int GetAppHeight()
		{
			return 390;
		}
		LinearLayout btnLayout;
		public iQuickButton[] quickbtns;
		/**
		 * Builds the back button, title and a right-aligned row, creating MAX_BTNS buttons whose
		 * hotkey is their index, so a press reports the same index as the label's position in
		 * fnbtnstr.
		 */
		public void CreateBar(String[] fnbtnstr)
		{
			Context context=getContext();
			quickbtns= new iQuickButton[MAX_BTNS];
			sfnbtns=fnbtnstr;
			addView(AppEnv.CreateSpace(context, 5, 5));
			addView(new iBackButton(context));
			addView(AppEnv.CreateSpace(context, 10, 5));
			addView(CreateTitle(context));
			
			addView(AppEnv.CreateSpace(context, 5, 5));
	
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
		}
		
		/**
		 * Refills the row from scratch with at most MAX_BTNS labels and re-enables each one shown;
		 * e.g. 9 labels with MAX_BTNS 7 show the first 7 and leave labels 8 and 9 to EscMenu.
		 */
		public void ResetBar(String[] fnbtnstr)
		{
			btnLayout.removeAllViews();
			sfnbtns=fnbtnstr;
			int len=sfnbtns.length;
			if(len>MAX_BTNS) len =MAX_BTNS; 
			for (int i = 0; i < len; i++) {
				btnLayout.addView(AppEnv.CreateSpace(getContext(), 5, 5));
				btnLayout.addView(quickbtns[i]);
				SetBarBtnText(i,sfnbtns[i]);
				quickbtns[i].setBtnEnable(true);
			}
			btnLayout.addView(AppEnv.CreateSpace(getContext(), 5, 5));
		}
		public void SetBarBtnEnable(int pos, boolean enable)
		{
			quickbtns[pos].setBtnEnable(enable);
		}
		// wide (non-ASCII) characters take double width
		int calcBarBtnWidth(String text)
		{
			// E.g. "Save" gives 40, and a two-character non-ASCII label also gives 40; callers add
			// padding for the button edges.
			int w=0;
			for(int i=0;i<text.length();i++)
			{
				if(text.charAt(i)>128)
					w+=20;
				else
					w+=10;
			}
			return w;
		}
		/**
		 * Opens EscMenu only when there are more labels than bar buttons and reports whether it
		 * did, so the back button falls back to sending -1 otherwise.
		 */
		boolean DealMenuKey()
		{
			if(sfnbtns.length>MAX_BTNS)
		    {
				Context context=getContext();
				EscMenu menu=new EscMenu(context);
				menu.SetBtns(sfnbtns);
				menu.show();
				return true;
		    }
			return false;
		}
		private TextView CreateTitle(Context context)
		{
			TextView ti = new TextView(context);
			ti.setText(context.getString(R.string.app_name));
			ti.setTextColor(0xffffffff);
			ti.setTextSize(20);
			ti.setHeight(50);
			ti.setGravity(Gravity.CENTER);
			return ti;
		}
		class iBackButton extends Button
		{
			public iBackButton(Context context)
			{
				super(context);
				setFocusable(false);
				setFocusableInTouchMode(false);
				setTextSize(20);
				setHeight(40);
				setTextColor(0xFFFFFFFF);
				SetTxtAndFn(context);
				// When there are overflow labels, the back button opens EscMenu instead of going
				// back.
				setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(!DealMenuKey()) 
							SendButtonClicked(-1);
					}
				});
			}
			void SetTxtAndFn(Context context)
			{
				setBackgroundResource(R.drawable.back_nor);
				String btntxt= "   "+context.getString(R.string.goback);			
				setText(btntxt);
			}
		}
		// popup listing the buttons that do not fit on the bar
		public class EscMenu extends iBaseDialog{
	        String [] mbtns=null;
	        iMenuButton btnEsc;
	        iMenuButton btns[];
	        public EscMenu(Context context) {
				super(context);
			}
	        void SetBtns(String[] fnbtns)
	        {
	        	mbtns=fnbtns;
	        }
			/**
			 * Builds one button per overflow label, keeping the label's full index as hotkey, plus
			 * an exit button with hotkey -1; h allows 45 per row plus 10, e.g. 2 overflow labels
			 * give h=145 and a y of (440-145)/2-50=97 for MoveWindow.
			 */
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				SetEdge(R.drawable.popmenu);
				LinearLayout layout = new LinearLayout(mcontext);  
		        layout.setOrientation(LinearLayout.VERTICAL);

		        btns=new iMenuButton[mbtns.length-MAX_BTNS];
				for(int i=MAX_BTNS;i<mbtns.length;i++)
				{
					iMenuButton btn=new iMenuButton(mcontext);
					btns[i-MAX_BTNS] =btn;
					btn.CreateMenuButton(i);
					layout.addView(btn);
					layout.addView(AppEnv.CreateSpace(mcontext, 5, 5));
				}
				btnEsc =new iMenuButton(mcontext);
				btnEsc.setText(mcontext.getString(R.string.goexit));
				btnEsc.setHotkey(-1);
				btnEsc.setWidth(120);
				layout.addView(btnEsc);
				
				layout.setGravity(Gravity.CENTER_VERTICAL);
		        int h=(mbtns.length-MAX_BTNS+1)*45+10;
		        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,h));
		        MoveWindow(-800, (440-h)/2-50);
		        setContentView(layout);
			}
			/**
			 * Menu closes the popup; digit keys 1 to 9 press the matching overflow button (key 1
			 * is btns[0]) when it exists; back presses the exit button, which sends -1.
			 */
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean ret=false;
				if(keyCode==KeyEvent.KEYCODE_MENU)
				{
					dismiss();
					ret=true;
				}
				else{
					iHotKeyButton btn = null;
					if(keyCode>KeyEvent.KEYCODE_0&&keyCode<=KeyEvent.KEYCODE_9){
						int pos=keyCode-KeyEvent.KEYCODE_1;
						if(pos<btns.length)
							btn=btns[pos];
					}
					else if(keyCode==KeyEvent.KEYCODE_BACK)
						btn=btnEsc;
						
					if(btn!=null) {
						btn.SendKeyDown();
						ret=true;
					}
					else
						ret=super.onKeyDown(keyCode, event);
				}
				return ret;
			}
		    class iMenuButton extends iHotKeyButton {
				public iMenuButton(Context context) {
					super(context);
				}
				/**
				 * Reports the press, subject to the enabled check in the parent, then closes the
				 * popup.
				 */
				public void SendKeyDown() {
					super.SendKeyDown();
					dismiss();
				}
				/**
				 * The label is the 1-based overflow number followed by the text, with
				 * two-character labels spread out; e.g. i=8 with MAX_BTNS 7 numbers it 2.
				 */
				public void CreateMenuButton(int i){
					StringBuilder txt =new StringBuilder(20);
					txt.append("   ");
					txt.append(i-MAX_BTNS+1);
					if(mbtns[i].length()==2)
					{
						txt.append("     ");
						txt.append(mbtns[i].charAt(0));
						txt.append("  ");
						txt.append(mbtns[i].charAt(1));
					}
					else
					{
						txt.append("  ");
						txt.append(mbtns[i]);
					}
					setText(txt);
					setHotkey(i);
					setWidth(156);				
				}
		    }
			/**
			 * Any touch reaching the dialog closes it.
			 */
			public boolean onTouchEvent(MotionEvent event) { 
		        dismiss();
		        return super.onTouchEvent(event); 
		    } 
		 }
	}
	public class QuickBar extends BaseQuickBar
	{
		public QuickBar(Context context){
			super(context);
			MAX_BTNS=7;
		}
		/**
		 * Two-character labels get a space between their characters, and the width counts the
		 * spaced text; e.g. "AB" becomes "A B", 30 plus 24 gives a width of 54.
		 */
		public void SetBarBtnText(int pos, String txt)
		{
			String text=txt;
			if(text.length()==2)
			{
				text = text.charAt(0)+" "+text.charAt(1);
			}
			quickbtns[pos].setText(text);
			quickbtns[pos].setWidth(calcBarBtnWidth(text)+24);
		}
	}
	public class FnBar extends BaseQuickBar
	{
		public FnBar(Context context) {
			super(context);
			MAX_BTNS=5;
		}
		/**
		 * Prefixes the F-key number, e.g. pos 0 gives "F1 Save"; the width counts only the label,
		 * so the fixed 48 covers the prefix.
		 */
		public void SetBarBtnText(int pos, String text)
		{
			String btntxt= "F"+(pos+1)+" "+text;
			quickbtns[pos].setText(btntxt);
			quickbtns[pos].setWidth(calcBarBtnWidth(text)+48);
		}
		/**
		 * Menu opens the overflow popup and F1 to F5 press buttons 0 to 4; other keys return false
		 * so the activity passes them on.
		 */
		public boolean DealKey(int keyCode)
		{
			int KEYCODE_F1=91;
			int KEYCODE_F5=95;
			boolean ret=false;
			if(keyCode==KeyEvent.KEYCODE_MENU)
			{
				DealMenuKey();
				ret=true;
			}
			else if(keyCode>=KEYCODE_F1&&keyCode<=KEYCODE_F5){
				int pos=keyCode-KEYCODE_F1;
				if(pos<quickbtns.length) {
					quickbtns[pos].SendKeyDown();
					ret=true;
				}	
			}
			return ret;
		}

	}
	/**
	 * Bar the activity uses: it keeps the quick-button row and a MenuBar in step by passing every
	 * call to both.
	 */
	public class MenuQuickBar extends QuickBar{
		MenuBar mbar;
		public MenuQuickBar(Context context) {
			super(context);
			mbar=new MenuBar(context);
		}
		public void CreateBar(String[] fnbtnstr)
		{
			mbar.CreateBar(fnbtnstr);
			super.CreateBar(fnbtnstr);
		}
		public int GetAppHeight() {
			return super.GetAppHeight();
		}
		public void ResetBar(String[] fnbtnstr)
		{
			mbar.ResetBar(fnbtnstr);
			super.ResetBar(fnbtnstr);
		}
		/**
		 * Indices at or past MAX_BTNS exist only as menu items, since quickbtns has just MAX_BTNS
		 * entries.
		 */
		public void SetBarBtnText(int pos, String text)
		{
			mbar.SetBarBtnText(pos,text);
			if(pos<MAX_BTNS)
				super.SetBarBtnText(pos,text);
		}
		public void SetBarBtnEnable(int pos, boolean enable)
		{
			mbar.SetBarBtnEnable( pos, enable);
			if(pos<MAX_BTNS)
				super.SetBarBtnEnable(pos, enable);
		}
		public boolean SetMenu(Menu menu)
		{
			mbar.SetMenu(menu);
			return super.SetMenu(menu);
		}
	}
	/**
	 * Shows the labels as options-menu items with id index+1; until the platform hands over the
	 * Menu, text and enable changes are queued and then replayed in CreateMenu.
	 */
	public class MenuBar extends AppBar
	{
		private Menu mMenu=null;
		public MenuBar(Context context){
			super(context);
		}
		public int GetAppHeight()
		{
			return 440;
		}
		// builds the options menu and applies changes queued before it existed
		private void CreateMenu()
		{
			if(mMenu!=null&&sfnbtns!=null)
		    {
		      for(int i=0;i<sfnbtns.length;i++)
		      {
		    	  if(sfnbtns != null )
		    		  mMenu.add(0,i+1,0,sfnbtns[i]);
		      }
		      // The replay runs after the items are added, so findItem can locate them.
		      for(btnEnable list : btnEnablelist) {
		    	  SetBarBtnEnable(list.pos,list.enable);
		      }
		      btnEnablelist.clear();

		      for(btnText list : btnTextlist) {
		    	  SetBarBtnText(list.pos, list.text);
		      }
		      btnTextlist.clear();
		    }
		}
		class btnEnable{
			int pos;
			boolean enable;
		}
		class btnText{
			int pos;
			String text;
		}
		ArrayList<btnEnable> btnEnablelist = new ArrayList<btnEnable>();
		ArrayList<btnText> btnTextlist = new ArrayList<btnText>();
		public void CreateBar(String[] fnbtnstr)
		{
			sfnbtns = fnbtnstr;
		}
		/**
		 * Queued changes belong to the old labels and are dropped; if the menu exists, it is
		 * rebuilt at once.
		 */
		public void ResetBar(String[] fnbtnstr)
		{
			sfnbtns = fnbtnstr;
			btnEnablelist.clear();
			btnTextlist.clear();
			if(mMenu!=null) {
				mMenu.clear();
				CreateMenu();
			}
		}
		public void SetBarBtnText(int pos, String text)
		{
			if(mMenu != null) {
				MenuItem item=mMenu.findItem(pos+1);
				item.setTitle(text);
			}
			else {
				btnText list = new btnText();
				list.pos=pos;
				list.text=text;
				btnTextlist.add(list);
			}
		}
		public void SetBarBtnEnable(int pos, boolean enable) {
			if(mMenu!=null) {
				MenuItem item=mMenu.findItem(pos+1);
				if(item!=null)
					item.setEnabled(enable);
			}
			else {
				btnEnable list = new btnEnable();
				list.pos=pos;
				list.enable=enable;
				btnEnablelist.add(list);
			}
		}
		/**
		 * Called from onCreateOptionsMenu; returning true lets the menu be shown.
		 */
		public boolean SetMenu(Menu menu)
		{
			mMenu = menu;
			CreateMenu();
			return true;
		}
	}
	/**
	 * Posts the press to mProgressHandler unless a press is still waiting, so quick repeated
	 * presses made before the handler runs yield one message.
	 */
	public void SendButtonClicked(int key)
	{
		if(mProgressHandler!=null){
			if (!mProgressHandler.hasMessages(AppEnv.EID_BUTTON))
			{
				Message msg = new Message();
		        msg.what = AppEnv.EID_BUTTON;
		        msg.arg1 = key;
				mProgressHandler.sendMessage(msg);
			}
		}
		
	}
	
	private AppBar appbar;
	/**
	 * Back always becomes press -1 and is consumed; other keys go to the bar first, then to the
	 * platform.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret=false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ret=true;
			SendButtonClicked(-1);
		}
		else if(appbar!=null&&appbar.DealKey(keyCode))
		{
			ret=true;
		}
		else
			ret=super.onKeyDown(keyCode, event);
		return ret;
	}
	
	/**
	 * The no-title request has to come before setContentView, which CreateAppBar calls later; the
	 * bar is built here, so bar methods work only after onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appbar = new MenuQuickBar(this);
        DB_Environment.InitDBEnv(this);
	}
	/**
	 * Gives 390 for the default MenuQuickBar.
	 */
	public int GetAppHeight(){
		return appbar.GetAppHeight();
	}
	public LinearLayout CreateBar(String[] btnstr){
		appbar.CreateBar(btnstr);
		return appbar;
	}

	/**
	 * Stacks 3-pixel gaps, the given content and the bar vertically, and sets the result as this
	 * activity's content.
	 */
	public LinearLayout CreateAppBar(String[] btnstr,LinearLayout conLayout)
	{
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.addView(AppEnv.CreateSpace(this, 3, 3));
		mainLayout.addView(conLayout);
		mainLayout.addView(AppEnv.CreateSpace(this, 3, 3));
		mainLayout.addView(CreateBar(btnstr));
		setContentView(mainLayout);
		return mainLayout;
	}
	public void ResetBar(String[] fnbtnstr)
	{
		appbar.ResetBar(fnbtnstr);
	}
	public void SetBarBtnEnable(int pos, boolean enable)
	{
		appbar.SetBarBtnEnable(pos,enable);
	}
	public void SetBarBtnText(int pos, String text)
	{
		appbar.SetBarBtnText(pos, text);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return appbar.SetMenu(menu);
	}
	/**
	 * Menu item ids are index+1, so subtracting 1 restores the button index; ids below 1 are not
	 * forwarded.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()>=1)
			SendButtonClicked(item.getItemId()-1);
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Button whose click or SendKeyDown reports its hotkey as a bar press while it is enabled.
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
	    public void setHotkey(int key){
	    	mhotkey = key;
	    }
	    public void SendKeyDown(){
	    	if(isEnabled()) SendButtonClicked(mhotkey);    	
	    }
	    public void setBtnEnable(boolean enabled)
	    {
	    	// Hides and disables, so SendKeyDown's isEnabled check stops its hotkey too.
	    	setVisibility((enabled)? View.VISIBLE:View.GONE);
	    	setEnabled(enabled);
	    }
	    public void setBtnFocus(boolean focused)
	    {
	        if(focused)
	        	setBackgroundResource(R.drawable.bt_foc);
	        else
	        	setBackgroundResource(R.drawable.bt_nor);
	    }
	}

	/**
	 * Never takes focus by keys or touch, so presses come from clicks or hotkeys rather than focus
	 * navigation.
	 */
	class iQuickButton extends iHotKeyButton
	{
		public iQuickButton(Context context) {
			super(context);
			setFocusable(false);
			setFocusableInTouchMode(false);
		}
	}
}
