/*
 * Second page of the category menu. It sets the locale the same way as page one, then wires six
 * icon buttons and the digit keys 1 to 6 to open WordList at levels 9 to 14. Previous page
 * replaces this activity with DailyWordPageOne, Return finishes with RESULT_OK, and the next-page
 * button is greyed out and disabled. Unlike page one, it does not run SafeCode's check.
 */
package com.evmelin.dreye.el.dailyword;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class DailyWordPageTwo extends Activity 
{
	
	private Integer[] mIcomButtonIDs = { R.id.w_bt_xc9, R.id.w_bt_xc10,
			R.id.w_bt_xc11, R.id.w_bt_xc12,
			R.id.w_bt_xc13,R.id.w_bt_xc14};
	
	View.OnClickListener mPrePageListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(DailyWordPageTwo.this, DailyWordPageOne.class);
				startActivity(intent);
				// Finishing keeps the two pages from stacking, so moving back and forth never
				// builds up a back stack.
				finish();
			}
			
		};

		View.OnClickListener mReturnListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setResult(Activity.RESULT_OK);
				finish();			
			}
			
		};

		/**
		 * 獲取textview的文字，并去除編號
		 * @param id textview的id
		 * @return 返回去編號后的文字
		 */
		public String getNoKeyText(int id){
			String s = (String) getText(id);
			// Same stripping as on page one: "F3 Sports" or "3 Sports" becomes "Sports".
			s = s.replaceFirst("F?\\d ", "");		
			return s;
		}

	

	public void goList(int m_order) {
		Intent intent = new Intent();
		intent.setClass(DailyWordPageTwo.this, WordList.class);
		intent.putExtra("from", 0); 					// "0" Normal "-1"
														// Search
		intent.putExtra("level", m_order + 9); // first level of the second page
		startActivity(intent);
	}

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
 		Resources resources = getResources();
         Configuration myconfig = resources.getConfiguration();
         String lang = WordDbAdapter.getLang();	

         if (lang.equalsIgnoreCase("CN"))
         {
             myconfig.locale = Locale.CHINA;          
         }
         else
         {
             myconfig.locale = Locale.TAIWAN;  
         }

          // Must come before setContentView so the layout picks up the chosen locale; any language
          // other than CN gets the Taiwan locale.
          resources.updateConfiguration(myconfig, null);

		setContentView(R.layout.w_page2);

		for (int i = 0; i < 6; ++i) 
		{

			final int j = i;
			View.OnClickListener listener = new View.OnClickListener() {
				public int m_order = j;
				@Override
				public void onClick(View v) {
					goList(m_order);
				}
			};
			IconButton b = (IconButton) findViewById(mIcomButtonIDs[i]);
			b.setOnClickListener(listener);
		}	
		
		Button btPage2 = (Button)findViewById(R.id.w_bt_nextPage);
		
		// Grey text and disabled state, because there is no page after this one.
		btPage2.setTextColor(Color.rgb(130, 129, 129));
		btPage2.setEnabled(false);
		
		btPage2 = (Button)findViewById(R.id.w_bt_prePage);
		
		btPage2.setOnClickListener(mPrePageListener);


		 TextView tv = (TextView)findViewById(R.id.w_status);
		
		 tv.setText(R.string.w_first_text);
		 
		 
			Button btMyReturn = (Button)findViewById(R.id.w_Bt_Return);
			
			btMyReturn.setOnClickListener(mReturnListener);
			
				
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// Key 1 gives 0 (level 9) and key 6 gives 5 (level 14); keys 7 and 8 are not handled on
		// this page.
		int myKey = keyCode - KeyEvent.KEYCODE_1;
		switch(keyCode) 
		{
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
				goList(myKey);
		break;
		}
		return super.onKeyUp(keyCode, event);
	}

}
