/*
 * Keeps at most one MyRadioButton child checked and reports the selected id to an
 * OnCheckedChangeListener. The hierarchy listener installed in init hooks each added
 * MyRadioButton's inner radio to CheckedStateTracker. User taps go through that tracker, calls to
 * check go through check, and both end in setCheckedId, which stores the id and notifies the
 * listener. mProtectFromCheckedChange is set while the group itself toggles radios, so those
 * changes do not re-enter the tracker.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class MyRadioGroup extends LinearLayout
{
    public MyRadioGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
		setOrientation(VERTICAL);
		init();
    }

    public MyRadioGroup(Context context)
    {
        super(context);
		setOrientation(VERTICAL);
		init();
    }

    private void init()
    {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        // Calls super directly because this class's override only records the caller's listener
        // inside the pass-through one; replacing the pass-through listener would stop new children
        // from being hooked.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener)
    {
        // The group's own listener stays installed and forwards both callbacks to the listener
        // given here.
        mPassThroughListener.mOnHierarchyChangeListener = listener;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Applies a selection recorded before inflation finished: its radio is checked now that
        // the children exist, and the listener is told.
        if(mCheckedId != -1){
            mProtectFromCheckedChange = true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange = false;
            setCheckedId(mCheckedId);
        }
    }

    @Override
    public MyRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new MyRadioGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams()
    {
        return new MyRadioGroup.LayoutParams(MyRadioGroup.LayoutParams.WRAP_CONTENT, MyRadioGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        return p instanceof MyRadioGroup.LayoutParams;
    }

    public void check(int id)
    {
        // Checking the current id again does nothing, but check(-1) always goes on, so clearing an
        // empty group still notifies with -1; e.g. with 10 checked, check(20) unchecks 10, checks
        // 20 and reports 20.
        if(id != -1 && (id == mCheckedId)){
            return;
        }
        // These setChecked calls would otherwise reach the tracker, which would treat the radio
        // being unchecked as a new selection.
        mProtectFromCheckedChange = true;
        if(mCheckedId != -1){
            setCheckedStateForView(mCheckedId, false);
        }
        if(id != -1){
            setCheckedStateForView(id, true);
        }
        mProtectFromCheckedChange = false;
        setCheckedId(id);
    }

    private void setCheckedId(int id)
    {
        mCheckedId = id;
        if(mOnCheckedChangeListener != null){
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked)
    {
        // findViewById also matches the group itself and deeper descendants; an id that finds no
        // MyRadioButton is silently ignored.
        View checkedView = findViewById(viewId);
        if(checkedView != null && (checkedView instanceof MyRadioButton)){
            ((MyRadioButton)checkedView).radio().setChecked(checked);
        }
    }

    public int getCheckedRadioButtonId()
    {
        return mCheckedId;
    }

    /**
     * Clears the selection.
     * @see OnCheckedChangeListener
     */
    public void clearCheck()
    {
        check(-1);
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            // Changes made by the group itself end here, so unchecking the old radio does not
            // start a second round.
            if(mProtectFromCheckedChange){
                return;
            }
            mProtectFromCheckedChange = true;
            // Example: with 10 checked, tapping 20 checks its radio and lands here; 10 is
            // unchecked under the flag and 20 becomes the selection. isChecked is never read.
            if(mCheckedId != -1){
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            // The id is taken from the radio's parent, the MyRadioButton, because ids are given to
            // that wrapper and not to the inner radio.
            int id = ((View)(buttonView.getParent())).getId();
            setCheckedId(id);
        }
    }

    public interface OnCheckedChangeListener
    {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener
    {
        public void onChildViewAdded(View parent, View child)
        {
            if(parent == MyRadioGroup.this && (child instanceof MyRadioButton)){
                int id = child.getId();
                // A child without an id gets its hash code as its id, so findViewById can find it
                // and it can be reported as the selection.
                if(id == View.NO_ID){
                    id = child.hashCode();
                    child.setId(id);
                }
                ((MyRadioButton)child).radio().setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            }
            if(mOnHierarchyChangeListener != null){
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        public void onChildViewRemoved(View parent, View child)
        {
            // Unhooking the tracker stops a removed button from changing this group's selection.
            if(parent == MyRadioGroup.this && (child instanceof MyRadioButton)){
                ((MyRadioButton)child).radio().setOnCheckedChangeListener(null);
            }
            if(mOnHierarchyChangeListener != null){
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }

        private OnHierarchyChangeListener mOnHierarchyChangeListener;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams
    {
        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
        }

        public LayoutParams(int width, int height)
        {
            super(width, height);
        }

        public LayoutParams(int width, int height, float weight)
        {
            super(width, height, weight);
        }

        public LayoutParams(ViewGroup.LayoutParams p)
        {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source)
        {
            super(source);
        }

        /**
         * Missing layout_width or layout_height defaults to WRAP_CONTENT instead of failing the
         * lookup, so XML children may leave them out.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr)
        {
            if(a.hasValue(widthAttr)){
                width = a.getLayoutDimension(widthAttr, "layout_width");
            }else{
                width = WRAP_CONTENT;
            }
            if(a.hasValue(heightAttr)){
                height = a.getLayoutDimension(heightAttr, "layout_height");
            }else{
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * -1 equals View.NO_ID and means nothing is selected.
     */
    private int mCheckedId = -1;
    private MyRadioGroup.CheckedStateTracker mChildOnCheckedChangeListener;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private MyRadioGroup.PassThroughHierarchyChangeListener mPassThroughListener;
}
