package com.evmelin.dreye.el.grammar;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.QuoteSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one grammar item's description with in-text links. Following a link pushes history,
 * prev/next walk that history, and it survives recreation through the saved Bundle.
 */
public class ItemDesc extends MyActivity {
    
    private HisItem m_item = null;
    private HisMan m_hisman = null;
    private Parser m_parser = null;
    
    private TextView m_title_text;
    private TextView m_desc_text;
    private ScrollView m_scrollview;
    private Button m_prev_button;
    private Button m_next_button;
    
    private static class HisItem implements Serializable
    {
        public String code3;
        public String name;
        public int catalog;
        
        public HisItem(String c3, String n, int ca)
        {
            code3 = c3;
            name = n;
            catalog = ca;
        }
    };
    
    /**
     * Browser-style history. m_index points at the current item and is -1 while empty.
     */
    private static class HisMan implements Serializable
    {
        
        private ArrayList<HisItem> m_list;
        private int m_index;
        
        public HisMan()
        {
            m_list = new ArrayList<HisItem>();
            m_index = -1;
        };
        
        public void add(HisItem dwp)
        {
            // Adding after going back drops every item ahead of the current one. E.g. [A,B,C] at
            // index 0, add D gives [A,D] at index 1.
            for (int i = (m_list.size() - 1); i > m_index; i--)
                m_list.remove(i);
            m_list.add(dwp);
            m_index = m_index + 1;
        };
        
        /**
         * There is no bounds check here or in prev(). Callers rely on canNext/canPrev, which set
         * the buttons' enabled state.
         */
        public HisItem next()
        {
            m_index = m_index + 1;
            return m_list.get(m_index);
        };
        
        public HisItem prev()
        {
            m_index = m_index - 1;
            return m_list.get(m_index);
        };
        
        public boolean canPrev()
        {
            // Item 0 is the first page, so there is nothing before it.
            return m_index > 0;
        };
        
        public boolean canNext()
        {
            return m_index < (m_list.size() - 1);
        };
    };
    

    private class Parser
    {
        /**
         * Builds: the title in big font, a blank line, the numbered entries with indented extra
         * senses, then the user note.
         */
        public Spanned parse(String name, String desc)
        {
            String note = "";
            String[] l;
            Matcher m;
            SpannableStringBuilder result = new SpannableStringBuilder();

            // 显示标题
            result.append(name);
            result.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.big_font)), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append("\n\n");
            
            // 分出 用户自定义的提示信息: 【。。】
            m = Pattern.compile("\\n【.+】").matcher(desc);
            if (m.find())
            {
                // Only the first 【…】 note is lifted out, together with its leading newline, and
                // appended at the end.
                note = "\n" + m.group();
                desc = desc.substring(0, m.start())+desc.substring(m.end(), desc.length());
            }
            
            // 添加用逗号分隔的词语同义词之间的空格
            desc = desc.replaceAll("\\r", "");
            desc = TextParser.addCommaSpace(desc);
            // Inserts a blank line before a label of one capital or 1-3 non-Latin-1 chars plus
            // digits. E.g. "\nA: x" becomes "\n\nA: x".
            desc = desc.replaceAll("(\\n([^\\x00-\\xff]{1,3}\\d+|[A-Z]): )", "\n$1");
            desc = TextParser.addSpace(desc);
            
            try{
                // 分成各个词条
                l = desc.split("\\*(\\d+)?"); 
            	
                int j = 0, k = 0, x = 0, y = 0;
                for (String str1 : l)
                {
                    // An empty piece from a leading '*' is skipped without being numbered. It
                    // still counts for the numbering test below, e.g. "*a*b" gives ["","a","b"],
                    // printed as "1. a" and "2. b".
                    if (str1.length() == 0 )
                    	continue;
                    
                    if (j>0)
                        result.append("\n");
                    if (l.length > 2)
                        result.append(String.format("%d. ", j + 1));
                    // 分出各个释义项
                    String[] l1 = str1.split("\\#(\\d+\\-)?\\d+\\n");
                    k = 0;
                    for (String str2 : l1)
                    {
                        if (k>0)
                            result.append("\n");
                        // x..y covers only this sense's text, so the indent styles skip the
                        // newline before it.
                        x = result.length();
                        parseHref(result, str2);
                        y = result.length();
                        // 除了第一个释义项的其它释义项都进行缩进显示
                        if (k > 0)
                        {
                            result.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.small_font)), x, y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            result.setSpan(new MyQuoteSpan(R.color.normal_text), x, y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        k ++;
                    }
                    j ++;
                }
                // 显示用户自定义的词条信息
                parseHref(result, note);
                TextParser.parse(result);
            }catch(RuntimeException e){}

            return result;
        }
        
        private class MyURLSpan extends URLSpan
        {
            private HisItem item;
            
            MyURLSpan(String url, String name)
            {
                super(url);
                // The level comes from the code's tail: ...0000 gives 1, ...00 gives 2, else 3.
                // E.g. "120000" gives 1, "120300" gives 2, "120305" gives 3.
                int ca = 3;
                if (url.endsWith("0000"))
                    ca = 1;
                else if (url.endsWith("00"))
                    ca = 2;
                item = new HisItem(url, name, ca);
            }
            
            public void onClick(View widget)
            {
                // Push first, so update() sees the new history when it enables prev/next.
                m_hisman.add(item);
                update(item);
            }
        }
        
        private class MyQuoteSpan extends QuoteSpan
        {
            MyQuoteSpan(int color) {super(color);}
            public int getLeadingMargin(boolean first)
            {
                return super.getLeadingMargin(first) + getResources().getDimensionPixelSize(R.dimen.small_padding);
            }
        }
        
        private void parseHref(final SpannableStringBuilder s, final String q)
        {
            // Only numeric hrefs become links. Text around them is copied through unchanged.
            Matcher m = Pattern.compile("<a href=\"(\\d+)\">([^<]+)</a>").matcher(q);
            int i = 0, j = q.length();
            String code, name;
            while (m.find())
            {
                code = m.group(1);
                name = m.group(2);
                s.append(q.substring(i, m.start()));
                // i is reused: first as the span start in s, then as the resume offset in q.
                i = s.length();
                s.append(name);
                s.setSpan(new MyURLSpan(code, TextParser.clearSpace(name)), i, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = m.end();
                j = q.length();
            }
            s.append(q.substring(i, j));
        }
    }
    
    
    /**
     * Shows the item and sets prev/next from the history's current index.
     */
    private void update(HisItem item)
    {
        m_item = item;
        
        m_datahelper.showUser(m_item.catalog, m_item.code3);
        
        m_title_text.setText(
            getNoKeyText(R.string.study) + " / " + m_item.name);
        
        String desc = m_datahelper.getDesc(m_item.code3);
 
        m_desc_text.setText(m_parser.parse(m_item.name, desc));
        m_scrollview.scrollTo(0, 0);
        
        m_prev_button.setEnabled(m_hisman.canPrev());
        m_next_button.setEnabled(m_hisman.canNext());
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String code3, name;
        int catalog;
        HisMan hisman;
        
        // A fresh start reads the Intent extras. Recreation reads the same keys that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null)
        {
            Bundle b = getIntent().getExtras();
            code3 = b.getString("code3");
            name = b.getString("name");
            catalog = b.getInt("catalog", 0);
            hisman = (HisMan)b.getSerializable("hisman");
            
        }else{
            code3 = savedInstanceState.getString("code3");
            name = savedInstanceState.getString("name");
            catalog = savedInstanceState.getInt("catalog", 0);
            hisman = (HisMan)savedInstanceState.getSerializable("hisman");
        }
        
        setContentView(R.layout.item_desc);
        setBackButtonListener();
        
        m_title_text = (TextView)findViewById(R.id.title_text);
        m_scrollview = (ScrollView)findViewById(R.id.scrollview);
        m_desc_text = (TextView)findViewById(R.id.desc_text);
        m_prev_button = (Button)findViewById(R.id.prev_button);
        m_next_button = (Button)findViewById(R.id.next_button);
        
        m_desc_text.setMovementMethod(LinkMovementMethod.getInstance());
        
        m_parser = new Parser();
        
        m_item = null;
        if (hisman != null)
            m_hisman = hisman;
        else
            m_hisman = new HisMan();
        HisItem item = new HisItem(code3, name, catalog);
        // A restored history already holds this item as current, so it is only added to a new
        // history.
        if (hisman == null)
            m_hisman.add(item);
        
        update(item);
        
        m_prev_button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v){
                update(m_hisman.prev());
            }
        });
        
        m_next_button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v){
                update(m_hisman.next());
            }
        });
        
        ((Button)findViewById(R.id.gram_test_button)).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v){
                // The test opens only when the item has user questions. Otherwise an alert is
                // shown.
                if (m_datahelper.getUser(m_item.catalog, m_item.code3).isEmpty())
                {
                    MyAlertDialog ad = new MyAlertDialog(ItemDesc.this);
                    ad.setIcon(android.R.drawable.ic_dialog_alert);
                    ad.setTitle(R.string.gram_test);
                    ad.setMessage(R.string.gram_test_no_ques);
                    ad.setButton(R.string.ok, null);
                    ad.show();
                }else{
                    MyIntent i = new MyIntent(ItemDesc.this, TestView.class);
                    i.putExtra("code3", m_item.code3);
                    i.putExtra("name", m_item.name);
                    i.putExtra("catalog", m_item.catalog);
                    startActivity(i);
                }
            }
        });
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode){
           case KeyEvent.KEYCODE_1:
               ((Button)findViewById(R.id.gram_test_button)).performClick();
               break;

        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // m_item is the page now shown, not the first one opened, so recreation resumes there.
        outState.putString("code3", m_item.code3);
        outState.putString("name", m_item.name);
        outState.putInt("catalog", m_item.catalog);
        outState.putSerializable("hisman", m_hisman);
    }
    
    @Override 
    protected void onResume() 
    {
        super.onResume();
        // Re-reports the shown item to the data helper on every resume.
        m_datahelper.showUser(m_item.catalog, m_item.code3);
    }
    
    protected void onUserRestarted()
    {
    	super.onUserRestarted();
    	m_datahelper.showUser(m_item.catalog, m_item.code3);
    }
}
