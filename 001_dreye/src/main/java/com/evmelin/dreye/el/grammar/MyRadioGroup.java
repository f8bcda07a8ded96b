/*
 * Keeps at most one MyRadioButton child checked. Each such child's inner radio reports to
 * onCheckedChanged, which unchecks the option recorded before through clearCheck and then records
 * the new one by its MyRadioButton's id. That id is the only state, and getCheckedRadioButtonId
 * reads it.
 */
package com.evmelin.dreye.el.grammar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Single-selection group for MyRadioButton children, as the daily word app's MyRadioGroup does,
 * with only the members TestView calls. Other child views are laid out but ignored.
 */
public class MyRadioGroup extends LinearLayout
    implements ViewGroup.OnHierarchyChangeListener, CompoundButton.OnCheckedChangeListener
{
  /**
   * -1 means nothing is checked.
   */
  private int m_checked_id = -1;

  public MyRadioGroup(Context _context, AttributeSet _attrs)
  {
    super(_context, _attrs);
    setOrientation(VERTICAL);
    // Set here so that children added later, including those inflated from XML, get this group as
    // their radio's listener.
    setOnHierarchyChangeListener(this);
  }

  public void onChildViewAdded(View _parent, View _child)
  {
    if (_child instanceof MyRadioButton)
      ((MyRadioButton) _child).radio().setOnCheckedChangeListener(this);
  }

  public void onChildViewRemoved(View _parent, View _child)
  {
    if (_child instanceof MyRadioButton)
      ((MyRadioButton) _child).radio().setOnCheckedChangeListener(null);
  }

  public void onCheckedChanged(CompoundButton _button, boolean _checked)
  {
    if (!_checked)
      return;
    // The inner RadioButton sits directly in its MyRadioButton, whose id is the option's id.
    int id = ((View) _button.getParent()).getId();
    // clearCheck looks up the old id, so it must run before the new id is stored; the radio it
    // unchecks calls back with false and returns above.
    if (m_checked_id != id)
      clearCheck();
    m_checked_id = id;
  }

  public int getCheckedRadioButtonId()
  {
    return m_checked_id;
  }

  public void clearCheck()
  {
    View checked = findViewById(m_checked_id);
    m_checked_id = -1;
    if (checked instanceof MyRadioButton)
      ((MyRadioButton) checked).radio().setChecked(false);
  }
}
