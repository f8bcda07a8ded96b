/*
 * A text view for part-of-speech and meaning text. ParsePos splits the stored string on
 * quote-comma-quote and pairs the pieces, two per line, joined by a space.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.widget.TextView;

public class rciWordShowPos extends TextView {
	public rciWordShowPos(Context context) {
		super(context);
        setTextSize(20);
        setTextColor(android.graphics.Color.BLACK);
	}
	
	//Process  "\",\"0行的000\"d.\",\"1行的111\"a.\",\"2行的222\"d.\",\"3行的333做12个\"n.\""
	public static String ParsePos(String strpos){
		// null, or a string of 3 characters or fewer, shows nothing.
		if(strpos==null || strpos.length()<=3){
			return "";
		}
		String[] poslist = strpos.split("\",\"");//以“","”分解
		StringBuilder pos = new StringBuilder(strpos.length());
		// Pieces are taken in pairs: a","b","c splits into [a, b, c] and gives "a b\nc ", so a
		// lone last piece is followed only by a space.
		for(int i=0;i<poslist.length;){
			pos.append(poslist[i]);
			pos.append(" ");
			if(++i<poslist.length){
				pos.append(poslist[i]);
			}
			i++;
			if(i<poslist.length){
				pos.append("\n");
			}
		}
		return pos.toString();
	}

	public void SetPosText(String strpos) {
		setText(ParsePos(strpos));
	}

}
