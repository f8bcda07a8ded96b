/*
 * With searchScope 1, matches content as a substring of the default user's memo names or details,
 * newest first, and loads the matches into DB_Util's list.
 */
package com.evmelin.dreye.el.smm.dealdb;

public final class smrMemo_Search {
	public static void SearchMemo(int searchScope, String content) {
		int uid = DB_Environment.Def_Uid;
		String sql = "select id,name,lastedittime from sr_memo_detail  "
				+ "where userid = " + uid;
		// select by all memo or not
		if (1 == searchScope) {
			// all of memo
			sql = sql + " and (name like ? or detail like ?) " + " order by lastedittime desc";
		}

		// Wrapping in % lets LIKE match anywhere, e.g. tea becomes %tea%.
		String keyword = '%' + content + '%';
		DB_Util.SetMemoSQL(sql, keyword);
	}
}
