package com.evmelin.dreye;

/**
 * Description: Dict engine manager class
 */
public class MyDictInitEngineManager { 
    public final static String MY_SO_PATH = "/dreye/dict/so/";

    /**
     * Runs on first use of the class. A missing library fails class initialisation.
     */
    static
    {
    System.load(MY_SO_PATH+"libDictInitEngMan_jni.so");
    }
 
    public native int MyDictInitEngine(String DataPath, int mode, int power);
}
