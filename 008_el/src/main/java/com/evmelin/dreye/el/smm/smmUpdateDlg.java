/*
 * Builds the dialog used both to add a new memo and to edit an existing one. SetData loads a
 * stored memo into smrMemo_GetDetail's static fields, and onCreate reads those fields to fill a
 * category combo box, a name field and a lined detail editor. Save refuses an empty name by
 * showing a warning dialog. Otherwise it writes the memo through smrMemo_Update, posts
 * EventIDUpdatedlg to mProgressHandler if one is set, and closes. SetData or SetCurCateID must be
 * called before the dialog is first shown, because onCreate reads memoid and cateid when it builds
 * the views.
 */
package com.evmelin.dreye.el.smm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseButton;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Get;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_GetDetail;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Update;

public final class smmUpdateDlg extends iBaseDialog 
{
	public static String retvalue = null;
	Handler mhandler;
	iComboBox categoryBox;

	iEditText editname;
	LinedEditText editdetail; 
	/**
	 * Id of the memo being edited; -1 means a new memo, which selects the uadd title and leaves
	 * the fields empty.
	 */
	int memoid = -1;
	/**
	 * Category that the combo box preselects, and that is passed to Update as the memo's previous
	 * category; a value matching no entry in smrMemoCate_Get.ids leaves the selection unchanged.
	 */
	int cateid = -1;
	
    public smmUpdateDlg(Context context) 
    {
    	super(context);
    }
    
    /**
     * For a real id this refreshes smrMemo_GetDetail and takes that memo's category, replacing any
     * value set earlier by SetCurCateID; for -1 nothing is loaded.
     */
    public void SetData(int i)
    {
    	memoid = i;
    	if (memoid != -1)
    	{
    		smrMemo_GetDetail.GetData(memoid);
    		cateid = smrMemo_GetDetail.cateid;
    	}
    }
    
    public void SetCurCateID(int i)
    {
    	cateid = i;
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Does nothing beyond the default; it is handed to the combo box and the warning dialog so
		// their messages have a target.
		mhandler = new Handler() 
        {
            @Override
            public void handleMessage(Message msg)
            {
            	super.handleMessage(msg);
       	    }    
        };
		
       	String ti = null;
       	if (memoid == -1)
       		ti = mcontext.getString(R.string.uadd);
       	else 
       		ti = mcontext.getString(R.string.uedit);
		TextView title = CreateTitle(ti);
		
		int w = 500;
		LinearLayout cLayout = new LinearLayout(mcontext);
		// Content column of 474 by 324 px; 324 matches the height of the button column.
		cLayout.setLayoutParams(new ViewGroup.LayoutParams(w - 26, 359 - 35));
		cLayout.setBackgroundColor(Color.WHITE);
		cLayout.addView(AppEnv.CreateSpace(mcontext, 1, 10));
		LinearLayout ll = new LinearLayout(mcontext);
		iBaseTextView t = new iBaseTextView(mcontext);
		t.setTextColor(0xFF32556B);
		t.setWidth(60);
		t.setText(mcontext.getString(R.string.smmca));
		ll.addView(t);
		
		categoryBox = new iComboBox(mcontext);
		categoryBox.setRetValue(mhandler, 2);
		categoryBox.SetDlgBG();
		categoryBox.setList(smrMemoCate_Get.catename);
		categoryBox.setWidth(390);
		categoryBox.SetPopup(480, 170, 128);
		// catename and ids are read as parallel arrays, so this maps a category id to a list
		// index; with ids {3, 7} and cateid 7, index 1 is selected.
		for (int i = 0; i < smrMemoCate_Get.ids.length; i++)
		{
			if (smrMemoCate_Get.ids[i] == cateid)
			{					
				categoryBox.SetSelect(i);
				break;
			}
		}
		ll.addView(categoryBox);
		cLayout.addView(ll);
		
		LinearLayout ll1 = new LinearLayout(mcontext);
		iBaseTextView t1 = new iBaseTextView(mcontext);
		t1.setTextColor(0xFF32556B);
		t1.setWidth(60);
		t1.setText(mcontext.getString(R.string.uname));
		ll1.addView(t1);
		
		editname = new iEditText(mcontext);
		editname.setWidth(390);
		editname.setMaxChar(32);
		// The memoid check matters because for a new memo SetData does not reload the static
		// fields, which may still hold an earlier memo.
		if (memoid !=-1 && smrMemo_GetDetail.name != null)
			editname.setText(smrMemo_GetDetail.name);
		
		ll1.addView(editname);
		
		cLayout.addView(AppEnv.CreateSpace(mcontext, 1, 6));
		cLayout.addView(ll1);
		
		LinearLayout ll2 = new LinearLayout(mcontext);
		iBaseTextView t2 = new iBaseTextView(mcontext);
		t2.setTextColor(0xFF32556B);
		t2.setWidth(60);
		t2.setText(mcontext.getString(R.string.ucon));
		ll2.addView(t2);
		
		editdetail = new LinedEditText(mcontext);
		editdetail.setTextSize(24);
		editdetail.setWidth(390);
		if (memoid !=-1 && smrMemo_GetDetail.detail != null)
			editdetail.setText(smrMemo_GetDetail.detail);
		ScrollView sv = new ScrollView(mcontext);
		sv.addView(editdetail);
		LinearLayout lsEdit = new LinearLayout(mcontext);
		lsEdit.setLayoutParams(new ViewGroup.LayoutParams(390, 215));
		lsEdit.setBackgroundResource(R.drawable.edit_normal);
		lsEdit.addView(sv);
		// Links the editor to its frame so that focus changes swap the frame's drawable.
		editdetail.SetEdge(lsEdit);
		
		ll2.addView(lsEdit);
		cLayout.addView(ll2);
		cLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout bLayout = new LinearLayout(mcontext);
		bLayout.setLayoutParams(new ViewGroup.LayoutParams(120, 359 - 35));
		bLayout.setBackgroundColor(Color.LTGRAY);
		bLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bLayout.addView(AppEnv.CreateSpace(mcontext, 120, 60));
		iBaseButton okButton = new iBaseButton(mcontext);
		okButton.setText(mcontext.getString(R.string.usave));
		okButton.setWidth(96);
		bLayout.addView(okButton);
		bLayout.addView(AppEnv.CreateSpace(mcontext, 120, 10));
		iBaseButton cancelButton = new iBaseButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));
		cancelButton.setWidth(96);
		bLayout.addView(cancelButton);
		bLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout mLayout = new LinearLayout(mcontext);
		mLayout.addView(cLayout);
		mLayout.addView(bLayout);
		
		LinearLayout mainLayout = new LinearLayout(mcontext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.addView(title);
		LinearLayout ll3 = new LinearLayout(mcontext);
		ll3.addView(AppEnv.CreateSpace(mcontext, 13, 1));
		ll3.addView(mLayout);
		ll3.setBackgroundColor(Color.WHITE);
		mainLayout.addView(ll3);
		setContentView(mainLayout);
		
		okButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				String name = editname.GetText();
				// An empty name keeps the dialog open and only shows the warning.
				if (name.length() == 0)
				{
					iMsgDlg dlg = new iMsgDlg(mcontext);
				    dlg.SetHandler(mhandler);  					
				    String[] btns = {mcontext.getString(R.string.ok)};
				    dlg.SetMessage(AppEnv.EventIDMsgEmptyName, 
				    		mcontext.getString(R.string.warn), mcontext.getString(R.string.uwarn), btns);
				    dlg.show();
				}
				else
				{
					// The new category comes from the combo box's current index; Update receives
					// it together with the original cateid, and memoid stays -1 for a new memo.
					int cid =  smrMemoCate_Get.ids[categoryBox.GetCurSelect()];
					String detail = editdetail.getText().toString();
					smrMemo_Update.Update(memoid, cid, name, detail, cateid);
					if (mProgressHandler != null)
					{
						// arg1 carries the memo id so the receiver can tell which memo changed.
						Message msg = new Message();
						msg.what = AppEnv.EventIDUpdatedlg;
						msg.arg1 = memoid;
						msg.arg2 = cid;//new value
						mProgressHandler.sendMessage(msg);
					}
					dismiss();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				dismiss();
			}
		});	
		// Focuses the name field and raises the soft keyboard.
		editname.requestFocus();
		ShowIME(editname);
	}
	
	/**
	 * EditText that rules a line under each text line and switches its frame between the normal
	 * and focused drawables; SetEdge must run before it can gain focus, since onFocusChanged uses
	 * lsEdit.
	 */
	public class LinedEditText extends EditText 
	{
		LinearLayout lsEdit;
	    private Rect mRect;
	    private Paint mPaint;

	    public LinedEditText(Context context) 
	    {
	        super(context);
	        setTextColor(Color.BLACK);
	        setBackgroundColor(0xFFE3EFF5);
	        setTextSize(24);
	        mRect = new Rect();
	        mPaint = new Paint();
	        mPaint.setStyle(Paint.Style.STROKE);
	        mPaint.setColor(0x800000FF);
	        setGravity(Gravity.TOP);
	    }
	    
	    public void  SetEdge(LinearLayout ls)
	    {
	    	lsEdit = ls;
	    }
	    
	    @Override
	    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	    {
	    	super.onFocusChanged(focused, direction, previouslyFocusedRect);
	    	if (focused)
	    		lsEdit.setBackgroundResource(R.drawable.edit_focus);
	    	else
	    		lsEdit.setBackgroundResource(R.drawable.edit_normal);
	    }
	    
	    @Override
	    protected void onDraw(Canvas canvas) 
	    {
	        int count = getLineCount();
	        Rect r = mRect;
	        Paint paint = mPaint;
	        for (int i = 0; i < count; i++)
	        {
	            // getLineBounds fills r with line i's bounds and returns its baseline y, so each
	            // rule sits 1 px below the text.
	            int baseline = getLineBounds(i, r) + 1;
	            canvas.drawLine(r.left, baseline, r.right, baseline, paint);
	        }
	        // The rules are drawn before super.onDraw, so the text is painted over them.
	        super.onDraw(canvas);
	    }

	}
}
