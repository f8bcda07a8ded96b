/*
 * Shows the full notes for one poem. It reads the poem id stored under def+"poemid", loads the
 * content with smrGetPoemContent, and then builds a 400-pixel tptLearnDetailView above a
 * transparent 40-pixel bar. Bar messages with arg1 0 to 2 scroll the view to one of its three
 * content headers; -1 sets RESULT_OK and closes. The activity closes without building views if the
 * language has changed, the id is missing or the load fails.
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

public class tptLearnDetail extends iActivity {
    int poemid;
    tptLearnDetailView browser;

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
        // Only null and empty values are screened out; non-numeric stored text makes parseInt
        // throw NumberFormatException.
        poemid = Integer.parseInt(data);

        // The view reads the static smrGetPoemContent.poeminfo, so this load must succeed before
        // CreateView runs.
        if (smrGetPoemContent.GetPoemContent(poemid))
        {
            mProgressHandler = new Handler() {
                /** 取得訊息後所做的事情 */
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    if (msg.what == AppEnv.EID_BUTTON) {
                        switch (msg.arg1) {
                            case -1:// back
                            {
                                Intent mIntent = new Intent();
                                setResult(RESULT_OK, mIntent);
                                tptLearnDetail.this.finish();
                            }
                            break;
                            case 0:
                            case 1:
                            case 2:
                                // arg1 indexes the view's three header views, which is why only 0,
                                // 1 and 2 are forwarded.
                                browser.ScrollToItem(msg.arg1);
                                break;
                        }
                    }
                }

            };

            AbsoluteLayout la = new AbsoluteLayout(this);
            la.setLayoutParams(new ViewGroup.LayoutParams(800, 440));
            la.setBackgroundResource(R.drawable.bg_tsxx);
            setContentView(la);

            // The 400-pixel view plus the 40-pixel bar at y 400 fill the 440-pixel height.
            int lh = 400;
            browser = new tptLearnDetailView(this);
            browser.CreateView(lh);
            browser.setLayoutParams(new AbsoluteLayout.LayoutParams(800, lh, 0, 0));
            la.addView(browser);

            String[] bbtns = {};
            LinearLayout lbtn = CreateBar(bbtns);
            lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 400));
            // Colour 0 is fully transparent, so the background drawable shows through the bar.
            lbtn.setBackgroundColor(0);
            la.addView(lbtn);
        } else {
            finish();
        }
    }

}
