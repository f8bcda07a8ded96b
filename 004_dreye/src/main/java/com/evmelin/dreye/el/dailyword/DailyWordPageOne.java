/*
 * First page of the category menu as its own activity. onCreate sets the resource locale from
 * WordDbAdapter's language before inflating the layout, then runs SafeCode's check. On success,
 * eight icon buttons and the digit keys 1 to 8 open WordList at levels 1 to 8. Next page replaces
 * this activity with DailyWordPageTwo, Return finishes with RESULT_OK, and the previous-page
 * button is greyed out and disabled.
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

import com.evmelin.dreye.SafeCode;

import java.util.Locale;

public class DailyWordPageOne extends Activity 
{

	private Integer[] mIcomButtonIDs = { R.id.w_bt_xc1, R.id.w_bt_xc2,
			R.id.w_bt_xc3, R.id.w_bt_xc4,
			R.id.w_bt_xc5, R.id.w_bt_xc6,
			R.id.w_bt_xc7,R.id.w_bt_xc8};
	
	View.OnClickListener mNextPageListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(DailyWordPageOne.this, DailyWordPageTwo.class);
			startActivity(intent);
			// Finishing after starting page two keeps the pages from stacking, so Back does not
			// return here.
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
		// Removes the first match of an optional F, one digit and a space, wherever it occurs,
		// e.g. "F3 Sports" or "3 Sports" becomes "Sports".
		s = s.replaceFirst("F?\\d ", "");		
		return s;
	}
	

	public void goList(int m_order) {
		Intent intent = new Intent();
		intent.setClass(DailyWordPageOne.this, WordList.class);
		intent.putExtra("from", 0); 					// "0" Normal "-1"
														// Search
		intent.putExtra("level", m_order + 1); // "1" level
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

          // This must run before setContentView so the layout and strings resolve in the chosen
          // locale; any language other than CN (case ignored) gets the Taiwan locale.
          resources.updateConfiguration(myconfig, null);

		setContentView(R.layout.w_page1);
		
		// On failure, the activity finishes right after the check's toast and no listeners are
		// attached.
		if(SafeCode.isHasRight(this) == false)
		{
			finish();
		}
		else
		{
			for (int i = 0; i < 8; ++i) 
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
			
			Button btPage2 = (Button)findViewById(R.id.w_bt_prePage);
			
			// Grey text and disabled state, because there is no page before this one.
			btPage2.setTextColor(Color.rgb(130, 129, 129));
			btPage2.setEnabled(false);
			
			btPage2 = (Button)findViewById(R.id.w_bt_nextPage);
			
			btPage2.setOnClickListener(mNextPageListener);
			
			
	
	
			 TextView tv = (TextView)findViewById(R.id.w_status);
			
			 tv.setText(R.string.w_first_text);
			 
			 
				Button btMyReturn = (Button)findViewById(R.id.w_Bt_Return);
				
				btMyReturn.setOnClickListener(mReturnListener);
		}

		
				
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// KEYCODE_1 through KEYCODE_8 are consecutive, so key 1 gives 0 (level 1) and key 8 gives
		// 7 (level 8); for other keys this value is computed but not used.
		int myKey = keyCode - KeyEvent.KEYCODE_1;
		switch(keyCode) 
		{
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
				goList(myKey);
		break;
		}
		return super.onKeyUp(keyCode, event);
	}
	

}
