/*
 * Decides whether the app may run on this device and returns the verdict, showing a short toast on
 * each refusal. A marker-file shortcut is tried first. Then the Wi-Fi MAC address is checked
 * against a fixed four-octet prefix, and finally an engine init call must not return -1.
 */
package com.evmelin.dreye;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.io.File;

public final class TestRight {
	public static boolean isHasRight (final Activity myActivity) {
		// The marker file is consulted only when /dreye/el is missing.
		File dir = new File ("/dreye/el");
		if (!dir.exists()) {
			File ignoretest = new File ("/sdcard/dreye/el/.ignoretest");
			if (ignoretest.exists()) {
				return true;
			}
		}

		WifiManager wifi = (WifiManager) myActivity.getSystemService (Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wifi.getConnectionInfo();
		String MacAddress = null;
		if (wifiinfo != null) {
			MacAddress = wifiinfo.getMacAddress();
		}
		// A null, all-zero or all-ones MAC skips the MAC checks entirely.
		if (MacAddress != null && !MacAddress.equalsIgnoreCase("00:00:00:00:00:00") && !MacAddress.equalsIgnoreCase("ff:ff:ff:ff:ff:ff")) {
			String mac[] = MacAddress.split(":");
			if (!(mac[0].equalsIgnoreCase("00") && mac[1].equalsIgnoreCase("1e") && mac[2].equalsIgnoreCase("33") && mac[3].equalsIgnoreCase("2f"))) {
				Toast.makeText (myActivity, " 机器不匹配4 \n 请联系 : 经销商... \n  ", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Joins the last two octets as hex, e.g. "0a"+"ff" gives 0x0aff = 2815.
			int hex = Integer.parseInt(mac[4] + mac[5], 16);
			if (hex < 0 || hex > 65535) {
				Toast.makeText (myActivity, " 机器不匹配5 \n 请联系 : 经销商... \n  ", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		try {
			// Either -1 or a thrown exception falls through to the refusal toast.
			int DictInfo = new MyDictInitEngineManager().MyDictInitEngine(null,1,8);
			if (DictInfo != -1) {
				return true;
			}
		} catch (Exception e) {
			// an engine init failure is treated as a mismatch below
		}
		Toast.makeText (myActivity, " 机器不匹配6 \n 请联系 : 经销商... \n  ", Toast.LENGTH_SHORT).show();
		return false;
	}
}
