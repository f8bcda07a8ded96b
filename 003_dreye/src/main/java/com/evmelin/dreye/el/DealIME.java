/*
 * Switches, shows and hides the soft keyboard. setCurrentIME writes the fixed id "English" into
 * the system input-method setting and broadcasts the change. ShowIME and HideIME look up
 * InputMethodManager's showSoftInput and hideSoftInputFromWindow by reflection, call them with
 * flag 0, and only print a failure. The methods share no state, so any call order works.
 */
package com.evmelin.dreye.el;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public final class DealIME
{
	public final String INPUTMETHOD_CHANGE_MSG = "android.intent.action.INPUT_METHOD_CHANGED";
	public final String INPUTMETHOD_ENGLISH_KB = "English";

	String getCurrentIME(ContentResolver cr)
	{
		return Settings.System.getString(cr, "inputmethod_current_ime");
	}
	
    public boolean setCurrentIME(Context context)
    {
		String ImeString = INPUTMETHOD_ENGLISH_KB;
		// Returns early when the setting already holds the id, so no change broadcast is sent.
		if(ImeString.equals(getCurrentIME(context.getContentResolver())))
		{
			return true;
		}
		
		try
		{
			ContentResolver resolver = context.getContentResolver();
			// When putString reports failure, no broadcast is sent and the method falls through to
			// return false. An exception from writing system settings is caught below.
			boolean ret = Settings.System.putString(resolver, "inputmethod_current_ime", ImeString);
			if(ret)
			{
				Intent intent = new Intent(INPUTMETHOD_CHANGE_MSG);
				intent.putExtra("input_method_id", ImeString);
				context.sendBroadcast(intent);
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	public void ShowIME(Context context,View wnd)
	{
		Object imm = context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm!= null)
		{
			try {
				Method showSoftInputUnchecked = null;
				Class<?> imm_class = imm.getClass();
				if (imm_class != null)
				{
					Class<?> [] classTypes = new Class[] {View.class,int.class};
					showSoftInputUnchecked = imm_class.getMethod("showSoftInput", classTypes);
				}
				if (showSoftInputUnchecked != null) {
					// The 0 is boxed because Method.invoke takes Object arguments, and flag 0
					// requests no extra show behaviour.
					Object [] argTypes = new Object[] {wnd,new Integer(0)};
					showSoftInputUnchecked.invoke(imm, argTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

	public void HideIME(Context context,Window wnd)
	{
		Object imm = context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm!= null)
		{
			try {
				Method hideSoftInputUnchecked = null;
				Class<?> imm_class = imm.getClass();
				if (imm_class != null)
				{
					Class<?> [] classTypes = new Class[] {IBinder.class,int.class};
					hideSoftInputUnchecked = imm_class.getMethod("hideSoftInputFromWindow", classTypes);
				}
				if (hideSoftInputUnchecked != null) {
					// The decor view's window token identifies the window whose keyboard is
					// hidden.
					Object [] argTypes = new Object[] {wnd.getDecorView().getWindowToken(),new Integer(0)};
					hideSoftInputUnchecked.invoke(imm, argTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
		
	}

}
