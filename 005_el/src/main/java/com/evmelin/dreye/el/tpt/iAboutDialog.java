/*
 * An iMsgDlg that shows about text chosen by display language. GetCurLan turns a string resource
 * into index 0 or 1, which selects entries from the two-element arrays in GetAbout and
 * CreateAboutDialog. CreateAboutDialog only stores the dialog's message fields, so it must run
 * before show builds the view.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;

public class iAboutDialog extends iMsgDlg {
	
	public iAboutDialog(Context context) {
		super(context);
	}

	// 获得当前显示的语言ID
	static int GetCurLan( Context mcontext ) {
		// 默认为0
		int curLan = 0;
		if ( mcontext.getString( R.string.def ).equals( "" ) ) {
			curLan = 1;
		}
		return curLan;
	}
	
	// 取得关于信息
	public static String GetAbout( Context mcontext )
	{
		String[] about = {
			"" ,
			"" 
		};
		int curLan = GetCurLan( mcontext );
		return about[curLan];
	}
	
	// 设置关于对话框的内容
	public void CreateAboutDialog()
	{
		String[] about = {
			"" ,
			"" 
		};
		String[] copyright = {
			"\n本产品所有权益系示例集团所有\n非经合法授权请勿使用\n" ,
			"\n本產品所有權益系示例集團所有\n非經合法授權請勿使用\n"
		};
		String copyright_en = "\nCopyright(c) 2010 Sample Group.\nAll Rights Reserved.";
		int curLan = GetCurLan( mcontext );
		String[] btns = {
		     mcontext.getString( R.string.ok ) };
		String msg = "";
		// substring(8) drops the first eight characters of the version resource and throws if that
		// string is shorter.
		String show = String.format( msg , mcontext.getString( R.string.app_name ) , mcontext.getString( R.string.version ).substring( 8 ) , copyright[curLan] , copyright_en );
		// Passes id -1 and type 0; the id comes back as arg1 when the OK button is pressed.
		SetMessage( -1 , 0 , about[curLan] , show , btns );
	}
}
