/*
 * Shows a single memo read-only. SetData takes the id and time from an smmInfo and loads the memo
 * into smrMemo_GetDetail's static fields. onCreate joins name, time and detail into one disabled
 * lined editor inside a scroll view, with a cancel button that closes the dialog. SetData must run
 * before the dialog is first shown, because onCreate reads memoid, date and those fields.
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
import com.evmelin.dreye.el.smm.dealdb.smrMemo_GetDetail;

public final class smmViewDlg extends iBaseDialog 
{
	public static String retvalue = null;
	Handler mhandler;
    LinedEditText editdetail;  
    /**
     * -1 means no memo is loaded, and the viewer then shows empty text.
     */
    int memoid = -1;
    String date;
    
    public smmViewDlg(Context context) 
    {
    	super(context);
    }
    
    /**
     * For id -1, neither the date nor the memo is loaded.
     */
    public void SetData(smmInfo info)
    {
    	memoid = info.GetID();
    	if ( memoid != -1)
    	{
    		date = info.GetTime();
    		smrMemo_GetDetail.GetData(memoid);
    	}
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Does nothing beyond the default handling.
		mhandler = new Handler() 
        {
            @Override
            public void handleMessage(Message msg)
            {
            	super.handleMessage(msg);
       	    }    
        };
		
		TextView title = CreateTitle(mcontext.getString(R.string.uview));
		// Width of the content column; the editor and its frame are 10 px narrower, 464 px.
		int w = 474;
		LinearLayout cLayout = new LinearLayout(mcontext);
		cLayout.setLayoutParams(new ViewGroup.LayoutParams(w, 359 - 35));
		cLayout.setBackgroundColor(Color.WHITE);
		cLayout.addView(AppEnv.CreateSpace(mcontext, 1, 10));
		
		LinearLayout ll = new LinearLayout(mcontext);
		editdetail = new LinedEditText(mcontext);
		editdetail.setTextSize(24);
		editdetail.setWidth(w - 10);
		// Builds name, newline, date, blank line, then detail; name "A", time "T" and detail "x"
		// give "A\nT\n\nx". A null name also drops the date.
		String data = "";
		if ( memoid !=-1)
		{
			if (smrMemo_GetDetail.name != null)
				data += smrMemo_GetDetail.name + "\n" + date + "\n\n";
			if (smrMemo_GetDetail.detail != null)
				data += smrMemo_GetDetail.detail;
		}
		editdetail.setText(data);
		// Disabling blocks editing, but onDraw still runs, so the rules stay visible.
		editdetail.setEnabled(false);
		ScrollView sv = new ScrollView(mcontext);
		sv.addView(editdetail);
		
		LinearLayout lsEdit = new LinearLayout(mcontext);
		lsEdit.setLayoutParams(new ViewGroup.LayoutParams(w - 10, 310));
		lsEdit.setBackgroundResource(R.drawable.edit_normal);
		lsEdit.addView(sv);
		editdetail.SetEdge(lsEdit);
		
		ll.addView(lsEdit);
		cLayout.addView(ll);
		cLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout bLayout = new LinearLayout(mcontext);
		bLayout.setLayoutParams(new ViewGroup.LayoutParams(120, 359 - 35));
		bLayout.setBackgroundColor(Color.LTGRAY);
		bLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bLayout.addView(AppEnv.CreateSpace(mcontext, 120, 15));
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
		LinearLayout ll1 = new LinearLayout(mcontext);
		ll1.addView(AppEnv.CreateSpace(mcontext, 13, 1));
		ll1.addView(mLayout);
		ll1.setBackgroundColor(Color.WHITE);
		mainLayout.addView(ll1);
		setContentView(mainLayout);
		
		// The cancel button takes the initial focus.
		cancelButton.requestFocus();
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				dismiss();
			}
		});	
	}
	
	/**
	 * Ruled, frame-aware EditText used here for display; SetEdge must be called before any focus
	 * change reaches onFocusChanged.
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
	            // Each rule is drawn 1 px below line i's baseline, across the bounds that
	            // getLineBounds writes into r.
	            int baseline = getLineBounds(i, r) + 1;
	            canvas.drawLine(r.left, baseline, r.right, baseline, paint);
	        }
	        // The text is drawn last so it sits on top of the rules.
	        super.onDraw(canvas);
	    }

	}
}
