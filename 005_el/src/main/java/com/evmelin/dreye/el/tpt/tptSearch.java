/*
 * Builds a fixed-position poem search screen with a label, an input, a search button, a result
 * list with a title row and a bottom bar. A search starts from the button or from the input's
 * enter-key message sent through mProgressHandler. It reads the text, fills mlists from
 * smrSearchPoems and hands the list to tptListView. A list click, or a button-0 message, saves the
 * selected poem's id and opens tptLearnSound for a result. When that screen returns, the search
 * runs again. mlists must be filled by a search before a poem can be picked.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.DealIME;
import com.evmelin.dreye.el.iAbsoluteLayout;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseButton;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.tpt.dealdb.smrSearchPoems;

import java.util.ArrayList;

public class tptSearch extends iActivity implements AdapterView.OnItemClickListener {
    public tptListView tptListView;	
    private static final int ACTIVITY_LEARN=1;

    ArrayList<tptListView.tptInfo> mlists;
    
 	 @Override
 	    public void onCreate(Bundle savedInstanceState) {
 	        super.onCreate(savedInstanceState);
 			// When the language has changed, the activity finishes before any handler or view is
 			// built. The return keeps the rest of onCreate from running on a finishing activity.
 			if(AppEnv.isLanguageChange(tptSearch.this))
 			{
 				finish();
 				return;
 			}
 			// Routes messages from the input and the list. For EID_BUTTON, arg1 -1 closes the
 			// screen and 0 opens the selected poem. EID_EDIT_ENTER_KEY runs a search.
 			mProgressHandler=new Handler() 
 			{
 				public void handleMessage(Message msg) {
 					super.handleMessage(msg);
 					if(msg.what==AppEnv.EID_BUTTON)
 					{
 						switch(msg.arg1)
 						{
 						case -1:
 							finish();
 							break;
                        case 0:
                        	DoStudy();
                           	break;   					
 						}
 					}
 					else if(msg.what==AppEnv.EID_EDIT_ENTER_KEY)
 					{
 						DoSearch();
 					}
 				}
 			};	        	        

 			iAbsoluteLayout la=new iAbsoluteLayout(this);
 	        iAbsoluteLayout.LayoutParams lp;
 	        
 	        lp=new iAbsoluteLayout.LayoutParams(800, 440, 0, 0);
 	        la.setLayoutParams(lp);
 	        la.SetFrameBG(R.drawable.bg_tsxx);
 	        setContentView(la);

 			iBaseTextView tt=new iBaseTextView(this);
 			tt.setWidth(100);
 			tt.setGravity(Gravity.CENTER);
 			tt.setText(getString(R.string.keyword));
 			tt.setTextColor(0xFFCF9D46);
 	        lp=new iAbsoluteLayout.LayoutParams(100, 42, 5, 3);
 	        tt.setLayoutParams(lp);
 	        la.addView(tt);
   	        
            input = new searchedit(tptSearch.this);
            input.SetHandler(mProgressHandler);
            lp=new iAbsoluteLayout.LayoutParams(400, 37, 105, 3);
	        input.setLayoutParams(lp);
			la.addView(input);
			
			Button tb = new searchbutton(this);
			tb.setText(getString(R.string.tptsearch));
			tb.setOnClickListener(new View.OnClickListener() {			
			    public void onClick(View view) {
			    	DoSearch();
			}});		 
	        lp=new iAbsoluteLayout.LayoutParams(104, 42, 505, 1);
 	        tb.setLayoutParams(lp);
 	        la.addView(tb);
 	        
 	        tptListView=new tptListView(this);
 	        LinearLayout lt=tptListView.CreateTitle();
 	        lt.setBackgroundResource(R.drawable.poemlist_title);

 	        lp=new iAbsoluteLayout.LayoutParams(800,40, 0, 50);
 	        lt.setLayoutParams(lp);
 	        la.addView(lt);

 	        tptListView.SetHandle(mProgressHandler);
 	        lp=new iAbsoluteLayout.LayoutParams(800,305, 0, 90);
 	        tptListView.setLayoutParams(lp);

 	        la.addView(tptListView);
 	    	tptListView.setBackgroundColor(0);
            tptListView.setOnItemClickListener(this);
    
            String[] bbtns=new String[0];
         
            // The bar is created from an empty label array.
            LinearLayout lbtn=CreateBar(bbtns);
            lp=new iAbsoluteLayout.LayoutParams(800,40, 0, 400);
 	        lbtn.setLayoutParams(lp);
 	    	lbtn.setBackgroundColor(0);
 	    	la.addView(lbtn);
 	    	
 	    	SetBarBtnEnable(0,false);
 	 	}

 /**
  * Search button that swaps its text colour and background between the hover and normal drawables
  * as it gains or loses focus.
  */
 class searchbutton extends iBaseButton
 {
	 public searchbutton(Context context)
	 {
		 super(context);
		 setBackgroundResource(R.drawable.btn_inquire_normal);
		 setTextSize(20);
	 }	
	 public void setBtnFocus(boolean focus) 
	 {
		 if(focus)
		 {
			setTextColor(0xFFFFFF00); 
		    setBackgroundResource(R.drawable.btn_inquire_hover);
		 }
		else
		{
			setTextColor(0xFFFFFFFF); 
		    setBackgroundResource(R.drawable.btn_inquire_normal);
		}
	 }	 
 }
 /**
  * Input with a fixed background and size. Its focus hook is empty, so focus changes leave its
  * look as it is.
  */
 class searchedit extends iEditText
 {
	 public searchedit(Context context)
	 {
		 super(context);
		 setBackgroundResource(R.drawable.input_inquire);
	     setWidth(438);
	     setHeight(40);
	     setGravity(Gravity.CENTER_VERTICAL);		
	 }

	 public void setEditFocus(boolean focus) {
	 }		
 }
 /**
  * Assigned in onCreate and read by DoSearch, including the rerun after returning from the learn
  * screen.
  */
 searchedit         input;

 public void onItemClick(AdapterView<?> av, View view, int arg2, long id) 
 {
	 DoStudy();
 }
 
 public boolean onKeyDown(int keyCode, KeyEvent event) 
 {
	 // letter keys A-Z jump to the entry with that initial
	 if(keyCode>=KeyEvent.KEYCODE_A && keyCode<=KeyEvent.KEYCODE_Z)
	 {
		// Maps the key to its letter as an int. For example, KEYCODE_C gives 'a'+2, which is 'c'
		// (99).
		tptListView.SelectByZiMu('a'+keyCode-KeyEvent.KEYCODE_A);
		return true;
	 }
	 else
		 return super.onKeyDown(keyCode, event);
 }	
 
 void DoSearch()
 {
	 String word= input.GetText();
	 // Null or empty text only shows the kwinput toast. The previous results stay in the list.
	 if(word!=null && word.length()>0)
	 {
		 // Replaces mlists as a whole, so GetCurPoemID indexes the latest result set.
		 mlists=smrSearchPoems.SearchPoems(word);
		 DoSearchEnd();
	 }
	 else
	 {
		 AppEnv.ShowToast(tptSearch.this,getString(R.string.kwinput));
	 }
 }

void DoSearchEnd()
{
    tptListView.SetStrLst(mlists);
    // Bar button 0 is enabled only when at least one poem was found.
    SetBarBtnEnable(0,mlists.size()>0);
    if(mlists.size()==0)
    	AppEnv.ShowToast(tptSearch.this,getString(R.string.schnofind));    	
    else
    {
       // The soft keyboard is hidden only after a search that found something. When nothing is
       // found, it is left as it was.
       DealIME ime=new DealIME();
       ime.HideIME(tptSearch.this, getWindow());
    }
 }

int  GetCurPoemID()
{
	 // The selected row index is used directly on mlists, so it must come from the list that was
	 // just filled from mlists.
	 int pos=tptListView.getSelPos();
	 tptListView.tptInfo info=mlists.get(pos);
	 return info.id;
}
 
 void DoStudy()
 {
	 int poemid=GetCurPoemID();
	 // The id is stored as a decimal string under the R.string.def prefix plus "poemid" before
	 // tptLearnSound is started.
	 DealFile.savedata(tptSearch.this,getString(R.string.def)+"poemid", poemid+"");

	 Intent i = new Intent(tptSearch.this, tptLearnSound.class);
	 startActivityForResult(i, ACTIVITY_LEARN);
 }

protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
{
    super.onActivityResult(requestCode, resultCode, intent);
    // Returning from the learn screen reruns the search with the text still in the input, which
    // rebuilds the list.
    if(requestCode==ACTIVITY_LEARN)
    	DoSearch();
}
 

}
