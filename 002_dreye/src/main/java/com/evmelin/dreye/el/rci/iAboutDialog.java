package com.evmelin.dreye.el.rci;

import android.content.Context;

public class iAboutDialog extends  iMsgDlg {

	public iAboutDialog(Context context) {
		super(context);
	}
	
	static int GetCurLan(Context mcontext)
	{
		// Returns 1 only when R.string.def is exactly "tw", otherwise 0. The result indexes the
		// two-entry word arrays.
		int lan=0;
		String deftw=mcontext.getString(R.string.def);
		if (deftw.equals("tw"))
			lan=1;
		return lan;
	}
	
	//获取语言关于
	public static String GetAbout(Context mcontext)
	{
		String[] wrd={"关于"
			,"關於"};
				
		return wrd[GetCurLan(mcontext)];
	}
	
	public void CreateAboutDialog(){
		
		String[] wrd={"关于"
			,"關於"};
		
		String[] copyright={
			//中文
			"\n本产品所有权益系示例软件公司所有\n非经合法授权请勿使用\n"
			//繁体
			,"\n本產品所有權益系示例軟件公司所有\n非經合法授權請勿使用\n"};
		String sCR_2="\nCopyright(c) 2010 Sample Soft Co.\nAll Rights Reserved.";
		
		int clan =GetCurLan(mcontext);
		String[] btns = new String[] {mcontext.getString(R.string.ok)};
		String msgver="%sV2.0\n版本：%s\n%s%s";
		// Drops the first eight characters of the version resource and keeps the rest as the
		// version text.
		String msg_ver_str=mcontext.getString(R.string.version).substring(8);
		String info=String.format(msgver, 
									mcontext.getString(R.string.app_name),
									msg_ver_str,
									copyright[clan],sCR_2);
		// Passes dialog type 0, while MsgBox and the shorter SetMessage overload use type 1.
		SetMessage(-1,0,wrd[clan],info,btns);
	}
}
