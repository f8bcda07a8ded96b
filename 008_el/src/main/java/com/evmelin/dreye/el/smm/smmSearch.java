/*
 * Searches memos by keyword and lists the matches, with edit and delete buttons that act on the
 * selected row. A search runs inside a smmProcessDlg progress dialog, and its results-ready
 * message reloads the list from the shared DB_Util.g_list and g_count. View, edit and delete
 * resolve the selected row through that same global array, so they depend on the last search
 * having filled it. Edits and confirmed deletes re-run the current keyword's search, so the list
 * matches the database. The bar buttons stay disabled until a search finds at least one memo.
 */
package com.evmelin.dreye.el.smm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealIME;
import com.evmelin.dreye.el.iAbsoluteLayout;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseButton;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iEditText;
import com.evmelin.dreye.el.smm.dealdb.DB_Util;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Del;

public class smmSearch extends iActivity
{
	searchedit ts;
	public smmListView smmListView;
	ProgressBar bar;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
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
					// arg1 follows the bar order: 0 edit, 1 delete. Value 2 runs a search, and -1
					// closes with RESULT_OK.
					switch(msg.arg1)
					{
					case 0:		// editor
						DoUpdate();
						break;
					case 1: 	// delete
						DoDelete();
						break;
					case 2:		// search
						DoSearchContent();
						break;
					case -1:		// finish
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();	
						break;
					}
				}
				else if(msg.what == AppEnv.EID_DataOK)
				{
					// The search results are ready, so the list is refilled from the shared result
					// arrays.
					Reloadpage(0);
				}
				else if(msg.what == AppEnv.EID_EDIT_ENTER_KEY)
				{
					DoSearchContent();
				}
				else if(msg.what == AppEnv.EventIDUpdatedlg)
				{
					// Once the edit dialog reports back, the search is run again so changed memos
					// show their new text.
					DoSearchContent();
				}
				else if(msg.what == 6)
				{
					// For message 6, arg1 0 opens the read-only view of the selected memo, and any
					// other value opens the edit dialog.
					if(msg.arg1 == 0)
					{
						DoView();
					}
					else
					{
						DoUpdate();
					}
				}
				else if(msg.what == AppEnv.EID_MsgDlg)
				{
					if(msg.arg1 == AppEnv.EID_Msg_Delete && msg.arg2 == 0)		// delete memo
					{
						int pos = smmListView.getSelPos();
						// -1 means no row is selected, so the delete is ignored.
						if(pos != -1)
						{
							smmInfo sd = DB_Util.g_list[pos];
							if(sd != null)
							{
								smrMemo_Del.DelMemo(sd.GetID(), 1);

								// Searching again with the same keyword drops the deleted memo
								// from the list.
								DoSearchContent();
							}
						}
					}
				}
			}
		};

		iAbsoluteLayout la = new iAbsoluteLayout(this);
		// The fixed 800x440 frame is drawn through the custom layout's background setter.
		ViewGroup.LayoutParams l = new iAbsoluteLayout.LayoutParams(800, 440, 0, 0);
		la.setLayoutParams(l);
		la.SetFrameBG(R.drawable.bg);
		setContentView(la);

        int w = 794;
		LinearLayout lt1 = new LinearLayout(this);
		lt1.setLayoutParams(new ViewGroup.LayoutParams(w, 42));
		lt1.setGravity(Gravity.CENTER_VERTICAL);

		iBaseTextView tt = new iBaseTextView(this);
		tt.setWidth(100);
		tt.setGravity(Gravity.CENTER);
		tt.setText(getString(R.string.keyword));
		tt.setTextColor(Color.WHITE);
		tt.setShadowLayer(2, 1, 1, Color.BLACK);
		lt1.addView(tt);

		ts = new searchedit(this);
		ts.SetHandler(mProgressHandler);
		lt1.addView(ts);

		Button tb = new searchbutton(this);
		tb.setText(getString(R.string.smmsearch));
		tb.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				// need to search again
				DoSearchContent();
			}
		});
		lt1.addView(tb);

		la.addView(lt1);
		
		// results list
		smmListView = new smmListView(smmSearch.this);
		smmListView.SetHandle(this.mProgressHandler);
		LinearLayout lt = smmListView.CreateTitle();
		lt.setLayoutParams(new iAbsoluteLayout.LayoutParams(800, 40, 0, 50));
		la.addView(lt);

		smmListView.setLayoutParams(new iAbsoluteLayout.LayoutParams(800, 305, 0, 88));
		la.addView(smmListView);

		String[] bbtns = new String[]
		{
				getString(R.string.smmedit), 
				getString(R.string.smmdel)
		};

		LinearLayout lbtn = CreateBar(bbtns);
		lbtn.setLayoutParams(new iAbsoluteLayout.LayoutParams(800, 40, 0, 400));
		lbtn.setBackgroundColor(0);
		la.addView(lbtn);

		// Edit and delete have no target until a search returns results.
		SetBarBtnEnable(0, false);		// Edit and Delete button
		SetBarBtnEnable(1, false);
	}
	
	void DoSearchContent()
	{
		String cn = ts.GetText();
		// A null or empty keyword starts no search and only shows a hint toast.
		if(cn != null && cn.length() > 0)
		{
			smmProcessDlg dlg = new smmProcessDlg(smmSearch.this);
			dlg.SetHandler(mProgressHandler);
			dlg.setMessage(getString(R.string.schwait));
			dlg.DoSearch(cn);
			dlg.show();
		}
		else
		{
			AppEnv.ShowToast(smmSearch.this, getString(R.string.kwinput));
		}
	}

	void Reloadpage(int pageid)
	{
		// The list rows come from the global search results, not from a parameter.
		smmListView.SetStrLst();
		boolean enable = false;
		// With g_count 0, both buttons are disabled and a "nothing found" toast appears. With any
		// hits, the first row is selected and the keyboard is hidden to show the list.
		if(DB_Util.g_count > 0)
		{
			enable = true;
		}
		SetBarBtnEnable(0, enable);
		SetBarBtnEnable(1, enable);

		if(enable)
		{
			smmListView.setSelPos(0);
			DealIME ime = new DealIME();		
			ime.HideIME(smmSearch.this, getWindow());
		}
		else
		{
			AppEnv.ShowToast(this, getString(R.string.schnofind));
		}
	}

	class searchbutton extends iBaseButton
	{
		public searchbutton(Context context)
		{
			super(context);
			setBackgroundResource(R.drawable.btn_search_nor);
			setTextSize(21);
			setTextColor(0xff5c7697);
			setShadowLayer(1, 0, 0, Color.WHITE);
		}

		/**
		 * The search button swaps between hover and normal art to show focus, since it does not
		 * use a state drawable.
		 */
		public void setBtnFocus(boolean bfocus)
		{
			if(bfocus)
			{
				setBackgroundResource(R.drawable.btn_search_hover);
			}
			else
			{
				setBackgroundResource(R.drawable.btn_search_nor);
			}
		}
	}

	class searchedit extends iEditText
	{
		public searchedit(Context context)
		{
			super(context);
			setBackgroundResource(R.drawable.editer_normal);
			setWidth(600);
			setHeight(40);
		}

		public void setEditFocus(boolean bfocus)
		{
		}
	}

	void DoUpdate()
	{
		// The selected row indexes DB_Util.g_list, the same array that filled the list.
		int pos=smmListView.getSelPos();
		if(pos != -1)
		{
			smmInfo memo = DB_Util.g_list[pos];
			if(memo != null)
			{
				smmUpdateDlg dlg = new smmUpdateDlg(smmSearch.this);
				dlg.SetHandler(mProgressHandler);
				dlg.SetData(memo.GetID());
				dlg.show();
			}
		}
	}

	void DoView()
	{
		int pos=smmListView.getSelPos();
		if(pos != -1)
		{
			smmInfo memo = DB_Util.g_list[pos];
			if(memo != null)
			{
				smmViewDlg dlg = new smmViewDlg(smmSearch.this);
				dlg.SetData(memo);
				dlg.show();
			}
		}
	}

	void DoDelete()
	{
		int pos=smmListView.getSelPos();
		if(pos != -1)
		{
			smmInfo memo = DB_Util.g_list[pos];

			iMsgDlg msg = new iMsgDlg(smmSearch.this);
			msg.SetHandler(mProgressHandler);
			String[] btns = new String[]
			{
				getString(R.string.ok), 
				getString(R.string.cancel)
			};
			String info = memo.GetName();
			// Only the first line of the memo's name is shown in the prompt. For example, "Buy
			// milk\nat store" becomes "Buy milk".
			String[] inf = info.split("\n");
			if(inf != null && inf.length > 0)	
			{
				info = inf[0];
			}
			String content = getString(R.string.smmdelc);
			// The "#" in the template is replaced with that first line.
			content = content.replace("#", info);
			msg.SetMessage(AppEnv.EID_Msg_Delete, getString(R.string.smmdel), content, btns);
			msg.show();
		}
	}
}
