/*
 * Restores the memo database by copying the file at filepath over it.
 */
package com.evmelin.dreye.el.smm.dealdb;

public final class smrMemo_Recover {
	public static boolean Recover(String filepath){
		return DB_Util.copyFile(filepath, DB_Environment.DATABASE_MEMO_PATH);
	}
}
