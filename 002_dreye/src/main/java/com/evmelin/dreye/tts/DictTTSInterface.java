/*
 * Wraps a DreTTS engine behind one lazily created shared instance. Callers get it through
 * getTTSHandle, call initTTS first, then setParam and synthText, and call freeTTS at the end.
 * initTTS runs the dictionary engine setup before it builds the engine, and setParam, synthText
 * and freeTTS all work on the engine field that initTTS assigns.
 */
package com.evmelin.dreye.tts;

import android.util.Log;

import com.evmelin.dreye.DreTTS;
import com.evmelin.dreye.MyDictInitEngineManager;

public class DictTTSInterface {

    public static String SO_Path = "/dreye/dict/so/";
    public static String ttsResource = "/dreye/dict/TTS/Resource.irf";
    public static String ttsPath = "/dreye/dict/TTS/OutPCM.w";

    static DictTTSInterface TTSHandle;

    private DreTTS dreTTS;
    public boolean initTTS() {
        MyDictInitEngineManager softwareManager = new MyDictInitEngineManager();
        // A result of -1 from the engine manager returns false before any DreTTS is built, so the
        // engine field stays unset.
        int isSuccess = softwareManager.MyDictInitEngine(null, 1, 8);
        if (isSuccess == -1) {
            return false;
        }

        dreTTS = new DreTTS();

        short ttsInitStatus = dreTTS.initTTS(ttsPath, ttsResource);
        // A non-OK status is only logged, and initTTS still returns true.
        if (ttsInitStatus != dreTTS.ivTTS_ERR_OK) {
            Log.e("TTS", "TTS init error");
        }
        return true;
    }

    public void freeTTS() {
        dreTTS.destroy();
    }

    // Sets engine parameters 1280 and 256 according to the role; role 1 has its own values
    public void setParam(int role) {
        // Any role other than 0 or 1 falls back to the same role and language as role 0.
        switch (role) {
            case 0:
                getTTS().setParam(dreTTS.ivTTS_PARAM_ROLE, dreTTS.ivTTS_ROLE_XIAOYAN);
                getTTS().setParam(dreTTS.ivTTS_PARAM_LANGUAGE, dreTTS.ivTTS_LANGUAGE_CHINESE);
                break;
            case 1:
                getTTS().setParam(dreTTS.ivTTS_PARAM_ROLE, dreTTS.ivTTS_ROLE_TERRY);
                getTTS().setParam(dreTTS.ivTTS_PARAM_LANGUAGE, dreTTS.ivTTS_LANGUAGE_ENGLISH);
                break;
            default:
                getTTS().setParam(dreTTS.ivTTS_PARAM_ROLE, dreTTS.ivTTS_ROLE_XIAOYAN);
                getTTS().setParam(dreTTS.ivTTS_PARAM_LANGUAGE, dreTTS.ivTTS_LANGUAGE_CHINESE);
                break;
        }
    }

    public void synthText(String text) {
        getTTS().synthText(text);
    }

    private DreTTS getTTS() {
        return dreTTS;
    }



    public static DictTTSInterface getTTSHandle() {
        // The instance is created on the first request, and later calls return that same instance.
        if(TTSHandle == null) {
            TTSHandle = new DictTTSInterface();
        }
        return TTSHandle;
    }

}
