/*
 * Copies the notebook database file to filepath and returns copyFile's result.
 */
package com.evmelin.dreye.el.rci.dealdb;

//备份笔记本
public final class smrNotebookBackup
{
	public static boolean Backup(String filepath)
	{
		
		return DB_Util.copyFile(DB_Environment.DB_PATH_Notebook, filepath);
	}
}
