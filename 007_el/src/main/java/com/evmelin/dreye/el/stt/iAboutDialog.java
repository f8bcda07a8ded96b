/*
 * Builds an about box on the shared message dialog: GetCurLan returns 1 when the def string
 * resource is "tw" and 0 otherwise, and that index picks the simplified or traditional title and
 * notice, which CreateAboutDialog formats with the app name and version before passing them to
 * SetMessage.
 */
package com.evmelin.dreye.el.stt;

import android.content.Context;

public class iAboutDialog extends iMsgDlg {
	public iAboutDialog(Context context) {
		super(context);
	}
	static int GetCurLan(Context mcontext)
	{
		int curLan = 0;
		if (mcontext.getString(R.string.def).equals("tw"))
			curLan = 1;
		return curLan;
	}
	public static String GetAbout(Context mcontext)
	{
		String about[] = { "关于","關於"};
		int curLan = GetCurLan(mcontext);	
		return about[curLan];
	}
	public void CreateAboutDialog()
	{
		String about[] = { "关于","關於"};
		String copyright[] = {"\n本产品所有权益系示例科技股份有限公司所有\n非经合法授权请勿使用\n"
				,"\n本產品所有權益系示例科技股份有限公司所有\n非經合法授權請勿使用\n",};
		String copyright_en = "\nCopyright(c) 2010 Example Corporation.\nAll Rights Reserved.";

		int curLan = GetCurLan(mcontext);	
		
		String btns[] = {mcontext.getString(R.string.ok)};
		String msg ="%sV2.0\n版本：%s\n%s%s";
		// The version resource is shown with its first eight characters dropped, so it must be at
		// least eight characters long or substring throws.
		String show = String.format(msg, mcontext.getString(R.string.app_name),
				mcontext.getString(R.string.version).substring(8),copyright[curLan],copyright_en);
		SetMessage(-1,0,about[curLan], show, btns);
	}	
}
