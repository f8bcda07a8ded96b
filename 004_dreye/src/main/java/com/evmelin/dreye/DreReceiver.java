/*
 * Broadcast receiver that keeps the delivering Context in a field and then calls doSomeThing,
 * whose body is empty.
 */
package com.evmelin.dreye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DreReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		myContext = context;
		doSomeThing();
	}
	
	public void doSomeThing()
	{
		
	}	

	private Context myContext;
}
