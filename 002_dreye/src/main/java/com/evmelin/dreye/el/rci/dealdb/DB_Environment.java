/*
 * Holds the database file locations and default ids that the database helpers read. InitDBEnv must
 * run before any database is opened, because the three path fields start as null. Each path is
 * read from a string resource. If no file exists at that path, the path is prefixed with /sdcard.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.content.Context;

import com.evmelin.dreye.el.rci.R;

import java.io.File;

public class DB_Environment {
	public static String DB_PATH = null;// db路径
	public static String DB_PATH_Notebook = null;// notebook路径
	public static String DB_PATH_ForWave = null;// wave路径
	
	public static String Def_Lang = null;
	public static final int DATABASE_VERSION = 1;//数据库版本号
	public static final int Def_Wordpg = 8;// 单词条目默认为8条
	public static final String Def_TbNull = "tb_null";// 空表名
	public static final int Def_Bid = -1;// 生词本Bid默认为-1
	public static int Def_Uid = 12;//用户id默认为12
	public static final int Def_Cid = 5;// 课程Cid默认为5
	
	/**
	 * 程序的组成部件准备
	 */
	public static void InitDBEnv(Context ctx){
		Def_Lang = ctx.getString(R.string.def);

		//DB_PATH
		DB_PATH = ctx.getString(R.string.def_db);
		// Only the resource path is checked for existence; the /sdcard form is used as is, without
		// checking it too.
		File f = new File(DB_Environment.DB_PATH);
		if(!f.exists()) {
			DB_PATH = "/sdcard" + DB_PATH;
		}
		
		DB_PATH_Notebook = ctx.getString(R.string.def_dbnb);
		f = new File(DB_Environment.DB_PATH_Notebook);
		if(!f.exists()) {
			DB_PATH_Notebook = "/sdcard" + DB_PATH_Notebook;
		}
		
		DB_PATH_ForWave = ctx.getString(R.string.def_dbwav);
		f = new File(DB_Environment.DB_PATH_ForWave);
		if(!f.exists()) {
			DB_PATH_ForWave = "/sdcard" + DB_PATH_ForWave;
		}
	}
}
