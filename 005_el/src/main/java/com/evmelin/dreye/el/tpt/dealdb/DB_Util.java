package com.evmelin.dreye.el.tpt.dealdb;

import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DB_Util {
	/**
	 * Fixed-width pattern with the largest unit first, so formatted dates sort in time order as
	 * plain strings; the review filter compares them with <.
	 */
	public final static SimpleDateFormat dateFormat_Def = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public final static String RetString_Success = "Success"; //operation success.
	public final static String RetString_Error = "Error"; //operation error.	
	public final static String RetString_AlreadyExist = "AlreadyExist"; //the item you want to insert already exist.
	public final static String RetString_NotExist = "NotExist"; //the item you want to delete can't be found.
	
	//Filter type for tb_poem
	public final static int PoemFilter_all = 0;
	public final static int PoemFilter_poet = 1;
	public final static int PoemFilter_times = 2;
	public final static int PoemFilter_format = 3;
	public final static int PoemFilter_feeling = 4;
	public final static int PoemFilter_place = 5;
	
	/**
	 * The status filters start at 11, apart from the attribute filters 1-5, which GetSubFilterList
	 * also takes as its filterid.
	 */
	public final static int PoemFilter_studied = 11;
	public final static int PoemFilter_unstudied = 12;
	public final static int PoemFilter_review = 13;
	
	//get the current date with default format 
	public static final String GetCurDate_Def() {
		Date curdate = new Date();
		return dateFormat_Def.format(curdate);
	}
	
	//get the current date with user defined format
	public static final String GetCurDate(String dateFormatString) {
		SimpleDateFormat dateF = new SimpleDateFormat(dateFormatString);
		Date curdate = new Date();
		return dateF.format(curdate);
	}
	
	//Open the default database.
	public static final SQLiteDatabase OpenDB_Def() {
		return OpenGetDB(DB_Environment.DATABASE_PATH);
	}
	
	
	//Open or create a database
	public static final SQLiteDatabase OpenGetDB(String dbpath) {
		return SQLiteDatabase.openOrCreateDatabase(dbpath,null);
	}
}
