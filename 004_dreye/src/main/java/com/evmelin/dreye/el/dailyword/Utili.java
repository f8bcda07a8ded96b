/*
 * Turns rows of the daily word database into question objects and provides two small helpers: a
 * list shuffle and an empty-search tip dialog. Each builder opens its own WordDbAdapter, walks a
 * cursor and closes the adapter. A row becomes a Question.OneQuestion only if its ex1 is set and
 * answer1 is not 0, and it gets a second struQuestion when hcount is 2. CreateQuestionMap caches
 * each level's list in the static Question.m_factoryQuesMap, and it needs Question.m_RangeMap
 * filled first, which CreateRangeList does, because each question's position is its id minus the
 * start of its level's range. getMapQuestFromSearchString fills the cache for every level and then
 * filters it by title.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utili {
	//------------------------------------------------------------------------------
	public static ArrayList CreateQuesList(Context appContext, int from)
	{
		// Builds one OneQuestion per usable row of level from, always with position 0. Rows with a
		// null ex1 or an answer1 of 0 are skipped. An empty result gives an empty list.
		ArrayList factoryQuesList = new ArrayList();
		WordDbAdapter m_Representative;
		m_Representative = new WordDbAdapter(appContext);
		m_Representative.open();
		// Selects every dayword row whose level equals from.
		Cursor wordsCursor = m_Representative.fetchWordsFromCateNum(from);
		
		// This instance only serves as the factory for the inner OneQuestion and struQuestion
		// objects.
		Question createQues = new Question();
		
		if (wordsCursor != null && wordsCursor.moveToFirst())
		{
			do{
				// Numeric columns are read as strings and parsed, so a null or non-numeric value
				// throws NumberFormatException and ends the whole build.
				int id = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ID)));
				int level = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_LEVEL)));
				int hcount = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_HCOUNT)));
				String setitle = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_TITLE));
				String cateTxt = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CONTENT));
				String category = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CATEGORY));
				if(!wordsCursor.isNull(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1)))
				{
					String ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1));
					String item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_1));
					String item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_1));
					String item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_1));
					String item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_1));
					// The four choices are kept in column order, so a 1-based answer maps to index
					// answer-1.
					ArrayList a = new ArrayList();
					a.add(item1_1);
					a.add(item2_1);
					a.add(item3_1);
					a.add(item4_1);
					// For example, answer1 = 3 selects a.get(2), which is item3_1, as the correct
					// text. Only values 0 to 4 are usable; anything else throws
					// IndexOutOfBoundsException.
					int answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER1)));
					if(answer!=0)
					{
						String my = a.get(answer-1).toString();
						
						Question.OneQuestion oneQues = createQues.createOneQuestion(id, level, hcount, setitle, cateTxt, 0, category);
						// The arguments are the correct choice text followed by all four choices
						// in their original order.
						Question.OneQuestion.struQuestion struQues = oneQues.createStruQuestion(ex1, my, a.get(0).toString(), a.get(1).toString(), a.get(2).toString(), a.get(3).toString());
						oneQues.m_struQuesList.add(struQues);
						// Only hcount 2 reads the ex2 group. Any other value leaves the word with
						// a single struQuestion.
						if(hcount == 2)
						{
							ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX2));
							item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_2));
							item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_2));
							item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_2));
							item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_2));
							ArrayList b = new ArrayList();
							b.add(item1_1);
							b.add(item2_1);
							b.add(item3_1);
							b.add(item4_1);
							answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER2)));
							// In a do-while, continue jumps to the moveToNext condition, so with
							// answer2 = 0 the whole word is dropped, including its first question.
							if(answer==0) continue;
							my = b.get(answer-1).toString();
							
							
							struQues = oneQues.createStruQuestion(ex1, my, b.get(0).toString(), b.get(1).toString(), b.get(2).toString(), b.get(3).toString());
							oneQues.m_struQuesList.add(struQues);
						}
						
						// Reached only when every question the row calls for was built.
						factoryQuesList.add(oneQues);
					}
				}	
				
			} while (wordsCursor.moveToNext());
		}
		
		// The cursor is closed before the adapter that owns the database.
		if (wordsCursor != null) wordsCursor.close();
		m_Representative.close();
		return factoryQuesList;
	}

	//------------------------------------------------------------------------------
	public static ArrayList CreateQuesListFromSearchString(Context appContext, String str)
	{
		// Uses the same row-to-question conversion as CreateQuesList, but the rows are those whose
		// title contains str.
		ArrayList factoryQuesList = new ArrayList();
		WordDbAdapter m_Representative;
		m_Representative = new WordDbAdapter(appContext);
		m_Representative.open();
		// str goes in as a bound LIKE argument, wrapped in % by the adapter, so it is never
		// spliced into the SQL text.
		Cursor wordsCursor = m_Representative.fetchWordsFromSearchString(str);
		
		Question createQues = new Question();
		
		if (wordsCursor != null && wordsCursor.moveToFirst())
		{
			do{
				int id = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ID)));
				int level = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_LEVEL)));
				int hcount = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_HCOUNT)));
				String setitle = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_TITLE));
				String cateTxt = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CONTENT));
				String category = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CATEGORY));
				if(!wordsCursor.isNull(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1)))
				{
					String ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1));
					String item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_1));
					String item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_1));
					String item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_1));
					String item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_1));
					ArrayList a = new ArrayList();
					a.add(item1_1);
					a.add(item2_1);
					a.add(item3_1);
					a.add(item4_1);
					int answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER1)));
					if(answer!=0)
					{
						String my = a.get(answer-1).toString();
						
						Question.OneQuestion oneQues = createQues.createOneQuestion(id, level, hcount, setitle, cateTxt, 0, category);
						Question.OneQuestion.struQuestion struQues = oneQues.createStruQuestion(ex1, my, a.get(0).toString(), a.get(1).toString(), a.get(2).toString(), a.get(3).toString());
						oneQues.m_struQuesList.add(struQues);
						if(hcount == 2)
						{
							ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX2));
							item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_2));
							item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_2));
							item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_2));
							item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_2));
							ArrayList b = new ArrayList();
							b.add(item1_1);
							b.add(item2_1);
							b.add(item3_1);
							b.add(item4_1);
							answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER2)));
							// As in CreateQuesList, answer2 = 0 drops the whole word.
							if(answer==0) continue;
							my = b.get(answer-1).toString();
							
							
							struQues = oneQues.createStruQuestion(ex1, my, b.get(0).toString(), b.get(1).toString(), b.get(2).toString(), b.get(3).toString());
							oneQues.m_struQuesList.add(struQues);
						}
						
						factoryQuesList.add(oneQues);
					}
				}	
				
			} while (wordsCursor.moveToNext());
		}
		if (wordsCursor != null) wordsCursor.close();
		m_Representative.close();
		return factoryQuesList;
	}
	//--------------------------------------------------------------
	public static ArrayList CreateQuestion(Context appContext, int day)
	{
		// Builds the questions for the single word id day. WordDetail reads only element 0 of the
		// result.
		ArrayList factoryQuesList = new ArrayList();
		WordDbAdapter m_Representative;
		m_Representative = new WordDbAdapter(appContext);
		m_Representative.open();
		Cursor wordsCursor = m_Representative.fetchWordsDetailFromID(day);
		
		Question createQues = new Question();
		
		if (wordsCursor != null && wordsCursor.moveToFirst())
		{
			do{
				int level = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_LEVEL)));
				int hcount = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_HCOUNT)));
				String setitle = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_TITLE));
				String cateTxt = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CONTENT));
				String category = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CATEGORY));
				
				if(!wordsCursor.isNull(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1)))
				{
					String ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1));
					String item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_1));
					String item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_1));
					String item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_1));
					String item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_1));
					ArrayList a = new ArrayList();
					a.add(item1_1);
					a.add(item2_1);
					a.add(item3_1);
					a.add(item4_1);
					int answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER1)));
					if(answer!=0)
					{
						String my = a.get(answer-1).toString();
						
						
						// day is passed as the id. It equals the row's _id because the query
						// filters on that column.
						Question.OneQuestion oneQues = createQues.createOneQuestion(day, level, hcount, setitle, cateTxt, 0, category);
						
						Question.OneQuestion.struQuestion struQues = oneQues.createStruQuestion(ex1, my, a.get(0).toString(), a.get(1).toString(), a.get(2).toString(), a.get(3).toString());
						oneQues.m_struQuesList.add(struQues);
						if(hcount == 2)
						{
							ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX2));
							item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_2));
							item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_2));
							item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_2));
							item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_2));
							ArrayList b = new ArrayList();
							b.add(item1_1);
							b.add(item2_1);
							b.add(item3_1);
							b.add(item4_1);
							answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER2)));
							if(answer==0) continue;
							my = b.get(answer-1).toString();
							
							
							struQues = oneQues.createStruQuestion(ex1, my, b.get(0).toString(), b.get(1).toString(), b.get(2).toString(), b.get(3).toString());
							oneQues.m_struQuesList.add(struQues);
						}
						
						factoryQuesList.add(oneQues);
					}
				}				
				
			} while (wordsCursor.moveToNext());
		}
		
		if (wordsCursor != null) wordsCursor.close();
		m_Representative.close();
		return factoryQuesList;	
	}
	//--------------------------------------------------------------
	public static void CreateQuestionMap(Context appContext, int lv)
	{
		
		// Fills the cache for level lv at most once. Later calls only open and close the adapter.
		WordDbAdapter m_Representative;
		m_Representative = new WordDbAdapter(appContext);
		m_Representative.open();
		// The range map must be loaded before the position is computed below, so it is filled
		// lazily here.
		if(Question.m_RangeMap.size() == 0)
			CreateRangeList(appContext);
		
		// A level gets an entry even when it is empty, so this check stops a level from being
		// queried again.
		if(Question.m_factoryQuesMap.get(lv) == null)
		{
			Cursor wordsCursor = m_Representative.fetchWordsFromCateNum(lv);
			
			// createQues.m_factoryQuesList collects this level's questions, and that same list
			// object becomes the cached value.
			Question createQues = new Question();
			
			if (wordsCursor != null && wordsCursor.moveToFirst())
			{
				do{
					int id = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ID)));
					int level = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_LEVEL)));
					int hcount = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_HCOUNT)));
					String setitle = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_TITLE));
					String cateTxt = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CONTENT));
					String category = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_CATEGORY));
					
					if(!wordsCursor.isNull(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1)))
					{
						String ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX1));
						String item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_1));
						String item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_1));
						String item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_1));
						String item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_1));
						ArrayList a = new ArrayList();
						a.add(item1_1);
						a.add(item2_1);
						a.add(item3_1);
						a.add(item4_1);
						int answer = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER1)));
						if(answer!=0)
						{
							// The position below is id minus the level's range start; for example,
							// a start of 201 and an id of 205 give position 4. A level with no
							// Range entry would throw NullPointerException at that cast.
							String my = a.get(answer-1).toString();
							// position of the word within its level's id range
							Question.OneQuestion oneQues = createQues.createOneQuestion
							(
									id, level, hcount, setitle, cateTxt, 
									id - ((Question.Range)Question.m_RangeMap.get(lv)).m_istart, 
									category
							);
							Question.OneQuestion.struQuestion struQues = oneQues.createStruQuestion(
									ex1, my, a.get(0).toString(), 
									a.get(1).toString(), a.get(2).toString(), 
									a.get(3).toString()
							);
							oneQues.m_struQuesList.add(struQues);
							if(hcount == 2)
							{
								ex1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_EX2));
								item1_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM1_2));
								item2_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM2_2));
								item3_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM3_2));
								item4_1 = wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_ITEM4_2));
								ArrayList b = new ArrayList();
								b.add(item1_1);
								b.add(item2_1);
								b.add(item3_1);
								b.add(item4_1);
								answer = Integer.parseInt(wordsCursor.getString(
									wordsCursor.getColumnIndex(WordDbAdapter.KEY_ANSWER2)
								));
								// As in the other builders, answer2 = 0 skips the word entirely.
								if(answer == 0) continue;
								my = b.get(answer-1).toString();
								
								
								struQues = oneQues.createStruQuestion(
										ex1, my, b.get(0).toString(), 
										b.get(1).toString(), b.get(2).toString(), 
										b.get(3).toString()
								);
								oneQues.m_struQuesList.add(struQues);
							}
							
							createQues.m_factoryQuesList.add(oneQues);
						}
					}				
					
				} while (wordsCursor.moveToNext());
			}
			
			// Stored under lv even when nothing was collected.
			Question.m_factoryQuesMap.put(lv, createQues.m_factoryQuesList);
		}
		m_Representative.close();
	}
	//--------------------------------------------------------------
	public static void CreateRangeList(Context appContext) 
	{
		// Loads the level-to-Range(start, end) table from wordrange into the static
		// Question.m_RangeMap. The size guard makes repeated calls cost only an open and a close.
		WordDbAdapter m_Representative;
		m_Representative = new WordDbAdapter(appContext);
		m_Representative.open();
		if(Question.m_RangeMap.size() == 0)
		{
			Cursor wordsCursor = m_Representative.fetchWordsRange();
			
			Question createQues = new Question();
			
			if (wordsCursor != null && wordsCursor.moveToFirst())
			{
				do{
					int istart = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_START)));
					int iend = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_END)));
					int level = Integer.parseInt(wordsCursor.getString(wordsCursor.getColumnIndex(WordDbAdapter.KEY_LEVEL)));
					// If two rows share a level, the later row's Range replaces the earlier one.
					Question.Range r = createQues.createRange(istart, iend);
					Question.m_RangeMap.put(level, r);
				} while (wordsCursor.moveToNext());
			}
		}
		m_Representative.close();
	}
	//--------------------------------------------------------------
	public static ArrayList RandomList(ArrayList list)
	{
		// Shuffles in place by swapping each position x with a random index i in [0, size). For
		// example, with size 4, Math.random() = 0.6 gives i = 2. Elements are written back as
		// toString() results, so non-String items come back as Strings. An empty list is returned
		// unchanged.
		for(int x = 0; x<list.size(); x++)
		{
			int i = (int)(Math.random() * list.size());
			String tmpStr = list.get(x).toString();
			list.set(x, list.get(i).toString());
			list.set(i, tmpStr);
		}
		return list;
	}
	//-----------------------------------------------------------------
	public static void createTip(Context ctx)
	{
		// Shows the tip dialog used when a search box is empty. The OK listener has an empty body,
		// so the button adds no action of its own.
		MyAlertDialog tip = new MyAlertDialog(ctx,R.style.alert_dialog);
		tip.setIcon(R.drawable.xc_tip);
		tip.setTitle((String)ctx.getText(R.string.w_tip_title));
		tip.setMessage((String)ctx.getText(R.string.w_tip_nocontent));
		tip.setButton
		(
			R.string.w_ok,
			new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton){
				}
			}
		);
		tip.show();
	}
    /**
     * Searches the per-level caches rather than SQL. Levels 1 to Question.CateCount are loaded on
     * demand, and each title that contains the trimmed search text, ignoring case, becomes a map
     * holding "title" and "oneques". An empty search string matches every title, because
     * indexOf("") is 0.
     */
    public static List<Map> getMapQuestFromSearchString(Context appContext, String strSearch)
    {
		List<Map> l_Menu = new ArrayList<Map>();
		for(int x=1; x<=Question.CateCount; x++)
		{
			CreateQuestionMap(appContext, x);
			// This entry is never null here, because CreateQuestionMap just stored a list for x if
			// one was missing.
			ArrayList quesList = (ArrayList)Question.m_factoryQuesMap.get(x);
			for(int i=0; i<quesList.size(); i++)
			{
				Question.OneQuestion oneQues = (Question.OneQuestion)quesList.get(i);
				if(oneQues.m_title.trim().toUpperCase().indexOf(strSearch.trim().toUpperCase()) != -1)
				{
					Map mp = new HashMap();
					mp.put("title", oneQues.m_title);
					mp.put("oneques", oneQues);
					l_Menu.add(mp);
				}
			}
		}
		return l_Menu;
    }
    
}
