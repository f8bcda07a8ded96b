/*
 * Builds a message dialog from a stored title, text and button labels, and reports the pressed
 * button to the owner's handler. Callers first call SetMessage, directly or through MsgBox, to
 * store those values and the dialog type, then call show. onCreate then lays out the title, a
 * scrollable centred message and a button bar at fixed pixel positions inside the m_w by m_h area.
 * A button click posts an EID_MsgDlg message with the caller's id in arg1 and the button index in
 * arg2, then dismisses the dialog.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iBaseTextView;

public class iMsgDlg extends iBaseDialog {
	
	/**
	 * Caller-chosen id echoed back as arg1, so one handler can tell dialogs apart.
	 */
	int retid;
	String msgtitle;
	String msgInfo;
	/**
	 * Button labels; each label's index becomes its button's view id and arg2 in the click
	 * message. They must be set before onCreate reads their length.
	 */
	String []mbtns;
	
	public iMsgDlg(Context context) {
		super(context);
	}

	// 显示一个消息框
	public static void MsgBox( Context context , String title , String value , int type ) {
		String []btns = null;
		// Type 0 gives a single OK button and 1 gives OK and Cancel; any other value leaves btns
		// null.
		switch ( type ) {
		case 0:
			String []okbtn = { context.getString( R.string.ok ) };
			btns = okbtn;
			break;
		case 1:
			String []okcancelbtn = { context.getString( R.string.ok ) , context.getString( R.string.cancel ) };
			btns = okcancelbtn;
			break;
		}
		iMsgDlg dlg = new iMsgDlg( context );
		// Always passes id -1 and dialog type 1; MsgBox's own type argument only chooses the
		// buttons.
		dlg.SetMessage( -1 , 1 , title , value , btns );
		dlg.show();
	}
	
	public void SetMessage( int id , String title , String value , String []btns )
	{
		// Shorthand that fixes the dialog type at 1.
		SetMessage( id , 1 , title , value , btns );
	}
	
	public void SetMessage( int id , int type , String title , String value , String []btns )
	{
		retid = id;
		msgtitle = title;
		msgInfo = value;
		mbtns = btns;
		SetDlgType( type );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
  
		android.widget.AbsoluteLayout la = new AbsoluteLayout( mcontext );
		AbsoluteLayout.LayoutParams ls = new AbsoluteLayout.LayoutParams( m_w , m_h , 0 , 0 );
		la.setLayoutParams( ls );
		
		// 标题
		TextView title = CreateTitle( msgtitle );
		// The title is 60 narrower than the dialog and placed at x 36, y 30; m_w 400 gives a
		// 340-wide title.
		AbsoluteLayout.LayoutParams stlp = new AbsoluteLayout.LayoutParams( m_w - 60, 30 , 36 , 30 );
		title.setLayoutParams( stlp );
		la.addView( title );
		
		// 设置多行信息 info
		LinearLayout cLayout = new LinearLayout( mcontext );
		ViewGroup.LayoutParams cLp = new ViewGroup.LayoutParams( m_w - 8 , m_h - 120 );
		cLayout.setGravity( Gravity.CENTER );
		ScrollView sl = new ScrollView( mcontext );
		sl.setLayoutParams( cLp );
		TextView message = new iBaseTextView( mcontext );
		message.setText( msgInfo );
		message.setGravity( Gravity.CENTER );
		sl.addView( message );
		cLayout.addView( sl );
		// The message area starts at y 72 and is m_h - 120 tall; m_h 300 gives 180 pixels,
		// scrolling when the text is longer.
		cLayout.setLayoutParams( new AbsoluteLayout.LayoutParams( m_w - 8 , m_h - 120 , 4, 72) );
		la.addView( cLayout );

		// 按钮
		LinearLayout bLayout = CreateButtonBar( m_w );
		
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick( View view ) {
				// Without a handler, a click only closes the dialog.
				if ( mProgressHandler != null ) {
					Message msg = new Message();
					msg.what = AppEnv.EID_MsgDlg;
					msg.arg1 = retid;
					msg.arg2 = view.getId();
					mProgressHandler.sendMessage( msg );
				}
				dismiss();
			}
		};
		
		for ( int i = 0; i < mbtns.length; ++i ) {
	        iMyButton btn = new iMyButton( mcontext );
	        btn.setText( mbtns[i] );
	        
	        // Using the index as the view id lets onClick report which label was pressed through
	        // getId.
	        btn.setId( i );
			btn.setTextColor( 0xff000000 );
			btn.SetRC( R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down );
			btn.setOnClickListener( listener );
	        
			// Width grows by 24 per character plus 32, with a floor of 96: a 2-character label
			// gives 80, raised to 96, and a 5-character label gives 152.
			int len = mbtns[i].length() * 24 + 32;
			if ( len < 96 ) {
				len = 96;
			}
			
			bLayout.addView( btn.SetSpaceWidth( mcontext , len , 50 ) );
		}

		// The button bar is 40 tall and placed at y m_h - 50, 4 pixels in from each side.
		bLayout.setLayoutParams( new AbsoluteLayout.LayoutParams( m_w - 8 , 40 , 4 , m_h - 50 ) );
		la.addView( bLayout );
		
		setContentView(la);
	}
}
