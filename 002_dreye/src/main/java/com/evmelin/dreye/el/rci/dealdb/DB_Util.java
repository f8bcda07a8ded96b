/*
 * Static helpers shared by the database code: current-date strings, word trimming, logging under
 * one tag, and opening the three SQLite files whose paths DB_Environment holds. The whole-file
 * copy, delete and restore helpers let an update work on a backup copy and then put it in place of
 * the original. The file helpers report failure by returning false and printing the stack trace
 * rather than throwing.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evmelin.dreye.el.AppEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DB_Util {
	//Date
	public static final SimpleDateFormat dateFormat_Def = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	static public final String GetCurDate_Def(){
		Date curdate = new Date();
		return dateFormat_Def.format(curdate);
	}
	static public final String GetCurDate(String format){
		SimpleDateFormat dateF = new SimpleDateFormat(format);
		Date curdate = new Date();
		return dateF.format(curdate);
	}
	//Word
	static public final String CutWordExt(String word){
		// Cuts at the first '@' only when it lies past index 0, so "go@2" gives "go", while "@x"
		// (index 0) and a word with no '@' (index -1) come back whole.
		int idx = word.indexOf('@');
		return idx>0 ? word.substring(0, idx): word;
	}
	//Log
	static public final void Log(String log){
		Log.e("rci_db", log);
	}
	//OpenDB
	static public final SQLiteDatabase OpenDB_Def(){
		return OpenGetDB(DB_Environment.DB_PATH);
	}
	static public final SQLiteDatabase OpenDB_Notebook(){
		return OpenGetDB(DB_Environment.DB_PATH_Notebook);
	}
	static public final SQLiteDatabase OpenDB_Wave(){
		return OpenGetDB(DB_Environment.DB_PATH_ForWave);
	}
	static public final SQLiteDatabase OpenGetDB(String db_path){
		// openOrCreateDatabase creates an empty database when no file exists at the path, so a
		// wrong path yields a new empty file rather than an error.
		return SQLiteDatabase.openOrCreateDatabase(db_path, null);
	}
	//RetString
	public static final String RetString_Success = "Success";
	public static final String RetString_Error = "Error";
	public static final String RetString_AlreadyExist = "AlreadyExist";
	public static final String RetString_NotExist = "NotExist";
	// 拷贝文件 
	static public final boolean copyFile(String srcFilePath,String destFilePath){
		boolean isOk = true;
		FileChannel srcChannel,dstChannel;
		try {
			srcChannel = new FileInputStream(srcFilePath).getChannel();
			dstChannel = new FileOutputStream(destFilePath).getChannel();
			// Copies the full source size from position 0; the FileOutputStream was opened without
			// append, so any existing destination file is truncated first and wholly replaced.
			dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
			srcChannel.close();
			dstChannel.close();
			AppEnv.chmod(destFilePath);
		}
		catch (Exception e) {
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}
	// 删除文件
	static public final boolean deleteFile(String delFilePath){
		boolean isOk = true;
		File del;
		try {
			del = new File(delFilePath);
			// File.delete returns false both for a missing file and for a failed delete, so
			// callers cannot tell the two apart.
			isOk = del.delete();
		}
		catch (Exception e) {
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}
	//文件还原 toFilePath 为copy文件的收件路径(目标) bakFilePath 为源路径
	static public final boolean recoverFile(String toFilePath,String bakFilePath){
		boolean isOk = false;
		try {
			File to = new File(toFilePath);//删除文件的收件路径
			File bak = new File(bakFilePath);//还原的源路径
				// The target must be deleted before the rename. If the delete fails, nothing is
				// changed and false is returned. If the rename then fails, false is returned after
				// the target was already removed.
				if (to.delete()==true) {
					if (bak.renameTo(to)) {
						isOk = true;
						AppEnv.chmod(toFilePath);
					}
				}
		}
		catch (Exception e) {
			e.printStackTrace();
			isOk = false;
		}
		return isOk;
	}
	
}
