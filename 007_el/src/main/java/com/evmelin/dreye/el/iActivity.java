/*
 * Base activity that places a button bar below a content layout. It turns the back key, bar
 * buttons, F-keys, popup digit keys and options-menu picks into EID_BUTTON messages for
 * mProgressHandler, with the button index in arg1 and -1 for back or escape. onCreate installs a
 * MenuQuickBar, which feeds each label both to a visible QuickBar of up to seven buttons and to an
 * options-menu MenuBar holding every label. Labels past the bar's capacity are reached through
 * that menu or through the EscMenu popup opened by the back button. Call CreateAppBar after
 * onCreate, and call ResetBar or SetBarBtn* after that.
 */
package com.evmelin.dreye.el;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import com.evmelin.dreye.el.stt.R;

import java.util.ArrayList;

public class iActivity extends Activity 
{
	/**
	 * Receives every button event; while it is null, clicks and keys are silently dropped.
	 */
	public Handler mProgressHandler=null;
	/**
	 * Created in onCreate; GetAppHeight, CreateBar, the SetBarBtn* methods and onCreateOptionsMenu
	 * dereference it, so they need onCreate to have run.
	 */
	private AppBar appbar;
	
	public void SetVolCtrl()
	{
		 setVolumeControlStream(AudioManager.STREAM_MUSIC); 
	}
	
	public void KillMe()
	{
		  // Kills the whole process, not just this activity.
		  android.os.Process.killProcess(android.os.Process.myPid());	
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
        setTheme(R.style.Theme);
        // Must come before any content is set; setContentView happens later in CreateAppBar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        appbar = new MenuQuickBar(this);    	
     }

    public int GetAppHeight()
    {
    	return appbar.GetAppHeight();
    }
    
 	/**
 	 * Returns the bar view itself so a caller can add it to a layout; a view can have only one
 	 * parent.
 	 */
 	public LinearLayout CreateBar(String[] btnstr)
 	{
 		appbar.CreateBar(btnstr);
	    return appbar;	    	
 	}
 	
	/**
	 * Stacks a 3 by 3 gap, the caller's content, another gap and the bar vertically, then makes
	 * that stack the activity's content view.
	 */
	public LinearLayout CreateAppBar(String[] btnstr, LinearLayout conLayout)
	{
	    LinearLayout mainLayout = new LinearLayout(this);  // create the main layout of the activity   
	    mainLayout.setOrientation(LinearLayout.VERTICAL); 
	    mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    mainLayout.addView(AppEnv.CreateSpace(this,3,3));
	    mainLayout.addView(conLayout);
	    mainLayout.addView(AppEnv.CreateSpace(this,3,3));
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
		appbar.SetBarBtnEnable(pos, enable);
	}
	
	public void SetBarBtnText(int pos,	String text) 
	{
		appbar.SetBarBtnText(pos, text);
	}
	

	/**
	 * key is a 0-based label index, or -1 for back or escape.
	 */
	public void SendButtonClicked(int key)
	{
		if (mProgressHandler!=null)
		{
			Message msg = new Message();
			msg.what = AppEnv.EID_BUTTON;      
			msg.arg1 = key;
			mProgressHandler.sendMessage(msg);
		}

	}
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {   boolean ret=false;
        // Back is always consumed and reported as -1, so the default finish behaviour never runs
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
        	SendButtonClicked(-1);
        	ret=true;
        } 
        else if (appbar!=null && appbar.DealKey(keyCode))
		{
			ret=true;
		}
        else
        {
			ret=super.onKeyDown(keyCode, event);
		}
        return ret;
    }  

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {    
 	   return appbar.SetMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) 
    {
        // MenuBar gives each item the ID index+1, so subtracting 1 restores the label index; for
        // example, ID 3 sends key 2.
        if (item.getItemId()>=1)
        {
    	   SendButtonClicked(item.getItemId()-1);
        }
        return super.onOptionsItemSelected(item);
    }

    
  /**
   * Common interface for the bar variants; sfnbtns holds the label array passed to the latest
   * CreateBar or ResetBar.
   */
  abstract class AppBar  extends LinearLayout
	{
	   public String[] sfnbtns=null;
	
	   public AppBar(Context context) 
	   {
		   super(context);
	   }
	 		 
	   /**
	    * The default handles no keys, so onKeyDown falls through to the Activity.
	    */
	   boolean DealKey(int keyCode)
	   {
		   return false;
	   }
	    
	   abstract public boolean SetMenu(Menu menu) ;	 
	   abstract public void CreateBar(String[] fnbtnstr) ;
	   abstract public void ResetBar(String[] fnbtnstr) ;
	   abstract public void SetBarBtnEnable(int pos, boolean enable) ;
	   abstract public void SetBarBtnText(int pos, String text) ;
	   abstract public int GetAppHeight();
	}  	
    
    
   abstract class BaseQuickBar  extends AppBar
   {
	   /**
	    * The arrays are sized by MAX_BTNS, which subclass constructors set after super(), so
	    * CreateBar must run after construction.
	    */
	   public iQuickButton[] quickbtns;
	   LinearLayout btnLayout;
	   int   MAX_BTNS;
	   	   
	   public BaseQuickBar(Context context) 
	   {
		   super(context);
	   }
	    	
	   /**
	    * On click, it opens the overflow popup if there are more labels than buttons; otherwise it
	    * sends -1.
	    */
	   class iBackButton extends Button 
	   {
	    	public iBackButton(Context context) 
	    	{
				super(context);
				setFocusable(false);
				setFocusableInTouchMode(false);
				setTextSize(20);
	    		setHeight(40);
	            setTextColor(Color.WHITE);
	            SetTxtAndFn(context);
	            setOnClickListener(new Button.OnClickListener() {  
	    			@Override  
	    		     public void onClick(View view) 
	    		     {
	    					if (!DealMenuKey()) 
	    						SendButtonClicked(-1);
	    			 }
	            });
	        }
	        
	    void SetTxtAndFn(Context context) 
	    {
	            String btntxt;
	            setBackgroundResource(R.drawable.back_nor);
	           	btntxt= "   "+context.getString(R.string.goback);
	           	setText(btntxt);
	    }
	  }
	
	    // Shows the buttons that do not fit on the bar in a popup menu
	    boolean DealMenuKey()
		{
	    	boolean ret=false;
			// Needs sfnbtns, so CreateBar or ResetBar must have run first.
			if (sfnbtns.length>MAX_BTNS) 
			{
				Context context=getContext();
				EscMenu menu=new EscMenu(context);
				menu.SetBtns(sfnbtns);
				menu.show();
				ret=true;
			}
			return ret;
		}
	    	    	
		/**
		 * Popup listing only the labels past MAX_BTNS, numbered from 1, followed by an exit
		 * button.
		 */
		public class EscMenu extends iBaseDialog 
		{

			iMenuButton []btns;
			String[] mbtns=null;
			iMenuButton btnEsc;
			
			public EscMenu(Context context) 
			{
				super(context);
			}

			void SetBtns(String[] btns) 
			{
				mbtns=btns;
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) 
			{
				super.onCreate(savedInstanceState);
				SetEdge(R.drawable.popmenu);
				LinearLayout Layout;
				Layout = new LinearLayout(mcontext);
				Layout.setOrientation(LinearLayout.VERTICAL);
				// Example: 9 labels with MAX_BTNS 7 give two entries, for indices 7 and 8, shown
				// as 1 and 2.
				btns=new iMenuButton[mbtns.length-MAX_BTNS];
				for(int i=MAX_BTNS;i<mbtns.length;i++)
				{
					iMenuButton btn=new iMenuButton(mcontext);
					btns[i-MAX_BTNS]=btn;
					btn.CreateMenuButton(i);
					Layout.addView(btn);
					Layout.addView(AppEnv.CreateSpace(mcontext, 5, 5));
				}
				btnEsc=new iMenuButton(mcontext);
				btnEsc.setText(mcontext.getString(R.string.goexit));
				// The exit entry sends -1, the same as the back key.
				btnEsc.setHotkey(-1);
	    		btnEsc.setWidth(120);
				Layout.addView(btnEsc);
				Layout.setGravity(Gravity.CENTER_VERTICAL);
				// With two entries and exit, h = 3*45+10 = 145, and the next call gets
				// (440-145)/2-50 = 97 in integer arithmetic.
				int h=(mbtns.length-MAX_BTNS+1)*45+10;
				Layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h));
				MoveWindow(-800,(440-h)/2-50);
				setContentView(Layout);
			}
			
			class  iMenuButton  extends iHotKeyButton 
			{
				public iMenuButton(Context context) 
				{
	                super(context);
				}
				 
				@Override
				public void SendKeyDown() 
				{
					super.SendKeyDown();
					// The popup closes after any choice, even when a disabled button sends
					// nothing.
					dismiss();
				}
				 
				
				/**
				 * Text is a 1-based number and the label, with two-character labels spread out;
				 * for example, "AB" at i=8 becomes "   2     A  B". The hotkey keeps the absolute
				 * index i, so the handler sees the same index as the bar.
				 */
				public void CreateMenuButton(int i) 
				{
		    		StringBuilder txt=new StringBuilder(20);
		    		txt.append("   ");
		    		txt.append(i-MAX_BTNS+1);
		    		if (mbtns[i].length()==2)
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
		     

			@Override   
	        public boolean onKeyDown(int keyCode, KeyEvent event)  
	        {   
	            boolean ret=false;	    
	            iHotKeyButton btn=null;
	            if (keyCode==KeyEvent.KEYCODE_MENU)
	            {
	            	this.dismiss();
	            	ret=true;
	            }
	            else 
	            {
		            // Digits 1 to 9 pick entries 0 to 8; digits past the entry count fall through
		            // to the dialog's default handling.
		            if (keyCode>=KeyEvent.KEYCODE_1 && keyCode<=KeyEvent.KEYCODE_9)
		            {
		            	int pos=keyCode-KeyEvent.KEYCODE_1;
		            	if (pos<btns.length)
		            		btn=btns[pos];
		            }
		            else if (keyCode==KeyEvent.KEYCODE_BACK)
		            	btn=btnEsc;
		            
		            if (btn!=null)
		            {
		            	btn.SendKeyDown();	       
		            	ret=true;
		            }
		            else {
						ret=super.onKeyDown(keyCode, event);
					}
	            } 
	            return ret;  
	        }
			
	        @Override
	        public boolean onTouchEvent(MotionEvent event) 
	        {
	        	// Any touch on the dialog dismisses it.
	        	dismiss();
	        	return super.onTouchEvent(event);
	        }
			
			
		} 

		
	    // Wide characters count double
	    int calcBarBtnWidth(String text)
	    {
	    	// Example: "Save" gives 4*10 = 40; any char above 0x80 adds 20.
	    	int w=0;
	    	for(int i=0;i<text.length();i++)  
	    	{
	    		if (text.charAt(i)>0x80)
	    			w+=20;
	    		else w+=10;
	    	}
	    	return w;
	    }
	  
	    
	    
	    
	    @Override
	    public boolean SetMenu(Menu menu)
	    {
	    	// Shows the menu but adds no items; MenuQuickBar relies on its MenuBar for those.
	    	return true;
	    }
	    
	    @Override
	    public int GetAppHeight()
	    {
	    	// Fixed height reported to callers of GetAppHeight; MenuBar reports 440 instead.
	    	return 390;
	    }
	    
		@Override
		public void CreateBar(String[] fnbtnstr) 
		{
		    // Layout order is gap, back button, gap, app title, gap, then the right-aligned button
		    // area. The buttons are made once here and reused by ResetBar.
		    Context context = getContext();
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
		    // Must follow the creation of btnLayout and quickbtns, which ResetBar uses.
		    ResetBar(fnbtnstr);	
		    btnLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		    addView(btnLayout);
		    setGravity(Gravity.CENTER_VERTICAL);
		}


		public void ResetBar(String[] fnbtnstr) 
		{
		    // Only the first min(labels, MAX_BTNS) buttons are re-added and re-enabled; for
		    // example, 3 labels give 3 buttons and 4 gaps.
		    btnLayout.removeAllViews();
		    sfnbtns=fnbtnstr;
		    int i=0;
		    int len=sfnbtns.length;
		    if (len>MAX_BTNS) len=MAX_BTNS;
		    for(;i<len;i++) 
		    { 
				btnLayout.addView(AppEnv.CreateSpace(getContext(),5,5));
		    	btnLayout.addView(quickbtns[i]);
		    	SetBarBtnText(i, sfnbtns[i]);
		    	quickbtns[i].setBtnEnable(true);
		    }
		    btnLayout.addView(AppEnv.CreateSpace(getContext(),5,5));
		}
		

		public void SetBarBtnEnable(int pos, boolean enable) 
		{
			// pos must be below MAX_BTNS or the array index fails; MenuQuickBar checks this before
			// calling.
			quickbtns[pos].setBtnEnable(enable);
		}
		  
	}
   
	public class FnBar extends BaseQuickBar
	{  
		public FnBar(Context context) 
		{
			super(context);
	        // Five buttons, labelled F1 to F5.
	        MAX_BTNS=5;
	    }

		@Override
		public void SetBarBtnText(int pos, String text) 
		{
			String btntxt;
	    	// Example: pos 0 with "Save" gives "F1 Save" and a width of 40+48 = 88.
	    	btntxt= "F"+(pos+1)+" "+text;
	    	quickbtns[pos].setText(btntxt);	
			quickbtns[pos].setWidth(calcBarBtnWidth(text)+48);
		}
		
	    @Override  
	    public boolean DealKey(int keyCode)  
	    {   
	        // Key codes 91 to 95 map to bar positions 0 to 4, and the Menu key opens the overflow
	        // popup.
	        int KEY_F1=91;
	        int KEY_F5=95;
	        boolean ret=false;
	        if (keyCode==KeyEvent.KEYCODE_MENU)
	        {
	        	DealMenuKey();
	        	ret=true;
	        }
	        else if (keyCode>=KEY_F1 && keyCode<=KEY_F5) 
	        {
	        	int pos=keyCode-KEY_F1;
	        	if (pos<quickbtns.length)
	        	{
	        		quickbtns[pos].SendKeyDown();
	        		ret=true;
	        	}
	        } 
	        return ret;  
	    }  
		

				
	}

	/**
	 * Not focusable, so pressing a bar button does not take key focus from the content.
	 */
	class iQuickButton extends  iHotKeyButton
	{
		public iQuickButton(Context context) 
		{
			super(context);
			setFocusable(false);
			setFocusableInTouchMode(false);
		}

	}
	
	/**
	 * Clicks and hotkeys share SendKeyDown; mhotkey stays 0 until setHotkey is called.
	 */
	class iHotKeyButton  extends  iBaseButton
	{
		int  mhotkey=0;
		
		public iHotKeyButton(Context context) 
		{
			super(context);
            setBackgroundResource(R.drawable.bt_nor);
            setOnClickListener(new Button.OnClickListener() 
            {  
            	@Override  
            	public void onClick(View view) 
            	{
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
    		// A disabled button sends nothing, whether clicked or triggered by a key.
    		if (isEnabled())
    			SendButtonClicked(mhotkey);
		}

	    @Override
	    public void setBtnEnable(boolean enable) 
	    {
	    	// GONE lets the remaining buttons close up; a disabled button's hotkey does nothing.
	    	setVisibility(enable?VISIBLE:GONE);
	    	setEnabled(enable);
		}

	    @Override
	    public void setBtnFocus(boolean focused) 
	    {
	    	// Uses the bt_ drawables instead of iBaseButton's btn_ ones.
	    	if (focused==true)
	    		setBackgroundResource(R.drawable.bt_foc);
	    	else
	    		setBackgroundResource(R.drawable.bt_nor);
		}

		
	}
	    
	
	public class  QuickBar  extends BaseQuickBar
	{
		public QuickBar(Context context) 
		{
			super(context);
	        MAX_BTNS=7;
	    }
				
		 @Override
	     public void SetBarBtnText(int pos,	String txt) 
		 {	
			 String text=txt;
	    	 // Two-character labels get a space between them; for example, "OK" becomes "O K" with
	    	 // a width of 30+24 = 54.
	    	 if (text.length()==2)
			    	text=txt.charAt(0)+" "+txt.charAt(1);
	    	 quickbtns[pos].setText(text);
			 quickbtns[pos].setWidth(calcBarBtnWidth(text)+24);
		 }
		 
	}
    
	/**
	 * Mirrors every label into the options menu with item ID index+1. Until the menu exists,
	 * enable and text changes are queued in the lists below and replayed by CreateMenu.
	 */
	public class  MenuBar   extends  AppBar
	{ 
    	private Menu mMenu=null;
    	
    	public MenuBar(Context context) 
    	{
			super(context);
		}
	
		    	
		@Override
		public int GetAppHeight()
		{
			return 440;
		}

		// Builds the options menu and applies changes queued before it existed
		private  void CreateMenu()
		{
	    	// Runs only once both the menu and labels exist. Queued enables are applied before
	    	// queued texts, and both lists are cleared so nothing is replayed twice.
	    	if (mMenu!=null && sfnbtns!=null)
	    	{
				for(int i=0;i<sfnbtns.length;i++) 
				{ 
					mMenu.add(Menu.NONE,i+1, Menu.NONE, sfnbtns[i]); 
				}
				for(btnEnable item : btnEnablelist)
				{
					SetBarBtnEnable(item.pos, item.enable);
				}
				btnEnablelist.clear();
				for(btnText item : btnTextlist)
				{
					SetBarBtnText(item.pos, item.text);
				}
				btnTextlist.clear();
	    	}
		}

		@Override
		public void CreateBar(String[] fnbtnstr) 
		{
			sfnbtns=fnbtnstr;	
		}

		public void ResetBar(String[] fnbtnstr) 
		{
			sfnbtns=fnbtnstr;	
			// Queued changes belong to the old labels, so they are discarded.
			btnEnablelist.clear();
			btnTextlist.clear();
			if (mMenu!=null)
			{
				mMenu.clear();
				CreateMenu();
			}
		}
		
		class btnEnable
		{
			int pos;
			boolean enable;
		}
		
	    ArrayList<btnEnable> btnEnablelist=new ArrayList<btnEnable>();

		@Override
		public void SetBarBtnEnable(int pos, boolean enable) 
		{
			if (mMenu!=null)
			{       
				// Positions with no matching item ID are ignored.
				MenuItem item=mMenu.findItem(pos+1);
				if(item!=null)
					mMenu.findItem(pos+1).setEnabled(enable);
			}
			else 
			{
				btnEnable item=new btnEnable();
				item.pos=pos;
				item.enable=enable;
				btnEnablelist.add(item);
			}
		}
		
		class btnText
		{
			int pos;
			String text;
		}
		
	    ArrayList<btnText> btnTextlist=new ArrayList<btnText>();
		@Override
		public void SetBarBtnText(int pos, String text) 
		{
			if (mMenu!=null)
			{
				 MenuItem item=mMenu.findItem(pos+1);
				 if (item!=null)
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
			// Keeping the menu means later SetBarBtn* calls change items directly instead of
			// queueing them.
			mMenu=menu;
			CreateMenu();
			return true;
		}

		
		
		
    }
    
	public class MenuQuickBar extends  QuickBar
	{
		/**
		 * Every change goes to this menu bar first; only positions below MAX_BTNS also reach the
		 * visible buttons.
		 */
		MenuBar mbar;

		public MenuQuickBar(Context context) 
		{
			super(context);
		    mbar=new MenuBar(context);
		}		
		
		@Override
		public void CreateBar(String[] fnbtnstr) 
		{
			mbar.CreateBar(fnbtnstr);
		    super.CreateBar(fnbtnstr);
		}

		@Override
		public int GetAppHeight()
		{
			return super.GetAppHeight();
		}
		
		@Override
		public void ResetBar(String[] fnbtnstr) 
		{
			mbar.ResetBar(fnbtnstr);
		    super.ResetBar(fnbtnstr);
		}

		@Override
		public void SetBarBtnEnable(int pos, boolean enable) 
		{
			mbar.SetBarBtnEnable(pos, enable);
			if (pos<MAX_BTNS)
			    super.SetBarBtnEnable(pos, enable);
		}
		
		@Override
		public void SetBarBtnText(int pos, String text) 
		{
			mbar.SetBarBtnText(pos, text);
			if (pos<MAX_BTNS)
			    super.SetBarBtnText(pos, text);
		}
		
		@Override
		public boolean SetMenu(Menu menu)
		{
			mbar.SetMenu(menu);
		   // The QuickBar result is always true, so the menu is always shown.
		   return super.SetMenu(menu);
		}

	}
	    
	    
	
	

	/**
	 * Centred white app name, shown between the back button and the bar buttons.
	 */
	private TextView CreateTitle(Context context)
	{
	    TextView ti = new TextView(context);
	    ti.setText(context.getString(R.string.app_name));
	    ti.setTextColor(0xFFFFFFFF);
	    ti.setTextSize(20);
	    ti.setHeight(50);
	    ti.setGravity(Gravity.CENTER);
		return ti;
	}
	
	
}
