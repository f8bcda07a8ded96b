package com.evmelin.dreye;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/************
 * 安全验证类
 * ***********/


public class SafeCode {
	

	
	
	/************
	 * 获取权限
	 * true = 有权限 false = 无权限 
	 * ***********/
	
	public static boolean isHasRight(Activity activity) {
		// The checks run in this order: file marker, then MAC address, then engine init. The first
		// failure shows a toast and returns false.
		boolean isHasRight = true;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		try {
			// 用于读结构体数据 
			byte[] buffer = new byte[1024];
			// 结构体数据转换成字符串
			String contentstring = "" ;
			// 权限读取缓冲
			String ldstring[] = {"//data//anr//abus"};
			// 获取权限
			fis = new FileInputStream(new File(ldstring[0]));
			bis = new BufferedInputStream(fis);
			// Only one read of at most 1024 bytes is made. Unfilled buffer bytes still become part
			// of the decoded string.
			if (bis.read(buffer) != -1) {
				contentstring = new String(buffer);
			}
			// 提取字符串
			String[] tmp = contentstring.split("%");
			
			// At least 31 '%'-separated fields are needed, and field 30 must match the marker
			// (case ignored).
			if(tmp.length > 30 ){
				
				// 判断标志
				if ( ! tmp[30].equalsIgnoreCase("Evmelin@SRD00")){
					Toast.makeText(activity," 机器不匹配1 \n 请联系 : 经销商...  \n  " , Toast.LENGTH_SHORT).show();
					return false;
				}
				
			}else{
				Toast.makeText(activity," 机器不匹配2 \n 请联系 : 经销商...  \n  " , Toast.LENGTH_SHORT).show();
				return false;
			}
			
		} 
		
		catch (IOException e2) {
			Toast.makeText(activity," 机器不匹配3 \n 请联系 : 经销商...  \n  " , Toast.LENGTH_SHORT).show();
			return false;
		}finally{
			try {
				if (bis != null) {
					bis.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		
				
		// 获取Mac地址
	
		WifiManager wifi =  (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = null;
		// A null connection info gives a placeholder that fails the prefix test below.
		if(info == null){
			mac = "Empty";
		}else{
			mac = info.getMacAddress();
		}
	
		// A null, all-zero or all-ff MAC skips the MAC check entirely and goes straight to engine
		// init.
		if ( mac != null && 
				! mac.equalsIgnoreCase("00:00:00:00:00:00") && 
				! mac.equalsIgnoreCase("ff:ff:ff:ff:ff:ff")) {
			
			String[] mhid = mac.split(":");
			
			if ( mhid[0].equalsIgnoreCase("00") &&
					mhid[1].equalsIgnoreCase("1e") &&
					mhid[2].equalsIgnoreCase("33") &&
					mhid[3].equalsIgnoreCase("2f")
					) {
				
				// The last two octets are read as one hex number, e.g. "01" + "a2" gives 0x01a2 =
				// 418.
				int number = Integer.parseInt(mhid[4]+mhid[5], 16);
				
				if(number >= 0 && number <= 65535) 
					;
				else{
					Toast.makeText(activity," 机器不匹配5 \n 请联系 : 经销商... \n  " , Toast.LENGTH_SHORT).show();
					return false;
				}
			}else {
				Toast.makeText(activity," 机器不匹配4 \n 请联系 : 经销商... \n  " , Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		
		
		
		MyDictInitEngineManager dic = new MyDictInitEngineManager();
		// An engine init result of -1 fails the check. The toast is shown before false is
		// returned.
		if(dic.MyDictInitEngine(null, 1, 8) == -1){
			Toast.makeText(activity," 机器不匹配6 \n 请联系 : 经销商... \n  " , Toast.LENGTH_SHORT).show();
			isHasRight = false;
		}
		
		
		return isHasRight;
	}
	
	
}
