/*
 * Line list for playback, in which each row shows a first line in the elpinyin font above a second
 * text line. SetList splits the detail text into PoemDetails, which rows read in pairs, and sets
 * the row count. SetCurPlayItem marks the playing row with an orange glow on its second line. A
 * selection passed through the adapter's setSelPos posts EID_LIST_CHANGE with the row to mHandler,
 * unless bSend has been cleared first, which SetCurPlayItem does.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseListView;

public class tptLearnSoundList extends iBaseListView {
    /**
     * Holds two entries per row: row r uses indices 2r and 2r+1.
     */
    String []PoemDetails;//pinyin and rhyme
    int LineCount=0;
    int m_w=380;
    Typeface someFont;

    public tptLearnSoundList(Context context) {
        super(context);
        setDividerHeight(0);

        // Typeface.createFromAsset throws if elpinyin.ttf is missing from the assets.
        someFont = Typeface.createFromAsset(context.getAssets(),"elpinyin.ttf");

        mPaint = new Paint();
        mPaint.setColor(0xffa79e77);
    }

    public void SetWidth(int w)
    {
        m_w=w;
    }

    @Override
    public LinearLayout CreateTitle() {
        return null;
    }

    public void SetList(String detail,int timelen) {
        //detail=pinyin&rhyme

        String details[]=detail.split("\n");
        LineCount=timelen;

        // With timelen 3 the array has 6 slots: a 10-line detail fills slots 0 to 5 and drops the
        // rest, while a 4-line detail leaves slots 4 and 5 null, so row 2 shows two empty lines.
        int len=timelen*2;
        PoemDetails=new String[len];
        int l=0;
        for(int i=0;i<details.length&&l<len;i++,l++)
        {
            PoemDetails[l]=details[i];
        }

        // Each call replaces the adapter, so every row is rebuilt from the new PoemDetails.
        madp = new AppsAdapter();
        this.setAdapter(madp);
    }

    int curPlayItem=-1;

    public void SetCurPlayItem(int item)
    {
        // Clearing bSend makes the next adapter setSelPos skip its EID_LIST_CHANGE message; that
        // call then sets the flag back to true, so only one selection is silenced.
        bSend=false;
        int olditem=curPlayItem;
        curPlayItem=item;
        setSelPos(item);
        // The old row is re-checked against the new curPlayItem and loses its glow. On the first
        // call olditem is -1, which is View.NO_ID, so findViewById returns null and nothing
        // changes.
        madp.ChangFocus(olditem,false);
    }
    boolean bSend=true;

    private Paint mPaint;

    public class AppsAdapter extends BaseListAdapter {
        public boolean bShowRightWrong = false;

        int pyfontsize=16;

        public AppsAdapter() {
            super();

        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            iListLinearPlay layout;
            if (convertView != null) {
                layout = (iListLinearPlay) convertView;
            } else {
                layout = new iListLinearPlay(mcontext);
                layout.CreateItems();
            }

            layout.setData(position);
            return layout;
        }

        /**
         * The row count is LineCount, half the length of PoemDetails.
         */
        public final int getCount() {
            return LineCount;
        }

        public final Object getItem(int position) {
            return PoemDetails[position];
        }

        public void ChangFocus(final int position, boolean value) {
            // The lookup works because setData gives each row an id equal to its position; rows
            // that are not currently shown give null and are skipped.
            iListLinearPlay l = (iListLinearPlay) findViewById(position);
            if (l != null)
            {
                l.SetFocus(value);
                l.SetShadowLayer(position);
            }
        }

        public void setSelPos(int position) {
            super.setSelPos(position);

            // Without a handler, or while bSend is false, no message is sent; both of those paths
            // set bSend back to true.
            if(bSend&&mHandler!=null)
            {
                Message msg=new Message();
                msg.what=AppEnv.EID_LIST_CHANGE;
                msg.arg1=position;
                mHandler.sendMessage(msg);
            }else
            {
                bSend=true;
            }
        }

        public class iListLinearPlay extends LinearLayout {
            LinearLayout booklayout;
            TextView py,yj;

            public iListLinearPlay(Context context) {
                super(context);
                this.setGravity(Gravity.CENTER_VERTICAL);
            }

            public void SetShadowLayer(int pos)
            {
                // The glowing row is the one whose position equals curPlayItem; for every other
                // row, radius 0 removes the shadow, so the colour has no effect.
                if(curPlayItem==pos) {
                    yj.setShadowLayer(4, 0, 0, 0xffff6006);
                }
                else{
                    yj.setShadowLayer(0, 0, 0, Color.GREEN);
                }
            }

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
            }

            public void CreateItems() {
                booklayout = new LinearLayout(mcontext);
                booklayout.setOrientation(LinearLayout.VERTICAL);

                py = new TextView(mcontext);
                py.setTextSize(pyfontsize);
                py.setGravity(Gravity.CENTER);
                py.setWidth(m_w);
                py.setHeight(40);
                py.setTypeface(someFont);
                py.setTextColor(0xffcf9d46);
                booklayout.addView(py);

                yj = new TextView(mcontext);
                yj.setWidth(m_w);
                yj.setTextSize(24);
                yj.setGravity(Gravity.CENTER);
                yj.setHeight(36);
                yj.setTextColor(0xff413213);
                booklayout.addView(yj);

                this.setGravity(Gravity.CENTER);
                this.addView(booklayout);
                setBackgroundColor(0);
            }

            void setData(final int pos) {
                // This id is what ChangFocus looks up, so it must equal the position.
                setId(pos);

                // Row 3 reads PoemDetails[6] and PoemDetails[7].
                int j=pos*2;
                String detail = PoemDetails[j];

                py.setText(detail);
                yj.setText(PoemDetails[j+1]);

                SetShadowLayer(pos);
            }

            public void SetFocus(boolean value)
            {
                // Both true and false set the same transparent background.
                setBackgroundColor(0);
            }
        }
    }
}
