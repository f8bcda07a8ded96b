/*
 * Opens the daily word SQLite database and answers read queries on it with raw cursors. The
 * database file's path is chosen from the default locale and from which language's file exists.
 * Every dayword query returns the same column set, with id aliased to _id, and Utili reads these
 * columns by the KEY_ constants. Callers must call open() before any fetch and close() afterwards.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Locale;

/**
 * Read access to the daily word database.
 */
public class WordDbAdapter {
	
    /**
     * Names passed to Cursor.getColumnIndex. "_id" matches the alias id as _id used in every
     * dayword query.
     */
    public static final String KEY_ID = "_id";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_HCOUNT= "hcount";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    
    public static final String KEY_EX1 = "ex1";
    public static final String KEY_EX2 = "ex2";
    public static final String KEY_ITEM1_1 = "item1_1";
    public static final String KEY_ITEM2_1 = "item2_1";
    public static final String KEY_ITEM3_1 = "item3_1";
    public static final String KEY_ITEM4_1 = "item4_1";
    public static final String KEY_ITEM1_2 = "item1_2";
    public static final String KEY_ITEM2_2 = "item2_2";
    public static final String KEY_ITEM3_2 = "item3_2";
    public static final String KEY_ITEM4_2 = "item4_2";
    
    public static final String KEY_ANSWER1 = "answer1";
    public static final String KEY_ANSWER2 = "answer2";

    /**
     * Columns of the wordrange table, read by Utili.CreateRangeList together with level.
     */
    public static final String KEY_START = "start";
    public static final String KEY_END = "end";
    

    private static final String TABLE_DAYWORD = "dayword";
    private static final String TABLE_CATEGORY = "category";

    private static final int DATABASE_VERSION = 2;
    
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    
    private final Context mCtx;

    /**
     * The %s is filled with "cn" or "tw" from getLang(). The path is absolute rather than relative
     * to the app.
     */
    private static final String DATABASE_NAME = "/dreye/el/dailyword/dailyWord_%s";

    /**
     * Both callbacks are empty, so this helper creates no schema: the tables must already exist in
     * the file.
     */
    private static class DatabaseHelper extends MySQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Only the formatted path, the null argument and the version reach the superclass; the
            // Context is not passed on.
            super(String.format(DATABASE_NAME, getLang()), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
	//----------------------------------------------------------------------
	// Picks the database matching the locale, falling back to the other language if that file is missing
	public static String getLang()
	{
		// Only the file of the locale's preferred language is tested. For example, with country CN
		// and no dailyWord_cn file, the result is "tw". With country US and no dailyWord_tw file,
		// it is "cn".
		String strPath = String.format(DATABASE_NAME, Locale.getDefault().getCountry().equalsIgnoreCase("CN") ? "cn" : "tw");
		File file = new File(strPath);
		return Locale.getDefault().getCountry().equalsIgnoreCase("CN") ? file.exists() ? "cn" : "tw" : file.exists() ? "tw" : "cn";
	}	
    /**
     * @param ctx the Context within which to work
     */
    public WordDbAdapter(Context ctx) {
        this.mCtx = ctx;        
    }

    /**
     * Open the word database.
     * 
     * @return this (self reference, allowing this to be chained in an
     *         initialization call)
     * @throws SQLException if the database could not be opened
     */
    public WordDbAdapter open() throws SQLException {
    	
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    public void close() {
        // Closes through the helper; mDb keeps its reference until the next open().
        mDbHelper.close();
    }
    
    public Cursor fetchWordsDetailFromID(int ID) {
        // ID is an int, so concatenating it can only add digits and a minus sign to the SQL.
        String strSQL = "select id as _id,level,category,title,hcount,content,ex1,answer1,item1_1,item2_1,item3_1,item4_1,ex2,answer2,item1_2,item2_2,item3_2,item4_2  from dayword where _id="+ID;
        return mDb.rawQuery(strSQL, null);
    }

    public Cursor fetchWordsFromCateNum(int cateNum) {
        String strSQL = "select  id as _id,level,category,title,hcount,content,ex1,answer1,item1_1,item2_1,item3_1,item4_1,ex2,answer2,item1_2,item2_2,item3_2,item4_2  from dayword where level="+cateNum;

        return mDb.rawQuery(strSQL, null);
    }
    
    
    public Cursor fetchWordsFromSearchString(String strSearch) {
        String strSQL = "select  id as _id,level,category,title,hcount,content," +
        					"ex1,answer1,item1_1,item2_1,item3_1,item4_1," +
        					"ex2,answer2,item1_2,item2_2,item3_2,item4_2  " +
        					"from dayword where title like ?";

        // The pattern %text% makes LIKE match titles that contain the text anywhere.
        return mDb.rawQuery(strSQL, new String[] {"%" + strSearch + "%"});
    }
    
    public Cursor fetchWordsRange()
    {
    	// Sorted by level, so for a repeated level the last row read wins in CreateRangeList.
    	String strSQL = "select level,start,end from wordrange order by level";
        return mDb.rawQuery(strSQL, null);
    }
}
