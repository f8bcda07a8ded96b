/*
 * Opens a file as a BufferedReader in a given encoding and reads it line by line. The streams are
 * kept in fields, so OpenFile must run before the other calls, and CloseFile ends their use.
 * Errors are printed and turned into null, false or an empty line rather than thrown.
 */
package com.evmelin.dreye.el.scl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadFiles {
	InputStream inputStream=null;
	InputStreamReader streamReader=null;
	BufferedReader bufferedReader=null;
	public BufferedReader OpenFile(String filename,String encoding){
		try {
			inputStream=new FileInputStream(filename);
			streamReader=new InputStreamReader(inputStream,encoding);		
			bufferedReader=new BufferedReader(streamReader);
			return bufferedReader;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public boolean ready(){
		try {
			return bufferedReader.ready();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public String ReadSingleLine(){
		// When the reader has nothing ready, the result is an empty string; any line that is read
		// comes back trimmed.
		String line="";
		try {
			if(bufferedReader.ready())line=bufferedReader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return line.trim();
	}
	public void CloseFile(){
		try {
			if(streamReader!=null)streamReader.close();
			if(inputStream!=null)inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
