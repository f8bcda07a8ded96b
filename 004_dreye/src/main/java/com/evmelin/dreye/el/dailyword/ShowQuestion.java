/*
 * Shows a multiple-choice quiz for one entry id and judges the answer. onCreate switches the UI
 * locale from WordDbAdapter.getLang(), reads the id from saved state or launch extras, builds the
 * questions with Utili.CreateQuestion and shows sub-question 0 of the first one. showData loads
 * the four choices in shuffled order and stores the expected answer and explanation in fields.
 * judgeData later compares the checked choice against that answer and opens a result dialog.
 * Closing the dialog moves on to sub-question 1 or ends the activity, and a search from the text
 * box hands over to WordList and closes this screen.
 */
package com.evmelin.dreye.el.dailyword;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class ShowQuestion extends Activity {

	private MyRadioGroup m_radiogroup = null;
	private ImageView m_CheckImage = null;
	private MyRadioButton[] m_radiobuttons = null;
	private static final int ITEM_COUNT = 4;
	private String strID = null;
	/**
	 * Index of the sub-question on screen, 0 or 1; the dialog handler reads it to decide whether a
	 * second one follows.
	 */
	private int m_iIndex = 0;
	private int m_ID = 0;
	private Question.OneQuestion m_oneque = null;
	private String m_Answer = null;
	private String m_Ex = null;
	/**
	 * True whenever the question's m_ihcount is anything other than 1.
	 */
	private Boolean bHavingTwo = false;
	/**
	 * Index 0 is the mark for a right answer and index 1 the mark for a wrong one.
	 */
	private Integer[] mCheckImageIds = { R.drawable.check_ok, R.drawable.check_ng };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 根据词库语言设置简体或繁体
		Resources mResources = getResources();
		Configuration mConfiguration = mResources.getConfiguration();
		// Any language value other than "CN", case ignored, falls to Locale.TAIWAN; the
		// configuration is updated before setContentView, so the layout is inflated with the
		// chosen strings.
		Locale locale = WordDbAdapter.getLang().equalsIgnoreCase("CN") ? Locale.CHINA : Locale.TAIWAN;
		mConfiguration.locale = locale;
		mResources.updateConfiguration(mConfiguration, null);

		setContentView(R.layout.w_question);
		InputMethodStatus.getCurrentIME(this.getContentResolver());
		InputMethodStatus.setCurrentIME(this, "English");

		// Saved state wins over the launch extras, so the id written in onSaveInstanceState
		// survives recreation; a missing "id" key reads as 0.
		Bundle savedInstance = savedInstanceState != null ? savedInstanceState
				: getIntent().getExtras();
		m_ID = savedInstance.getInt("id");

		m_CheckImage = (ImageView) findViewById(R.id.w_check_image);
		Button btSearch = (Button) findViewById(R.id.W_Bt_Search);
		btSearch.setOnClickListener(mSearchListener);

		Button btReturn = (Button) findViewById(R.id.w_Bt_Return);
		btReturn.setOnClickListener(mReturnListener);

		Button btNext = (Button) findViewById(R.id.w_Bt_Next);
		Button btJudge = (Button) findViewById(R.id.w_Bt_Judge);
		btJudge.setOnClickListener(mJudgeListener);
		btNext.setOnClickListener(mNextListener);
		// Only the first element of the returned list is used.
		ArrayList<Question.OneQuestion> mArrayQuetion = Utili.CreateQuestion(this, m_ID);
		m_oneque = mArrayQuetion.get(0);
		TextView txtStatus = (TextView) findViewById(R.id.w_status);
		txtStatus.setText(R.string.w_first_text);
		// Status reads as the base string, "/", then the category, for example "first/Verbs".
		txtStatus.setText(txtStatus.getText().toString() + "/"
				+ m_oneque.m_category);
		// The next button is always hidden, whatever the count, so a second sub-question is
		// reached only through the result dialog.
		btNext.setVisibility(View.GONE);
		if (m_oneque.m_ihcount == 1) {
			bHavingTwo = false;
			btNext.setVisibility(View.GONE);
		} else {
			bHavingTwo = true;
		}
		EditText mEditText = (EditText) findViewById(R.id.W_Txt_Search);
		mEditText.setSingleLine(true);
		mEditText.setOnKeyListener(mKeySearchLister);
		mEditText.requestFocus();
		// Puts the cursor at the end of any existing text.
		mEditText.setSelection(mEditText.getSelectionEnd());

		m_radiogroup = (MyRadioGroup) findViewById(R.id.radiogroup);
		m_radiobuttons = new MyRadioButton[ITEM_COUNT];
		for (int i = 0; i < ITEM_COUNT; i++) {
			m_radiobuttons[i] = (MyRadioButton) findViewById(R.id.radiobutton1 + i);
		}
		showData(0);
	}

	private void judgeData() {
		boolean bright = false;
		m_CheckImage.setVisibility(View.VISIBLE);
		int id = m_radiogroup.getCheckedRadioButtonId();
		String strcheckItem = "";
		// With nothing checked the selection is the empty string, which can match the answer only
		// if m_Answer is itself empty.
		if (id == -1) {
			strcheckItem = "";
		} else {
			// Button index is derived from the checked id, so radiobutton1..radiobutton4 must be consecutive
			// ids in R, as the lookup at 88 also assumes. For example, id radiobutton1+2 maps to the
			// third button.
			MyRadioButton rb = m_radiobuttons[id - R.id.radiobutton1];
			strcheckItem = rb.getText().toString().trim();
		}

		String strDialogTitle;
		// Matching is by text, not by position, so the shuffle in showData does not affect
		// judging; the comparison is exact and case-sensitive after trimming the button text.
		if (strcheckItem.equals(m_Answer)) {
			bright = true;
			m_CheckImage.setBackgroundResource(mCheckImageIds[0]);
			strDialogTitle = String.format("\"%s\" :  %s", strcheckItem, (String) getText(R.string.w_answer_right));
		} else {
			bright = false;
			m_CheckImage.setBackgroundResource(mCheckImageIds[1]);
			strDialogTitle = String.format("\"%s\" :  %s", strcheckItem, (String) getText(R.string.w_answer_wrong));
		}

		// The format receives the explanation first and the answer second.
		String strDialogMessage = String.format((String)getText(R.string.w_answer_format), m_Ex, m_Answer);
		MyAlertDialog builder = new MyAlertDialog(ShowQuestion.this, R.style.alert_dialog);
		builder.setIcon(bright ? R.drawable.yf_ok : R.drawable.yf_no);
		builder.setTitle(strDialogTitle);
		builder.setMessage(strDialogMessage);
		builder.setButton(R.string.w_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only sub-question 0 of a two-part question leads on to sub-question 1; every
				// other case ends the activity.
				if(bHavingTwo && m_iIndex == 0){
					showData(1);
				} else {
					finish();
				}
			}
		});
		builder.show();
	}

	public void showData(int iIndex) {
		// The selection is cleared and the mark hidden, so each sub-question starts unanswered.
		m_radiogroup.clearCheck();
		m_CheckImage.setVisibility(View.GONE);
		m_iIndex = iIndex;
		TextView txtEX = (TextView) findViewById(R.id.w_txt_EX);
		Question.OneQuestion.struQuestion oneDefine = (Question.OneQuestion.struQuestion) m_oneque.m_struQuesList.get(iIndex);
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.add(oneDefine.m_szItem1);
		itemList.add(oneDefine.m_szItem2);
		itemList.add(oneDefine.m_szItem3);
		itemList.add(oneDefine.m_szItem4);
		// Shuffles the four choices before they are placed into buttons 0 to 3.
		itemList = Utili.RandomList(itemList);
		for (int i = 0; i < ITEM_COUNT; i++) {
			String str = itemList.get(i).toString();
			m_radiobuttons[i].setText(str);
			// An empty choice hides its button, so a question with three choices shows three
			// buttons.
			m_radiobuttons[i].setVisibility(str.equals("") ? View.GONE : View.VISIBLE);
		}
		txtEX.setText(oneDefine.m_szEx);
		// These fields are what judgeData compares against and shows in the dialog.
		m_Answer = oneDefine.m_szAnswer;
		m_Ex = oneDefine.m_szEx;
	}

	View.OnClickListener mJudgeListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			judgeData();
		}
	};

	View.OnClickListener mNextListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Always jumps to sub-question 1.
			showData(1);
		}
	};

	View.OnClickListener mSearchListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			TextView txSearch = (TextView) findViewById(R.id.W_Txt_Search);
			String strSearch = txSearch.getText().toString().trim();
			// An empty or all-space query shows a tip and stays on this screen.
			if (strSearch.equals("")) {
				Utili.createTip(ShowQuestion.this);
			} else {
				Intent mIntent = new Intent();
				mIntent.setClass(ShowQuestion.this, WordList.class);
				mIntent.putExtra("from", 3);
				mIntent.putExtra("search", strSearch);
				startActivity(mIntent);
				finish();
			}
		}
	};

	View.OnKeyListener mKeySearchLister = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			TextView txSearch = (TextView) findViewById(R.id.W_Txt_Search);
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				// Only the key-up of Enter runs the search; key-down breaks out to the onKeyUp
				// call below.
				if (event.getAction() != KeyEvent.ACTION_UP)
					break;
				String strSearch = txSearch.getText().toString().trim();
				if (strSearch.equals("")) {
					Utili.createTip(ShowQuestion.this);
					// Returns false without reaching onKeyUp.
					return false;
				}
				Intent mIntent = new Intent();
				mIntent.setClass(ShowQuestion.this, WordList.class);
				mIntent.putExtra("from", 3);
				mIntent.putExtra("search", strSearch);
				startActivity(mIntent);
				finish();

			}
			// A successful search also reaches here, because the case has no return after finish.
			return onKeyUp(keyCode, event);
		}
	};

	View.OnClickListener mReturnListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			// Returning reports RESULT_OK to the caller; the search path sets no result.
			setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the id is saved; the shown sub-question and the shuffle order are rebuilt from
		// scratch.
		outState.putInt("id", m_ID);
	}
}
