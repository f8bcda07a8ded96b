/*
 * Activity that shows one word: its parsed content, its title and a status line ending in its
 * category. The word id comes from the launching intent or from saved state, and
 * onSaveInstanceState stores it again so a recreated activity shows the same word. Before the
 * layout is inflated, the resource locale is switched to match the database language. The question
 * button opens ShowQuestion for this id. A search, started by the search button or by releasing
 * Enter in the search field, opens WordList with from = 2 and the text, then finishes this
 * activity.
 */
package com.evmelin.dreye.el.dailyword;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class WordDetail extends Activity 
	{
	 	/**
	 	 * Id of the word on screen. It is set in onCreate, passed to ShowQuestion and saved across
	 	 * recreation.
	 	 */
	 	private int m_ID = 0;

	    
	    View.OnClickListener mQuesListener = new View.OnClickListener() 
	    {
				public void onClick(View v) 
				{
					Intent it = new Intent();
					it.setClass(WordDetail.this, ShowQuestion.class);
					it.putExtra("id", m_ID);
					startActivity(it);
				}
		};

	    @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        // Must run before setContentView, which comes later in this method.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
			Configuration config; 
			Resources res = this.getResources(); 
			config = res.getConfiguration(); 
			// getLang() returns lowercase "cn" or "tw", so the case-insensitive compare picks
			// Locale.CHINA only for "cn".
			config.locale = WordDbAdapter.getLang().equalsIgnoreCase("CN") ? Locale.CHINA : Locale.TAIWAN; 
			res.updateConfiguration(config, null); 
	        
	        // Inflated after the locale update so the layout's strings resolve in the database's
	        // language.
	        setContentView(R.layout.w_word_detail);
	        InputMethodStatus.getCurrentIME(getContentResolver());
	        
			InputMethodStatus.setCurrentIME(this, "English");
	        // Saved state wins over the intent; its "id" is the one written by
	        // onSaveInstanceState.
	        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
	        m_ID = extras.getInt("id");
	        Button button = (Button)findViewById(R.id.W_Bt_Search);
	        button.setOnClickListener(mSearchListener);
	        button = (Button)findViewById(R.id.w_Bt_Return);
	        button.setOnClickListener(mReturnListener);
	        button = (Button)findViewById(R.id.w_Bt_Question);
	        button.setOnClickListener(mQuesListener);
	       
	        ArrayList factoryQuesList = Utili.CreateQuestion(this, m_ID);
	        // Requires the id to yield at least one question, meaning ex1 is set and the answers
	        // are nonzero; an empty list throws here.
	        Question.OneQuestion oneQues = (Question.OneQuestion)factoryQuesList.get(0);
	        String setitle = oneQues.m_title;
	        String cateTxt = oneQues.m_content;
	        String category = oneQues.m_category;
	        
	        TextView txt = (TextView)findViewById(R.id.w_worddetail );
            txt.setText(parse( cateTxt ));
	        
	        TextView st = (TextView)findViewById(R.id.w_status);
	        st.setText(R.string.w_first_text);
	        String vdat = st.getText().toString();
	        // The status line reads the w_first_text resource, then "/", then the category.
	        st.setText(vdat + "/" + category);
	        
	        txt = (TextView)findViewById(R.id.w_title);
	        txt.setText(setitle);
        
	        ScrollView sc = (ScrollView)findViewById(R.id.w_ScrollView);
	        sc.scrollTo(0, 0);
	        sc.requestFocus();
	        
	        EditText el = (EditText)findViewById(R.id.W_Txt_Search);
	        // Focus ends on the search field even though the scroll view requested it first.
	        el.requestFocus();
	        el.setSelection(el.getSelectionEnd());
	        // One line, as in the other search boxes: the field keeps Enter, which searches
	        // through onKeyUp when it is released.
	        el.setSingleLine(true);
	        // Enter is consumed on both press and release so the field never handles it, and the
	        // search runs only once, on release.
	        el.setOnKeyListener(new View.OnKeyListener() {
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                if (keyCode != KeyEvent.KEYCODE_ENTER)
	                    return false;
	                if (event.getAction() == KeyEvent.ACTION_UP)
	                    onKeyUp(keyCode, event);
	                return true;
	            }
	        });
	        
	    }

	    public boolean onKeyUp(int keyCode, KeyEvent event) 
	    {
	        Intent it = new Intent();
	        switch(keyCode)
	        {                       
	             // If the search field is not focused, Enter falls through to the superclass.
	             case KeyEvent.KEYCODE_ENTER:
					 EditText el = (EditText)findViewById(R.id.W_Txt_Search);
					 if(el.isFocused())
					 {
		            	 String  strSearch = el.getText().toString().trim();
		            	 // Blank or whitespace-only input shows the tip, clears the field and
		            	 // returns false.
		            	 if(strSearch.equals(""))
		            	 {
		             		Utili.createTip(this);
		                     el.setText("");
		                     el.requestFocus();
		                     el.setSelection(el.getSelectionEnd());
		                     return false;
		            	 }
		                 it.setClass(this, WordList.class);
			             it.putExtra("from", 2);
			             it.putExtra("search", strSearch);
			             startActivity(it);
			             // Finishing removes this screen, so going back from WordList does not
			             // return here.
			             finish();
			             return true;
					 }
              
			}
	        return super.onKeyUp(keyCode, event);
	    }
	    
	    View.OnClickListener mSearchListener = new View.OnClickListener() 
	    {
				public void onClick(View v) 
				{
					EditText e = (EditText)findViewById(R.id.W_Txt_Search);
					String str = e.getText().toString().trim();
					if(str.equals(""))
					{
						Utili.createTip(WordDetail.this);
						e.setText("");
						e.requestFocus();
						e.setSelection(e.getSelectionEnd());
						return;
					}
	                 Intent it = new Intent();
	                 it.setClass(WordDetail.this, WordList.class);
	                 it.putExtra("from", 2);
	                 it.putExtra("search", str);
	                 startActivity(it);
	                 finish();
				}
		};
		
		View.OnClickListener mReturnListener = new View.OnClickListener() 
	    {
				public void onClick(View v) 
				{
					// Tells the caller that the screen closed normally.
					setResult(RESULT_OK);
		            finish();
				}
		};		
	    @Override
	    protected void onSaveInstanceState(Bundle outState) 
	    {
	        super.onSaveInstanceState(outState);

	        outState.putInt("id", m_ID);
	    }
	    
	    /**
	     * The text goes through TextParser.addCommaSpace and then addSpace. The builder holding
	     * the result is passed to TextParser.parse and then returned as the Spanned.
	     */
	    public Spanned parse (String txt){
	    	SpannableStringBuilder spanStr = new SpannableStringBuilder();
	    	String outStr = TextParser.addSpace(TextParser.addCommaSpace(txt));
	    	spanStr.append(outStr);
	    	TextParser.parse(spanStr);
	        return spanStr;
	    }
	}
