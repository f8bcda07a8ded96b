package com.evmelin.dreye.el.grammar;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class LevelList extends ListActivity {

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	((TextView)findViewById(R.id.title_text)).setText(getText(R.string.level_select));

	m_cursor = m_datahelper.getLevelCursor();
	startManagingCursor(m_cursor);

	m_adapter = new SimpleCursorAdapter(this, R.layout.list_item, m_cursor, 
		new String[]{"level", "rc1", "rc2"}, new int[]{R.id.text1, R.id.text2, R.id.text3});
	m_adapter.setViewBinder(m_datahelper.mGramViewBinder);
	m_listview.setAdapter(m_adapter);
    }

    public void onItemClick(AdapterView<?> av, View v, int pos, long id){
	Cursor c = (Cursor) av.getItemAtPosition(pos);
	int lvl = c.getInt(DataHelper.GramCols.level.ordinal());
	// Clicks on levels above getMaxLevel() are ignored. An allowed level is returned as the result
	// code and the list closes.
	if (lvl <= m_datahelper.getMaxLevel())
	{
	    setResult(lvl);
	    finish();
	}
    }
}
