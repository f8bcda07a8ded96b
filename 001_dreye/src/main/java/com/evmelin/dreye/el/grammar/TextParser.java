/*
 * Adds and hides spacing in mixed Latin and non-Latin text. addSpace puts single spaces at script
 * boundaries and, on lines of 30 or more characters, a two-space marker after each PATTERN match;
 * parse shrinks every two-space run to 1 px so it adds no visible gap, and clearSpace strips the
 * markers again.
 */
package com.evmelin.dreye.el.grammar;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextParser {
	private static final String SPACE = "  ";
	private static final String PATTERN
			= "([^\\x00-\\xff，；：、。！？]{5}|<[^\\x00-\\xff]+>|[，；：、。！？+])";
	
	public static String addCommaSpace(String strSource) {
		// Puts one space after each comma, semicolon or colon, then rejoins clock times: "12:30"
		// becomes "12: 30" and then "12:30" again.
		return strSource.replaceAll("([,;:]) ?", "$1 ")
				.replaceAll("(\\d{1,2}:) (\\d{1,2})", "$1$2");
	}
	
	/** 为适当的字符添加空格
	 * @param strSource 源文本的
	 * @return 处理后的文本
	 */
	public static String addSpace(String strSource) {
		// 空文本直接返回
		if (strSource.length() == 0)
			return strSource;
		strSource = strSource
				// 在单词与非 ASCII 字符之间插入一个空格
				.replaceAll("([A-Za-z0-9'])(<|[^\\x00-\\xff])", "$1 $2")
				.replaceAll("([^\\x00-\\xff]|>)([A-Za-z0-9'])", "$1 $2")
				// 含非 ASCII 字符的引号两侧各加一个空格
				.replaceAll("(\"[^\"=>\\n]*[^\\x00-\\xff][^\"=>\\n]*\")", " $1 ")
				// 含非 ASCII 字符的括号后面加一个空格
				.replaceAll("(\\([^\\)]*[^\\x00-\\xff][^\\)]*\\))", "$1 ");
		String strtemp = "";
		for (String line : strSource.split("\n")) {
			strtemp += "\n";
			// Short lines get only the boundary spaces.
			if (line.length() < 30) {
				strtemp += line;
				continue;
			}
			// 每 5 个非 ASCII 字符、<非 ASCII 片段> 或中文标点之后补两个空格
			strtemp += line.replaceAll(PATTERN, "$1" + SPACE)
					// 去掉标点前的空白
					.replaceAll("\\s+([,;:.!?，；：、。！？])", "$1");
		}
		// Drops the newline prepended before the first line.
		return strtemp.substring(1);
	}
	
	/** 为适当的字符添加空格后并添加到富文本段落中
	 * @param strSource 源文本的
	 * @return 应用后的文本
	 */
	public static Spanned addSpaceThenParse(String strSource) {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				TextParser.addSpace(strSource));
		TextParser.parse(builder);
		return builder;
	}
	
	/* 清除从原文添加的空格
	 */
	public static String clearSpace(String strSource) {
		return strSource.replaceAll(PATTERN + SPACE, "$1");
	}
	
	/** 将 SPACE 双空格的字号设为 1，使其不可见
	 * @param builder 应用后的段落
	 */
	public static void parse(SpannableStringBuilder builder) {
		// Matches do not overlap, so four spaces get two 1-pixel spans.
		for (Matcher matcher = Pattern.compile(SPACE).matcher(builder);
				matcher.find();)
			builder.setSpan(new AbsoluteSizeSpan(1), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	
	}
}
