/*
 * Holds quiz data as nested types: Range is a start/end pair, OneQuestion describes one question
 * with its metadata, and each OneQuestion keeps a list of struQuestion entries holding a text, an
 * answer and four options. The types are non-static inner classes, so each object needs an
 * enclosing instance. That is why the create* factory methods exist: createOneQuestion and
 * createRange run on a Question, and createStruQuestion runs on a OneQuestion. The static maps and
 * list at the end are shared by every Question instance.
 */
package com.evmelin.dreye.el.dailyword;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Question
{

//****************************************************************
// 题目和答案结构定义
//****************************************************************		
		//---------------------------------------------------------
		// 起止范围
		//---------------------------------------------------------	
		 public class Range 
		 {
			/**
			 * Nothing checks that start is not after end; the no-argument constructor gives the
			 * range 0 to 0.
			 */
			int m_istart;
			int m_iend;
			
			Range()
			{
				this.m_istart = 0;
				this.m_iend = 0;
			}
			
			Range(int istart,int iend)
			{
				this.m_istart = istart;
				this.m_iend = iend;
			}
		 };
		 								
		//---------------------------------------------------------
		//题目类型定义
		//---------------------------------------------------------		
		public final static int CateCount = 14;
		
		 /**
		  * Because this class is inner and non-static, code outside Question has to create it
		  * through createOneQuestion.
		  */
		 public class OneQuestion 
		 {		
			//一个单独的题目定结构义
			 public class struQuestion
			 {
				String m_szEx;
				String m_szAnswer;
				String m_szItem1;
				String m_szItem2;
				String m_szItem3;
				String m_szItem4;
				
				struQuestion()
				{
					this.m_szEx = null;
					this.m_szAnswer = null;
					this.m_szItem1 = null;
					this.m_szItem2 = null;
					this.m_szItem3 = null;
					this.m_szItem4 = null;
				}
				struQuestion(String ex,String answer,String item1,String item2,String item3,String item4)
				{
					this.m_szEx = ex;
					this.m_szAnswer = answer;
					this.m_szItem1 = item1;
					this.m_szItem2 = item2;
					this.m_szItem3 = item3;
					this.m_szItem4 = item4;
				}
			 }	
														 
			//单个题目显示信息
			ArrayList m_struQuesList = new ArrayList();
			
			//单个题目相关标题和内容
			String m_title = null;
			String m_content = null;
			
			//标题ID和等级区分
			int m_id = 0;  
			int m_level = 0;
			int m_ihcount=0;
			
			//标题内部编号和类别
			int m_order = 0;
			String m_category = null;
			OneQuestion()
			{
				m_id = 0;
				m_ihcount = 0;
				m_category = null;	
				m_order = 0;
				m_level = 0;
				m_title = null;
				m_content = null;
			}
			OneQuestion(int id,int level,int ihcount,String title,String content,int order,String category)
			{
				 this.m_id = id;
				 this.m_ihcount = ihcount;
				 this.m_level = level;
				 this.m_title = title;
				 this.m_content = content;
				 m_order = order;
				 m_category = category;
			}
			
		 /**
		  * struQuestion is inner to OneQuestion, so this must be called on an existing
		  * OneQuestion.
		  */
		 public struQuestion createStruQuestion(String ex,String answer,String item1,String item2,String item3,String item4)
		 { 
			 return new struQuestion(ex,answer,item1,item2,item3,item4);
		 }																
	};
						 
	public OneQuestion createOneQuestion(int id,int level,int ihcount,String title,String content,int order,String category )
	{
		return new OneQuestion(id,level,ihcount,title,content,order,category );
	}
	
	public Range createRange(int iStar,int iEnd)
	{
		return new Range(iStar,iEnd);
	}

	
	/**
	 * This list is per instance, unlike the three static collections below, which every Question
	 * shares for the life of the class.
	 */
	public ArrayList m_factoryQuesList = new ArrayList();
	/**
	 * TreeMap iterates keys in sorted order, so all keys put here must be mutually comparable or
	 * insertion throws ClassCastException.
	 */
	public static Map m_factoryQuesMap = new TreeMap();	
	public static Map m_RangeMap = new TreeMap();
	public static List<Map> m_myTitleData = new ArrayList<Map>();
	
	/**
	 * Package-private, so only classes in this package can create the instances the factory
	 * methods need.
	 */
	Question()
	{		
	}
};
