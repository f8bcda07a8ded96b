/*
 * Scrolling list of books grouped under category headers, built on one flat array, bookpos, that
 * maps each row to a header or a book. SetBookList fills that array, picks the selected row and
 * installs AppsAdapter. The adapter reads bookpos to decide whether a row is a header or a book,
 * builds or reuses row views, and on focus fills in study progress and, if enabled, best test
 * scores. Each selection change sends EID_LIST_CHANGE with the bookpos entry of the chosen row.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseListView;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrGetCategory;
import com.evmelin.dreye.el.rci.dealdb.smrGetExecBest;

public class rciBookList extends iBaseListView
{
	/**
	 * When true, the focused book row also shows its best choice and spelling scores.
	 */
	public boolean bShowTestInfo = false;
	smrGetBooks.StudyInfo[] learninfo;
	smrGetBooks.BookInfo[] books;
	/**
	 * An entry of 0 or more is an index into books; a negative entry -(i+1) is the header for
	 * category i.
	 */
	int[] bookpos;
	public rciBookList(Context c)
	{
		super(c);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setCacheColorHint(0xffffffff);
		m_yoffset = 51;
	}

	public LinearLayout CreateTitle()
	{
		return null;
	}

	/**
	 * With bookid -1 the first book met in category order is selected. For categories [A, B],
	 * where b0 is in B and b1 in A, bookpos becomes [-1, 1, -2, 0].
	 */
	public void SetBookList(int bookid,smrGetBooks.StudyInfo[] linfo,smrGetBooks.BookInfo[] binfo)
	{
		learninfo = linfo;
		books = binfo;
		int count = books.length;
		bookpos = new int[count + smrGetCategory.CategoryID.length];
		int i, j;
		int selectpos = 0;
		// category headers are stored as negative entries, books as their index
		for (i = 0, j = 0; i < smrGetCategory.CategoryID.length; i++) {
			int cateid = smrGetCategory.CategoryID[i];
			bookpos[j++] = -(i + 1);
			for (int k = 0; k < books.length; k++) {
				if (books[k].cateid == cateid) {
					if (bookid == -1)
						bookid = books[k].bookid;
					if (books[k].bookid == bookid)
						selectpos = j;
					bookpos[j++] = k;
				}
			}
		}
		
		madp = new AppsAdapter();
		this.setAdapter(madp);
		// Row 0 is always a header, so selectpos 0 means no book matched and the default selection
		// is kept.
		if (selectpos!=0)
			this.setSelPos(selectpos);
	}

	public class AppsAdapter extends BaseListAdapter
	{
		public AppsAdapter()
		{
			super();
		}

		public void ChangFocus(int position, boolean hasFocus)
		{
			iBookListLinear l = (iBookListLinear) findViewById(position);
			if (l != null) {
				l.SetFocus(hasFocus);
			}
		}

		/**
		 * Each row's id is set to its position so ChangFocus can find it with findViewById and
		 * SetFocus can test isBook(getId()).
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			iBookListLinear layout;
			ImageView istate;
			TextView bookname;
			TextView bookcount;
			TextView bookinfo;
			if (convertView == null) {
				layout = new iBookListLinear(mcontext);

				istate = new ImageView(mcontext);
				istate.setLayoutParams(new ViewGroup.LayoutParams(27,
						25));

				bookname = new TextView(mcontext);
				bookname.setWidth(280);
				bookcount = new TextView(mcontext);
				bookcount.setTextSize(16);
				bookcount.setWidth(100);
				bookinfo = new TextView(mcontext);
				bookinfo.setTextSize(16);
				bookinfo.setWidth(360);
				bookinfo.setHeight(48);
				bookinfo.setGravity(Gravity.CENTER_VERTICAL);
				layout.CreateItems(12, istate, bookname, bookcount, bookinfo);
				layout.setGravity(Gravity.CENTER_VERTICAL);

			} else {
				layout = (iBookListLinear) convertView;
				istate = layout.state;
				bookname = layout.name;
				bookcount = layout.count;
				bookinfo = layout.info;
			}
			layout.setId(position);
			if (isBook(position)) {
				smrGetBooks.BookInfo binfo = (smrGetBooks.BookInfo) getItem(position);
				smrGetBooks.StudyInfo linfo = smrGetBooks.GetStudyInfo(learninfo, binfo.bookid);
				if (linfo != null) {
					// State 1 shows the learning icon and state 2 the finished icon.
					int state = linfo.GetLearnState();
					if (state == 1)
						istate.setBackgroundResource(R.drawable.learning);
					else if (state == 2)
						istate.setBackgroundResource(R.drawable.learn_over);
				} else {
					istate.setBackgroundColor(Color.TRANSPARENT);
				}

				bookname.setText("    " + binfo.bookname);
				
				bookname.setTextSize(20);
				bookcount.setText(" " + binfo.wordcount + mcontext.getString(R.string.bkslw));
			} 
			else {
				bookname.setText("        " + (String) getItem(position));
				bookname.setTextSize(24);
				bookcount.setText(" ");
				bookinfo.setText(" ");
				istate.setBackgroundColor(Color.TRANSPARENT);
			}
			layout.SetFocus(getSelPos() == position);
			return layout;
		}

		/**
		 * Builds the progress line. Mode 0 counts days against CalInteDays, mode 1 counts words
		 * against the book total; complete == 1 uses the finished text. For mode 1 with curday 30
		 * and 200 words the progress part reads 30/200 followed by the words unit.
		 */
		String GetInfo(smrGetBooks.BookInfo binfo,boolean bFocus)
		{
			String model = "";
			smrGetBooks.StudyInfo sinfo = smrGetBooks.GetStudyInfo(learninfo, binfo.bookid);
			int rid = R.string.bksln;
			if (sinfo != null) {
				int cur = 0;
				int max = 1;
				if (sinfo.mode == 0) {
					cur = sinfo.curday;
					max = sinfo.CalInteDays(binfo.wordcount);
					model += mcontext.getString(R.string.rcisl);
				} else if (sinfo.mode == 1) {
					model += mcontext.getString(R.string.rcifl);
					cur = sinfo.curday;
					max = binfo.wordcount;
				}
				model += "   ";
				if (sinfo.complete == 1) {
					rid = R.string.bkslf;
				} else if (cur > 0) {
					model += mcontext.getString(R.string.bkslt) + " ";
					model += cur + "/" + max;
					if (sinfo.mode == 0)
						rid = R.string.bksld;
					else
						rid = R.string.bkslw;
				}
			}
			model += mcontext.getString(rid);

			// Scores come from test types 0 and 4, using the first entry of each result; an empty
			// result shows the no-score text.
			if (bShowTestInfo && bFocus) {
				model += "\n" + mcontext.getString(R.string.bksti);
				model += " " + mcontext.getString(R.string.rcitstchoice) + ": ";
				smrGetExecBest.BestExec[] bestlist = smrGetExecBest.GetExecBest(binfo.bookid, 0);
				if (bestlist.length > 0) {
					smrGetExecBest.BestExec einfo = bestlist[0];
					model += String.format(mcontext.getString(R.string.bkst1), einfo.correct);
				} else
					model += mcontext.getString(R.string.bkst0);
				model += " " + mcontext.getString(R.string.rcitstspell) + ": ";
				bestlist = smrGetExecBest.GetExecBest(binfo.bookid, 4);
				if (bestlist.length > 0) {
					smrGetExecBest.BestExec einfo = bestlist[0];
					model += String.format(mcontext.getString(R.string.bkst1), einfo.correct);
				} else
					model += mcontext.getString(R.string.bkst0);

			}
			return model;
		}

		public final int getCount() {
			return bookpos.length;
		}

		public final Object getItem(int position) {
			// Position is taken modulo the length, so the same wrap is used here and in isBook.
			int k = bookpos[position % bookpos.length];
			if (isBook(position))
				return books[k];
			else
				return smrGetCategory.Category[-k - 1];
		}

		boolean isBook(int position) {
			return bookpos[position % bookpos.length] >= 0;
		}

		/**
		 * Header rows cannot be selected.
		 */
		public boolean isEnabled(int position) {
			return isBook(position);
		}

		/**
		 * For a book row the value sent is its index in books, not the row position.
		 */
		public void setSelPos(int position) {
			super.setSelPos(position);
			SendListViewMsg(AppEnv.EID_LIST_CHANGE, bookpos[position], 0);
		}

		public class iBookListLinear extends LinearLayout {
			LinearLayout layout;

			public ImageView state;

			public TextView name;
			public TextView count;
			public TextView info;

			public iBookListLinear(Context context) {
				super(context);
				this.setGravity(Gravity.CENTER_VERTICAL);
			}

			/**
			 * A focused row gets white text on the hover image. Unfocused books get black text on
			 * the item image, and headers get dark red text on the title image. Only book rows
			 * refresh their info text.
			 */
			public void SetFocus(boolean hasFocus) {
				int color = 0xff000000;
				int id = getId();
				if (hasFocus) {
					color = 0xffffffff;
					this.setBackgroundResource(R.drawable.item_hover);
				} else {
					if (isBook(id))
						this.setBackgroundResource(R.drawable.item);
					else {
						this.setBackgroundResource(R.drawable.item_title);
						color = 0xff5e1e15;
					}
				}
				name.setTextColor(color);
				count.setTextColor(color);
				info.setTextColor(color);
				if (isBook(id)) {
					smrGetBooks.BookInfo binfo = (smrGetBooks.BookInfo) getItem(id);
					String model = GetInfo(binfo, hasFocus);
					info.setText(model);
				}
			}

			/**
			 * The row is a vertical wrapper holding one 800x48 horizontal line of spacer, icon,
			 * name, count and info; a null icon is left out.
			 */
			public void CreateItems(int space, ImageView istate, TextView tname, TextView tcount, TextView tinfo) {
				layout = new LinearLayout(mcontext);
				ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(800, 48);
				layout.setLayoutParams(llp);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.addView(AppEnv.CreateSpace(mcontext, space, 1));
				if (istate != null) {
					state = istate;
					layout.addView(state);
				}
				name = tname;
				layout.addView(name);
				count = tcount;
				layout.addView(count);
				info = tinfo;
				layout.addView(info);
				this.setOrientation(VERTICAL);
				this.addView(layout);
			}
		}
	}
	
}
