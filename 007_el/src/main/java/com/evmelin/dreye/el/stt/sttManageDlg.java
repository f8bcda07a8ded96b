/*
 * Runs a dialog for managing a list of class names and keeps a comma-separated timetable in step
 * with it. SetData must be called before the dialog is shown, because onCreate builds the combo
 * box and title from clist, curSel and curClass. The Add, Delete and Rename buttons open child
 * dialogs, and their results come back as messages to mhandler, which edits clist and timetable in
 * place and refreshes the combo. The list and timetable are static, so sttRenClsDlg reads clist
 * directly to reject duplicate names. Finish passes the selected index on to mProgressHandler.
 */
package com.evmelin.dreye.el.stt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseDialog;
import com.evmelin.dreye.el.iComboBox;

public class sttManageDlg extends iBaseDialog {
	/**
	 * One class name per timetable slot; a slot becomes "" when its class is deleted and takes the
	 * new name when its class is renamed.
	 */
	public static String[] timetable;
	public static String[] clist;
	public static String curClass;
	public static int curSel;
	iMyButton delButton;
	iMyButton renButton;
	iMyButton addButton;
	iComboBox classCombo;
	Handler mhandler;

	public sttManageDlg(Context context) {
		super(context);
		SetDlgType(2);
	}

	/**
	 * clt is copied entry by entry into a new array, so later renames write into this copy and not
	 * the caller's array; a negative idx such as -1 is clamped to 0.
	 */
	public void SetData(String tt, String[] clt, String cls, int idx) {
		timetable = tt.split(",");
		int len = clt.length;
		clist = new String[len];
		for (int i = 0; i < len; i++)
			clist[i] = clt[i];

		curClass = cls;
		curSel = idx;
		if (curSel < 0)
			curSel = 0;
	}

	/**
	 * Add stays enabled while there are at most 99 entries, so the list tops out at 100. Delete
	 * and rename need at least 10 entries, so deleting from 10 leaves 9 and disables both.
	 */
	void SetBtnStatus() {
		addButton.setBtnEnable(clist.length < 100);
		delButton.setBtnEnable(clist.length > 9);
		renButton.setBtnEnable(clist.length > 9);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == AppEnv.EID_COMBO) {
					@SuppressWarnings("unused")
					int index = msg.arg1;
				} else if (msg.what == AppEnv.EventIDAddClsdlg) {
					// The add dialog leaves its result in the static sttAddClsDlg.retvalue. It is
					// appended as the new last entry and selected, so with 12 entries it lands at
					// index 12.
					String ret = sttAddClsDlg.retvalue;
					// get new list
					int len = clist.length;
					String[] clt = new String[len + 1];
					int i;
					for (i = 0; i < len; i++) {
						clt[i] = clist[i];
					}
					clt[i] = ret;
					clist = clt;
					classCombo.setList(clist);
					classCombo.SetSelect(len);
					SetBtnStatus();
				} else if (msg.what == AppEnv.EID_MsgDlg) {
					// arg2 == 0 is the first button of the confirmation, which delButton's click
					// sets to OK.
					if (msg.arg1 == AppEnv.EID_Msg_Delete && msg.arg2 == 0) {
						// OK of Delete
						String cls = classCombo.GetCurText();
						int pos = classCombo.GetCurSelect();
						// get new list
						int len = clist.length - 1;
						// Every entry except pos is copied. With 10 entries and pos 3, clt[0..2]
						// come from clist[0..2] and clt[3..8] from clist[4..9].
						String[] clt = new String[len];
						int i;
						for (i = 0; i < pos; i++) {
							clt[i] = clist[i];
						}
						for (; i < len; i++) {
							clt[i] = clist[i + 1];
						}
						clist = clt;
						classCombo.setList(clist);
						// Removing the last entry (10 entries, pos 9, len 9) moves the selection
						// back to 8 so it stays in range.
						if (pos == len)
							pos--;
						classCombo.SetSelect(pos);
						// set timetable
						for (i = 0; i < timetable.length; i++) {
							// Slots naming the deleted class are blanked rather than removed, so
							// the timetable keeps its length.
							if (cls.equals(timetable[i]))
								timetable[i] = "";
						}
						SetBtnStatus();
					}
				} else if (msg.what == AppEnv.EventIDRenClsdlg) {
					String ret = sttRenClsDlg.retvalue;
					// get new list
					String cls = classCombo.GetCurText();
					int pos = classCombo.GetCurSelect();
					// cls holds the old name, read before this overwrite, so timetable slots
					// holding it can be renamed below. The count is unchanged, so button states
					// are not recomputed.
					clist[pos] = ret;
					classCombo.setList(clist);
					classCombo.SetSelect(pos);
					// set timetable
					for (int i = 0; i < timetable.length; i++) {
						if (cls.equals(timetable[i]))
							timetable[i] = ret;
					}

				}
			}
		};

		AbsoluteLayout la = new AbsoluteLayout(mcontext);
		la.setLayoutParams(new ViewGroup.LayoutParams(m_w, m_h));

		TextView title = CreateTitle(mcontext.getString(R.string.mclassmanage)
				.replace("#", curClass));
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w - 60, 30,
				36, 30));
		la.addView(title);

		classCombo = new iComboBox(mcontext);
		classCombo.setRetValue(mhandler, 2);
		classCombo.SetDlgBG();
		classCombo.setList(clist);
		classCombo.SetSelect(curSel);
		classCombo.setWidth(180);
		classCombo.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w - 80,
				40, 36, 75));
		la.addView(classCombo);
		classCombo.SetPopup(280, 480, 60);

		addButton = CreateFuncBtn(R.string.madd, 46);
		la.addView(addButton);

		delButton = CreateFuncBtn(R.string.mdel, 156);
		la.addView(delButton);

		renButton = CreateFuncBtn(R.string.mren, 266);
		la.addView(renButton);
		// Sets the starting enable state from the initial list size.
		SetBtnStatus();

		LinearLayout bLayout = CreateButtonBar(m_w);
		iMyButton okButton = new iMyButton(mcontext);
		okButton.setText(mcontext.getString(R.string.mfinish));
		okButton.SetNorCol(0xff000000);
		okButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover,
				R.drawable.btn1_down);
		bLayout.addView(okButton.SetSpaceWidth(mcontext, 96, 50));
		bLayout.addView(AppEnv.CreateSpace(mcontext, 10, 10));
		iMyButton cancelButton = new iMyButton(mcontext);
		cancelButton.setText(mcontext.getString(R.string.cancel));
		cancelButton.SetNorCol(0xff000000);
		cancelButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover,
				R.drawable.btn1_down);
		bLayout.addView(cancelButton.SetSpaceWidth(mcontext, 96, 50));
		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_w - 18, 40,
				12, m_h - 50));
		la.addView(bLayout);
		setContentView(la);

		// Set OnClick
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sttAddClsDlg dlg = new sttAddClsDlg(mcontext);
				dlg.SetHandler(mhandler);
				dlg.show();
			}
		});
		delButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iMsgDlg dlg = new iMsgDlg(mcontext);
				dlg.SetHandler(mhandler);
				String[] btns = new String[2];
				btns[0] = mcontext.getString(R.string.ok);
				btns[1] = mcontext.getString(R.string.cancel);
				// EID_Msg_Delete comes back in arg1 so the handler can tell this confirmation
				// apart; #1 becomes the selected class and #2 becomes curClass.
				dlg.SetMessage(
						AppEnv.EID_Msg_Delete,
						2,
						mcontext.getString(R.string.mdel),
						mcontext.getString(R.string.mcdel)
								.replace("#1", classCombo.GetCurText())
								.replace("#2", curClass), btns);
				dlg.show();
			}
		});
		renButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sttRenClsDlg dlg = new sttRenClsDlg(mcontext);
				dlg.SetHandler(mhandler);
				// The current name must be set before show, because the rename dialog builds its
				// title in onCreate.
				dlg.SetTitle(classCombo.GetCurText());
				dlg.show();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = AppEnv.EventIDMangdlg;
				// arg1 carries the selected index with EventIDMangdlg.
				msg.arg1 = classCombo.GetCurSelect();
				mProgressHandler.sendMessage(msg);
				dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only dismisses; changes already made to the static clist and timetable
				// are not undone here.
				dismiss();
			}
		});
	}

	/**
	 * Builds one of the three function buttons at 96x40 on the row at y=128. The callers place
	 * them at x 46, 156 and 266, 110 apart.
	 */
	iMyButton CreateFuncBtn(int id, int x) {
		iMyButton btn = new iMyButton(mcontext);
		btn.setText(mcontext.getString(id));
		btn.SetNorCol(0xff000000);
		btn.setLayoutParams(new AbsoluteLayout.LayoutParams(96, 40, x, 128));
		btn.SetRC(R.drawable.btn2_nor, R.drawable.btn2_hover,
				R.drawable.btn2_down);
		return btn;
	}

}
