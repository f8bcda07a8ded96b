/*
 * Shows the memo groups in a list with add, delete and rename buttons, and writes each change to
 * the database through the smrMemoCate helpers. A button press, or the result of an add, rename or
 * delete-confirm dialog, arrives as a message on mProgressHandler, which dispatches on msg.what.
 * The list content and the group ids are read from the static arrays in smrMemoCate_Get. Each
 * handled change calls ReloadList, which refreshes those arrays, refills the list and sets the
 * selection.
 */
package com.evmelin.dreye.el.smm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iListView;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Add;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Del;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Get;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Ren;

public class smmManage extends iActivity implements OnItemClickListener
{
	iListView lv;
	static final int maxClassNum = 100;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Finishing here returns before the handler or views are built, so nothing below runs for
		// this instance.
		if(AppEnv.isLanguageChange(this))
		{
			this.finish();
			return;
		}

		mProgressHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(msg.what == AppEnv.EID_BUTTON)
				{
					// arg1 is the bar button index, in the order of bbtns: 0 add, 1 delete, 2
					// rename; -1 closes the screen.
					switch(msg.arg1)
					{
					case 0:		// add
						DoAdd();
						break;
					case 1: 	// delete
						DoDelete();
						break;
					case 2:		// Rename
						DoRename();
						break;
					case -1:		// finish
						// The caller gets RESULT_OK with an empty intent.
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();	
						break;
					}
				}
				else if(msg.what == 2)
				{
				}
				else if(msg.what == AppEnv.EventIDAddClsdlg)
				{
					// The add dialog stores the typed name in its static retvalue before posting
					// this event.
					String name = smmAddClsDlg.retvalue;
					smrMemoCate_Add.AddMemoCate(name);
					// The length is read before ReloadList refreshes the arrays, so it is the
					// group count as it was before the reload.
					ReloadList(smrMemoCate_Get.catename.length);
				}
				else if(msg.what == AppEnv.EID_MsgDlg)
				{
					if(msg.arg1 == AppEnv.EID_Msg_Delete && msg.arg2 == 0)		// delete class
					{
						// The list position indexes ids in the same way it indexes catename, which
						// fills the rows.
						int pos = lv.getSelPos();
						smrMemoCate_Del.DeleteMemoCate(smrMemoCate_Get.ids[pos], 1);
						// The selection is kept at the same index, so the row that followed the
						// deleted group takes its place.
						ReloadList(pos);
					}
				}
				else if(msg.what == AppEnv.EventIDRenClsdlg)
				{
					String name = smmRenClsDlg.retvalue;
					int pos = lv.getSelPos();
					smrMemoCate_Ren.RenMemoCate(smrMemoCate_Get.ids[pos], name);
					ReloadList(pos);
				}
			}
		};
		
		AbsoluteLayout la = new AbsoluteLayout(this);
		// The screen uses a fixed 800x440 pixel frame, and every child is placed by absolute x,y.
		ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(800, 440);
		la.setLayoutParams(l);
		la.setBackgroundResource(R.drawable.bg);
		setContentView(la);

        int w = 794;
		LinearLayout lt1 = new LinearLayout(this);
		lt1.setLayoutParams(new ViewGroup.LayoutParams(w, 40));
		
		iBaseTextView tt = new iBaseTextView(this);
		tt.setText(getString(R.string.smmanage));
		tt.setTextColor(Color.WHITE);
		tt.setShadowLayer(2, 1, 1, Color.BLACK);
		lt1.addView(tt);

		lt1.setGravity(Gravity.CENTER);
		lt1.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 0));
		la.addView(lt1);
		
		// class title
		iBaseTextView tt1 = new iBaseTextView(this);
		tt1.setText("  "+getString(R.string.smmgname));
		tt1.setTextColor(Color.BLACK);
		tt1.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 50));
		la.addView(tt1);
		
		lv = new iListView(this);
		lv.setOnItemClickListener(this);
		lv.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 305, 0, 90));
		la.addView(lv);
		
		String[] bbtns = new String[]
		{
			getString(R.string.smmadd), 
			getString(R.string.smmdel),
			getString(R.string.smmrename)
		};

		// The order here sets the arg1 values the handler switches on.
		LinearLayout lbtn = CreateBar(bbtns);
		lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 400));
		lbtn.setBackgroundColor(0);
		la.addView(lbtn);

		// load class from database
		ReloadList(0);
	}
	
	void DoAdd()
	{
		smmAddClsDlg add = new smmAddClsDlg(smmManage.this);
		add.SetHandler(mProgressHandler);
		add.show();
	}

	void DoDelete()
	{
		iMsgDlg msg = new iMsgDlg(smmManage.this);
		msg.SetHandler(mProgressHandler);
		String[] btns = new String[]
		{
			getString(R.string.ok), 
			getString(R.string.cancel)
		};
		String info = getString(R.string.delg);								// Delete Group "xx"
		// The "#" in the template is replaced with the selected group's name.
		info = info.replace("#", GetCurText());
		msg.SetMessage(AppEnv.EID_Msg_Delete, getString(R.string.smmdel), info, btns);
		msg.show();
	}

	void DoRename()
	{
		smmRenClsDlg ren = new smmRenClsDlg(smmManage.this);
		ren.SetHandler(mProgressHandler);
		ren.SetTitle(GetCurText());
		ren.show();
	}
	
	String GetCurText()
	{
		// The selected position must be a valid index into catename. Delete and rename, the only
		// callers, are enabled only when the list has at least one group.
		int pos=lv.getSelPos();
		return smrMemoCate_Get.catename[pos];
	}

	protected void onStop()
	{
		mProgressHandler.sendEmptyMessage(AppEnv.EventIDMangdlg);
		super.onStop();
	}
	
	void ReloadList(int idx)
	{
		// This refreshes the shared static arrays first, so the list and later index lookups see
		// the same data.
		smrMemoCate_Get.GetCates(false, this);
		lv.SetStrArray(smrMemoCate_Get.catename);
		lv.setSelPos(idx);

		// Delete (1) and rename (2) stay usable only while there is at least one group. Add (0) is
		// not touched here.
		if(smrMemoCate_Get.catename.length > 0)
		{
			SetBarBtnEnable(1, true);
			SetBarBtnEnable(2, true);
		}
		else
		{
			SetBarBtnEnable(1, false);
			SetBarBtnEnable(2, false);
		}
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// Tapping a row opens the rename dialog for the selected group.
		DoRename();
	}
}
