/*
 * Shows a list of word titles, built from one difficulty level or from a search string depending
 * on the "from" value passed in. Both fill methods turn the question list returned by Utili into
 * row maps and replace the list adapter. Later searches from the button or the Enter key call
 * fillDataFromSearchString again. Tapping a row opens WordDetail with that row's id. The from,
 * level and search values are saved across recreation and read back in onCreate.
 */
package com.evmelin.dreye.el.dailyword;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WordList extends ListActivity {
	private TextView m_tv; // 显示类别

	private Integer mFrom = -1; // 0：选择level，其他：搜索字串
	private Integer mLevel = 0; // 使用者选那个level
	private String mSearch = ""; // 使用者输入字串

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		// Any language other than "CN" (case ignored) gives the Taiwan locale.
		config.locale = WordDbAdapter.getLang().equalsIgnoreCase("CN") ? Locale.CHINA : Locale.TAIWAN;
		resources.updateConfiguration(config, null);
		
		//收到前一个Activity传来的值，from表示从level进来还是从搜索字串进来
		Bundle extras = (savedInstanceState == null) ?
			        getIntent().getExtras() : savedInstanceState;
		// A "from" of 0 means the level path; any other value takes the search path.
		mFrom = extras.getInt("from");
		
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.w_word_list);
		
		// 预设切换到英文输入法
		InputMethodStatus.getCurrentIME(this
				.getContentResolver());
		InputMethodStatus.setCurrentIME(this, "English");

		m_tv = (TextView) findViewById(R.id.w_status);
		// This starting text becomes the prefix that fillDataFromLevel adds categories to, so it
		// must be set before the list is filled.
		m_tv.setText(R.string.w_first_text);
		if(mFrom == 0){
			mLevel = extras.getInt("level");
			fillDataFromLevel(mLevel);
		}else{
			mSearch = extras.getString("search");
			fillDataFromSearchString(mSearch);
		}
		

		Button b = (Button) findViewById(R.id.W_Bt_Search);
		b.setOnClickListener(mSearchListener);

		b = (Button) findViewById(R.id.w_Bt_Return);
		b.setOnClickListener(mReturnListener);

		EditText input = (EditText) findViewById(R.id.W_Txt_Search);
		input.setSingleLine(true);
		input.setOnKeyListener(mKeySearchLister);
		// On the level path mSearch is still empty, so the box starts blank; the next line puts
		// the cursor at the end.
		input.setText(mSearch);
		input.requestFocus();
		input.setSelection(input.getSelectionEnd());
		
	}

	// 从难度级别进入列表时，生成列表数据
	private void fillDataFromLevel(int level) {
		String temp_category = "";

		// The status is read once, so each pass replaces the suffix rather than adding to it: with
		// "Words" and categories A then B, the label ends as "Words/B".
		String status = m_tv.getText().toString();

		String[] from = new String[] { "title" };
		int[] to = new int[] { R.id.text1 };
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		List<Question.OneQuestion> m_questions = Utili.CreateQuesList(this, level);

		for (int i = 0; i < m_questions.size(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			Question.OneQuestion onequestion = m_questions.get(i);
			temp_category = onequestion.m_category;
			m_tv.setText(status + "/" + temp_category);
			row.put("title", onequestion.m_title);
			// The id is stored as a string and is not bound to any view; onListItemClick parses it
			// back.
			row.put("id", String.valueOf(onequestion.m_id));
			items.add(row);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, items,
				R.layout.w_word_row, from, to);
		setListAdapter(adapter);
	}
	
	// 从搜索关键字进入列表时，生成列表数据
	public void fillDataFromSearchString(String sch) {

		String[] from = new String[] { "title" };
		int[] to = new int[] { R.id.text1 };
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		List<Question.OneQuestion> m_questions = Utili.CreateQuesListFromSearchString(this, sch);

		for (int i = 0; i < m_questions.size(); i++) {
			Map<String, String> row = new HashMap<String, String>();
			Question.OneQuestion onequestion = m_questions.get(i);
			row.put("title", onequestion.m_title);
			row.put("id", String.valueOf(onequestion.m_id));
			items.add(row);
		}

		SimpleAdapter adapter = new SimpleAdapter(this, items,
				R.layout.w_word_row, from, to);
		setListAdapter(adapter);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("from", mFrom);
		outState.putInt("level", mLevel);
		// These are the values read in onCreate. Searches run later do not change mSearch.
		outState.putString("search", mSearch);
	}
	
	
	
	View.OnKeyListener mKeySearchLister = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			EditText input = (EditText) findViewById(R.id.W_Txt_Search);
			boolean result = true;
			// Setting the selection to its own end collapses any selected text to a caret.
			int pos = input.getSelectionEnd();
			input.setSelection(pos);
			switch (keyCode) {
			// After a non-empty search, control falls through to default, so the key also goes to
			// onKeyUp and its result is returned.
			case KeyEvent.KEYCODE_ENTER:
				// The search runs only on key-up while the box has focus; key-down and other keys
				// go straight to the default branch.
				if (input.isFocused() && event.getAction() == KeyEvent.ACTION_UP) {
					String sch = input.getText().toString().trim();
					// A blank trimmed entry shows a tip and returns false without passing the key
					// on.
					if (sch.equals("")) {
						Utili.createTip(WordList.this);
						result = false;
						break;
					}else{
						fillDataFromSearchString(sch);
					}
				}
			default:
				// The activity's own onKeyUp handling decides the returned value.
				result = onKeyUp(keyCode, event);
			}
			return result;
		}

	};
	
	
	View.OnClickListener mSearchListener = new View.OnClickListener() {
		public void onClick(View v) {
			EditText input = (EditText) findViewById(R.id.W_Txt_Search);
			
			String sch = input.getText().toString().trim();
			
			int pos = input.getSelectionEnd();
			input.setSelection(pos);
			if (sch.equals("")) {
				Utili.createTip(WordList.this);
			} else {
				fillDataFromSearchString(sch);
			}
			
		}
	};
	
	
	View.OnClickListener mReturnListener = new View.OnClickListener() {
		public void onClick(View v) {
			setResult(RESULT_OK);

			// 退出Activity并进入上个Activity
			finish();
		}
	};

	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(WordList.this, WordDetail.class);
		// Each row is one of the maps built by the fill methods, so "id" converts back to an int,
		// e.g. "12" becomes 12.
		Map map = (Map) l.getItemAtPosition(position);
		String header = (String) map.get("id");
		intent.putExtra("id", Integer.valueOf(header).intValue());
		startActivity(intent);
	}
}
