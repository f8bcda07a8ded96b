/*
 * Builds a vertical block with an optional label, a progress bar and a "cur/max" text, plus an
 * optional divider image below. Create must run before the setters, because it builds the
 * iProcessView and the text view that SetMaxData, SetCurPos and DoAdd update. Each setter writes
 * CurPos or MaxPos on the bar, repaints it and refreshes the text.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iProcessView;

public class ProcView extends LinearLayout {

	iProcessView procv;
	iBaseTextView proci;
	
	public ProcView(Context context) {
		super(context);
	}

	public void Create( Context context , String tt , int lineid ) {
		// 设置类型
		setOrientation( LinearLayout.VERTICAL );
		// 上空白
		addView( AppEnv.CreateSpace( context , 1 , 1 ) );
		
		LinearLayout p = new LinearLayout( context );
		// Without a label, a 10-wide spacer takes its place.
		if ( tt != null && tt.length() > 0 ) {
			iBaseTextView t = new iBaseTextView( context  );
			t.setWidth( 120 );
			t.setTextColor( 0xff413213 );
			t.setText( tt );
			p.addView( t );
		}
		else {
			p.addView( AppEnv.CreateSpace( context , 10 , 1 ) );
		}
		// 进度信息
		LinearLayout procvlayout = new LinearLayout( context );
		procvlayout .setLayoutParams( new ViewGroup.LayoutParams( 50 , 27 ) );
		procv = new iProcessView( context );
		procvlayout .addView( procv );
		p.addView( procvlayout );
		// 完成信息
		proci = new iBaseTextView( context  );
		proci.setWidth( 120 );
		p.addView( proci );
		// 加入界面
		addView( p );
		// 加入分隔线
		if ( lineid > 0 ) {
			ImageView img = new ImageView( context );
			img.setBackgroundResource( lineid );
			addView( img );
		}
	}
	
	/**
	 * Leaves CurPos unchanged, so a new maximum below it shows as, for example, " 4/2".
	 */
	public void SetMaxData( int max ) {
		procv.MaxPos = max;
		procv.invalidate();
		proci.setText( " " + procv.CurPos + "/" + procv.MaxPos );
	}
	
	public void SetCurPos( int pos ) {
		// Positions at or above MaxPos are ignored, so only DoAdd can make the bar full; with
		// MaxPos 5, SetCurPos(5) changes nothing.
		if ( pos < procv.MaxPos ) {
			procv.CurPos = pos;
			procv.invalidate();
			proci.setText( " " + procv.CurPos + "/" + procv.MaxPos );
		}
	}
	
	// 返回是否全部完成
	public boolean DoAdd() {
		if ( procv.CurPos < procv.MaxPos ) {
			procv.CurPos++;
			procv.invalidate();
			proci.setText( " " + procv.CurPos + "/" + procv.MaxPos );
		}
		// With MaxPos 3 and CurPos 2, one call moves to 3 and returns true; later calls stay at 3
		// and keep returning true.
		return procv.CurPos == procv.MaxPos;
	}
}
