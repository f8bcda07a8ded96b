/*
 * Looks up words in the books' word tables in the default database. GetWord loads one word by id
 * into rciWordShow.wordlist, in the same shape NoteBookWordGet uses for notebook pages. SearchWord
 * matches a word across one book or all books and returns a flat list. In that list, each book
 * with hits contributes a header entry followed by one entry per matching word.
 */
package com.evmelin.dreye.el.rci.dealdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evmelin.dreye.el.rci.rciWordShow;

import java.util.ArrayList;

public final class smrSearchWord
{
	/**
	 * For a header entry, isWord is false, name holds the book name and wid is left at 0.
	 */
	public static class SearchResult
	{
		public int bid, wid;
		public String name;
		//true为单词,false为单词本
		public boolean  isWord;		
	}
		
	//通过wordid获得单词,写入rciWordShow.wordlist
	public static final void GetWord(int bid, int wid, smrGetBooks.BookInfo []infobook)
	{
		smrGetBooks.BookInfo binfo = smrGetBooks.GetBookInfo(infobook, bid);
		
		
		String tb = binfo.tablename;
		SQLiteDatabase sd = DB_Util.OpenDB_Def();

		try
		{
			String sql = "select WORD_ID,WORD,Ph,Pos from " + tb + " where WORD_ID="+wid;				
			Cursor cr = sd.rawQuery(sql, null);
			
			int len = cr.getCount();
			int pos;

			// Sized from the cursor, so an id that is not in the table leaves an empty array.
			rciWordShow.wordlist = new rciWordShow.WordInfo[len];
			pos = 0;
			
			while (cr.moveToNext()) 
			{
					rciWordShow.WordInfo winfo = new rciWordShow.WordInfo();
					winfo.wordid = cr.getInt(0);
					// The stored word passes through CutWordExt before display, as in notebook
					// paging.
					winfo.word = DB_Util.CutWordExt(cr.getString(1));
					winfo.ph = cr.getString(2);
					winfo.pos = cr.getString(3);
	
					rciWordShow.wordlist[pos] = winfo;  pos++;
			}//end while
			
			cr.close();

		} catch (Exception e) {  e.printStackTrace();  }
		
		sd.close();
	}
	
	public static final ArrayList<SearchResult>  SearchWord(String word, int bid, smrGetBooks.BookInfo []books)
	{
		// Ten is only the initial capacity; the list grows as entries are added.
		ArrayList<SearchResult> result = new ArrayList<SearchResult>(10);
		SQLiteDatabase sd = DB_Util.OpenDB_Def();
		
		try	
		{
			int begin = 0, end;
			// bid -1 searches every book in the array. Any other value searches only the book at
			// the position FindBookPos returns.
			if(bid != -1)
			{
				begin = smrGetBooks.FindBookPos(books, bid);
				end = begin + 1;
			}
			else
			{
				end = books.length;
			}
			
			for(int i = begin; i < end; i++)
			{	
			    smrGetBooks.BookInfo binfo = books[i];
			    String tb = binfo.tablename;
			    // The first pattern has no wildcard, so it matches the whole word. The second also
			    // matches stored forms that add an "@" suffix, so "run" matches "run" and "run@2".
			    // Any % or _ inside word acts as a LIKE wildcard.
			    String sql="select WORD_ID,WORD from "  + tb  +  " where WORD like ? or WORD like ?";
			    String[] vs = { word,  word + "@%"};
			    Cursor cr = sd.rawQuery(sql, vs);
	
			    // The header is added only for books with hits, so books without matches never
			    // appear in the result.
			    if (cr.getCount() > 0)  //首先加入单词本名称
			    {
			     	SearchResult rinfo = new SearchResult();
			     	rinfo.bid = binfo.bookid;
			     	rinfo.name = binfo.bookname;
			     	rinfo.isWord = false;
			     	result.add(rinfo);
			     	 
			    	while (cr.moveToNext())
			    	 	{
			    	 	rinfo = new SearchResult();
			    	 	 
			    	 	rinfo.bid = binfo.bookid;
			    	 	rinfo.wid = cr.getInt(0);
			    	 	rinfo.name = cr.getString(1);
			    	 	rinfo.isWord = true;
			    	 	 
			    	 	result.add(rinfo);
			    	 	 }
			    	 }// end if getcount
			    	 
			    cr.close();
			    	}	//end for
		}		
		catch(Exception e) { e.printStackTrace(); }
		
		sd.close();
		return result;
	}
}
