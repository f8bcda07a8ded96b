/*
 * Merges a downloaded book catalogue into the main database through a backup copy. The main file
 * is copied to DB_PATH plus ".bak", and all work is done on that copy. The copy replaces the
 * original only if every book succeeds; after an error the copy is deleted and DB_PATH is left
 * unchanged. Each row of the source's sr_book_addlist names a word table: that table is dropped
 * and rebuilt in the copy from the source table of the same name, and the sr_book row with that id
 * is replaced. Progress goes to the handler as what=1 messages, and a summary is left in
 * updatemsg.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.evmelin.dreye.el.rci.R;

import java.util.ArrayList;

public final class smrBookAddList {
	/**
	 * Summary of the last run, one line per book whose category is found. It is cleared once the
	 * catalogue has been read and is set only after every book has been processed.
	 */
	public static String updatemsg = "";
	/**
	  * 远程生词本----》》》》》  更新生词表使用的课文信息
	  * 更新：远程中心的课文一览信息表—》客户端的课本一览信息表
	  */
	public static String BookAddList(String srcpath,Handler handler,Context ctx){
		String ret = DB_Util.RetString_Success;
		//备份表格
		String bakFilePath = DB_Environment.DB_PATH + ".bak";//备份文件路径
		// Working on a copy means that a failure partway through leaves the file at DB_PATH as it
		// was.
		boolean bok = DB_Util.copyFile(DB_Environment.DB_PATH, bakFilePath);
		if(bok == false){
			ret = DB_Util.RetString_Error;
		}else{
			//打开表格 bak-更改表，src-新获取的表
			SQLiteDatabase sd_bak = DB_Util.OpenGetDB(bakFilePath);
			SQLiteDatabase sd_src = DB_Util.OpenGetDB(srcpath);
			if((sd_bak==null)||(sd_src==null)){
				bok = DB_Util.deleteFile(bakFilePath);
				ret = DB_Util.RetString_Error;
			}else{
				try {
					String sql;Cursor cr;
					//根据src课文表，获取课文一览表
					sql = "select id,book_id,cate_id,book_name,book_comments,word_count,book_level,book_tb_name,book_status,lang,last_updated from sr_book_addlist";
					cr = sd_src.rawQuery(sql, null);
					// The whole catalogue is read into parallel lists (index i across all lists is
					// one row) before any write, so this cursor is closed before cr is reused for
					// each book's word query.
					ArrayList<String> list_id = new ArrayList<String>();
					ArrayList<String> list_book_id = new ArrayList<String>();
					ArrayList<String> list_cate_id = new ArrayList<String>();
					ArrayList<String> list_book_name = new ArrayList<String>();
					ArrayList<String> list_book_comments = new ArrayList<String>();
					ArrayList<String> list_word_count = new ArrayList<String>();
					ArrayList<String> list_book_level = new ArrayList<String>();
					ArrayList<String> list_book_tb_name = new ArrayList<String>();
					ArrayList<String> list_book_status = new ArrayList<String>();
					ArrayList<String> list_lang = new ArrayList<String>();
					ArrayList<String> list_last_updated = new ArrayList<String>();
					while ((cr.moveToNext()) ==true) {
						list_id.add(String.valueOf(cr.getInt(0)));
						list_book_id.add(String.valueOf(cr.getInt(1)));
						list_cate_id.add(String.valueOf(cr.getInt(2)));
						list_book_name.add(cr.getString(3));
						list_book_comments.add(cr.getString(4));
						list_word_count.add(String.valueOf(cr.getInt(5)));
						list_book_level.add(String.valueOf(cr.getInt(6)));
						list_book_tb_name.add(cr.getString(7));
						list_book_status.add(cr.getString(8));
						list_lang.add(cr.getString(9));
						list_last_updated.add(cr.getString(10));
					}
					cr.close();

					updatemsg = "";
					StringBuilder umsg = new StringBuilder(256);
					
					//获取课文一览表后，切换到bak表，删除有更新的相应sr_book信息，相关课文信息插入
					String sqlInsTb = "insert into sr_book (id,book_id,cate_id,book_name,book_comments,word_count,book_level,book_tb_name,book_status,lang,last_updated)" +
							" values (?,?,?,?,?,?,?,?,?,?,?)";
					for(int i=0;i<list_id.size();i++){
						String tbsrc = list_book_tb_name.get(i);
						//根据tb_name新建表，删除原始表，插入新数据
						int cateid = Integer.parseInt(list_cate_id.get(i));
						String catename = "";
						// Linear search in smrGetCategory's parallel arrays. An unknown cate_id
						// leaves catename empty and adds nothing to the summary, though the
						// progress message is still sent.
						for(int j = 0; j<smrGetCategory.CategoryID.length;j++){
							if(smrGetCategory.CategoryID[j]==cateid){
								catename = smrGetCategory.Category[j] + ctx.getString(R.string.updatemsg) ;
								if(i!=0){
									umsg.append("\n");
								}
								umsg.append(catename + list_book_name.get(i));
								break;
							}
						}

						//update message
						Message msg=new Message();
						msg.what=1;
						// The '#' in the updatenow string becomes the category, a newline and two
						// ideographic spaces (U+3000), followed by the book name.
						msg.obj=ctx.getString(R.string.updatenow).replaceAll("#",catename + "\n\u3000\u3000" + list_book_name.get(i));
						handler.sendMessage(msg);//发送update消息
						
						// Table names come from the downloaded data, so they are double-quoted
						// with any embedded quote doubled: a name a"b becomes "a""b".
						String tbquoted = quoteIdentifier(tbsrc);
						String sqlCrTb = "DROP TABLE IF EXISTS " + tbquoted;
						// Dropping first lets the rebuild run again for a book that is already
						// present.
						sd_bak.execSQL(sqlCrTb);
						sqlCrTb = "create table " + tbquoted + " ("
							+ " \"WORD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
							+ " \"WORD\" TEXT NOT NULL,"
							+ " \"Ph\" TEXT,"
							+ " \"Pos\" TEXT NOT NULL,"
							+ " \"Ljjy\" TEXT"
							+ ")";
						sd_bak.execSQL(sqlCrTb);
						
						String sqlget = "select WORD_ID,WORD,Ph,Pos,Ljjy from "+tbquoted;
						cr = sd_src.rawQuery(sqlget, null);
						// One transaction per book table. endTransaction in finally rolls back
						// that table's inserts if any insert throws, and the exception still
						// reaches the outer catch, which marks the whole run as Error.
						sd_bak.beginTransaction();
						try {
							String sqlInsWd = "insert into " + tbquoted + " (WORD_ID,WORD,Ph,Pos,Ljjy) values (?,?,?,?,?)";
							while ((cr.moveToNext()) ==true) {
								// WORD_ID is copied from the source rather than left to
								// AUTOINCREMENT, so word ids match the source.
								String[] vs = {
										String.valueOf(cr.getInt(0)), cr.getString(1)
										, cr.getString(2), cr.getString(3)
										, cr.getString(4)
								};
								sd_bak.execSQL(sqlInsWd,vs);
							}
							cr.close();
							sd_bak.setTransactionSuccessful();
						} finally {
							sd_bak.endTransaction();
						}
						
						// Delete followed by insert replaces the catalogue row. The id came from
						// getInt, so it is always a plain integer in this SQL.
						String sqldel = "delete from sr_book where id=" + list_id.get(i);
						sd_bak.execSQL(sqldel);
						String[] vs = {
								list_id.get(i), list_book_id.get(i)
								, list_cate_id.get(i), list_book_name.get(i)
								, list_book_comments.get(i), list_word_count.get(i)
								, list_book_level.get(i), list_book_tb_name.get(i)
								, list_book_status.get(i), list_lang.get(i)
								, list_last_updated.get(i)
						};
						sd_bak.execSQL(sqlInsTb,vs);
					}
					updatemsg = umsg.toString();
				} catch (Exception e) {
					ret = DB_Util.RetString_Error;
					e.printStackTrace();
				}
				// Both handles are closed before the backup file is renamed or deleted.
				sd_bak.close();sd_src.close();
				// ret only ever holds one of the two constant objects, so reference comparison
				// picks the branch correctly.
				if(ret==DB_Util.RetString_Success){
					bok = DB_Util.recoverFile(DB_Environment.DB_PATH,bakFilePath);//还原数据表
				}else if(ret==DB_Util.RetString_Error){
					bok = DB_Util.deleteFile(bakFilePath);
				}
			}
		}
		return ret;
	}
	
	private static String quoteIdentifier(String name){
		if(name == null){
			throw new IllegalArgumentException("table name is null");
		}
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
