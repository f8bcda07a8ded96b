/*
 * Loads a native library from a fixed absolute path when the class is first used and exposes its
 * single native entry point, MyDictInitEngine.
 */
package com.evmelin.dreye;

public class MyDictInitEngineManager {
	public static String MY_SO_PATH = "/dreye/dict/so/libDictInitEngMan_jni.so";		// can be changed to customized

	static {
		try {
			System.load(MY_SO_PATH);     
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public MyDictInitEngineManager() {
	}
	
	public native int MyDictInitEngine(String DICT_XML_FILE, int iDictCnt, int id);
}
