/*
 * Vertical layout that renders smrGetPoemContent.poeminfo: a centred title, then a scroll area.
 * The scroll area holds four label and value rows, followed by three headed text sections, each
 * header followed by a dividing line. CreateView must run once before ScrollToItem, which relies
 * on the header views kept in icontent.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemContent;

public class tptLearnDetailView extends LinearLayout {
    Context mcontext;
    ScrollView sc;
    iBaseTextView []icontent;

    public tptLearnDetailView(Context context) {
        super(context);
        mcontext = context;
    }

    public void CreateView(int h) {
        setLayoutParams(new ViewGroup.LayoutParams(800, h));
        setOrientation(LinearLayout.VERTICAL);
        // Holds the result of the last GetPoemContent call; if it is null, the first field read
        // throws.
        smrGetPoemContent.PoemInfo info = smrGetPoemContent.poeminfo;

        iBaseTextView tt;
        LinearLayout ll;

        tt = new iBaseTextView(mcontext);
        tt.setText(info.poem_name);
        tt.setWidth(790);
        tt.setHeight(48);
        tt.setTextSize(32);
        tt.setGravity(Gravity.CENTER);
        tt.setTextColor(0xff413213);
        addView(tt);

        ll = new LinearLayout(mcontext);
        // ll is horizontal by default, so this spacer, added first, indents the content column by
        // 10 pixels.
        ll.addView(AppEnv.CreateSpace(mcontext, 10,10));

        LinearLayout lcon = new LinearLayout(mcontext);
        ll.addView(lcon);

        // tptg must split into at least six comma-separated parts, because only indices 2 to 5 are
        // used as labels; fewer parts throw ArrayIndexOutOfBoundsException.
        String[] infos = mcontext.getString(R.string.tptg).split(",");
        LinearLayout[] pinfo = new LinearLayout[4];
        iBaseTextView[] iinfo = new iBaseTextView[4];
        for (int i = 0; i < 4; i++) {
            pinfo[i] = new LinearLayout(mcontext);
            tt = new iBaseTextView(mcontext);
            tt.setText(infos[i + 2] + ":  ");
            tt.setWidth(120);
            tt.setGravity(Gravity.RIGHT);
            tt.setTextColor(0xff413213);
            pinfo[i].addView(tt);

            iinfo[i] = new iBaseTextView(mcontext);
            iinfo[i].setTextSize(20);
            pinfo[i].addView(iinfo[i]);
            lcon.addView(pinfo[i]);
        }

        iinfo[0].setText(info.times_name);
        iinfo[1].setText(info.format_name);
        iinfo[2].setText(info.feeling_name);
        // The trailing newline leaves an empty line under the last info row.
        iinfo[3].setText(info.place_name+"\n");

        // slb needs at least three parts, one for each section header.
        String[] msgs = mcontext.getString(R.string.slb).split(",");

        icontent=new iBaseTextView[3];
        iBaseTextView[] content = new iBaseTextView[3];
        for (int i = 0; i < 3; i++) {
            icontent[i] = new iBaseTextView(mcontext);
            icontent[i].setWidth(120);
            icontent[i].setBackgroundResource(R.drawable.tab_tsxx);
            icontent[i].setText("  " + msgs[i]);
            icontent[i].setTextColor(0xff413213);
            lcon.addView(icontent[i]);
            
            //画条线隔开
            ImageView imgv=new ImageView(mcontext);
            imgv.setBackgroundResource(R.drawable.line_tsxx);
            imgv.setLayoutParams(new ViewGroup.LayoutParams(770,1));
            lcon.addView(imgv);

            content[i] = new iBaseTextView(mcontext);
            content[i].setWidth(780);
            content[i].setTextSize(20);
            lcon.addView(content[i]);
        }

        content[0].setText(info.poem_trans+"\n");
        content[1].setText(info.poem_analy+"\n");
        content[2].setText(info.poet_detail+"\n");

        // Orientation is applied at measure and layout time, so setting it after the children are
        // added still stacks them vertically.
        lcon.setOrientation(LinearLayout.VERTICAL);

        sc = new ScrollView(mcontext);
        sc.addView(ll);
        sc.setBackgroundColor(0);
        // The scroll area is fixed at 346 pixels and sits below the 48-pixel title.
        sc.setLayoutParams(new ViewGroup.LayoutParams(800, 346));
        addView(sc);
    }

    public void ScrollToItem(int i) {
		// getTop is measured inside lcon, which begins at the top of the scrolled content, so the
		// header lands about 10 pixels below the top edge. The value is only valid after layout,
		// and ScrollView clamps a negative target to 0.
		sc.scrollTo(0, icontent[i].getTop()-10);
    }

}
