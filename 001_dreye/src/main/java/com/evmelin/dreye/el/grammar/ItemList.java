package com.evmelin.dreye.el.grammar;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Items under one code1 group. code1 and name come from the Intent at first, and from saved state
 * after recreation.
 */
public class ItemList extends ListActivity {

    
    private String m_code1;
    private String m_name;
    
    
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Bundle b;
	if (savedInstanceState == null)
	    b = getIntent().getExtras();
	else
	    b = savedInstanceState;

	m_code1 = b.getString("code1");
	m_name = b.getString("name");

	((TextView)findViewById(R.id.title_text)).setText(
		getNoKeyText(R.string.study) + " / " + m_name);

	m_cursor = m_datahelper.getGram(m_code1);
	startManagingCursor(m_cursor);

	m_adapter = new SimpleCursorAdapter(this,
		R.layout.list_item, m_cursor, 
		new String[]{"name", "rc1", "rc2"}, 
		new int[]{R.id.text1, R.id.text2, R.id.text3});
	m_adapter.setViewBinder(m_datahelper.mGramViewBinder);
	m_listview.setAdapter(m_adapter);
    }
    
    public void onItemClick(AdapterView<?> av, View v, int position, long id){
	MyIntent i = new MyIntent(this, ItemDesc.class);
	Cursor c = (Cursor)av.getItemAtPosition(position);
	
	// These are the keys ItemDesc reads on a fresh start: code3, name and catalog.
	i.putExtra("code3", c.getString(DataHelper.GramCols.code3.ordinal()));
	i.putExtra("name", c.getString(DataHelper.GramCols.name.ordinal()).trim());
	i.putExtra("catalog", c.getInt(DataHelper.GramCols.catalog.ordinal()));
	startActivity(i);

    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
	super.onSaveInstanceState(outState);
	// These keys must match the ones read in onCreate.
	outState.putString("code1", m_code1);
	outState.putString("name", m_name);
    }
}
