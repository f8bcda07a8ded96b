package com.evmelin.dreye.el.tpt.dealdb;

import android.content.Context;

import com.evmelin.dreye.el.tpt.R;

import java.io.File;

public class DB_Environment {
	/**
	 * Null until InitDBEnv runs, so InitDBEnv must be called before any DB_Util.OpenDB_Def call.
	 */
	public static String DATABASE_PATH;
	public static final int DATABASE_VERSION = 1;
	
	public static int Def_Uid = 12;
	public static int Def_Cid = 3;
	public static String Def_Lang;
	
	//Initial the environment parameters for dealdb
	public static void InitDBEnv(Context ctx) {
		//get the location of the database 
		DATABASE_PATH = ctx.getString(R.string.def_db);
		File file_db = new File(DATABASE_PATH); 
        if (!file_db.exists()) {//if the database is not in internal storage, then find it in external storage
        	DATABASE_PATH = "/sdcard" + DATABASE_PATH;
        }
        
        //get the default language
        Def_Lang = ctx.getString(R.string.def);
        // Only "tw" gives Cid 3; every other language value gets 1.
        if (Def_Lang.equals("tw")) {
        	Def_Cid = 3;
        } else {
        	Def_Cid = 1;
        }       
	}
}
