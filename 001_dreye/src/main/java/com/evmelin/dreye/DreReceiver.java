package com.evmelin.dreye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DreReceiver extends BroadcastReceiver
{
	/**
	 * Returns at once, so every broadcast this receiver gets has no effect.
	 */
	public void doSomeThing()
	{
		return ;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
	doSomeThing();
    }

}
