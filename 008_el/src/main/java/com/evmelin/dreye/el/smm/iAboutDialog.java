package com.evmelin.dreye.el.smm;

import android.content.Context;

public class iAboutDialog extends iMsgDlg {

	public iAboutDialog(Context context) {
		super(context);
	}
	/**
	 * Get specific languages prompt message or title number 
	 * @param mcontext Application UI Context
	 * @return The number of the corresponding language
	 */
	static int GetCurLan(Context mcontext)
	{
		// Index 0 is Simplified Chinese and 1 is Traditional Chinese. Any def value other than
		// "tw" gives 0.
		int curLan = 0;//Simplified Chinese
        String deflan = mcontext.getString(R.string.def);
        if (deflan.equals("tw"))
        	curLan = 1;//Traditional Chinese
        return curLan;
	}
	public static String GetAbout(Context mcontext)
	{
		String[] about = {"关于","關於"};
        int curLan = GetCurLan(mcontext);
        return about[curLan];
	}
	public void CreateAboutDialog() {
		String[] about = {"关于","關於"};
		String copyright[] ={"\n本产品所有权益系示例股份有限公司所有\n非经合法授权请勿使用\n", //Simplized Chinese
				"\n本產品所有權益系示例股份有限公司所有\n非經合法授權請勿使用\n"}; //Traditional Chinese
		String copyright_en = "\nCopyright(c) 2010 Example Corporation.\nAll Rights Reserved.\n";

        int curLan = GetCurLan(mcontext);
				
		String[] btns = {mcontext.getString(R.string.ok)};
		String msg = "%sV2.0\n版本：%s\n%s%s";
		// The first 8 characters of the version string are dropped. A version string shorter than
		// 8 throws.
		String show = String.format(msg,mcontext.getString(R.string.app_name),mcontext.getString(R.string.version).substring(8),copyright[curLan],copyright_en);
		// Id -1 with a fixed 640 x 300 box.
		SetMessage(-1,640,300,about[curLan], show, btns);
	}
}
