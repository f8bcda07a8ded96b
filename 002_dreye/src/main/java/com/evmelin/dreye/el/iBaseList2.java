/*
 * A list with no title row. Its adapter rows are iListLinear2 views: an indented inner row holding
 * an optional icon and a text, where focus swaps the text colour and the row background.
 * ChangFocus is overridden so the base adapter's selection logic repaints these rows instead of
 * iListLinear rows.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.rci.R;

public class iBaseList2 extends iBaseListView {

	public iBaseList2(Context context) {
		super(context);
		setBackgroundColor(0);
		setCacheColorHint(Color.WHITE);
	}

	@Override
	public LinearLayout CreateTitle()

	{

		// Returning null means callers of this list get no title row.
		return null;
	}

	public abstract class BaseListAdapter2 extends BaseListAdapter {
		@Override
		public void ChangFocus(int position, boolean focused) {
			// Rows are looked up by a view id equal to their position. A row that is not currently
			// attached is not found and is left alone.
			iListLinear2 l = (iListLinear2) findViewById(position);
			if (l != null)
				l.SetFocus(focused);
		}

		public class iListLinear2 extends LinearLayout {
			public ImageView state;
			public TextView name;
			public LinearLayout layout;

			public iListLinear2(Context context) {
				super(context);
				this.setGravity(Gravity.CENTER_VERTICAL);
			}

			/**
			 * name and layout are only set by CreateItems, so that must run before focus is
			 * applied.
			 */
			public void SetFocus(boolean focused) {
				if (focused == true) {
					name.setTextColor(Color.WHITE);
					layout.setBackgroundResource(R.drawable.item_hover);

				} else {
					name.setTextColor(Color.BLACK);
					layout.setBackgroundResource(R.drawable.item);
				}

			}

			public void CreateItems(int width, int space, ImageView i,
					TextView t) {
				layout = new LinearLayout(mcontext);
				layout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 40));
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.addView(AppEnv.CreateSpace(mcontext, space, 1));
				// With a null icon, the row holds only the spacer and the text.
				if (i != null) {
					state = i;
					layout.addView(state);
				}
				name = t;
				layout.addView(name);
				this.setOrientation(LinearLayout.VERTICAL);
				addView(layout);
			}
		}
	}

}
