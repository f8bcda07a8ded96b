/*
 * Shows a dialog that the user cannot cancel, with an icon, title, message and up to three buttons
 * laid out from alert_dialog. The setters only store their values, and onCreate applies them to
 * the views, so they must be called before the first show. A button is hidden only if it was never
 * configured; a configured button with a null listener still shows and simply dismisses the
 * dialog. Every tap posts the button's message and then a dismiss message to one handler, so the
 * listener runs before the dialog closes.
 */
package com.evmelin.dreye.el.dailyword;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAlertDialog extends Dialog
{
	public MyAlertDialog(Context context)
	{
		this(context, R.style.alert_dialog);
	}

	public MyAlertDialog(Context context, int theme)
	{
		super(context, theme);
		setCancelable(false);
		m_handler = new ButtonHandler();
		m_buttoninfo1 = new ButtonInfo();
		m_buttoninfo2 = new ButtonInfo();
		m_buttoninfo3 = new ButtonInfo();
	}

	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		// Stored so onCreate can write the title into the layout's title view, since the window
		// title bar is removed.
		m_title = title;
	}

	public void setIcon(int icon)
	{
		m_icon = icon;
	}

	public void setMessage(CharSequence message)
	{
    	m_message = message;
	}

	public void setButton(int textId, DialogInterface.OnClickListener listener)
	{
		m_buttoninfo1.setButton(DialogInterface.BUTTON_POSITIVE, textId, listener);
	}

	public void setButton2(int textId, DialogInterface.OnClickListener listener)
	{
		m_buttoninfo2.setButton(DialogInterface.BUTTON_NEGATIVE, textId, listener);
	}

	public void setButton3(int textId, DialogInterface.OnClickListener listener)
	{
		m_buttoninfo3.setButton(DialogInterface.BUTTON_NEUTRAL, textId, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
     	setContentView(R.layout.alert_dialog);
		m_icon_view = (ImageView) findViewById(R.id.icon);
		// This layout names its title view alertTitle, not the alert_title used by the about
		// dialog layout.
		m_title_view = (TextView) findViewById(R.id.alertTitle);
		m_message_view = (TextView) findViewById(R.id.message);
		m_icon_view.setImageResource(m_icon);
		m_title_view.setText(m_title);
     	m_message_view.setText(m_message);
     	m_buttoninfo1.setButton(R.id.button1);
     	m_buttoninfo2.setButton(R.id.button2);
     	m_buttoninfo3.setButton(R.id.button3);
	}

	View.OnClickListener m_button_listener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
	    	boolean i = m_buttoninfo1.sendMessage(v);
	    	if(!i)
	    	{
	    		i = m_buttoninfo2.sendMessage(v);
	    	}
	    	if(!i)
	    	{
	    		m_buttoninfo3.sendMessage(v);
	    	}
			// Posted after any button message, so that button's listener is handled before
			// dismiss() runs.
			m_handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();
		}
	};

	private class ButtonInfo
	{
		private Button button;
		private Message message;
		private int text = 0;

	    public void setButton(int id)
		{
			button = (Button) findViewById(id);
			if(text != 0)
			{
				button.setText(text);
			}
			// Visibility depends on whether a message exists, and setButton(int, int, listener)
			// always creates one, even for a null listener; a label of 0 leaves the layout's
			// default text.
			if(message == null)
			{
				button.setVisibility(View.GONE);
			}
			button.setOnClickListener(m_button_listener);
	    }

	    public void setButton(int which, int txt, OnClickListener listener)
		{
			text = txt;
			// The message carries the button constant as what and the listener, which may be null,
			// as obj.
			message = m_handler.obtainMessage(which, listener);
	    }

		public boolean sendMessage(View v)
		{
			boolean i = false;
			if(v == button && message != null)
			{
				// A copy is sent so the stored template can be reused on every later tap.
				Message.obtain(message).sendToTarget();
				i = true;
			}
			return(i);
		}
	}

	private class ButtonHandler extends Handler
	{
		// Message to send when buttons are hit
		private static final int MSG_DISMISS_DIALOG = 0;

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// 0 never clashes with the button constants, which are negative.
				case MSG_DISMISS_DIALOG:
					dismiss();
		            break;
 				case DialogInterface.BUTTON_POSITIVE:
 				case DialogInterface.BUTTON_NEGATIVE:
 				case DialogInterface.BUTTON_NEUTRAL:
 					// a button may be set without a listener; it then only dismisses
 					if(msg.obj != null)
 					{
 						((DialogInterface.OnClickListener)msg.obj).onClick(MyAlertDialog.this, msg.what);
 					}
		            break;
			}
		}
	}

	private ButtonHandler m_handler;
	
	private ButtonInfo m_buttoninfo1;
	private ButtonInfo m_buttoninfo2;
	private ButtonInfo m_buttoninfo3;
	
	private ImageView m_icon_view;
	private TextView m_title_view;
	private TextView m_message_view;

	private int m_icon;
	private CharSequence m_title;
    private CharSequence m_message;
}
