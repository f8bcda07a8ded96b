/*
 * Wraps one buffered writer over a file output stream in the given encoding: open once, write any
 * number of strings, then close, which flushes the buffer to disk.
 */
package com.evmelin.dreye.el.scl;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/* Writes a text file whole, the counterpart of ReadFiles: OpenFile creates or empties it. */
public class WriteFiles {
	BufferedWriter bufferedWriter=null;
	/**
	 * Returns null on any failure, such as a missing directory or an unknown encoding.
	 */
	public BufferedWriter OpenFile(String filename,String encoding){
		try {
			bufferedWriter=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename),encoding));
			return bufferedWriter;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Writes the text exactly as given and adds no line end; it needs a successful OpenFile first,
	 * because bufferedWriter is null until then.
	 */
	public void WriteLine(String text) throws java.io.IOException{
		bufferedWriter.write(text);
	}
	public void CloseFile() throws java.io.IOException{
		bufferedWriter.close();
	}
}
