/*
 * Backs up the memo database by copying its file to filepath.
 */
package com.evmelin.dreye.el.smm.dealdb;

public final class smrMemo_Backup {
	public static boolean Backup(String filepath){
		return DB_Util.copyFile(DB_Environment.DATABASE_MEMO_PATH, filepath);
	}
}
