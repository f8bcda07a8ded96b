/*
 * Overwrites the notebook database file with the file at filepath and returns copyFile's result.
 */
package com.evmelin.dreye.el.rci.dealdb;

public final class smrNotebookRecover
{
	//从备份文件路径恢复
	public static boolean Recover(String filepath)
	{
		
		return DB_Util.copyFile(filepath, DB_Environment.DB_PATH_Notebook);
	}
}
