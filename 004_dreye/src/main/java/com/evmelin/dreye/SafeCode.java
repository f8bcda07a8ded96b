/*
 * Device check that the daily-word first page runs before wiring its buttons. It reads a feature
 * file and tests one of its fields, then checks the Wi-Fi MAC address prefix, then calls the
 * native dictionary engine. The steps run in that order. The first failing step shows a numbered
 * toast and returns false, and the rest are skipped. DailyWordPageOne finishes itself when the
 * result is false.
 */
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

public class SafeCode 
{
	public static boolean isHasRight(Activity activity)
	{
        BufferedInputStream bis = null;
        FileInputStream fis = null;

        try {
            String feature_path[] = new String[1];
            feature_path[0] = "//data//anr//abus";


            File feature_node = new File(feature_path[0]);

            String feature_info = "";
            // Only one read fills this buffer, so at most the first 1024 bytes of the file are
            // examined; for a shorter file, the zero bytes left in the buffer become part of the
            // String and so of its last field.
            byte []tmp_feature= new byte[1024];    // 恒定的1024

            fis = new FileInputStream(feature_node);
            bis = new BufferedInputStream(fis);

            // An empty file returns -1 here and leaves feature_info as "", which splits into a
            // single field and fails the length check below.
            if (bis.read(tmp_feature) != -1){
                feature_info = new String(tmp_feature);
            }

            // the feature file holds "%"-separated fields; field 30 must carry the vendor tag
            String info[] = feature_info.split("%");

            // Too few fields gives toast 2; a missing or unreadable file, or any other exception
            // raised in this block, ends in the catch with toast 3.
            if(info.length < 30)
            {
                Toast.makeText(activity, " 机器不匹配2 \n 请联系 : 经销商...  \n  ", Toast.LENGTH_SHORT).show();	
                return false;
            }
            else
            {
                if(!info[30].equalsIgnoreCase("Evmelin@SRD00"))
                {
                    Toast.makeText(activity, " 机器不匹配1 \n 请联系 : 经销商...  \n  ", Toast.LENGTH_SHORT).show();	
                    return false;
                }
            }

        } 
        catch (Exception e) 
        {
            Toast.makeText(activity, " 机器不匹配3 \n 请联系 : 经销商...  \n  ", Toast.LENGTH_SHORT).show();	
            return false;
        }finally
        {
            // Closing the buffered stream also closes fis underneath it, so the second close has
            // nothing left to release.
            try 
            {
                if (bis != null) 
                {   
                    bis.close();  
                }
                if (fis != null) 
                {
                    fis.close();
                }
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
        }

        // MAC address
        WifiInfo info = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        
        String macAddress = info == null ? "Empty" : info.getMacAddress();
        
        // A null, all-zero or all-ff MAC skips the hardware prefix check and goes straight to the
        // engine call.
        if(macAddress != null && (!macAddress.equalsIgnoreCase("00:00:00:00:00:00")) && (!macAddress.equalsIgnoreCase("ff:ff:ff:ff:ff:ff")))
        {
            String byte_mac[] = macAddress.split(":"); 

            // Comparison ignores case, so 00:1E:33:2F:0A:10 passes; any other first four octets
            // give toast 4.
            if(byte_mac[0].equalsIgnoreCase("00")
               &&byte_mac[1].equalsIgnoreCase("1e")	
               &&byte_mac[2].equalsIgnoreCase("33")
               &&byte_mac[3].equalsIgnoreCase("2f"))
            {
                // The last two octets are joined and read as hex, e.g. "0a" + "10" gives 0x0a10 =
                // 2576.
                int macLow = Integer.parseInt(byte_mac[4]+byte_mac[5], 16);
                if((macLow < 0) ||  (macLow > 0xffff))
                {
                    Toast.makeText(activity, " 机器不匹配5 \n 请联系 : 经销商... \n  ", Toast.LENGTH_SHORT).show();	
                    return false;
                }
            }
            else
            {
                Toast.makeText(activity, " 机器不匹配4 \n 请联系 : 经销商... \n  ", Toast.LENGTH_SHORT).show();	
                return false;
            }
        }

        // the dictionary engine reports -1 when its initialization fails
        boolean isOK = true;
        // The engine gets a null path, offset 1 and mode 8; only -1 fails (toast 6), and any other
        // return value passes.
        MyDictInitEngineManager myEngine = new MyDictInitEngineManager();
        if (myEngine.MyDictInitEngine(null, 1, 8) == -1) {
                Toast.makeText(activity, " 机器不匹配6 \n 请联系 : 经销商... \n  ", Toast.LENGTH_SHORT).show();
                isOK = false;
        }

        return isOK;
	}
}
