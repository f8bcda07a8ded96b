package com.evmelin.dreye.el.grammar;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Top-level grammar catalogue. In test mode it lists the catalogue by level, and clicks open tests
 * instead of item lists.
 */
public class CatalogList extends ListActivity {

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	((TextView)findViewById(R.id.title_text)).setText(
		!m_testmode ? getNoKeyText(R.string.study) : 
		getNoKeyText(R.string.test) + " / " + getNoKeyText(R.string.catalog_test));

	// m_testmode picks the backing query. Only in test mode does onLevelChanged re-query.
	m_cursor = !m_testmode ? m_datahelper.getCatalog() : m_datahelper.getCatalogLevel();
	startManagingCursor(m_cursor);
				
	m_adapter = new SimpleCursorAdapter(this,
		R.layout.list_item, m_cursor, 
		new String[] {"name", "rc1", "rc2"}, 
		new int[] {R.id.text1, R.id.text2, R.id.text3});
	m_adapter.setViewBinder(m_datahelper.mGramViewBinder);
	m_listview.setAdapter(m_adapter);
    }

    public void onItemClick(AdapterView<?> av, View v, int position, long id){
	Cursor c = (Cursor)av.getItemAtPosition(position);
	String code1 = c.getString(DataHelper.GramCols.code1.ordinal());
	String name = c.getString(DataHelper.GramCols.name.ordinal()).trim();
	MyIntent i = new MyIntent();
	i.putExtra("name", name);
	// In test mode every entry opens a test. Otherwise an entry with several grammar items opens
	// a list, and a single item opens its description directly.
	if (m_testmode || m_datahelper.getGramCount(code1)>1){
	    i.putExtra("code1", code1);
	    i.setClass(this, !m_testmode ? ItemList.class : TestView.class);

	}else{
	    String code3 = c.getString(DataHelper.GramCols.code3.ordinal());
	    int catalog = c.getInt(DataHelper.GramCols.catalog.ordinal());
	    i.putExtra("code3", code3);
	    i.putExtra("catalog", catalog);
	    i.setClass(this, ItemDesc.class);
	}
	startActivity(i);
    }

    protected void onLevelChanged(int level){
	super.onLevelChanged(level);
	if (m_testmode){
	    // The old cursor leaves activity management before changeCursor replaces and closes it.
	    stopManagingCursor(m_cursor);
	    m_cursor = m_datahelper.getCatalogLevel();
	    startManagingCursor(m_cursor);
	    m_adapter.changeCursor(m_cursor);
	}
    }
}
