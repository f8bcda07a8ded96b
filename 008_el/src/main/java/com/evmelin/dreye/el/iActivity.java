/*
 * Base activity that builds a bar of quick buttons and an options menu, and turns every press into
 * one handler message. On-screen buttons, the back key, F keys, digit keys in the overflow popup
 * and options menu items all end in SendButtonClicked, which posts EID_BUTTON with the 0-based
 * button index in arg1, or -1 for back. onCreate makes a MenuQuickBar, which keeps a MenuBar in
 * step so the options menu lists all labels while the bar shows the first seven. Subclasses must
 * set mProgressHandler and call CreateAppBar before the Reset and SetBarBtn methods, because the
 * bar's buttons are created there.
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

import com.evmelin.dreye.el.smm.R;
import com.evmelin.dreye.el.smm.dealdb.DB_Environment;

import java.util.ArrayList;

public class iActivity extends Activity {
	/**
	 * Receives the button messages; while it is null every press is dropped.
	 */
	public Handler mProgressHandler;
	private AppBar appbar;

	public void SetVolCtrl(){
		setVolumeControlStream(AudioManager.STREAM_MUSIC);	//set volume adjustable by press volume key
	}
	
	public void KillMe(){			
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme);	
		// requestWindowFeature must come before any setContentView, which CreateAppBar calls
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every bar method of this activity delegates to appbar, so all of them depend on onCreate
		// having run first.
		appbar=new MenuQuickBar(this);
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
	 * Stacks a 3x3 spacer, the caller's content, another spacer and the bar, then makes the stack
	 * the content view.
	 */
	public LinearLayout CreateAppBar(String[] btnstr,LinearLayout conLayout) {
		LinearLayout mainLayout=new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);    
		mainLayout.addView(AppEnv.CreateSpace(this,3,3));
		mainLayout.addView(conLayout);
		mainLayout.addView(AppEnv.CreateSpace(this,3,3));
		mainLayout.addView(CreateBar(btnstr));
		this.setContentView(mainLayout);
		return mainLayout;
	}

	public void ResetBar(String[] fnbtnstr) {
		appbar.ResetBar(fnbtnstr);
	}
	public void SetBarBtnEnable(int pos,boolean enable) {
		appbar.SetBarBtnEnable(pos, enable);
	}
	public void SetBarBtnText(int pos,String text) {
		appbar.SetBarBtnText(pos, text);
	}
	public void SendButtonClicked(int key) {
		// Only one EID_BUTTON message may be pending, so a second press before the handler runs is
		// dropped rather than queued.
		if (mProgressHandler!=null &&
			!mProgressHandler.hasMessages(AppEnv.EID_BUTTON)) {
			Message msg=new Message();
			msg.what=AppEnv.EID_BUTTON;
			msg.arg1=key;
			mProgressHandler.sendMessage(msg);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		// The back key is always consumed and reported as -1; other keys go to the bar, and fall
		// back to the default handling if it does not take them.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			SendButtonClicked(-1);
			flag=true;
		} else if (appbar!=null)
			flag=appbar.DealKey(keyCode);
		return (flag) ? true:super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return appbar.SetMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item ids are label index plus 1 (see MenuBar.CreateMenu), so id 3 is sent as button
		// 2.
		if (item.getItemId()>=1)
			SendButtonClicked(item.getItemId()-1);
		return super.onOptionsItemSelected(item);
	}

	private TextView CreateTitle(Context context) {
		TextView ti=new TextView(context);
		ti.setText(context.getString(R.string.app_name));
		ti.setTextColor(0xffffffff);
		ti.setTextSize(20);
		ti.setHeight(50);
		ti.setGravity(Gravity.CENTER);
		return ti;
	}

	/**
	 * Common interface for the bar types; sfnbtns holds the current labels.
	 */
	abstract class AppBar extends LinearLayout {
		public String[] sfnbtns=null;
		public AppBar(Context context) {
			super(context);
		}
		public abstract void CreateBar(String[] fnbtnstr);

		public abstract int GetAppHeight();
		public abstract boolean SetMenu(Menu menu); 
		public abstract void ResetBar(String[] fnbtnstr); 
		public abstract void SetBarBtnText(int pos,String text);
		public abstract void SetBarBtnEnable(int pos,boolean enable);

		/**
		 * By default no key is taken, so onKeyDown falls back to the Activity handling.
		 */
		boolean DealKey(int keyCode) {
			return false;
		}
	}

	public class MenuBar extends AppBar {
		private Menu mMenu=null;

		/**
		 * Enable and text changes made before the options menu exists are queued here and applied
		 * by CreateMenu once SetMenu supplies the menu.
		 */
		ArrayList<btnEnable> btnEnablelist = new ArrayList<btnEnable>();
		ArrayList<btnText> btnTextlist = new ArrayList<btnText>();
		class btnEnable {
			int pos;
			boolean enable;
		}
		class btnText {
			int pos;
			String text;
		}

		public MenuBar(Context context) {
			super(context);
		}
		@Override
		public int GetAppHeight() {
			return 440;
		}
		/**
		 * Does nothing until both a menu and labels exist; label i gets item id i+1, then the
		 * queued changes are applied to the new items and cleared.
		 */
		private void CreateMenu() {
			if (mMenu==null || sfnbtns==null)
				return;
			for (int i=0;i<sfnbtns.length;i++) {
				mMenu.add(0, i+1, 0, sfnbtns[i]);
			}
			for (btnEnable btne:btnEnablelist) {
				SetBarBtnEnable(btne.pos, btne.enable);
			}  
			btnEnablelist.clear();
			for (btnText btnt:btnTextlist) {
				SetBarBtnText(btnt.pos, btnt.text);
			}  
			btnTextlist.clear();
		}

		@Override
		public void CreateBar(String[] fnbtnstr) {
			sfnbtns=fnbtnstr;
		}
		@Override
		public void ResetBar(String[] fnbtnstr) { 
			sfnbtns=fnbtnstr;
			// Queued changes are dropped because they refer to the old labels.
			btnEnablelist.clear();
			btnTextlist.clear();
			if (mMenu!=null) {
				mMenu.clear();
				CreateMenu();
			}
		}

		@Override
		public void SetBarBtnEnable(int pos,boolean enable) {
			if (mMenu!=null) {
				// Button pos maps to item id pos+1; an id with no item is ignored.
				MenuItem item=mMenu.findItem(1+pos);
				if (item!=null)
					item.setEnabled(enable);
			} else {
				btnEnable btne=new btnEnable();
				btne.pos=pos;
				btne.enable=enable;
				btnEnablelist.add(btne);
			}

		}
		@Override
		public void SetBarBtnText(int pos,String text) {
			if (mMenu!=null) {
				MenuItem item=mMenu.findItem(1+pos);
				item.setTitle(text);
			} else {
				btnText btnt=new btnText();
				btnt.pos=pos;
				btnt.text=text;
				btnTextlist.add(btnt);
			}
		}
		@Override
		public boolean SetMenu(Menu menu) { 
			mMenu = menu;
			CreateMenu();
			return true;
		}

	}

	/**
	 * Bar row holding a back button, the app title, then up to MAX_BTNS quick buttons aligned
	 * right. MAX_BTNS is 0 until a subclass constructor sets it, so CreateBar must run after
	 * construction.
	 */
	abstract class BaseQuickBar extends AppBar {
		int MAX_BTNS;
		public iQuickButton[] quickbtns;
		LinearLayout btnLayout;

		public BaseQuickBar(Context context) {
			super(context);
		}

		public boolean SetMenu(Menu menu) {
			return true;
		}
		public int GetAppHeight() {
			return 390;
		}

		@Override
		public void CreateBar(String[] fnbtnstr) {
			final Context context=getContext();
			quickbtns=new iQuickButton[MAX_BTNS];
			sfnbtns=fnbtnstr;
			addView(AppEnv.CreateSpace(context,5,5));
			addView(new iBackButton(context));
			addView(AppEnv.CreateSpace(context,10,5));	
			addView(CreateTitle(context)); 
			addView(AppEnv.CreateSpace(context,5,5));	
			btnLayout=new LinearLayout(context);
			btnLayout.setLayoutParams(
			new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT)
			);
			for (int i=0;i<MAX_BTNS;i++) {
				quickbtns[i]=new iQuickButton(context);
				// The hotkey is the button's index, so a click sends that index to the handler.
				quickbtns[i].setHotkey(i);
			}
			
			ResetBar(fnbtnstr); 
			btnLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			addView(btnLayout);
			setGravity(Gravity.CENTER_VERTICAL);

		}

		@Override
		public void ResetBar(String[] fnbtnstr) { 
			// Only the first MAX_BTNS labels get buttons, each after a 5x5 spacer, with one more
			// spacer at the end; for example, 3 labels with MAX_BTNS 7 give 3 visible buttons and
			// 4 spacers. Each shown button is enabled again, and the rest stay off the layout.
			btnLayout.removeAllViews();
			sfnbtns=fnbtnstr;
			int i=0;
			for (int len=sfnbtns.length;i<len && i<MAX_BTNS;i++) {
				btnLayout.addView(AppEnv.CreateSpace(getContext(),5,5));
				btnLayout.addView(quickbtns[i]);
				SetBarBtnText(i,sfnbtns[i]);
				quickbtns[i].setBtnEnable(true);
			}
			btnLayout.addView(AppEnv.CreateSpace(getContext(),5,5));
		}

		@Override
		public void SetBarBtnEnable(int pos,boolean enable) {
			quickbtns[pos].setBtnEnable(enable);
		}

		/**
		 * Rough pixel width: a char above 0x80 counts 20 and any other counts 10, so "Save" gives
		 * 40 and two wide chars give 40.
		 */
		int calcBarBtnWidth(String text) {
			int w=0;
			for (int i=0;i<text.length();i++) {
				if (text.charAt(i)>0x80)
					w+=20;
				else
					w+=10;
			}
			return w;
		}

		/**
		 * Opens the overflow popup only when there are more labels than buttons, and returns
		 * whether it did.
		 */
		boolean DealMenuKey() {
			if (sfnbtns.length>MAX_BTNS)
			{
				Context context=getContext();			
				EscMenu escmenu=new EscMenu(context);
				escmenu.SetBtns(sfnbtns);
				escmenu.show();
				return true;
			}
			return false;
		}

		/**
		 * Popup listing the labels from index MAX_BTNS onward, plus an exit button that sends -1.
		 */
		public class EscMenu extends iBaseDialog {
			iMenuButton[] btns;
			iMenuButton btnEsc;

			String[] mbtns=null;
			void SetBtns(String[] btns) {
				mbtns=btns;
			}

			public EscMenu(Context context) {
				super(context);
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				SetEdge(R.drawable.popmenu);

				LinearLayout layout=new LinearLayout(mcontext);
				layout.setOrientation(LinearLayout.VERTICAL);

				//create sub-menu button
				btns=new iMenuButton[mbtns.length-MAX_BTNS];
				for (int i=MAX_BTNS;i<mbtns.length;i++) {
					iMenuButton btn=new iMenuButton(mcontext);
					btns[i-MAX_BTNS]=btn;
					btn.CreateMenuButton(i);
					layout.addView(btn);
					layout.addView(AppEnv.CreateSpace(mcontext,5,5));
				}
				btnEsc=new iMenuButton(mcontext);
				btnEsc.setText(mcontext.getString(R.string.goexit));
				btnEsc.setHotkey(-1);
				btnEsc.setWidth(120);
				layout.addView(btnEsc);
				layout.setGravity(Gravity.CENTER_VERTICAL);

				// 45 per row, counting the exit row, plus 10: two overflow entries give
				// (2+1)*45+10 = 145, and the y passed on is (440-145)/2-50 = 97.
				int h=(mbtns.length-MAX_BTNS+1)*45+10;
				layout.setLayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								h)
						);
				MoveWindow(-800,(440-h)/2-50);

				setContentView(layout);
			}

			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				boolean flag=false;
				// The menu key only closes the popup and sends nothing.
				if (keyCode==KeyEvent.KEYCODE_MENU) {
					flag=true;
					dismiss();
				}
				else {
					iHotKeyButton btn=null;
					// KEYCODE_1 to KEYCODE_9 pick entries 0 to 8. This matches the
					// numbers CreateMenuButton shows.
					if (keyCode>KeyEvent.KEYCODE_0 && keyCode<=KeyEvent.KEYCODE_9) { 	 
						int pos=keyCode-KeyEvent.KEYCODE_1;
						if (pos<btns.length)
							btn=btns[pos];
					} else if (keyCode==KeyEvent.KEYCODE_BACK) {
						// Back acts as a press of the exit button, which sends -1 and closes the
						// popup.
						btn=btnEsc;
					}
					if (btn!=null) {
						flag=true;
						btn.SendKeyDown();
					}
				}
				return flag?true:super.onKeyDown(keyCode, event);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				// Any touch closes the popup without sending a press.
				dismiss();
				return super.onTouchEvent(event);
			}

			class iMenuButton extends iHotKeyButton {
				public iMenuButton(Context context) {
					super(context);
				}

				public void SendKeyDown() {
					super.SendKeyDown();
					EscMenu.this.dismiss();
				}

				/**
				 * Text is three spaces, the 1-based popup position, then the label, with a
				 * two-char label spaced out; index 8 with MAX_BTNS 7 shows position 2. The hotkey
				 * keeps the full index, so the handler gets 8.
				 */
				public void CreateMenuButton(int i) {
					StringBuilder txt=new StringBuilder(20);
					txt.append("   ");    				
					txt.append(i-MAX_BTNS+1);
					if (mbtns[i].length()==2) { 
						txt.append("     ");
						txt.append(mbtns[i].charAt(0));
						txt.append("  ");
						txt.append(mbtns[i].charAt(1));
					} else {
						txt.append("  ");
						txt.append(mbtns[i]);
					}
					setText(txt);
					setHotkey(i);
					setWidth(156);
				}

			}
		}

		class iBackButton extends Button {
			public iBackButton(Context context) {
				super(context);

				// The back button never takes focus.
				setFocusable(false);     
				setFocusableInTouchMode(false);
				setTextSize(20);
				setHeight(40);
				setTextColor(0xffffffff);
				SetTxtAndFn(context);
				setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// When labels overflow, the back button opens the popup instead of sending
						// -1.
						if (!DealMenuKey())
							SendButtonClicked(-1);
					}
				});

			}
			void SetTxtAndFn(Context context) {
				setBackgroundResource(R.drawable.back_nor);
				String btntxt="   "+context.getString(R.string.goback);  
				setText(btntxt);
			}
		}

	}
	class iQuickButton extends iHotKeyButton {
		public iQuickButton(Context context) {
			super(context);
			setFocusable(false);     
			setFocusableInTouchMode(false);
		}

	}

	/**
	 * Button that sends its hotkey index through SendButtonClicked when clicked, if it is enabled.
	 */
	class iHotKeyButton extends iBaseButton {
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
		public void setHotkey(int key) {
			mhotkey=key;
		}	
		public void SendKeyDown() {
			if (isEnabled())
				SendButtonClicked(mhotkey);
		}
		public void setBtnEnable(boolean enable) {
			// Disabling also hides the button with GONE, so the row closes up; this replaces the
			// text dimming of iBaseButton.
			setVisibility(enable?VISIBLE:GONE);
			setEnabled(enable);
		}
		public void setBtnFocus(boolean focused) {
			if (focused)
				setBackgroundResource(R.drawable.bt_foc);
			else
				setBackgroundResource(R.drawable.bt_nor);
		}
	}

	/**
	 * Five buttons labelled "F1" to "F5", with key codes 91 to 95 mapped to buttons 0 to 4.
	 */
	public class FnBar extends BaseQuickBar {
		public FnBar(Context context) {
			super(context);
			MAX_BTNS=5;
		}
		public void SetBarBtnText(int pos,String text) {
			String btntxt="F"+(pos+1)+" "+text; 
			quickbtns[pos].setText(btntxt);
			// Width is 48 plus the text estimate; "Save" gives 48+40 = 88.
			quickbtns[pos].setWidth(48+calcBarBtnWidth(text));
		}

		public boolean DealKey(int keyCode) {
			final int KEY_F1=91;
			final int KEY_F5=95;
			if (keyCode==KeyEvent.KEYCODE_MENU) {
				// The menu key is always consumed, even when there is no overflow and no popup
				// opens.
				DealMenuKey();
				return true;
			}
			if (keyCode>=KEY_F1 && keyCode<=KEY_F5) {
				int pos=keyCode-KEY_F1;
				if (pos<quickbtns.length)
				{
					quickbtns[pos].SendKeyDown();
					return true;
				}
			}
			return false;
		}


	}
	/**
	 * Seven quick buttons with plain labels.
	 */
	public class QuickBar extends BaseQuickBar {
		public QuickBar(Context context) { 
			super(context);
			MAX_BTNS=7;
		}

		public void SetBarBtnText(int pos,String txt) {
			String text=txt;
			// A two-char label is spaced out, so "AB" becomes "A B" with width 24+30 = 54.
			if (text.length()==2) {
				text=""+text.charAt(0)+" "+text.charAt(1);
			}
			quickbtns[pos].setText(text);
			quickbtns[pos].setWidth(24+calcBarBtnWidth(text));
		}

	}

	/**
	 * Mirrors each bar change into a MenuBar, so the options menu lists every label while the bar
	 * shows the first seven.
	 */
	public class MenuQuickBar extends QuickBar {
		MenuBar mbar;
		public MenuQuickBar(Context context) { 
			super(context);
			mbar=new MenuBar(context);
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
		public void SetBarBtnText(int pos,String text) {
			mbar.SetBarBtnText(pos, text);
			// Indexes past the bar only update the menu, which keeps them inside the quickbtns
			// array.
			if (pos<MAX_BTNS)
				super.SetBarBtnText(pos, text);
		}
		@Override
		public void SetBarBtnEnable(int pos,boolean enable) {
			mbar.SetBarBtnEnable(pos, enable);
			if (pos<MAX_BTNS)
				super.SetBarBtnEnable(pos, enable);
		}
		@Override
		public boolean SetMenu(Menu menu) { 
			mbar.SetMenu(menu);
			// Returns true from BaseQuickBar, so the options menu is shown.
			return super.SetMenu(menu);
		}
	}


}
