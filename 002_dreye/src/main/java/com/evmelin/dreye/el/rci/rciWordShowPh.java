/*
 * A text view that shows a phonetic transcription in the bundled phonetic-symbol font. It rewrites
 * the stored phonetic string into the codes that font uses and wraps the result in square
 * brackets.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class rciWordShowPh extends TextView {
	Typeface someFont = null;
	public rciWordShowPh(Context context) {
		super(context);
		someFont = Typeface.createFromAsset(context.getAssets(), "Dr.eye phonetic symbol.ttf");
		setTypeface(someFont);
        setTextSize(20);
        setTextColor(android.graphics.Color.BLACK);
	}
	
	public void SetPHInfo(String phinfo) {
		// 由phinfo转换为ph字符串
		
		String phstr = "[";
		int len = phinfo.length();
		// The first and last characters of phinfo are dropped, so input shorter than 3 characters
		// shows "[]", and null throws.
		for(int i=1;i<len-1;i++){//跳过第一和最后一个字符
			char c = phinfo.charAt(i);
			
			// Each character is shifted by a fixed offset and reduced modulo 256, so ft always
			// lies in 0–255 before the three single-code remaps below.
			char ft = (char) ((c-40355+64064)%256);
			if(ft=='F')ft+=2;
			if(ft=='H')ft='I';
			if(ft=='[')ft='Z';
			phstr = phstr + ft;
		}
		phstr = phstr + ']';
		setText(phstr);
	}
}
