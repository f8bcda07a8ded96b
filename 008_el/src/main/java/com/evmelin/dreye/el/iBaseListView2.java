/*
 * Provides a transparent list without dividers whose adapter tracks one highlighted row itself
 * instead of relying on ListView selection. The adapter stores the selected position in
 * oldposition, finds the row by id (each row's id is its position, set in SetItemData) and toggles
 * its hover background and text colors. Rows rebuilt later read the same position through
 * IsPosFocus. Focus changes on the list clear or re-apply the highlight, and a quick second tap
 * sends a double-click message. Subclasses must assign madp and implement CreateTitle.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.graphics.Canvas;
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

import com.evmelin.dreye.el.smm.R;

public abstract class iBaseListView2 extends ListView {
	public BaseListAdapter madp;
	Handler mHandler = null;
	public Context mcontext;

	public iBaseListView2(Context context) {
		super(context);
		mcontext = context;
		this.setFocusableInTouchMode(true);
		this.setBackgroundColor(0);
		this.setCacheColorHint(0);
		this.setDividerHeight(0);
	}

	/**
	 * Does nothing until SetHandle has supplied a handler.
	 */
	public void SendListViewMsg(int what, int arg1, int arg2)
	{
		if (mHandler != null)
		{
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			mHandler.sendMessage(msg);
		}
	}
	

	public static class iTitleTextView extends TextView {
		public int drawType = 0; //0 - left, 1 - mids, 2 - right;

		public iTitleTextView(Context context) {
			super(context);
			setTextSize(24);
			setHeight(32);
			setTextColor(0xFF000000);
			setGravity(Gravity.CENTER);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint msPaint = new Paint();
			int w = this.getWidth();
			int h = this.getHeight();

			// Left cells paint a light line and then a dark line on their right edge. Middle cells
			// paint those lines plus a light line on their left edge. Right cells paint only a
			// light line on their left edge.
			switch (drawType)
			{
			case 0:
				msPaint.setColor(0xFFEAEBF0);
				canvas.drawLine(w - 2, 2, w - 2, h, msPaint);
				msPaint.setColor(0xFFB3BAD0);
				canvas.drawLine(w - 1, 2, w - 1, h, msPaint);

				break;
			case 1:	//Center
				msPaint.setColor(0xFFEAEBF0);
				canvas.drawLine(0, 0, 0, h, msPaint);
				canvas.drawLine(w - 2, 2, w - 2, h, msPaint);
				msPaint.setColor(0xFFB3BAD0);
				canvas.drawLine(w - 1, 2, w - 1, h, msPaint);
				break;
			case 2: //Right
				msPaint.setColor(0xFFEAEBF0);
				canvas.drawLine(0, 2, 0, h, msPaint);
				break;
			default: break;
			}
		}
	};

	public LinearLayout BaseCreateTitle(Context context, int[] listwidth, String[] listtitle) {
		LinearLayout lt = new LinearLayout(context);
		// listwidth needs at least as many entries as listtitle; a lone title gets type 0 because
		// the first check wins.
		int len = listtitle.length;

		for (int i = 0; i < len; i++) {
			iTitleTextView txt= new iTitleTextView(context);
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

	public abstract LinearLayout CreateTitle();

	public final void SetHandle(Handler h) {
		mHandler = h;
	}

	public abstract class BaseListAdapter extends BaseAdapter {
		int oldposition = -1;

		public class iListLinear extends LinearLayout {
			/**
			 * Created by CreateItems; SetFocus and SetItemData index it, so CreateItems must run
			 * first.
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
				if (focused) {
					setBackgroundResource(R.drawable.item_hover);
				} else {
					this.setBackgroundColor(0);
				}
				for (int i = 0; i < t.length; i++)
					t[i].SetFocus(focused);
			}

			public void SetItemData(int pos, int[] width, String[] data) {

				this.setId(pos);
				int len = width.length;
				// Loops over the length of width, so data and t need at least that many entries; a
				// width of 0 keeps the cell's current width (800 as constructed).
				for (int i = 0; i < len; i++) {
					if (width[i] != 0)
						t[i].setWidth(width[i]);
					t[i].setText("  " + data[i]);
				}
				// Recycled rows pick up the highlight from the stored position, since ChangFocus
				// reaches only rows that are currently attached.
				SetFocus(IsPosFocus(pos));
			}

			public void CreateItems(int len) {
				t = new iListItem[len];
				for (int i = 0; i < len; i++) {
					t[i] = new iListItem(mcontext);
					this.addView(t[i]);
				}
			}
			
			public void SetItemCenter()
			{
				for (int i = 0; i < t.length; i++)
					 t[i].setGravity(Gravity.CENTER);
			}
			
			public void SetItemTextSize(int pos,int size)
			{
				t[pos].setTextSize(size);
			}
			

			@Override
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				// Unfocused rows get a grey-over-white rule 2 px above the bottom; a focused row
				// shows only the hover background.
				if (!bFocused) {
					/* Draw Border */
					Paint msPaint = new Paint();

					int h = this.getHeight() - 2;
					int w = this.getWidth();
					msPaint.setColor(0xFFD6D6D6);
					canvas.drawLine(0, h, w, h, msPaint);
					msPaint.setColor(0xFFFFFFFF);
					canvas.drawLine(0, h + 1, w, h + 1, msPaint);
				}

			}
		}

		public class iListItem extends iBaseTextView {
			public iListItem(Context context) {
				super(context);
				this.setWidth(800);
				this.setHeight(36);
				setEllipsize(TextUtils.TruncateAt.END);
				setSingleLine();
			}

			public void SetFocus(boolean focused) {
				if (focused)
					setTextColor(0xFFFFFFFF);
				else
					setTextColor(0xFF000000);
			}
		}

		public void ChangFocus(int position, boolean focused) {
			// findViewById resolves to the enclosing list and searches its child rows by the id
			// set in SetItemData; a row that is not attached returns null and is skipped.
			iListLinear l = (iListLinear) (findViewById(position));

			if (l != null)
				l.SetFocus(focused);
		}

		/**
		 * The old row is unhighlighted only when the position changes, but the new row is always
		 * highlighted, so repeating a position just highlights it again.
		 */
		public void setSelPos(int position) {
			if (oldposition != position) {
				ChangFocus(oldposition, false);
				oldposition = position;
			}
			ChangFocus(position, true);
		}

		/**
		 * Called from the list's onFocusChanged. Losing focus clears the row highlight but keeps
		 * the position; regaining focus restores the highlight and scrolls back to it. Before any
		 * selection (-1) nothing happens.
		 */
		final void onFocusChanged(boolean bfocus) {
			if (oldposition != -1) {
				ChangFocus(oldposition, bfocus);
				if (bfocus) {
					iBaseListView2.this.setSelection(oldposition);
				}
			}
		}

		final int getSelPos() {
			return oldposition;
		}

		/**
		 * Asking for a row's id also moves the highlight to that row.
		 */
		@Override
		public final long getItemId(int position) {
			if (oldposition != position) {
				setSelPos(position);
			}
			return position;
		}

		public boolean IsPosFocus(int pos) {
			return (oldposition == pos);
		}
	}

	public int getSelPos() {
		return madp.getSelPos();
	}

	public void setSelPos(int position) {
		this.requestFocus();

		// Clamps the position into range, so 9 with 5 rows becomes 4 and -3 becomes 0; with no
		// rows it ends at 0.
		if (position >= getCount())
			position = getCount() - 1;
		if (position < 0)
			position = 0;
		madp.setSelPos(position);
		this.setSelection(position);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (madp != null)
			madp.onFocusChanged(gainFocus);
	}

	/**
	 * Time and place of the previous ACTION_DOWN, used to detect double taps.
	 */
	long time = 0;
	float ex = 0;
	float ey = 0;

	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A down within 500 ms and within 10 px on each axis of the previous down counts as a
			// double click. For example, downs at 1000 ms (10,10) and 1300 ms (15,12) qualify. The
			// event still passes on to ListView.
			if ((ev.getDownTime() - time) < 500
					&& Math.abs(ex - ev.getX()) < 10
					&& Math.abs(ey - ev.getY())  < 10) {

				if (mHandler != null)
					mHandler.sendEmptyMessage(AppEnv.EID_LIST_DBCLICK);
			}
			time = ev.getDownTime();
			ex = ev.getX();
			ey = ev.getY();
		}

		return super.onTouchEvent(ev);
	}
}
