/*
 * Shows a dialog that the user cannot cancel, with an icon, title, message and up to three buttons
 * laid out from about_dialog. The setters only store values and button settings. onCreate inflates
 * the layout and copies those values onto the views, so the setters must run before the dialog is
 * first shown. Every button tap goes through one shared listener. It posts the matching button's
 * listener message and then a dismiss message to the same handler, so the listener runs before the
 * dialog closes.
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

public class MyAboutDialog extends Dialog
{
	public MyAboutDialog(Context context)
	{
		this(context, R.style.alert_dialog);
	}

	public MyAboutDialog(Context context, int theme)
	{
		super(context, theme);
		setCancelable(false);
		m_handler = new ButtonHandler();
		m_buttoninfo1 = new ButtonInfo();
		m_buttoninfo2 = new ButtonInfo();
		m_buttoninfo3 = new ButtonInfo();
	}


	@Override
	public void setTitle(int titleId)
	{
		setTitle(getContext().getText(titleId));
	}

	@Override
	public void setTitle(CharSequence title)
	{
		super.setTitle(title);
		// Keeps the title for onCreate, which puts it into the layout's own title view because the
		// window title bar is turned off.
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

	public void setMessage(int message)
	{
		setMessage(getContext().getText(message));
	}

	/**
	 * With a null listener the button gets no message, so tapping it only dismisses the dialog.
	 */
	public void setButton(int textId, OnClickListener listener)
	{
		m_buttoninfo1.setButton(DialogInterface.BUTTON_POSITIVE, textId, listener);
	}

	public void setButton2(int textId, OnClickListener listener)
	{
		m_buttoninfo2.setButton(DialogInterface.BUTTON_NEGATIVE, textId, listener);
	}

	public void setButton3(int textId, OnClickListener listener)
	{
		m_buttoninfo3.setButton(DialogInterface.BUTTON_NEUTRAL, textId, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because a window feature cannot be requested once the
		// content has been set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
     	setContentView(R.layout.about_dialog);
		m_icon_view = (ImageView) findViewById(R.id.icon);
		m_title_view = (TextView) findViewById(R.id.alert_title);
		m_message_view = (TextView) findViewById(R.id.message);
		m_icon_view.setImageResource(m_icon);
		m_title_view.setText(m_title);
     	m_message_view.setText(m_message);
     	m_buttoninfo1.setButton(R.id.button1);
     	m_buttoninfo2.setButton(R.id.button2);
     	m_buttoninfo3.setButton(R.id.button3);
	}

	/**
	 * Offers the tapped view to each button in turn until one claims it; the dismiss message is
	 * posted whether or not any button matched.
	 */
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
			m_handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();
		}
	};

	/**
	 * Holds one button's view, its label resource and a template message whose what is the
	 * DialogInterface button constant and whose obj is the listener.
	 */
	private final class ButtonInfo
	{
		private Button button;
		private Message message;
		private int text = 0;

	    public void setButton(int id)
		{
			button = (Button) findViewById(id);
			// A label of 0 means setButton(int, int, listener) was never called for this slot, so
			// the button is hidden.
			if(text != 0)
			{
				button.setText(text);
			}
			else
			{
				button.setVisibility(View.GONE);
			}
			button.setOnClickListener(m_button_listener);
	    }

	    public void setButton(int which, int txt, OnClickListener listener)
		{
			text = txt;
			if(listener != null)
			{
				message = m_handler.obtainMessage(which, listener);
			}
	    }

		public boolean sendMessage(View v)
		{
			boolean i = false;
			if(v == button && message != null)
			{
				// Sends a copy so the template message stays intact and can be sent again on later
				// taps.
				Message.obtain(message).sendToTarget();
				i = true;
			}
			return i;
		}
	}

	private final class ButtonHandler extends Handler
	{
		// Message to send when buttons are hit
		private static final int MSG_DISMISS_DIALOG = 0;

		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
 				case DialogInterface.BUTTON_POSITIVE:
 				case DialogInterface.BUTTON_NEGATIVE:
 				case DialogInterface.BUTTON_NEUTRAL:
		            ((OnClickListener)msg.obj).onClick(MyAboutDialog.this, msg.what);
		            break;
				// MSG_DISMISS_DIALOG is 0, while the three button constants are negative, so
				// dismiss messages fall through to this case.
				default:
					dismiss();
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
