/*
 * An abstract ListView with its own single-selection model. The adapter's oldposition holds the
 * selected index. ChangFocus finds row views by an id equal to their position, which SetItemData
 * assigns, and repaints them. setSelPos clamps the index, updates the adapter and scrolls to the
 * row. Focus changes on the list reach the adapter, which repaints the selected row. Double taps
 * are reported to the handler set through SetHandle. BaseCreateTitle builds a header row of
 * iTitleTextView cells separated by drawn lines.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.el.rci.R;

public abstract class iBaseListView extends ListView {
	public abstract LinearLayout CreateTitle();

	/**
	 * Must be assigned before getSelPos or setSelPos is called. onFocusChanged tolerates null.
	 */
	public BaseListAdapter madp;

	Handler mHandler = null;
	public Context mcontext;
	/**
	 * Distance in pixels from the top of the list at which setSelPos places the selected row.
	 */
	public int m_yoffset = 10;

	public iBaseListView(Context context) {
		super(context);
		mcontext = context;
		this.setFocusableInTouchMode(true);
		setBackgroundColor(0);
		setCacheColorHint(Color.WHITE);
		setDividerHeight(0);
	}

	/**
	 * Does nothing while no handler has been set.
	 */
	public void SendListViewMsg(int what, int arg1, int delay) {
		if (mHandler != null) {
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = arg1;
			mHandler.sendMessageDelayed(msg, delay);
		}
	}

	public LinearLayout BaseCreateTitle(Context context, int[] listwidth,
			String[] listtitle) {

		LinearLayout lt = new LinearLayout(context);
		// listwidth must be at least as long as listtitle. With three titles the cells get
		// drawType 0, 1 and 2. With one title, it gets 0.
		int len = listtitle.length;

		for (int i = 0; i < len; i++) {
			iTitleTextView txt = new iTitleTextView(context);
			txt.setWidth(listwidth[i]);
			txt.setText(listtitle[i]);

			if (i == 0)
				txt.drawType = 0;
			else if (i == len - 1)
				txt.drawType = 2;
			else
				txt.drawType = 1;
			lt.addView(txt);
		}

		return lt;

	}

	public static class iTitleTextView extends TextView {
		public int drawType = 0;

		public iTitleTextView(Context context) {
			super(context);
			setTextSize(24);
			setHeight(32);
			setTextColor(Color.BLACK);
			setGravity(Gravity.CENTER);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint msPaint = new Paint();
			int w = this.getWidth();
			int h = this.getHeight();

			// For w=100, a left cell draws lines at x=98 (lighter) and x=99 (darker). A middle
			// cell adds a lighter line at x=0. A right cell draws only that x=0 line.
			switch (drawType) {
			case 0: // left

				msPaint.setColor(0xffb7cee0);
				canvas.drawLine(w - 2, 0, w - 2, h, msPaint);
				msPaint.setColor(0xff8aafc9);
				canvas.drawLine(w - 1, 0, w - 1, h, msPaint);

				break;
			case 1: // middle
				msPaint.setColor(0xffb7cee0);
				canvas.drawLine(0, 0, 0, h, msPaint);
				canvas.drawLine(w - 2, 0, w - 2, h, msPaint);
				msPaint.setColor(0xff8aafc9);
				canvas.drawLine(w - 1, 0, w - 1, h, msPaint);

				break;
			case 2: // right
				msPaint.setColor(0xffb7cee0);
				canvas.drawLine(0, 0, 0, h, msPaint);
				break;
			}
		}
	}

	public final void SetHandle(Handler handler) {
		mHandler = handler;
	}

	public int getSelPos() {
		return madp.getSelPos();
	}

	public void setSelPos(int position) {
		this.requestFocus();
		int pos = position;
		// With 5 rows, position 7 becomes 4. With 0 rows the index becomes -1, which the next
		// check turns into 0.
		if (pos >= this.getCount())
			pos = this.getCount() - 1;

		if (pos < 0)
			pos = 0;
		madp.setSelPos(pos);

		this.setSelectionFromTop(pos, m_yoffset);

	}

	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (madp != null) {
			madp.onFocusChanged(gainFocus);

		}

	}

	/**
	 * Time and position of the previous ACTION_DOWN, kept for the double-tap test.
	 */
	long time = 0;
	float ex = 0, ey = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// a second press close in time and place counts as a double tap
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A press at 1000 ms at (50,50) followed by one at 1300 ms at (55,48) passes. Every
			// press becomes the new reference, so a third quick press also counts.
			if ((ev.getDownTime() - time < 500)
					&& Math.abs(ex - ev.getX()) < 10
					&& Math.abs(ey - ev.getY()) < 10) {
				if (mHandler != null)
					mHandler.sendEmptyMessage(AppEnv.EID_LIST_DBCLICK);

			}
			time = ev.getDownTime();
			ex = ev.getX();
			ey = ev.getY();

		}

		return super.onTouchEvent(ev);
	}

	public abstract class BaseListAdapter extends BaseAdapter {

		public class iListItem extends iBaseTextView {

			public iListItem(Context context) {
				super(context);
				setWidth(800);
				setHeight(36);
				setEllipsize(TextUtils.TruncateAt.END);
				setSingleLine();
			}

			public void SetFocus(boolean focused) {
				if (focused == true)
					this.setTextColor(Color.WHITE);
				else
					this.setTextColor(Color.BLACK);

			}

		}

		public class iListLinear extends LinearLayout {
			/**
			 * Created by CreateItems. SetFocus and SetItemData need it to exist first.
			 */
			iListItem[] t;
			boolean bFocused = false;

			public iListLinear(Context context) {
				super(context);
				this.setGravity(Gravity.CENTER_VERTICAL);
				this.setMinimumHeight(35);
			}

			public void SetFocus(boolean focused) {
				bFocused = focused;
				if (focused == true)
					this.setBackgroundResource(R.drawable.item_hover);
				else
					this.setBackgroundResource(R.drawable.item);

				for (int i = 0; i < t.length; i++) {
					t[i].SetFocus(focused);
				}
			}

			/**
			 * The id lets ChangFocus find the row. A width of 0 keeps the default 800. data must
			 * be at least as long as width. Re-applying focus gives a reused row the right look
			 * for its new position.
			 */
			public void SetItemData(int pos, int[] width, String[] data) {
				this.setId(pos);
				int len = width.length;
				for (int i = 0; i < len; i++) {
					if (width[i] != 0)
						t[i].setWidth(width[i]);
					t[i].setText("  " + data[i]);
				}
				SetFocus(IsPosFocus(pos));
			}

			public void CreateItems(int len) {
				t = new iListItem[len];
				for (int i = 0; i < len; i++) {
					t[i] = new iListItem(mcontext);
					this.addView(t[i]);
				}

			}

			public void SetItemCenter() {
				for (int i = 0; i < t.length; i++) {
					t[i].setGravity(Gravity.CENTER);
				}
			}

			public void SetItemTextSize(int pos, int size) {
				t[pos].setTextSize(size);
			}

		}

		public void ChangFocus(int position, boolean focused) {
			iListLinear l = (iListLinear) findViewById(position);
			if (l != null)
				l.SetFocus(focused);
		}

		/**
		 * -1 means nothing is selected.
		 */
		int oldposition = -1;

		public void setSelPos(int position) {
			// The old row is cleared only when the position changes. The new row is highlighted
			// either way.
			if (oldposition != position) {
				ChangFocus(oldposition, false);
				oldposition = position;
			}
			ChangFocus(position, true);

		}

		/**
		 * Losing focus clears the selected row's highlight while keeping oldposition. Regaining
		 * focus restores the highlight and moves the list's selection back to that row.
		 */
		final void onFocusChanged(boolean bfocus) {
			if (oldposition != -1) {
				ChangFocus(oldposition, bfocus);

				if (bfocus == true) {
					setSelection(oldposition);
				}
			}
		}

		final int getSelPos() {
			return oldposition;
		}

		@Override
		public final long getItemId(int position) {
			// Asking for an item id also makes that position the selection.
			if (oldposition != position) {
				setSelPos(position);

			}

			return position;
		}

		public boolean IsPosFocus(int pos) {
			return oldposition == pos;
		}
	}
}
