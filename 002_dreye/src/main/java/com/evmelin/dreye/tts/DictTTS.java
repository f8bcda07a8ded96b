/*
 * Activity that only performs the base Activity creation and adds no behaviour of its own.
 */
package com.evmelin.dreye.tts;

import android.app.Activity;
import android.os.Bundle;

public class DictTTS extends Activity{


    @Override
    public void onCreate(Bundle savesInstanceState) {

        super.onCreate(savesInstanceState);

    }


}
