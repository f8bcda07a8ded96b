/*
 * Guides the user through setting up a new study plan for the selected book in up to two wizard
 * steps, then creates the plan and returns RESULT_OK. Step 0 offers a mode radio group; step 1,
 * reached only in mode 0, offers a combo box of group counts. App-bar button messages arrive
 * through the Handler at DoStep, which swaps the step's view inside slayout and, past the last
 * step, calls smrNewStudy.NewStudy with parameters taken from the selections.
 */
package com.evmelin.dreye.el.rci;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.rci.dealdb.smrGetBooks;
import com.evmelin.dreye.el.rci.dealdb.smrNewStudy;

public class rciNewStudy extends iRciActivity {
	RadioGroup studymode;
	TextView modetitle, infotitle;
	int step = 0;
	TextView info;
	LinearLayout slayout;
	iComboBox s1;
	LinearLayout groupinfo;

	/**
	 * Group counts offered in step 1; each is multiplied by 12 words for its label, giving 48, 60,
	 * 72 and 96.
	 */
	int groupcounts[] = { 4, 5, 6, 8 };

	/**
	 * Ids 0 and 1 are the mode radio ids and 2 is the group step; button 1 shows nswz2 whenever
	 * the next press finishes the wizard (mode 1 at step 0, or step 1) and nswz1 otherwise. Higher
	 * ids are ignored.
	 */
	public void SetInfoText(int id) {
		if (id < 3) {
			String[] infos = { getString(R.string.ns0), getString(R.string.ns1),
					getString(R.string.ns2) };
			info.setText(infos[id]);
			if (id > 0) {
				SetBarBtnText(1, getString(R.string.nswz2));
			} else {
				SetBarBtnText(1, getString(R.string.nswz1));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppEnv.isLanguageChange(this)) {
			finish();
			return;
		}

		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == AppEnv.EID_BUTTON) {
					switch (msg.arg1) {
					case -1:
						finish();
						break;
					case 0:
						DoStep(false);
						break;
					case 1:
						DoStep(true);
						break;
					}
				} else if (msg.what == 20 && msg.arg1 == 2) {
					int pos = msg.arg2;
				}
			}
		};

		// leftLayout
		LinearLayout leftLayout = new LinearLayout(this);
		int rw = 280;
		// The left panel takes what remains of the 800-wide row after the right panel width rw and
		// a fixed margin.
		int lw = 800 - rw - 9;
		int lh = GetAppHeight();

		slayout = new LinearLayout(this);
		slayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh - 6));
		slayout.setBackgroundResource(R.drawable.frame);
		slayout.setOrientation(LinearLayout.VERTICAL);

		TextView bookname = new TextView(this);
		bookname.setHeight(40);
		bookname.setWidth(lw);
		bookname.setTextSize(24);
		bookname.setTextColor(0xffffffff);
		bookname.setBackgroundResource(R.drawable.title_bg);
		bookname.setGravity(Gravity.CENTER);
		bookname.setText(getString(R.string.nsset));
		slayout.addView(bookname);

		modetitle = new TextView(this);
		modetitle.setTextSize(24);
		modetitle.setTextColor(0xff404452);

		slayout.addView(modetitle);

		// addCallback

		RadioGroup.OnCheckedChangeListener update_checked = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SetInfoText(checkedId);
			}
		};

		studymode = new RadioGroup(this);
		RadioButton btn1 = new RadioButton(this);
		btn1.setText("    " + getString(R.string.rcisl));
		// Explicit ids 0 and 1 let the checked id serve directly as the SetInfoText index and as
		// the modeid passed to NewStudy.
		btn1.setId(0);
		btn1.setTextSize(24);
		btn1.setWidth(lw);
		btn1.setTextColor(0xff000000);
		studymode.addView(btn1);

		RadioButton btn2 = new RadioButton(this);
		btn2.setText("    " + getString(R.string.rcifl));
		btn2.setId(1);
		btn2.setTextSize(24);
		btn2.setWidth(lw);
		btn2.setTextColor(0xff000000);
		studymode.addView(btn2);

		slayout.addView(studymode);

		TextView nsinfo = new TextView(this);
		nsinfo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		nsinfo.setGravity(Gravity.BOTTOM);
		nsinfo.setTextSize(20);
		nsinfo.setTextColor(0xff404452);
		nsinfo.setText(getString(R.string.nsinfo));
		slayout.addView(nsinfo);

		groupinfo = new LinearLayout(this);
		groupinfo.setOrientation(LinearLayout.VERTICAL);
		s1 = new iComboBox(this);
		s1.setRetValue(mProgressHandler, 1);
		int bookid = GetSelBookid();
		int len = groupcounts.length;
		String[] wordcounts = new String[len];
		smrGetBooks.BookInfo binfo = smrGetBooks.GetBookInfo(null, bookid);
		int wdcount = binfo.wordcount;
		String str = getString(R.string.ns3);
		for (int i = 0; i < groupcounts.length; i++) {
			// Each label gets the word count and the days CalcDays returns for the book's word
			// total, e.g. groupcounts 5 gives 60 words.
			int gpcount = groupcounts[i] * 12;
			wordcounts[i] = String.format(str, gpcount,
					smrGetBooks.CalcDays(wdcount, gpcount));
		}

		s1.setList(wordcounts, 0);
		groupinfo.addView(s1);

		leftLayout.addView(slayout);
		leftLayout.setOrientation(LinearLayout.VERTICAL);
		leftLayout.setLayoutParams(new ViewGroup.LayoutParams(lw, lh - 6));

		// rightLayout
		LinearLayout rightLayout = new LinearLayout(this);
		rightLayout.setLayoutParams(new ViewGroup.LayoutParams(rw,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		rightLayout.setBackgroundResource(R.drawable.frame);
		rightLayout.setOrientation(LinearLayout.VERTICAL);
		
		rightLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		infotitle = new TextView(this);

		info = new TextView(this);
		info.setWidth(rw);
		info.setTextColor(0xff000000);
		info.setTextSize(20);
		rightLayout.addView(info);
	
		// root layout
		LinearLayout conLayout = new LinearLayout(this);
		int min_w = 800;
		conLayout.setLayoutParams(new ViewGroup.LayoutParams(min_w, lh));

		conLayout.addView(AppEnv.CreateSpace(this, 3, 1));
		conLayout.addView(leftLayout);
		conLayout.addView(AppEnv.CreateSpace(this, 3, 1));
		conLayout.addView(rightLayout);

		String sfnbtns[] = { getString(R.string.nswz0),
				getString(R.string.nswz1) };
		LinearLayout mainLayout = CreateAppBar(sfnbtns, conLayout);
		mainLayout.setBackgroundResource(R.drawable.bg_withoutframe);

		// Attaching the listener before check(0) makes the initial selection fill in the info text
		// and the button label.
		studymode.setOnCheckedChangeListener(update_checked);
		studymode.check(0);
		ShowInfo();
		// Back stays disabled on the first step.
		SetBarBtnEnable(0, false);		
	}

	/**
	 * Picks the step's entry from comma-separated resource strings; it is only called with step 0
	 * or 1.
	 */
	void ShowInfo() {
		String[] modetitles = getString(R.string.nsmodsel).split(",");
		modetitle.setText(modetitles[step]);
		String[] infotitles = getString(R.string.nsmodint).split(",");
		infotitle.setText(infotitles[step]);
	}

	/**
	 * Removes the current step's view before moving. Mode 1 skips step 1 in both directions, so
	 * Next from step 0 jumps straight to 2 and finishes. Views are re-inserted at index 2, below
	 * the title and modetitle.
	 */
	void DoStep(boolean bNext) {
		switch (step) {
		case 0:
			slayout.removeView(studymode);
			break;
		case 1:
			slayout.removeView(groupinfo);
			break;
		}
		if (bNext) {
			step++;
			if (studymode.getCheckedRadioButtonId() == 1) {
				step++;
			}
		} else {
			step--;
			if (studymode.getCheckedRadioButtonId() == 1) {
				step--;
			}
		}

		if (step < 2) {
			ShowInfo();
			if (step == 0) {
				SetBarBtnEnable(0, false);
				slayout.addView(studymode, 2);
				int id = studymode.getCheckedRadioButtonId();
				SetInfoText(id);
			} else if (step == 1) {
				SetBarBtnEnable(0, true);
				slayout.addView(groupinfo, 2);
				SetInfoText(2);
			}
		} else {
			// Mode 0 sends the chosen group count with 12 words per group; mode 1 keeps 4 groups
			// and uses 8 words. Order, current day and last day always start at 0.
			int modeid = studymode.getCheckedRadioButtonId();
			int orderid = 0;
			int gpday = 4;
			int wdcount = 12;
			if (modeid == 0) {
				gpday = groupcounts[s1.GetCurSelect()];
			} else {
				wdcount = 8;
			}
			int curday = 0;
			int lastday = 0;
			smrNewStudy
					.NewStudy(GetSelBookid(), modeid, orderid, wdcount, gpday, curday ,
							lastday);
			Intent mIntent = new Intent();
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}
}
