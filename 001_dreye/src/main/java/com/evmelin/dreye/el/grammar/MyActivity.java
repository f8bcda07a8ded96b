/*
 * A base activity for all screens. onCreate sets the locale from DataHelper.getLang, opens a
 * DataHelper that onDestroy closes, and restores the "testmode" and "caller" values from saved
 * state or from the intent. MyIntent passes those values on to the next screen. The options menu
 * always offers a restart, which is confirmed by a dialog and then calls restartUser and the
 * onUserRestarted hook. In test mode it also offers level selection: LevelList is started for a
 * result, and the level it returns is stored with setLevel and reported through onLevelChanged.
 * makeText builds toasts from a custom layout.
 */
package com.evmelin.dreye.el.grammar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public abstract class MyActivity extends Activity
{
  /**
   * Each intent built here carries the current test mode, and the constructor that takes a target
   * class also records the sending activity's class as "caller".
   */
  protected class MyIntent extends Intent
  {
    public MyIntent()
    {
      // This form records no caller until setClass is called.
      putExtra("testmode", m_testmode);
    }

    public MyIntent(Context _packageContext,
                    Class<?> _cls)
    {
      super(_packageContext, _cls);
      putExtra("testmode", m_testmode);
      putExtra("caller", _packageContext.getClass());
    }

    @Override
    public Intent setClass(Context _packageContext,
                           Class<?> _cls)
    {
      putExtra("caller", _packageContext.getClass());
      return super.setClass(_packageContext, _cls);
    }
  }

  private static final int ACTIVITY_SELECT_LEVEL = 1;

  private static final int LEVEL_SELECT = 1;
  private static final int RESTART      = 2;

  protected Class<?>   m_caller;
  protected DataHelper m_datahelper;
  protected boolean    m_testmode;

  /**
   * A confirmed restart resets the user's data first, then lets the subclass refresh through
   * onUserRestarted.
   */
  private DialogInterface.OnClickListener m_restart_listener =
      new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface _dialog, int _which)
        {
          m_datahelper.restartUser();
          onUserRestarted();
        }
      };

  public static Toast makeText(Context _context, int _resId, int _duration)
  {
    return makeText(_context,
                    _context.getResources().getText(_resId),
                    _duration);
  }

  /**
   * The toast uses R.layout.toast with its text in R.id.text; the caller still has to call show().
   */
  public static Toast makeText(Context _context,
                               CharSequence _text,
                               int _duration)
  {
    Toast toast = new Toast(_context);

    LayoutInflater inflater =
        (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.toast, null);
    TextView face = (TextView) v.findViewById(R.id.text);
    face.setText(_text);

    toast.setView(v);
    toast.setDuration(_duration);
    return toast;
  }

  /**
   * Removes the first match of an optional "F", one digit and a space: "F1 Help" becomes "Help"
   * and "3 Next" becomes "Next". The resource must be an unstyled string, because getText is cast
   * to String.
   */
  protected String getNoKeyText(int _resId)
  {
    return ((String) getText(_resId)).replaceFirst("F?\\d ", "");
  }

  @Override
  protected void onActivityResult(int _requestCode,
                                  int _resultCode,
                                  Intent _data)
  {
    // Only results from the level request are used. The result code is the chosen level, and
    // RESULT_CANCELED (0) is ignored, so level 0 cannot be returned this way.
    if (_requestCode == ACTIVITY_SELECT_LEVEL)
      if (_resultCode != RESULT_CANCELED)
      {
        m_datahelper.setLevel(_resultCode);
        onLevelChanged(_resultCode);
      }
  }

  @Override
  protected void onCreate(Bundle _saved_state)
  {
    super.onCreate(_saved_state);
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    Resources resources = getResources();
    Configuration conf = resources.getConfiguration();
    // "CN" in any case selects the China locale, and every other value selects Taiwan. This is set
    // before any layout is inflated.
    conf.locale = DataHelper.getLang().equalsIgnoreCase("CN") ?
        Locale.CHINA : Locale.TAIWAN;
    resources.updateConfiguration(conf, null);

    m_datahelper = new DataHelper(this);

    // Saved state takes precedence, so values stored in onSaveInstanceState survive recreation; on
    // a first launch the intent extras are read.
    Bundle extra = _saved_state;
    if (extra == null)
      extra = getIntent().getExtras();
    if (extra != null)
    {
      m_caller = (Class<?>) extra.getSerializable("caller");
      m_testmode = extra.getBoolean("testmode");
    }
    // TestActivity is always in test mode, whatever the extras say.
    if (this instanceof TestActivity)
      m_testmode = true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu _menu)
  {
    // LevelList does not get the level item, so it cannot be started from itself.
    if (m_testmode && !(this instanceof LevelList))
      _menu.add(0, LEVEL_SELECT, 0, R.string.level_select)
             .setIcon(android.R.drawable.ic_menu_agenda);
    _menu.add(0, RESTART, 0, R.string.restart)
         .setIcon(android.R.drawable.ic_menu_close_clear_cancel);
    return true;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();

    m_datahelper.close();
  }

  protected void onLevelChanged(int _level)
  {
    String info = String.format((String) getText(R.string.level_info), _level);
    makeText(this, info, Toast.LENGTH_LONG).show();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem _item)
  {
    boolean result = true;

    switch (_item.getItemId())
    {
      case RESTART:
      {
        MyAlertDialog alert = new MyAlertDialog(this);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.restart);
        alert.setMessage(R.string.restart_confirm);
        alert.setButton(R.string.ok, m_restart_listener);
        // A null listener makes Cancel only close the dialog.
        alert.setButton2(R.string.cancel, null);
        alert.show();
        break;
      }

      case LEVEL_SELECT:
        startActivityForResult(new MyIntent(this, LevelList.class),
                               ACTIVITY_SELECT_LEVEL);
        break;

      default:
        // Unhandled items return false so the framework can process them.
        result = false;
    }

    return result;
  }

  @Override
  protected void onSaveInstanceState(Bundle _outstate)
  {
    super.onSaveInstanceState(_outstate);

    // Stored so that onCreate can restore them when the activity is recreated.
    _outstate.putSerializable("caller", m_caller);
    _outstate.putBoolean("testmode", m_testmode);
  }

  /**
   * The default hook only shows a toast; ListActivity also requeries its cursor.
   */
  protected void onUserRestarted()
  {
    makeText(this, R.string.restart_info, Toast.LENGTH_LONG).show();
  }

  /**
   * Screens whose layout has no back_button are skipped. The method must be called after
   * setContentView so that findViewById can find the view.
   */
  protected void setBackButtonListener()
  {
    Button button = (Button) findViewById(R.id.back_button);
    if (button != null)
      button.setOnClickListener(new View.OnClickListener() {
        public void onClick(View _view)
        {
          finish();
        }
      });
  }
}
