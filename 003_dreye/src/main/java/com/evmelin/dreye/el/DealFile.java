/*
 * Saves and loads one string per private app file in DataOutputStream's length-prefixed modified
 * UTF-8 format, so loaddata reads back what savedata wrote. DreyeELInit uses the pair to remember
 * the last selected app.
 */
package com.evmelin.dreye.el;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DealFile
{
	public static boolean savedata(Context mctx,String fname,String content)	
	{
		boolean ret=true;

		try
		{
			mctx.getFileStreamPath(fname);

			OutputStream os = mctx.openFileOutput(fname,Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(os);
			// writeUTF writes a two-byte length first, so content longer than 65535 encoded bytes
			// throws and savedata returns false.
			dos.writeUTF(content);
			dos.close();
			os.close();
		}
		catch(Exception e)
		{
			ret=false;
			e.printStackTrace();
		}
		return ret;	
	}
	
	public static String loaddata(Context mctx,String fname)
	{
		// A missing file or a read error returns this empty string, which callers treat as nothing
		// saved.
		String str="";
		try
		{
			InputStream is = mctx.openFileInput(fname);
			DataInputStream dis = new DataInputStream(is);
			str=dis.readUTF();
			dis.close();
			is.close();	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}
	
}
