/*
 * Builds a vertical row with an optional title, a progress bar and a " cur/max" counter, with an
 * optional divider image below. Create must run first, because it builds the iProcessView and the
 * counter text that SetMaxData, SetCurPos and DoAdd later update. Each update writes CurPos or
 * MaxPos on the bar, invalidates the bar and rewrites the counter.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iProcessView;

public class ProcView  extends LinearLayout{
	iProcessView procv;
	iBaseTextView proci;
	public ProcView(Context context){
		super(context);
	}
	public void Create(Context context,String szTitle,int szLineRes){
		setOrientation(LinearLayout.VERTICAL);
		addView(AppEnv.CreateSpace(context,1,1));
		
		LinearLayout p=new LinearLayout(context);
		// A null or empty title is replaced by a spacer from AppEnv.CreateSpace, so the bar keeps
		// an offset from the left edge.
		if (szTitle!=null && szTitle.length()>0){
			iBaseTextView tt=new iBaseTextView(context);
			tt.setWidth(120);
			tt.setTextColor(0xff403112);
			tt.setText(szTitle);
			p.addView(tt);
		}
		else
			p.addView(AppEnv.CreateSpace(context,10,1));
		
		//插入进度条
		LinearLayout procvlayout=new LinearLayout(context);
		procvlayout.setLayoutParams(new ViewGroup.LayoutParams(50,27));
		procv=new iProcessView(context);
		procvlayout.addView(procv);
		p.addView(procvlayout);
		
		//插入进度文字
		proci=new iBaseTextView(context);
		proci.setWidth(120);
		p.addView(proci);
		addView(p);
		
		//插入分隔线图片
		if (szLineRes>0)
		{
			ImageView img=new ImageView(context);
			img.setBackgroundResource(szLineRes);
			addView(img);
		}
	}
	
	
	public void SetMaxData(int max_v)
	{
		procv.MaxPos=max_v;
		procv.invalidate();
		proci.setText(" "+procv.CurPos+"/"+procv.MaxPos);
	}
	
	public void SetCurPos(int cur_v)
	{
		// Only values below MaxPos are taken. A value equal to or above it leaves both the bar and
		// the text unchanged.
		if (cur_v < procv.MaxPos)
		{
			procv.CurPos=cur_v;
			procv.invalidate();
			proci.setText(" "+procv.CurPos+"/"+procv.MaxPos);
		}
		
	}
	
	public boolean DoAdd()
	{
		if (procv.CurPos < procv.MaxPos)
		{
			procv.CurPos=procv.CurPos+1;
			procv.invalidate();
			proci.setText(" "+procv.CurPos+"/"+procv.MaxPos);
		}
		// Once CurPos reaches MaxPos the step is skipped. With MaxPos 3 and CurPos 2, this call
		// moves to 3 and returns true, and later calls keep returning true without moving.
		return procv.CurPos==procv.MaxPos;
	}

}
