/*
 * Loads the default user's memos in one category, newest edit first, into DB_Util's list through
 * SetMemoSQL.
 */
package com.evmelin.dreye.el.smm.dealdb;

public final class smrMemo_Get {
	public static void GetMemo(int cateid) {
		int uid = DB_Environment.Def_Uid;
		String sql = "select id,name,lastedittime from sr_memo_detail where userid="
				+ uid
				+ " and cateid="
				+ cateid
				+ " order by lastedittime desc";
		DB_Util.SetMemoSQL(sql, null);
	}
}
