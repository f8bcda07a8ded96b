/*
 * Saves and loads whole text files. Each path first goes through DealFileName, so a path starting
 * with /dreye is used under /sdcard when /dreye is missing. After a successful write, savedata
 * asks AppEnv.chmod to open up the permissions.
 */
package com.evmelin.dreye.el;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.CharBuffer;

public class DealFileEx {
	// Falls back to /sdcard when the /dreye directory does not exist
	static String DealFileName(String fn)
	{
		if (fn.indexOf("/dreye")==0)
		{
			File f=new File("/dreye");
			if (!f.exists()) fn="/sdcard"+fn;
		}
		return fn;
	}

	/**
	 * Returns false if creating or writing the file throws, and true otherwise; any existing
	 * content is overwritten.
	 */
	static public boolean savedata(String fn, String data)
	{
		boolean ret=true;
		fn=DealFileName(fn);
		File f=new File(fn);
		try {
			f.createNewFile();
			FileWriter fw;
			fw = new FileWriter(f);
			fw.write(data);
			fw.close();
			AppEnv.chmod(fn);
		} catch (Exception e) {
			e.printStackTrace();
			ret=false;
		}
		
		
		return ret;
	}

	/**
	 * Returns an empty string when the file is missing or reading fails; otherwise it returns the
	 * characters from a single read into a buffer sized to the file's byte length.
	 */
	static public String loaddata(String fn)
	{
		String data="";
		fn=DealFileName(fn);
		File f=new File(fn);
		if (f.exists())
		{   int len=(int)f.length();
			try {
				CharBuffer target = CharBuffer.allocate(len);
				FileReader fr = new FileReader(f);
		        int rd=fr.read(target);
		        fr.close();	  
		        // The count rd is used rather than len because multi-byte text decodes to fewer
		        // chars than the file has bytes.
		        data=new String(target.array(),0,rd);
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
	        
		}
		
		return data;
	}

}
