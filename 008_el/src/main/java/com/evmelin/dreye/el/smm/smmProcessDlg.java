/*
 * Extends the base progress dialog to run memo lookups. GetMemo loads one memo on a worker thread,
 * posts EID_DataOK to the owner's handler, then closes the dialog.
 */
package com.evmelin.dreye.el.smm;

import android.content.Context;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseProcessDlg;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Get;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Search;

public class smmProcessDlg extends iBaseProcessDlg
{
	public int mid;

	public smmProcessDlg(Context context)
	{
		super(context);
	}

	public void Search(String key)
	{
		smrMemo_Search.SearchMemo(1, thekey);
	}

	public void GetMemo(int memoid)
	{
		// The id is kept in a field so the anonymous thread can read it.
		mid = memoid;
		new Thread()
		{
			public void run()
			{
				smrMemo_Get.GetMemo(mid);
				mProgressHandler.sendEmptyMessage(AppEnv.EID_DataOK);
				dismiss();
			}
		}.start();
	}
}
