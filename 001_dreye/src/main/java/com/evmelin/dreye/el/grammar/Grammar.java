package com.evmelin.dreye.el.grammar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evmelin.dreye.SafeCode;

public class Grammar extends MyActivity
{
    public Grammar(){
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setBackButtonListener();
        // The access check runs after the layout is set. On failure the activity finishes without
        // wiring the buttons.
        if ( ! SafeCode.isHasRight(this) ) {
        	finish();
        } else {
	        findViewById(R.id.study_button).setOnClickListener(new View.OnClickListener()
	        {
	            public void onClick(View v){
	                MyIntent i = new MyIntent(Grammar.this, CatalogList.class);
	                startActivity(i);
	            }
	        });
	
	        findViewById(R.id.test_button).setOnClickListener(new View.OnClickListener()
	        {
	            public void onClick(View v){
	                MyIntent i = new MyIntent(Grammar.this, TestActivity.class);
	                startActivity(i);
	            }
	        });
        }
        
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Keys 1 and 2 act as shortcuts for the two buttons. The key still passes on to the
        // superclass.
        switch (keyCode){
           case KeyEvent.KEYCODE_1:
               findViewById(R.id.study_button).performClick();
               break;

           case KeyEvent.KEYCODE_2:
               findViewById(R.id.test_button).performClick();
               break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
