/*
 * Defines named input methods and the four languages they belong to, and reads, maps and writes
 * the current input method through the system settings entry "inputmethod_current_ime".
 * getCurrentIMELanguage reads that setting and then looks the name up in a table of input methods
 * by language. setCurrentIME compares the wanted value with the stored one and writes only when
 * they differ. After a successful write it broadcasts the change, with the new name attached, so
 * receivers can react.
 */
package com.evmelin.dreye.el.dailyword;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;

public final class InputMethodStatus {
	public static final String INPUTMETHOD_TCHINESE_ZY = "ZhuYin";
	public static final String INPUTMETHOD_TCHINESE_CJ = "Cangjie";
	public static final String INPUTMETHOD_TCHINESE_HW = "Hand_Writing_TRADITIONAL_CHINESE";
	public static final String INPUTMETHOD_SCHINESE_PY = "PinYin";
	public static final String INPUTMETHOD_SCHINESE_HW = "Hand_Writing_SIMPLE_CHINESE";
	public static final String INPUTMETHOD_JAPNESE_JH  = "Japanese_Hiragana";
	public static final String INPUTMETHOD_JAPNESE_JK  = "Japanese_Katakana";
	public static final String INPUTMETHOD_JAPNESE_HW  = "Hand_Writing_JAPANESE";
	public static final String INPUTMETHOD_ENGLISH_KB  = "English";
	public static final String INPUTMETHOD_ENGLISH_HW  = "Hand_Writing_ENGLISH";
	
	public static final String INPUTMETHOD_LANGUAGE_TC = "TChinese";
	public static final String INPUTMETHOD_LANGUAGE_SC = "SChinese";
	public static final String INPUTMETHOD_LANGUAGE_JP = "Japanese";
	public static final String INPUTMETHOD_LANGUAGE_EN = "Englilsh";
	/**
	 * Lists each language constant once, in this order: English, simplified Chinese, traditional
	 * Chinese, Japanese.
	 */
	public static final String[] InputMethodLanguage =  
		{INPUTMETHOD_LANGUAGE_EN,INPUTMETHOD_LANGUAGE_SC,INPUTMETHOD_LANGUAGE_TC,INPUTMETHOD_LANGUAGE_JP};
		
	/**
	 * Holds ten input method names grouped by language in the same order as InputMethodLanguage,
	 * and getLanguageformIME maps each group to that language.
	 */
	public static final String[] InputMethod = 
		{INPUTMETHOD_ENGLISH_KB , INPUTMETHOD_ENGLISH_HW,
		 INPUTMETHOD_SCHINESE_HW, INPUTMETHOD_SCHINESE_PY, 
		 INPUTMETHOD_TCHINESE_HW, INPUTMETHOD_TCHINESE_ZY, INPUTMETHOD_TCHINESE_CJ, 
		 INPUTMETHOD_JAPNESE_HW,  INPUTMETHOD_JAPNESE_JH, INPUTMETHOD_JAPNESE_JK};
			
	
	
	public static String getCurrentIME(ContentResolver ctx_res){
		// Settings.System.getString returns null when this entry has never been written.
		return Settings.System.getString(ctx_res, "inputmethod_current_ime");
	}
	
	public static String getCurrentIMELanguage(ContentResolver ctx_res){
		return getLanguageformIME(getCurrentIME(ctx_res));
	}
	
    /**
     * Rebuilds the table on every call and returns the language for a known name, e.g. "Cangjie"
     * gives "TChinese"; a null or unrecognised name, such as one read from an unset setting, gives
     * null.
     */
    public static String getLanguageformIME(String CurIME) {
    	HashMap<String, String> IME2Language = new HashMap<String, String>();
    	IME2Language.put(INPUTMETHOD_ENGLISH_KB,INPUTMETHOD_LANGUAGE_EN );
    	IME2Language.put(INPUTMETHOD_ENGLISH_HW,INPUTMETHOD_LANGUAGE_EN);
    	IME2Language.put(INPUTMETHOD_SCHINESE_HW,INPUTMETHOD_LANGUAGE_SC);
    	IME2Language.put(INPUTMETHOD_SCHINESE_PY,INPUTMETHOD_LANGUAGE_SC);
    	IME2Language.put(INPUTMETHOD_TCHINESE_HW,INPUTMETHOD_LANGUAGE_TC);
    	IME2Language.put(INPUTMETHOD_TCHINESE_ZY,INPUTMETHOD_LANGUAGE_TC);
    	IME2Language.put(INPUTMETHOD_TCHINESE_CJ,INPUTMETHOD_LANGUAGE_TC);
    	IME2Language.put(INPUTMETHOD_JAPNESE_HW ,INPUTMETHOD_LANGUAGE_JP);
    	IME2Language.put(INPUTMETHOD_JAPNESE_JH ,INPUTMETHOD_LANGUAGE_JP);
    	IME2Language.put(INPUTMETHOD_JAPNESE_JK ,INPUTMETHOD_LANGUAGE_JP);
		return IME2Language.get(CurIME);
	}
    
    
	public static  final  String INPUTMETHOD_CHANGE_MSG = "android.intent.action.INPUT_METHOD_CHANGED";
	public static boolean setCurrentIME(Context ctx, String InputMethodValue){
		 boolean bValue=false;
		 // InputMethodValue must not be null because equals is called on it; a value equal to the
		 // stored one counts as success and sends no broadcast.
		 if(InputMethodValue.equals(getCurrentIME(ctx.getContentResolver()))){				 
			bValue=true;
		 }else{
			 // putString returns false when the write fails, and then no broadcast is sent and
			 // false is returned.
			 if(Settings.System.putString(ctx.getContentResolver(),
					 "inputmethod_current_ime", InputMethodValue)){
				    Intent intent = new Intent(INPUTMETHOD_CHANGE_MSG);
				    Log.i("IME_SETTINGS","send Input method broadcast"+"  is "+InputMethodValue);
					// Receivers of the broadcast read the new input method name from the
					// "input_method_id" extra.
					intent.putExtra("input_method_id", InputMethodValue);
					ctx.sendBroadcast(intent);
					bValue = true;
			 }
		 }
		return bValue;
	}
}
