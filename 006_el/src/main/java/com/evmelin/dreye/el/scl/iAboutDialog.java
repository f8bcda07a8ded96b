/*
 * Fills an iMsgDlg with the app's about text in the language chosen by the def string resource.
 */
package com.evmelin.dreye.el.scl;

import android.content.Context;

public class iAboutDialog extends iMsgDlg{
	public iAboutDialog(Context context) {
		super(context);
	}
	static int GetCurLan(Context mcontext){
		// 0 picks the first entry of each two-element array; 1 picks the second and is used when
		// def equals "tw".
		int curLan=0;
		if(mcontext.getString(R.string.def).equals("tw"))curLan=1;	
		return 	curLan;
	}
	static public String GetAbout(Context mcontext){
		String[] about={"关于","關於"};
		int curLan=GetCurLan(mcontext);
		return about[curLan];		
	}
	public void CreateAboutDialog(){
		String[] about={"关于","關於"};
		String[] copyright={"\n本产品所有权益系示范企业所有\n非经合法授权请勿使用\n",
				         "\n本產品所有權益系示範企業所有\n非經合法授權請勿使用\n"};
		String copyright_en="\nCopyright(c) 2010 Example Works.\nAll Rights Reserved.\n";
		int curLan = GetCurLan(mcontext);
		String msg;
		String[] btns={mcontext.getString(R.string.ok)};
		msg="%sV2.0\n版本：%s\n%s%s";
		String show;
		// The version resource is shown from its ninth character on. CreateAboutDialog must run
		// before show, since onCreate reads what SetMessage stores.
		show=String.format(msg,
				mcontext.getString(R.string.app_name),
				mcontext.getString(R.string.version).substring(8),
				copyright[curLan],copyright_en);
		SetMessage(-1,640,300,about[curLan],show,btns);
    }
}
