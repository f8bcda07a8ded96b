/*
 * Opens the memo SQLite database and keeps an in-memory memo list (g_list, g_count) that
 * SetMemoSQL fills from a query and that AddNewID, UpdateID and RemoveID then patch instead of
 * re-querying. Entries that are added or updated go to index 0, so the list stays newest first.
 * SetMemoSQL remembers the last plain query and the last keyword, so a repeated call returns
 * without touching the database. It also formats dates and copies whole files for backup and
 * restore.
 */
package com.evmelin.dreye.el.smm.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.smm.smmInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DB_Util {
	public static final SimpleDateFormat dateFormat_Def = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * The array length equals g_count after SetMemoSQL and AddNewID; RemoveID only lowers g_count,
	 * so slots past g_count can be stale.
	 */
	public static smmInfo [] g_list = null;
	public static int g_count = 0;
	public static String g_sql = null;
	static String g_keyword = null;
	
	public static final String GetCurDate_Def(){
		Date curdate = new Date();
		return dateFormat_Def.format(curdate);
	}
	
	public static final String GetCurDate(String format){
		SimpleDateFormat dateF = new
				SimpleDateFormat(format);
		Date curdate = new Date();
		return dateF.format(curdate);
	}

	public static final SQLiteDatabase OpenDB_MemoDef() {
		return OpenGetDB(DB_Environment.DATABASE_MEMO_PATH);
	}
	
	public static final SQLiteDatabase OpenGetDB(String db_path) {
		return SQLiteDatabase.openOrCreateDatabase(
						db_path, null);
	}



	public static final boolean copyFile(String srcFilePath, String destFilePath)
	{
		boolean sucsess = false;
		try
		{
			FileChannel srcChannel = new FileInputStream(
					srcFilePath).getChannel();
			FileChannel dstChannel = new FileOutputStream(
					destFilePath).getChannel();
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
			srcChannel.close();
			dstChannel.close();
			AppEnv.chmod(destFilePath);
			sucsess = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return sucsess;
	}
	
	public static void AddNewID(int id, String name, String date){
		// Builds an array one slot longer and copies the existing entries one place to the right,
		// so the new memo lands at index 0; e.g. with 3 entries the old ones move to 1..3 and
		// g_count becomes 4.
		smmInfo [] idlist = new smmInfo [g_count + 1];
		if (g_count > 0)
			System.arraycopy(g_list, 0, idlist, 1, g_count);

		smmInfo info = new smmInfo();
		info.SetData(id, name, date);
		idlist[0] = info;
		g_list = idlist;
		g_count++;
	}
	
	public static void UpdateID(int id, String name, String date){
		int i, j;
		for (i = 0; i < g_count; i++){
			if (g_list[i].GetID() == id)
				break;
		}
		smmInfo info = g_list[i];
		// Moves entries 0..i-1 down one slot and puts the found memo back at index 0, which keeps
		// the most recently edited memo first.
		for (j = i; j > 0; j--){
			g_list[j] = g_list[j - 1];
		}
		info.SetData(id, name, date);
		g_list[0] = info;
	}
	
	public static void RemoveID(int id){
		int i, j;
		for (i = 0; i < g_count; i++){
			if (g_list[i].GetID() == id)
				break;
		}
		
		// The count drops first, then the entries after i shift left; the old last slot keeps a
		// duplicate reference that now lies past g_count.
		g_count--;
		for (j = i; j < g_count; j++){
			g_list[j] = g_list[j + 1];
		}
	}
	
	public static void SetMemoSQL(String sql, String keyword){
		if (keyword == null){
			g_keyword = null;
			// Without a keyword, an identical SQL string means the list is already current, so
			// nothing is reloaded.
			if (sql.equals(g_sql))
				return;
		}
		else{
			// With a keyword, only a repeat of the same keyword returns early; the SQL string is
			// not compared.
			if (g_keyword != null && g_keyword.equals(keyword))
				return;
			g_keyword = keyword;
		}

 		g_sql = sql;
		
		SQLiteDatabase sd = OpenDB_MemoDef();

		Cursor cr = null;
		try {
			if (keyword == null)
				cr = sd.rawQuery(sql, null);
			else{
				// The keyword is bound twice to fill the two placeholders, name and detail, in
				// smrMemo_Search's query.
				String [] keys = new String [] {keyword, keyword};
				cr = sd.rawQuery(sql, keys);
			}
			g_count = cr.getCount();
			g_list = new smmInfo[g_count];
			
			int i = 0;
			while (cr.moveToNext()) {
				smmInfo info = new smmInfo();
				// Columns are read as id, name, date by position, so every query passed in must
				// select them in that order.
				info.SetData(cr.getInt(0), 
					cr.getString(1),
					cr.getString(2));
				g_list[i] = info;
				
				i++;
			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sd.close();
	}
    }
