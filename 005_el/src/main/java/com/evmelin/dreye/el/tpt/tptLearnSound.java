/*
 * Plays one poem with its text after the same language, id and content checks as the detail
 * screen, and drives everything through one Handler. The handler runs a one-second study-time loop
 * while the activity is resumed. It forwards list selections as seek positions and starts the
 * first sound 500 ms after creation. On back it ends the study and opens the writing test dialog;
 * that dialog's EventIDFinishWrite message closes the activity with RESULT_OK. onPause and
 * onResume stop and restart the loop and pass the same calls on to the view.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemContent;

public class tptLearnSound extends iActivity {
    /**
     * Message code used only by this screen to start the delayed first playback; it must not equal
     * any AppEnv event id handled by the same handler.
     */
    static int eventsound = 4050;
    int poemid;
    tptLearnSoundView browser;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetVolCtrl();

		if(AppEnv.isLanguageChange(this))
		{
			finish();
			return;
		}
		
        String data = DealFile.loaddata(this, getString(R.string.def)+"poemid");
        if (data == null || data.length() == 0) {
            finish();
            return;
        }
        poemid = Integer.parseInt(data);

        if (smrGetPoemContent.GetPoemContent(poemid))
        {
            mProgressHandler = new Handler() {
                /** 取得訊息後所做的事情 */
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Unlike EventIDLTimer, this message is not posted again here, so each one
                    // refreshes the time once.
                    if(msg.what==AppEnv.EventIDTimer)
                    {
                        browser.ShowTime();
                    }else if(msg.what==AppEnv.EventIDLTimer)
                    {
                        browser.ShowLearnTime();
                        // Posting again makes a once-per-second loop that runs until onPause
                        // removes the pending messages.
                        sendEmptyMessageDelayed(AppEnv.EventIDLTimer, 1000);
                    }else if (msg.what == AppEnv.EID_BUTTON) {
                        switch (msg.arg1) {
                            case -1:// back
                                // Back does not close the activity directly: it ends the study and
                                // shows the test dialog, and the activity closes only when
                                // EventIDFinishWrite arrives.
                                browser.DoFinishStudy();
                                DoWriteTest();
                                break;
                            case 0:
                                browser.PlaySound();

                                break;
                            case 1:
                                browser.PlaySing();
                                break;
                            case 2:
                                DoShowDetail();
                                break;
                        }
                    }else if(msg.what==AppEnv.EventIDFinishWrite)
                    {
                        // Timer messages are removed before finishing; the learn log is written
                        // only when arg1 is 1.
                        removeMessages(AppEnv.EventIDTimer);
                        if(msg.arg1==1)
                        {
                            browser.RecLearnLog();//Rec when finish
                        }

                        Intent mIntent = new Intent();
                        setResult(RESULT_OK, mIntent);
                        tptLearnSound.this.finish();
                    }else if(msg.what==AppEnv.EID_LIST_CHANGE)
                    {
                        // arg1 is the list row the user selected, passed on as the position to
                        // seek to.
                        browser.SeekToPos(msg.arg1);
                    }else if(msg.what==eventsound)
                    {
                        browser.PlaySound();
                    }
                }
            };

            AbsoluteLayout la = new AbsoluteLayout(this);
            la.setLayoutParams(new ViewGroup.LayoutParams(800, 440));
            la.setBackgroundResource(R.drawable.bg_play);
            setContentView(la);

            int lh = GetAppHeight() - 3;
            browser = new tptLearnSoundView(this);

            browser.CreateView(mProgressHandler,lh);
            browser.setLayoutParams(new AbsoluteLayout.LayoutParams(800, lh, 0, 0));
            la.addView(browser);

            String[] bbtns = {getString(R.string.tptsound),
                            getString(R.string.tptsing), getString(R.string.tptana) };
            LinearLayout lbtn = CreateBar(bbtns);
            lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40,0, 400));
             lbtn.setBackgroundColor(0);
            la.addView(lbtn);

            // The second bar button, index 1, is disabled when ShowPoem returns false.
            boolean hasSing = browser.ShowPoem();
            SetBarBtnEnable(1, hasSing);

            // Posts the first playback 500 ms after creation through the screen's own eventsound
            // code.
            mProgressHandler.sendEmptyMessageDelayed(eventsound, 500);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        mProgressHandler.removeMessages(AppEnv.EventIDLTimer);
        browser.onPause();
        super.onPause();
    }


    @Override
    protected void onResume() {
        // A delay of 0 posts the first tick at once; after that, the handler posts the next tick
        // itself.
        mProgressHandler.sendEmptyMessageDelayed(AppEnv.EventIDLTimer, 0);
        browser.onResume();
        super.onResume();
    }

    void DoShowDetail() {
        Intent i = new Intent(this, tptLearnDetail.class);
        startActivity(i);
    }

    void DoWriteTest() {
        try {
            AppEnv.ShowToast(this,getString(R.string.swa));
            // The dialog takes the poem id from a static field, so the field is set before the
            // dialog is constructed.
            tptWriteTest.poemid = poemid;
            tptWriteTest dlg = new tptWriteTest(this);
            dlg.SetHandler(mProgressHandler);
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
            KillMe();
        }
    }
}
