/*
 * Base activity that gives a screen a bar of numbered function buttons and turns every button
 * press, hardware key and options-menu choice into one EID_BUTTON message on mProgressHandler,
 * with the label index in arg1, or -1 for back or exit. onCreate installs a MenuQuickBar, which
 * passes each bar call both to an on-screen QuickBar of up to seven buttons and to a MenuBar that
 * repeats every label in the options menu. A subclass sets mProgressHandler and calls CreateAppBar
 * or CreateBar before ResetBar or the other bar setters, because the button layout is made there.
 * Labels past the bar's capacity are reached through the EscMenu popup.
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

import com.evmelin.dreye.el.rci.R;
import com.evmelin.dreye.el.rci.dealdb.DB_Environment;

import java.util.ArrayList;

public class iActivity  extends Activity  {
    
    /**
     * Contract shared by the bar types. sfnbtns holds the current labels, and the default DealKey
     * returns false so the activity falls back to normal key handling.
     */
    abstract class AppBar extends LinearLayout {
    	public String[] sfnbtns = null;
    	public AppBar(Context context) {
    		super(context);
    	}

    	public abstract void CreateBar(String[] fnbtnstr);
    	public abstract boolean SetMenu(Menu menu);
    	public abstract void SetBarBtnText(int pos, String text);
    	public abstract void ResetBar(String[] fnbtnstr);
    	public abstract void SetBarBtnEnable(int pos, boolean enable);
    	public abstract int GetAppHeight();
    	boolean DealKey(int keyCode) { return false; }
    }

    
    /**
     * Button that carries the label index it reports. A click sends that index only while the
     * button is enabled.
     */
    class iHotKeyButton extends iBaseButton {
    	int mhotkey = 0;
    	public iHotKeyButton(Context context) {
    		super(context);
    		setBackgroundResource(R.drawable.bt_nor);
    		setOnClickListener(new OnClickListener() {  
                public void onClick(View v) {   
               	SendKeyDown();
                }     
           });
    	}
    	public void setHotkey(int key) {	mhotkey = key;	}
    	public void SendKeyDown() {
    		if (isEnabled()) {
    			SendButtonClicked( mhotkey );
    		}
    	}
    	public void setBtnEnable(boolean enable) {
    		// Unlike iBaseButton, this hides a disabled button with GONE, so the bar closes up
    		// around it instead of showing grey text.
    		if (enable) setVisibility(VISIBLE);
    		else setVisibility(GONE);
    		setEnabled(enable);
    	}
    	@Override
    	public void setBtnFocus(boolean focused){
    		if (focused)
    			setBackgroundResource(R.drawable.bt_foc);
    		else
    			setBackgroundResource(R.drawable.bt_nor);
    	}
    }
	/**
	 * Bar buttons never take focus, so they are worked by touch or hot keys, not by moving focus
	 * onto them.
	 */
	class iQuickButton extends iHotKeyButton
	{
		public iQuickButton(Context context) {
    		super(context);
    		setFocusable(false);
    		setFocusableInTouchMode(false);
		}
	}
	/**
	 * MAX_BTNS is 0 until a subclass constructor sets it: 7 in QuickBar, 5 in FnBar. It fixes how
	 * many on-screen buttons CreateBar makes.
	 */
	abstract class BaseQuickBar extends AppBar {
		int MAX_BTNS = 0;
		LinearLayout btnLayout;
		public BaseQuickBar(Context context) {
			super(context);
		}
		class iBackButton extends Button {
			public iBackButton(Context context) {
				super(context);
				setFocusable(false);
	    		setFocusableInTouchMode(false);
	    		setTextSize(20);
	    		setHeight(40);
	    		setTextColor(Color.WHITE);
	    		SetTxtAndFn(context);
	    		setOnClickListener(new OnClickListener() {  
            		public void onClick(View v) {
            			// When there are more labels than bar slots, the back button opens the
            			// overflow popup instead of sending -1. For example, a QuickBar with 9
            			// labels opens the popup, and one with 7 sends -1.
            			if (!DealMenuKey()) SendButtonClicked( -1 );
            		}     
	    		});
	    	}
	    	void SetTxtAndFn(Context context) {
	    		setBackgroundResource(R.drawable.back_nor);
	    		String btntxt = "   " + context.getString( R.string.goback );
	    		setText(btntxt);
	    	}
		}
		/**
		 * Popup listing the labels from index MAX_BTNS on, plus an exit entry whose hot key is -1.
		 * SetBtns must be called before show, because onCreate reads mbtns.
		 */
		public  class EscMenu extends iBaseDialog {
			
			iMenuButton[] btns;
			iMenuButton btnEsc;
			
			String[] mbtns = null;
			
			void SetBtns(String[] btns) {
				mbtns = btns;
			}
			public EscMenu(Context context)
			{
				super(context);
			}
	    	protected void onCreate(Bundle savedInstanceState)
	    	{
	    		super.onCreate(savedInstanceState);
	    		SetEdge( R.drawable.popmenu );
				
	    		LinearLayout layout = new LinearLayout(mcontext);
				layout.setOrientation(LinearLayout.VERTICAL);
				// One entry per overflow label. With 9 labels and MAX_BTNS 7 there are 2 entries,
				// with hot keys 7 and 8, numbered 1 and 2 on screen.
				btns = new iMenuButton[mbtns.length - MAX_BTNS];
	    		for (int i=MAX_BTNS; i<mbtns.length; i++) {
	    			iMenuButton btn = new iMenuButton(mcontext);
	    			btns[i-MAX_BTNS] = btn;
	    			btn.CreateMenuButton(i);
	    			layout.addView(btn);
	    			layout.addView(AppEnv.CreateSpace(mcontext, 5, 5));
	    		}

	    		// 退出 menu
	    		btnEsc = new iMenuButton(mcontext);
	    		btnEsc.setText(mcontext.getString(R.string.goexit));
	    		btnEsc.setHotkey(-1);
	    		btnEsc.setWidth(120);
	    		layout.addView(btnEsc);
	    		
	    		layout.setGravity(Gravity.CENTER_VERTICAL);
	    		
	    		// Each row, including exit, takes 45, plus 10 spare. With 2 entries, h=145 and the
	    		// vertical argument is (440-145)/2-50 = 97.
	    		int h = (45 * (mbtns.length - MAX_BTNS + 1) + 10);
	    		layout.setLayoutParams(new ViewGroup.LayoutParams(
	    				LayoutParams.WRAP_CONTENT, 
	    				h));
	    		this.MoveWindow( -800 , (440-h) / 2 - 50 );
	    		setContentView(layout);
	    	}	
	    	class iMenuButton extends iHotKeyButton {
	    		public iMenuButton(Context context) {
	    			super(context);
	    		}

	    		@Override
	    		public void SendKeyDown() {
	    			super.SendKeyDown();
	    			// Sending before dismissing means that picking an entry both reports it and
	    			// closes the popup.
	    			EscMenu.this.dismiss();
	    		}

	    		/**
	    		 * The hot key is the label's index in the full array, so the handler gets the same
	    		 * index as from the bar. A two-character label at i=7, such as "AB", shows as "
	    		 * 1     A  B".
	    		 */
	    		public void CreateMenuButton (int i) {
                    
	    			StringBuilder txt = new StringBuilder(20);	       
	    			txt.append("   ");
	    			txt.append(i-MAX_BTNS+1);
	    			if (mbtns[i].length() == 2) {
		    			txt.append("     "); txt.append(mbtns[i].charAt(0)); txt.append("  "); txt.append(mbtns[i].charAt(1));
		    		}
	    			else {
	    				txt.append("  "); txt.append(mbtns[i]); 
	    			}
	    			setText(txt);
	    			setHotkey( i );
	    			setWidth(156);
	    		}
	    	}
	    	
	    	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    		if (keyCode == KeyEvent.KEYCODE_MENU) {	
	    			dismiss();
	    			return true;
	    		}
	    		else {
	    			iHotKeyButton btn = null;
	    			// Digit keys 1 to 9 pick entries 0 to 8. KEYCODE_0 is left out by the strict
	    			// greater-than test.
	    			if (keyCode > KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 ) {
	    				int pos = keyCode-KeyEvent.KEYCODE_0-1;
	    				// digits beyond the listed menu entries are ignored
	    				if (pos < btns.length) {
	    					btn = btns[pos];
	    				}
	    			}
	    			else {
	    				// Back picks the exit entry, which sends -1 and closes the popup.
	    				if (keyCode == KeyEvent.KEYCODE_BACK) {
		    				btn = btnEsc;
		    			}
	    			}
	    			if (btn != null) {
	    				btn.SendKeyDown();
	    				return true;
	    			}
	    			return super.onKeyDown(keyCode, event);
	    		}
	    	}
	    	
	        @Override
			public boolean onTouchEvent(MotionEvent event) {
				dismiss();
				return super.onTouchEvent(event);
			}
		}
		
		/**
		 * Returns false when all labels fit on the bar, so the caller does its default action.
		 */
		boolean DealMenuKey() {
			if (sfnbtns.length > MAX_BTNS) {
				final Context context = getContext();
				EscMenu menu = new EscMenu(context);
				menu.SetBtns(sfnbtns);
				menu.show();
				return true;
			}
			return false;
		}
		
	    public boolean SetMenu(Menu menu) {
	    	return true;
	    }
	    
	    /**
	     * Lays out a small gap, the back button, the title and the button row. All MAX_BTNS
	     * buttons are made once here, with hot keys 0 to MAX_BTNS-1, and ResetBar decides which of
	     * them are attached.
	     */
	    public void CreateBar(String[] fnbtnstr) {
	    	final Context context = getContext();

	    	quickbtns = new iQuickButton[MAX_BTNS];
	    	sfnbtns = fnbtnstr;

	    	addView(AppEnv.CreateSpace( context, 5, 5 ));
		    	
	    	addView( new iBackButton( context ));
	    	addView(AppEnv.CreateSpace( context, 10, 5 ));
	    	
	    	final TextView textView = iActivity.this.CreateTitle( context );
	    	addView(textView);
	    	
			addView(AppEnv.CreateSpace( context, 5, 5 ));
	    	
	    	btnLayout = new LinearLayout(context);	    	
	    	btnLayout.setLayoutParams(new ViewGroup.LayoutParams(
	    			LayoutParams.FILL_PARENT, 
	    			LayoutParams.FILL_PARENT));
	    	
	    	for (int i=0; i<MAX_BTNS; i++) {
				quickbtns[i] = new iQuickButton(context);
				quickbtns[i].setHotkey( i );
	    	}
	    	
	    	ResetBar(fnbtnstr);
	    	btnLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	    	
	    	addView(btnLayout);
	    	setGravity( Gravity.CENTER_VERTICAL );		
	    }	
	    
	    public iQuickButton[] quickbtns;
	    
	    /**
	     * Detaches every button and reattaches only the first min(labels, MAX_BTNS), each with a
	     * gap, its text and enabled. With 3 labels on a QuickBar, buttons 3 to 6 stay off screen.
	     */
	    public void ResetBar(String[] fnbtnstr) {
	    	btnLayout.removeAllViews();
	    	sfnbtns = fnbtnstr;
	    	
	    	int len = sfnbtns.length;
	    	
	    	if (len > MAX_BTNS) len = MAX_BTNS;
			
	    	for (int i=0; i<len; i++) {
	    		btnLayout.addView(AppEnv.CreateSpace( getContext(), 5, 5 ));
		    	btnLayout.addView(quickbtns[i]);
		    	SetBarBtnText(i, sfnbtns[i]);
		    	quickbtns[i].setBtnEnable(true);
	    	}
	    	
	    	btnLayout.addView(AppEnv.CreateSpace( getContext(), 5, 5 ));
	    }

	    public void SetBarBtnEnable(int pos, boolean enable) {
	    	quickbtns[pos].setBtnEnable( enable );
	    }
	    
	    public int GetAppHeight() {
	    	return 390;
	    }
	    
	    /**
	     * Rough pixel width: any character above 128 counts 20, the rest count 10. For example,
	     * "OK" gives 20 and two CJK characters give 40.
	     */
	    int calcBarBtnWidth(String text) {
	    	int n = 0;
	    	for (int i=0; i<text.length(); i++) {
	    		if (text.charAt(i) > 128) n += 20;
	    		else n += 10;
	    	}
	    	return n;
	    }
	}
	
	public class QuickBar extends BaseQuickBar {
		public QuickBar(Context context) {
			super(context);
			MAX_BTNS = 7;
		}

	    public void SetBarBtnText(int pos, String txt) {
	    	String text = txt;
	    	// A two-character label gets a space in the middle: "AB" becomes "A B", which is 30
	    	// wide plus 24, giving 54.
	    	if (text.length() == 2) {
	    		text = txt.charAt(0) + " " + txt.charAt(1);
	    	}
	    	this.quickbtns[pos].setText(text);
	    	this.quickbtns[pos].setWidth(calcBarBtnWidth(text) + 24);
	    }		
	}
	
	public class FnBar extends BaseQuickBar {
		
		public FnBar(Context context) {
			super(context);
			MAX_BTNS = 5;
		}
		
		public void SetBarBtnText(int pos, String text) {
			// Each button is prefixed with its function-key name, for example "F1 Save". The width
			// is measured on the bare text, and the extra 48 leaves room for the prefix.
			String btntxt = "F" + (pos + 1) + " "+text;
	    	
	    	this.quickbtns[pos].setText(btntxt);
	    	this.quickbtns[pos].setWidth(calcBarBtnWidth(text) + 48);
	    }

	    /**
	     * Keycodes 91 to 95 are treated as F1 to F5 and pressed as buttons 0 to 4. The menu key
	     * opens the overflow popup, or does nothing if all labels fit, and is consumed either way.
	     */
	    public boolean DealKey(int keyCode) {
	    	final int KEY_F1 = 91;
	    	final int KEY_F5 = 95;
	    	if (keyCode == KeyEvent.KEYCODE_MENU) {
	    		DealMenuKey();
	    		return true;
	    	}
	    	else if ( keyCode >= KEY_F1 && keyCode <= KEY_F5 ) {
		    	int pos = keyCode - KEY_F1;
		    	if ( pos < quickbtns.length ) {
		    		quickbtns[pos].SendKeyDown();
		    		return true;
		    	}
	    	}
	    	return false;
	    }
	}
	
    /**
     * Repeats every label in the options menu, with item id = index + 1. Enable and text changes
     * made before the menu exists are queued in the two lists and replayed in CreateMenu.
     */
    public class MenuBar extends AppBar {

		private Menu mMenu = null;
	    ArrayList<btnEnable> btnEnablelist = new ArrayList<btnEnable>();
	    class btnEnable {
	    	int pos;
	    	boolean enable;
	    }
	    ArrayList<btnText> btnTextlist = new ArrayList<btnText>();
	    class btnText {
	    	int pos;
	    	String text;
	    }

    	public MenuBar(Context context) {
    		super(context);
    	}
    	
    	/**
    	 * Items are added before the queued changes are replayed, because findItem can only change
    	 * items that already exist. The queues are then emptied so no change is applied twice.
    	 */
    	private void CreateMenu() {
    		
    		if (mMenu != null && sfnbtns != null ) {
		    	for (int i=0; i<sfnbtns.length; i++) {
		    		mMenu.add(0, i+1, 0, sfnbtns[i]);
		    	}
		    	for (btnEnable list:btnEnablelist) {
		    		SetBarBtnEnable(list.pos, list.enable);
		    	}
		    	btnEnablelist.clear();
		    	for (btnText list:btnTextlist) {
		    		SetBarBtnText(list.pos, list.text);
		    	}
		    	btnTextlist.clear();
    		}
    	}
    	public void CreateBar(String[] fnbtnstr) {
    		sfnbtns = fnbtnstr;
    	}
    	
    	/**
    	 * Queued changes are dropped because they refer to the old labels. The menu is rebuilt
    	 * only if it has already been created.
    	 */
    	public void ResetBar(String[] fnbtnstr) {
    		sfnbtns = fnbtnstr;
    		btnEnablelist.clear();
    		btnTextlist.clear();
    		if (mMenu != null) 	{
    			mMenu.clear();
    			CreateMenu();
    		}
    	}

	    public void SetBarBtnEnable(int pos, boolean enable) {
	    	if (mMenu != null) {
	    		MenuItem item = mMenu.findItem( pos+1 );
	    		if (item != null) item.setEnabled(enable);
	    	}
	    	else {
	    		btnEnable list = new btnEnable();
	    		list.pos = pos;
	    		list.enable = enable;
	    		btnEnablelist.add( list );
	    	}
	    }
	    
	    public int GetAppHeight() {
	    	return 440;
	    }
	    
	    public void SetBarBtnText(int pos, String text) {
	    	if (mMenu != null) {
	    		MenuItem item = mMenu.findItem( pos+1 );
	    		item.setTitle( text );
	    	}
	    	else {
	    		btnText list = new btnText();
	    		list.pos = pos;
	    		list.text = text;
	    		btnTextlist.add( list );
	    	}
	    }
    	
    	public boolean SetMenu(Menu menu) {
    		mMenu = menu;
    		
    		CreateMenu();
    		
    		return true;
    	}
    }
    
    /**
     * Sends each call to both the menu and the on-screen bar. Enable and text changes reach the
     * bar only for pos < MAX_BTNS, since quickbtns holds only that many buttons; for example, pos
     * 8 changes only the menu item.
     */
    public class MenuQuickBar extends QuickBar {
    	MenuBar mbar = null;
    	public MenuQuickBar(Context context) {
			super(context);
			mbar = new MenuBar(context);
		}
    	
    	@Override
    	public void CreateBar(String[] fnbtnstr) {
    		mbar.CreateBar(fnbtnstr);
    		super.CreateBar(fnbtnstr);
    	}

    	@Override
    	public int GetAppHeight() {
    		return super.GetAppHeight();
    	}
    	
    	@Override
    	public void ResetBar(String[] fnbtnstr) {
    		mbar.ResetBar(fnbtnstr);
    		super.ResetBar(fnbtnstr);
    	}

    	@Override
	    public void SetBarBtnEnable(int pos, boolean enable) {
	    	
    		mbar.SetBarBtnEnable( pos, enable );
    		if (pos < MAX_BTNS)
    			super.SetBarBtnEnable( pos, enable );
	    }
    	
    	@Override
	    public void SetBarBtnText(int pos, String text) {
    		
    		mbar.SetBarBtnText(pos, text);
    		if (pos < MAX_BTNS)
    			super.SetBarBtnText(pos, text);
    	}
    	
    	@Override
    	public boolean SetMenu(Menu menu) {
    		mbar.SetMenu(menu);
    		return super.SetMenu(menu);
    	}
    }
    
	private AppBar appbar;
    /**
     * While this is null, button presses are dropped.
     */
    public Handler mProgressHandler;
    
	public void SetVolCtrl() {
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Ends the whole process immediately, not just this activity.
	 */
	public void KillMe() {
		final int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {   
        super.onCreate(savedInstanceState);
        // Theme and the no-title feature are set before any content view, as Android requires for
        // requestWindowFeature.
        setTheme(R.style.Theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appbar = new MenuQuickBar( this );
        DB_Environment.InitDBEnv(this);
    }
    
    public int GetAppHeight() {
    	return appbar.GetAppHeight();
    }
    
    public LinearLayout CreateBar(String[] btnstr) {

		appbar.CreateBar(btnstr);
		return appbar;
    }
    
    /**
     * Stacks the given content and the bar vertically, with 3-pixel gaps, and makes that stack the
     * activity's content.
     */
    public LinearLayout CreateAppBar(String[] btnstr, LinearLayout conLayout)
    {

		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		mainLayout.addView(AppEnv.CreateSpace( this, 3, 3 ));
		mainLayout.addView(conLayout);
		mainLayout.addView(AppEnv.CreateSpace( this, 3, 3 ));
		mainLayout.addView(CreateBar(btnstr));
		
        setContentView(mainLayout);
        return mainLayout;
    }

    private TextView CreateTitle (Context context) {
    	TextView ti = new TextView( context );
    	ti.setText( context.getString(R.string.app_name) );
    	ti.setTextColor(Color.WHITE);
    	ti.setTextSize(20);
    	ti.setHeight(50);
    	ti.setGravity(Gravity.CENTER);
    	return ti;
    }
    
    public void ResetBar(String[] fnbtnstr) {
    	appbar.ResetBar( fnbtnstr );
    }
    
    public void SetBarBtnEnable(int pos, boolean enable) {
    	appbar.SetBarBtnEnable( pos, enable );
    }
	public void SetBarBtnText(int pos, String text) {
		appbar.SetBarBtnText(pos, text);
    }

    /**
     * A press is skipped while an earlier EID_BUTTON message is still queued, so quick repeated
     * presses count once until the handler takes the first.
     */
    public void SendButtonClicked(int key)
    {
    	if (mProgressHandler != null 
    		&& !mProgressHandler.hasMessages(AppEnv.EID_BUTTON)) {

            Message msg = new Message();
            msg.what = AppEnv.EID_BUTTON;
            msg.arg1 = key;
            mProgressHandler.sendMessage( msg );
    	}
    }
	
    /**
     * Back always sends -1. Any other key goes to the bar first and reaches the default handling
     * only if the bar does not consume it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	SendButtonClicked( -1 );
        	ret = true;
        }
        else if (appbar == null || !appbar.DealKey( keyCode )) {
        	ret = super.onKeyDown( keyCode, event );
        }
        else ret = true;
        
		return ret;
    }
    
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
    	return appbar.SetMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Menu item ids start at 1, so id - 1 is the label index. The superclass still receives
    	// the item.
    	if (item.getItemId() >= 1)
    		SendButtonClicked( item.getItemId()-1 );
    	return super.onOptionsItemSelected(item);
    }
}
