/*
 * Shows the test menu: two buttons start CatalogList or TestView through MyIntent, and the 1 and 2
 * keys click those same buttons, so a key and a touch take one path.
 */
package com.evmelin.dreye.el.grammar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Test menu, opened by the main screen's test button. It is always in test mode and offers the
 * catalogue test and the level test.
 */
public class TestActivity extends MyActivity
{
  @Override
  protected void onCreate(Bundle _saved_state)
  {
    super.onCreate(_saved_state);
    setContentView(R.layout.test_menu);
    setBackButtonListener();
    ((TextView) findViewById(R.id.title_text)).setText(getNoKeyText(R.string.test));

    findViewById(R.id.catalog_test_button).setOnClickListener(new View.OnClickListener() {
      public void onClick(View _view)
      {
        startActivity(new MyIntent(TestActivity.this, CatalogList.class));
      }
    });

    findViewById(R.id.level_test_button).setOnClickListener(new View.OnClickListener() {
      public void onClick(View _view)
      {
        startActivity(new MyIntent(TestActivity.this, TestView.class));
      }
    });
  }

  @Override
  public boolean onKeyDown(int _keyCode, KeyEvent _event)
  {
    // Keys 1 and 2 act as shortcuts for the two tests, as on the main screen.
    switch (_keyCode)
    {
      case KeyEvent.KEYCODE_1:
        findViewById(R.id.catalog_test_button).performClick();
        break;

      case KeyEvent.KEYCODE_2:
        findViewById(R.id.level_test_button).performClick();
        break;
    }
    // Every key, including 1 and 2 after their click, still goes on to MyActivity.onKeyDown, and
    // its result is what this method returns.
    return super.onKeyDown(_keyCode, _event);
  }
}
