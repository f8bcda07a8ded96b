/*
 * Formats mixed Chinese and Latin text. addSpace inserts spaces at script boundaries, indents each
 * paragraph, and in paragraphs of 20 or more characters adds a two-space marker after every match
 * of PATTERN. parse shrinks each marker to a 1-pixel font size. clearSpace strips the markers
 * again, and addSpaceThenParse chains addSpace with parse.
 */
package com.evmelin.dreye.el.dailyword;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextParser {
    /**
     * Matches four characters above U+00FF other than the listed full-width punctuation, a run of
     * such characters inside angle brackets, or one full-width punctuation mark.
     */
    private static final String PATTERN = "([^\\x00-\\xff，；：、。！？（）]{4}|<[^\\x00-\\xff]+>|[，；：、。！？（）])";
    private static final String SPACE = "  ";

    public static String addCommaSpace(String src) {
        // The second replace undoes the first for times, so "10:30" becomes "10: 30" and then
        // "10:30" again.
        return src.replaceAll("([,;:]) ?", "$1 ").replaceAll("(\\d{1,2}:) (\\d{1,2})", "$1$2");
    }

    public static String addSpace(String src) {
        if (src.length() == 0) return src;
        src = src.replaceAll("([A-Za-z0-9'])(<|[^\\x00-\\xff])", "$1 $2");  // add space between eng & chinese
        src = src.replaceAll("([^\\x00-\\xff]|>)([A-Za-z0-9'])", "$1 $2");
        src = src.replaceAll("(\"[^\"=>\\n]*[^\\x00-\\xff][^\"=>\\n]*\")", " $1 ");  // add space around quotation contains chinese
        src = src.replaceAll("(\\([^\\)]*[^\\x00-\\xff][^\\)]*\\))", "$1 "); // add space after parentheses contains chinese
        String[] paragraphs = src.split("\n");
        src = "";
        for (String paragraph : paragraphs) {
            // Each paragraph gets a newline and two ideographic spaces as indent; substring(1)
            // drops the first newline.
            src += "\n　　";
            if (paragraph.length() < 20) {
                src += paragraph;
            } else {
                paragraph = paragraph.replaceAll(PATTERN, "$1" + SPACE);
                // Removes any whitespace, including markers just added, before closing
                // punctuation.
                paragraph = paragraph.replaceAll("\\s+([,;:.!?，；：、。！？])", "$1"); // 右标点前不能有空格
                src += paragraph;
            }
        }
        return src.substring(1);
    }

    public static Spanned addSpaceThenParse(String src) {
        SpannableStringBuilder sb = new SpannableStringBuilder(addSpace(src));
        parse(sb);
        return sb;
    }

    public static String clearSpace(String src) {
        // Uses the same alternatives as PATTERN followed by SPACE, so markers inserted by addSpace
        // are removed.
        return src.replaceAll("([^\\x00-\\xff，；：、。！？（）]{4}|<[^\\x00-\\xff]+>|[，；：、。！？（）])" + SPACE, "$1");
    }

    public static void parse(SpannableStringBuilder sb) {
        Pattern p = Pattern.compile(SPACE);
        Matcher m = p.matcher(sb);
        while (m.find()) {
            // A 1-pixel absolute size leaves each marker with almost no visible width.
            sb.setSpan(new AbsoluteSizeSpan(1), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
