/*
 * Decides whether the app may run on this device, showing a toast and returning false at each
 * failed step. It returns true at once when /dreye/el is absent and an .ignoretest marker exists
 * on the SD card. Otherwise it checks the Wi-Fi MAC address against fixed octets and then requires
 * the native engine call not to return -1.
 */
package com.evmelin.dreye;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.io.File;

public final class TestRight { 
	
	public static boolean isHasRight(Activity myActivity) { 

		//--------- 不检测版本------------
		File file1 = new File("/dreye/el");
		if(!file1.exists()) {
			File file2 = new File("/sdcard/dreye/el/.ignoretest");
			if(file2.exists()) {
				return true;
			}
		}
		//--------------------------------
		
			
		WifiManager wifi = (WifiManager) myActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
 
		String macAddr = "";
		if(info == null) {
			macAddr = "Empty";
		}else{
			macAddr = info.getMacAddress();
		}
		  
		// A null, all-zero or all-ff address skips the MAC test and goes straight to the native
		// check.
		if(macAddr == null || (macAddr != null && (
				macAddr.equalsIgnoreCase("00:00:00:00:00:00") ||
					macAddr.equalsIgnoreCase("ff:ff:ff:ff:ff:ff")
				) )
		  ) {
			// 无有效MAC地址时跳过MAC检查
		}
		else {		
			String [] sMacArr = macAddr.split(":");
			// The first four octets must match fixed values, compared case-insensitively.
			if(!sMacArr[0].equalsIgnoreCase("00") 
					|| !sMacArr[1].equalsIgnoreCase("1e")
					|| !sMacArr[2].equalsIgnoreCase("33") 
					|| !sMacArr[3].equalsIgnoreCase("2f") ) 
			{
				
				Toast.makeText(myActivity, 
						" 机器不匹配4 \n "+
							"请联系 : 经销商... \n  ", 0).show();
				return false;
			}
			
			// The last two octets are read as one hex number; for example, "0a" and "ff" give
			// 0x0aff = 2815.
			int ii = Integer.parseInt( sMacArr[4]+sMacArr[5] , 16);
			if(ii < 0 || ii > 65535)  {
				Toast.makeText(myActivity, 
						" 机器不匹配5 \n "+
							"请联系 : 经销商... \n  ", 0).show();
				return false;
			}
		}
		
		boolean isOk = true;
		
		try { 
			MyDictInitEngineManager dict = new MyDictInitEngineManager();
			// A return of -1, or any exception from constructing or calling the engine, marks the
			// device as not matching.
			if(dict.MyDictInitEngine(null, (short) 1, 1 + 4 + 1 + 2 ) == -1) {
				isOk = false;
			}
		} catch(Exception e) {
			isOk = false;
		}
		
		if(!isOk) {
			Toast.makeText(myActivity, 
					" 机器不匹配6 \n "+
						"请联系 : 经销商... \n  ", 0).show();
			return false;
		}
		
		return true; 
	}
	
}
