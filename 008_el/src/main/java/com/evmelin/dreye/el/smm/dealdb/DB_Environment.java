/*
 * Static settings read by every dealdb query: InitDBEnv fills the database path and default
 * language, and must run before DB_Util opens the database.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.content.Context;

import com.evmelin.dreye.el.smm.R;

import java.io.File;

public class DB_Environment {
	public static String DATABASE_MEMO_PATH;
	
	public static int Def_Uid = 12;
	public static String Def_Lang = null;
	
	
	public static void InitDBEnv(Context mContext){
		
		DATABASE_MEMO_PATH = mContext.getString(R.string.def_db);
		
		File f = new File(DATABASE_MEMO_PATH);	
		// When the resource path does not exist as given, the same path under /sdcard is used
		// instead.
		if (!f.exists()){
			DATABASE_MEMO_PATH = "/sdcard" + DATABASE_MEMO_PATH; 
		}
		
		Def_Lang = mContext.getString(R.string.def);
	}

}
