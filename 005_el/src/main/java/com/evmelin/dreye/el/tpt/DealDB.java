/*
 * Upgrades the two poem SQLite databases in place, guided by a version number kept in a flag file.
 * TestUpdate picks the data directory, reads the stored version through NeedUpdate, runs each
 * schema step numbered above that version, then writes DB_VER back so later calls skip the work.
 * Each step opens a database only if its file already exists, alters tb_poem, fills the new
 * columns inside a transaction, and closes the handle.
 */
package com.evmelin.dreye.el.tpt;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.DealFileEx;

import java.io.File;
import java.util.ArrayList;

public final class DealDB {

	/**
	 * Current schema version; TestUpdate runs every step numbered above the stored version and
	 * then stores this value.
	 */
	final static int DB_VER = 2;
	
	// 打开数据库
	static SQLiteDatabase OpenGetDB( String db_name ) {
		SQLiteDatabase sd = null;
		File df = new File( db_name );
		// Checking for the file first keeps openOrCreateDatabase from creating an empty database;
		// a missing file yields null, which callers treat as nothing to upgrade.
		if ( df.exists() == true ) {
			sd = SQLiteDatabase.openOrCreateDatabase( db_name , null );
		}
		return sd;
	}

	// 版本检测
	static int NeedUpdate( String fn ) {
		String ret = DealFileEx.loaddata( fn );
		// A null, empty or non-numeric flag file gives 0, so every step runs; content "1" returns
		// 1 and only step 2 runs.
		if ( ret != null && ret.length() > 0 ) {
			try {
				return Integer.parseInt( ret );
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
    // 加入拼音字母
	static void updateTangPoemDB1( String id , String db_fn , byte[] data ) {
		SQLiteDatabase sd = OpenGetDB( db_fn );
		if ( sd != null ) {
			try {
				// These ALTERs run outside the transaction; if either throws (for example because
				// the column already exists), the catch below skips all row updates and the
				// database is still closed.
				sd.execSQL( "ALTER TABLE tb_poem Add pinyin integer" );
				sd.execSQL( "ALTER TABLE tb_poem Add zimu integer" );
				
				sd.beginTransaction();
				
				try {
					// 更新填空练习
					String sql = "update tb_poem_ex set selection1=? where id=?";
					String[] vs = new String[] {"", id};
					sd.execSQL( sql , vs );
					// 更新拼音信息
					sql = "update tb_poem set pinyin=?, zimu=? where id=?";
					int cnt = 0;
					// data is read in pairs of bytes: first the row id, then the zimu value, while
					// pinyin gets the 1-based pair counter; bytes {5,3,7,1} set row 5 to pinyin 1,
					// zimu 3 and row 7 to pinyin 2, zimu 1.
					for ( int pos = 0; pos < data.length; ) {
						++cnt;
						String pid = data[pos++] + "";
						String pinyin = cnt + "";
						String zimu = (data[pos++] ) + "";
						vs = new String[] { pinyin, zimu, pid };
						sd.execSQL( sql , vs  );
					}
					// Commits only after every row is written; on an exception endTransaction
					// rolls back instead.
					sd.setTransactionSuccessful();
				} finally { 
					sd.endTransaction();
				}
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
			sd.close();
		}
	}
	
	// 加入学习的时间
	static void updateTangPoemDB2( String db_fn ) {
		SQLiteDatabase sd = OpenGetDB( db_fn );
		if ( sd != null ) {
			try {
				// 加入时间字段
				sd.execSQL( "ALTER TABLE tb_poem Add learnto text NOT NULL DEFAULT \"0000-00-00 00:00:00\"" );
				sd.execSQL( "ALTER TABLE tb_poem Add learntime integer NOT NULL DEFAULT 0" );
				sd.execSQL( "ALTER TABLE tb_poem Add ec_step integer NOT NULL DEFAULT 0" );
				sd.execSQL( "ALTER TABLE tb_poem Add next_review text NOT NULL DEFAULT \"0000-00-00 00:00:00\"" );
				
				try {
					// 读取数据
					ArrayList<Integer> list_poemid = new ArrayList<Integer>();
					ArrayList<String> list_laststudy = new ArrayList<String>();
					ArrayList<Integer> list_numstudy = new ArrayList<Integer>();
					ArrayList<Integer> list_step = new ArrayList<Integer>();
					ArrayList<String> list_nextstudy = new ArrayList<String>();
					// Joins each poem to its learn logs by courseunit_id and groups per poem: the
					// latest learnto, the count of non-null completed values, and ec_step and
					// next_review taken from a row of the group.
					String sql = "select s1.poem_id,max(s2.learnto),count(s2.completed),s2.ec_step,s2.next_review from tb_poem as s1, tb_mylearnlog as s2 where s1.courseunit_id = s2.courseunit_id group by s1.poem_id";
					// Rows are buffered in the lists and the cursor is closed before any write, so
					// reading and updating never overlap.
					Cursor cr = sd.rawQuery( sql , null );
					while ( cr.moveToNext() == true ) {
						list_poemid.add( cr.getInt( 0 ) );
						list_laststudy.add( cr.getString( 1 ) );
						list_numstudy.add( cr.getInt( 2 ) );
						list_step.add( cr.getInt( 3 ) );
						list_nextstudy.add( cr.getString( 4 ) );
					}
					cr.close();
					// 写数据
					sd.beginTransaction();
					sql = "update tb_poem set learnto=?, learntime=?, ec_step=?, next_review=? where poem_id=?";
					for ( int i = 0; i < list_poemid.size(); ++i ) {
						String[] vs = new String[] {
								list_laststudy.get( i ),
								"" + String.valueOf( list_numstudy.get( i ) ),
								"" + String.valueOf( list_step.get( i ) ),
								list_nextstudy.get( i ),
								"" + String.valueOf( list_poemid.get( i ) ) };
						sd.execSQL( sql , vs  );
					}
					sd.setTransactionSuccessful();
				} finally { 
					sd.endTransaction();
				}
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
			sd.close();
		}
	}
	
	// 检查并更新数据库版本
	public static void TestUpdate() {
		// Uses /dreye/el/ when that directory exists and otherwise the sdcard path; every file
		// below is resolved against the chosen directory.
		String dbpath = "/dreye/el/";
		File df = new File( "/dreye/el/" );
		if ( df.exists() == false ) {
			dbpath = "/sdcard/dreye/el/";
		}
		// 标志文件的名称
		String fn = dbpath + "";
		// 判断数据是否需要更新
		int ver = NeedUpdate( fn );
		// When the stored version is already DB_VER or higher, nothing runs and the flag file is
		// not rewritten.
		if ( ver < DB_VER ) {
			// Steps are cumulative: a stored version of 0 runs both steps, and 1 runs only step 2.
			if ( ver < 1 ) {
				// 加拼音和顺序
				String up_db = dbpath + "poem_cn.sqlite"; 
				// Each step runs on both the poem_cn and poem_tw files; the first step receives
				// ids 368 and 369 respectively.
				updateTangPoemDB1( "368" , up_db , new byte[] {} );
				up_db = dbpath + "poem_tw.sqlite"; 
				updateTangPoemDB1( "369" , up_db , new byte[] {} );
			}
			if ( ver < 2 ) {
				// 修改字段，增加时间字段
				String up_db = dbpath + "poem_cn.sqlite"; 
				updateTangPoemDB2( up_db );
				up_db = dbpath + "poem_tw.sqlite"; 
				updateTangPoemDB2( up_db );
			}
			// 写标志文件
			DealFileEx.savedata( fn , ""+DB_VER );
		}
	}
}
