/*
 * A base screen for one list: it loads the shared list layout, wires the back button and hands
 * each row tap to the subclass's onItemClick. A subclass must assign m_cursor before a user
 * restart can happen, because onUserRestarted requeries it. In test mode the current user is shown
 * each time the screen resumes and after every restart.
 */
package com.evmelin.dreye.el.grammar;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public abstract class ListActivity extends MyActivity
    implements AdapterView.OnItemClickListener
{
  protected SimpleCursorAdapter m_adapter;
  protected Cursor              m_cursor;

  protected ListView m_listview;

  @Override
  protected void onCreate(Bundle _Saved)
  {
    super.onCreate(_Saved);
    setContentView(R.layout.list);

    setBackButtonListener();

    m_listview = (ListView) findViewById(R.id.listview);
    m_listview.setOnItemClickListener(this);
  }

  public abstract void onItemClick(AdapterView<?> _arg0,
                                   View _view,
                                   int _arg2,
                                   long _arg3);

  @Override
  protected void onResume()
  {
    super.onResume();

    m_listview.requestFocus();

    if (m_testmode)
      m_datahelper.showUser();
  }

  @Override
  protected void onUserRestarted()
  {
    super.onUserRestarted();

    // The restart listener in MyActivity calls restartUser before this hook, so requerying here
    // reloads the rows from the reset data.
    m_cursor.requery();

    if (m_testmode)
      m_datahelper.showUser();
  }
}
