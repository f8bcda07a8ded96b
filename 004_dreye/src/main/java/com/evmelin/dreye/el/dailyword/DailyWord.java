/*
 * Category menu that shows 14 word categories across two pages of eight button and label slots.
 * Page 0 fills all eight slots; page 1 fills six and hides the last two. The up and down keys
 * switch pages. A slot click opens WordList with a level computed from the page and the slot. The
 * search button opens WordList with the typed keyword. m_page is set by createFrace and read by
 * goList, so the current page decides which level a slot maps to.
 */
package com.evmelin.dreye.el.dailyword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DailyWord extends Activity 
{

	/**
	 * Current page, 0 or 1; only createFrace assigns it.
	 */
	private int m_page = 0;
	
	//background picture id
	private Integer[] mFaceIds = { R.drawable.xcdi1, R.drawable.xcdi2};
	
	//Picture of buttons when they don't have focus
	private Integer[] mImageOutIds	= {R.drawable.xc01, R.drawable.xc02, R.drawable.xc03, R.drawable.xc04,
									   R.drawable.xc05, R.drawable.xc06, 
									   R.drawable.xc07, R.drawable.xc08, R.drawable.xc09, R.drawable.xc10,
									   R.drawable.xc11, R.drawable.xc12, R.drawable.xc13,  R.drawable.xc14};
	
	//Picture of buttons when they have focus
	private Integer[] mImageOverIds = {R.drawable.xc01_f2, R.drawable.xc02_f2, R.drawable.xc03_f2, R.drawable.xc04_f2,
									   R.drawable.xc05_f2, R.drawable.xc06_f2, 
									   R.drawable.xc07_f2, R.drawable.xc08_f2, R.drawable.xc09_f2, R.drawable.xc10_f2,
									   R.drawable.xc11_f2, R.drawable.xc12_f2, R.drawable.xc13_f2, R.drawable.xc14_f2};
	
	//Button view ids
	private Integer[] mButtonIds = {R. id. w_pic_button1, R.id.w_pic_button2, R.id.w_pic_button3,R.id.w_pic_button4,
									R.id.w_pic_button5,R.id.w_pic_button6,R.id.w_pic_button7,R.id.w_pic_button8};

	
	//TextView ids
	private Integer[] mTextIds = {R. id.w_pic_text1, R.id.w_pic_text2, R.id.w_pic_text3,R.id.w_pic_text4,
									R.id.w_pic_text5,R.id.w_pic_text6,R.id.w_pic_text7,R.id.w_pic_text8};


	/**
	 * Labels by category index: page 0 reads entries 0 to 7 and page 1 reads entries 8 to 13.
	 */
	private String [] mStrText = {new String("1.社会生活"),
								  new String("2.五光十色"),
								  new String("3.体育娱乐"),
								  new String("4.风云人物"),
								  new String("5.数字拾趣"),
								  new String("6.网络媒体"),
								  new String("7.高新技术"),
								  new String("8.调皮捣蛋"),
								  new String("1.社会文化"),
								  new String("2.风俗习惯"),
								  new String("3.经济贸易"),
								  new String("4.动物植物"),
								  new String("5.文化休闲"),
								  new String("6.中西合璧"),
								  new String("7.酷词探源")};
	
	/**
	 * Filled in onCreate from mButtonIds and mTextIds; createFrace and the click listeners rely on
	 * that having run first.
	 */
	private PicButton[] m_pButton = new PicButton[8];
	
	private TextView[] m_txtShow = new TextView[8];
	
	private void fillData(int myCode) 
	{
		Utili.CreateQuestionMap(this, myCode);
	}
	
	public void createFrace(int numFrace)
	{
		// Out-of-range pages are ignored, so pressing up on page 0 or down on page 1 leaves the
		// display and m_page as they are.
		if(numFrace < 0 || numFrace > 1)
		{
			return;
		}
		m_page = numFrace;
		LinearLayout myLayout = (LinearLayout) findViewById(R.id.w_category_face);
		myLayout.setBackgroundResource(mFaceIds[numFrace]);
		//Fill button
		if(numFrace == 0)
		{
			for(int i=0; i<8; i++)
			{
				m_pButton[i].setPicture(mImageOverIds[i],mImageOutIds[i]);
				
				m_txtShow[i].setText(mStrText[i]);
				
				m_pButton[i].setVisibility(View.VISIBLE);
				
				m_txtShow[i].setVisibility(View.VISIBLE);
			}
		}
		
		//Fill button
		if(numFrace == 1)
		{
			for(int i=0; i< 6/*14-8*/; i++)
			{
				// Page 1 shifts every index by 8: slot 0 shows category 8, and slot 5 shows
				// category 13.
				m_pButton[i].setPicture(mImageOverIds[i+8], mImageOutIds[i+8]);
				
				m_txtShow[i].setText(mStrText[i+8]);
				
				m_pButton[i].setVisibility(View.VISIBLE);
				
				m_txtShow[i].setVisibility(View.VISIBLE);
			}
			
			// Slots 6 and 7 have no category on page 1, so they are hidden but still take up
			// layout space.
			m_pButton[6].setVisibility(View.INVISIBLE);
			m_pButton[7].setVisibility(View.INVISIBLE);
			m_txtShow[6].setVisibility(View.INVISIBLE);
			m_txtShow[7].setVisibility(View.INVISIBLE);
		}
		
	}
	
	public void goList(int m_num)
	{
		// Example: page 1, slot 2 gives order 10, which is sent as level 11; page 1 slots 6 and 7
		// give 14 and 15, above 13, so nothing opens.
		int m_order = m_page*8 + m_num;
		if(m_order > 13)
			return;
		Intent intent = new Intent();
		intent.setClass(DailyWord.this, WordList.class);
		intent.putExtra("from", 0);                     //"0" Normal   "-1" Search 
		intent.putExtra("level", m_order + 1);                        //"1" level
		startActivity(intent);
	}


	//正常启动
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		
		for(int m=0; m<8; m++)
		{
			m_txtShow[m] = (TextView)findViewById(mTextIds[m]);
			
			m_pButton[m] = (PicButton)findViewById(mButtonIds[m]);
			
				// The listener needs a fixed copy of the loop index because m changes on every
				// iteration.
				final int j = m;
				
			m_pButton[m].setOnClickListener(new View.OnClickListener(){
				public int m_order = j;
				@Override
				public void onClick(View v) {
					goList(m_order);
				}
			});
		}
		
		
		

		Button btMyLva = (Button) findViewById(R.id.W_Bt_Search);
		
		
		
		btMyLva.setOnClickListener( mSearchListener);
		
		
		createFrace(0);         //create background 
		
	}
	
	 //Search function
	 View.OnClickListener mSearchListener = new View.OnClickListener() 
	 {
		 public void onClick(View v) 
		 {
			// The search text is read at click time, so it always holds what is currently typed,
			// which may be empty.
			TextView et = (TextView) findViewById(R.id.W_Txt_Search);
			String str = et.getText().toString();
			
			Intent intent = new Intent();
			intent.setClass(DailyWord.this, WordList.class);
			intent.putExtra("from", -1);                     //"0" Normal   "-1" Search 
			intent.putExtra("search", str);                        //keyword -> str
			startActivity(intent);
		 }
	 };
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		switch(keyCode) 
		{
		// 19 and 20 are Android's DPAD_UP and DPAD_DOWN key codes; the event still goes on to
		// super afterward.
		case 19:
			createFrace(m_page-1);
			break;
		case 20:
			createFrace(m_page+1);
			break;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	
}
