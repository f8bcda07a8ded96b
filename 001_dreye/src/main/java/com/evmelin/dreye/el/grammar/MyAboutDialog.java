/*
 * A non-cancelable dialog with an icon, a title, a message and up to three buttons, built from the
 * about_dialog layout. The setters only store values, and onCreate copies them into the views, so
 * they must be called before the dialog is first shown. A click on any button goes to one shared
 * listener. It finds the ButtonInfo that owns the view, posts a copy of that button's prepared
 * message to ButtonHandler, and then posts a dismiss message. Both messages go to the same handler
 * in that order, so the button's listener runs first and the dialog then closes.
 */
package com.evmelin.dreye.el.grammar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAboutDialog extends Dialog
{
  private ButtonHandler m_handler;
  private TextView      m_title_view;
  private ImageView     m_icon_view;
  private TextView      m_message_view;

  private ButtonInfo m_buttoninfo1;
  private ButtonInfo m_buttoninfo2;
  private ButtonInfo m_buttoninfo3;

  private CharSequence m_title;
  private CharSequence m_message;
  private int          m_icon;

  /**
   * One button slot: its label resource and a message template holding the listener. A label of 0
   * means the slot is unused.
   */
  private class ButtonInfo
  {
    private Button  button;
    private Message message;
    private int     text = 0;

    public boolean sendMessage(View _view)
    {
      boolean ok = false;

      if (_view == button && message != null)
      {
        // A copy is sent because a sent message is recycled after handling; the template stays
        // intact, so the button works on every later click.
        Message.obtain(message).sendToTarget();
        ok = true;
      }

      return ok;
    }

    public void setButton(int _id)
    {
      button = (Button) findViewById(_id);
      // A slot with no label is hidden with GONE but still gets the listener, so all three ids
      // must exist in the layout.
      if (text != 0)
        button.setText(text);
      else
        button.setVisibility(View.GONE);
      button.setOnClickListener(m_button_listener);
    }

    public void setButton(int _which,
                          int _text,
                          DialogInterface.OnClickListener _listener)
    {
      text = _text;

      // With a null listener no message is stored, so sendMessage returns false and the click only
      // dismisses the dialog.
      if (_listener != null)
        message = m_handler.obtainMessage(_which, _listener);
    }
  }

  private final class ButtonHandler extends Handler
  {
    /**
     * 0 differs from the three button codes (-1, -2, -3), so it falls to the default branch and
     * dismisses.
     */
    private static final int MSG_DISMISS_DIALOG = 0;

    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
        // obj carries the listener stored by setButton; it receives this dialog and the button
        // code.
        case DialogInterface.BUTTON_POSITIVE:
        case DialogInterface.BUTTON_NEGATIVE:
        case DialogInterface.BUTTON_NEUTRAL:
          ((DialogInterface.OnClickListener) msg.obj).onClick(MyAboutDialog.this,
                                                              msg.what);
          break;

        // Any code other than the three button codes, including MSG_DISMISS_DIALOG, closes the
        // dialog.
        default:
          dismiss();
      }
    }
  }

  View.OnClickListener m_button_listener = new View.OnClickListener() {
    public void onClick(View _view)
    {
      // Slots are tried in order, and the search stops at the first slot that owns the clicked
      // view.
      boolean ok = m_buttoninfo1.sendMessage(_view);

      if (!ok)
        ok = m_buttoninfo2.sendMessage(_view);

      if (!ok)
        m_buttoninfo3.sendMessage(_view);

      // The dismiss is queued after any listener message, so it is handled only after the listener
      // has run.
      m_handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG).sendToTarget();
    }
  };

  public MyAboutDialog(Context _context)
  {
    this(_context, R.style.alert_dialog);
  }

  public MyAboutDialog(Context _context, int _theme_id)
  {
    super(_context, _theme_id);
    // The back key cannot close the dialog; only a button click dismisses it.
    setCancelable(false);

    // The handler and slots must exist before any setButton call, which obtains messages from
    // m_handler.
    m_handler = new ButtonHandler();
    m_buttoninfo1 = new ButtonInfo();
    m_buttoninfo2 = new ButtonInfo();
    m_buttoninfo3 = new ButtonInfo();
  }

  @Override
  protected void onCreate(Bundle _save)
  {
    super.onCreate(_save);
    // The title feature has to be removed before setContentView; the layout's own title view is
    // used instead.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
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

  public void setButton(int _text,
                        DialogInterface.OnClickListener _listener)
  {
    // BUTTON1 equals BUTTON_POSITIVE, so this listener receives the positive code.
    m_buttoninfo1.setButton(DialogInterface.BUTTON1, _text, _listener);
  }

  public void setButton2(int _text,
                         DialogInterface.OnClickListener _listener)
  {
    m_buttoninfo2.setButton(DialogInterface.BUTTON2, _text, _listener);
  }

  public void setButton3(int _text,
                         DialogInterface.OnClickListener _listener)
  {
    m_buttoninfo3.setButton(DialogInterface.BUTTON3, _text, _listener);
  }
  
  public void setIcon(int _resource_id)
  {
    m_icon = _resource_id;
  }

  public void setMessage(int _text_id)
  {
    setMessage(getContext().getText(_text_id));
  }

  /**
   * Stored only; it is shown when onCreate runs.
   */
  public void setMessage(CharSequence _message)
  {
    m_message = _message;
  }

  @Override
  public void setTitle(int _text_id)
  {
    setTitle(getContext().getText(_text_id));
  }

  @Override
  public void setTitle(CharSequence _title)
  {
    // The window title is hidden, so the text is also kept for the layout's title view.
    super.setTitle(_title);
    m_title = _title;
  }
}
