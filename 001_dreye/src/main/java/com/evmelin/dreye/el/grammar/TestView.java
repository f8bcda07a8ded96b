/*
 * Runs a multiple-choice grammar quiz screen. onCreate picks the user record and question cursor
 * according to which screen launched it (m_caller), and fills the four option buttons from the
 * cursor. It starts a countdown only in the level test at the user's top level. Pressing next
 * grades the checked option against m_quesinfo.answer, shows an answer dialog formatted through
 * TextParser, stores the score and pauses the timer; that dialog's button then advances, restarts
 * or offers a level-up. requery reloads the cursor and ends the activity when nothing remains, and
 * m_answershown blocks regrading until the answer dialog is dismissed.
 */
package com.evmelin.dreye.el.grammar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestView extends MyActivity {
	private String m_code1;
	private String m_code3;
	private int m_catalog;
	private String m_name;
	private DataHelper.UserInfo m_userinfo;
	private DataHelper.QuesCursor m_quescursor;
	private DataHelper.QuesInfo m_quesinfo;
	private View m_timer_icon;
	private TextView m_timer_text;
	private TextView m_body_text;
	private TextView m_trans_text;
	private MyRadioGroup m_radiogroup;
	private MyRadioButton[] m_radiobuttons;
	private boolean m_answershown = false;
	
	/**
	 * True only in the level test reached from TestActivity when the current level equals the
	 * maximum; this flag switches on the countdown, the restart-on-wrong rule and the level-up
	 * dialog.
	 */
	private boolean isLevelCheckable() {
		return m_caller == TestActivity.class
				&& m_datahelper.getLevel() == m_datahelper.getMaxLevel();
	}
	
	/**
	 * Level-test countdown of 401 s ticking every second; on expiry it forces the display to 0 and
	 * offers only a restart of the question set via requery.
	 */
	private MyCountDownTimer m_timer = new MyCountDownTimer(
			401000L, 1000L) {
		@Override
		public void onFinish() {
			onTick(0);
			MyAlertDialog dialog = new MyAlertDialog(TestView.this);
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setTitle(R.string.level_ng);
			dialog.setMessage(R.string.level_ng_timeout);
			dialog.setButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requery();
						}
					});
			dialog.show();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			setTimerText(millisUntilFinished);
		}
	};
	
	/**
	 * One-shot timer whose interval equals its total, so it only hides the translation line five
	 * seconds after it is started.
	 */
	private MyCountDownTimer m_trans_timer = new MyCountDownTimer(
			5000L, 5000L) {
		@Override
		public void onFinish() {
			m_trans_text.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	};
	
	/**
	 * Stops the countdown first so an old run cannot fire its timeout during the reload. If the
	 * cursor cannot be requeried or positioned, or reports everything done, an all-done dialog
	 * closes the activity; otherwise the first question is shown and the timer restarts when in
	 * level mode.
	 */
	private void requery() {
		m_timer.cancel();
		boolean levelcheckable = isLevelCheckable();
		if (!m_quescursor.requery(m_userinfo, levelcheckable)
				|| !m_quescursor.moveToFirst(m_userinfo, levelcheckable)||m_quescursor.allDone()) {
			MyAlertDialog dialog = new MyAlertDialog(TestView.this);
			dialog.setIcon(android.R.drawable.ic_dialog_alert);
			dialog.setTitle(R.string.all_done);
			dialog.setMessage(R.string.all_done_info);
			dialog.setButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			dialog.show();
			return;
		}
		updateQues();
		startTimer();
	}
	
	/**
	 * Whole seconds, truncated: 12345 ms shows "12".
	 */
	private void setTimerText(long millisUntilFinished) {
		m_timer_text.setText(String.valueOf(millisUntilFinished / 1000));
	}
	
	private void startTimer() {
		if (isLevelCheckable()) {
			m_timer.start();
			m_timer_icon.setVisibility(View.VISIBLE);
		} else {
			m_timer_text.setText(null);
			m_timer_icon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Grades once per question; later presses do nothing until m_answer_listener clears
	 * m_answershown.
	 */
	private View.OnClickListener m_next_listener = new View.OnClickListener() {
		public void onClick(View v) {
			if (!m_answershown) {
				m_answershown = true;
				// Maps the checked id back to an array index, relying on the four button ids being
				// consecutive from GrMyRadioButton0; -1, meaning nothing is checked, yields an
				// empty answer.
				int ind = m_radiogroup.getCheckedRadioButtonId();
				String answer = ind < 0 ? ""
						: (String) m_radiobuttons[ind
								- R.id.GrMyRadioButton0].getText();
				int score = answer.equals(m_quesinfo.answer) ? +1 : -1;
				String s_title = String.format("\"%s\" :  %s", answer,
						getText(score > 0 ? R.string.answer_right
								: R.string.answer_wrong));
				String s_body = String.format(
						(String) getText(R.string.answer_format),
						m_quesinfo.ex_answer, m_quesinfo.trans,
						m_quesinfo.note);
				SpannableStringBuilder builder = new SpannableStringBuilder();
				s_body = TextParser.addSpace(s_body);
				// 将 <...> 或 [...] 中的内容去掉括号并加下划线
				Matcher matcher = Pattern.compile("[<\\[]([^>\\]]+)[>\\]]")
						.matcher(s_body);
				// Copies the text between matches unchanged and each bracket's inner text with an
				// underline, e.g. "a <go> b" becomes "a go b" with "go" underlined.
				int last = 0;
				while (matcher.find()) {
					String key = matcher.group(1);
					builder.append(s_body.substring(last, matcher.start()));
					int tstart = builder.length();
					builder.append(key);
					builder.setSpan(new UnderlineSpan(), tstart,
							builder.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					last = matcher.end();
				}
				builder.append(s_body.substring(last, s_body.length()));
				// Runs after the brackets are stripped so the double-space markers added by
				// addSpace are shrunk in the final text.
				TextParser.parse(builder);
				// Freezes the countdown while the answer is read; the dialog's button resumes it.
				m_timer.pause();
				m_trans_timer.cancel();
				MyAlertDialog dialog = new MyAlertDialog(TestView.this,
						score > 0 ? R.style.alert_dialog_y
								: R.style.alert_dialog);
				dialog.setIcon(score > 0 ? R.drawable.yf_ok : R.drawable.yf_no);
				dialog.setTitle(s_title);
				dialog.setMessage(builder);
				// Right answers use the first button and wrong ones setButton2, which lets
				// m_answer_listener tell them apart by which.
				if (score > 0)
					dialog.setButton(R.string.ok, m_answer_listener);
				else
					dialog.setButton2(R.string.ok, m_answer_listener);
				dialog.show();
				m_datahelper.updateUser(m_quesinfo, score);
				if (score > 0)
					m_quescursor.addRight();
				// Refreshes m_userinfo after the score has been stored.
				updateUser();
			}
		}
	};
	
	private DialogInterface.OnClickListener m_answer_listener = 
			new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Resumes the countdown before choosing a branch; the branches that leave the set
			// (requery, the level dialog) cancel it again.
			m_timer.resume();
			if (isLevelCheckable() && which == DialogInterface.BUTTON_NEGATIVE) {
				// 重试
				requery();
			} else if (m_quescursor.moveToNext()) {
				// 下一题
				updateQues();
			} else if (isLevelCheckable()) {
				// 等级考试：检查是否过关
				m_timer.cancel();
				MyAlertDialog dialog2 = new MyAlertDialog(TestView.this);
				dialog2.setIcon(android.R.drawable.ic_dialog_alert);
				dialog2.setTitle(R.string.level_ok);
				if (m_datahelper.getLevel() < DataHelper.LEVEL_TOTAL) {
					dialog2.setMessage(R.string.level_ok_confirm);
					dialog2.setButton(R.string.ok, m_check_level_listener);
					dialog2.setButton2(R.string.cancel, m_check_level_listener);
				} else {
					dialog2.setMessage(R.string.level_ok_top);
					dialog2.setButton2(R.string.ok, m_check_level_listener);
				}
				dialog2.show();
			} else {
				// 所有练习题做完
				requery();
			}
			// Cleared last so the next press grades the newly shown question.
			m_answershown = false;
		}
	};
	
	private DialogInterface.OnClickListener m_check_level_listener = 
			new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The level is raised first and put back for any button but positive: at level 3,
			// Cancel sets 4 then 3, while OK keeps 4 and reloads the user. At the top level only
			// the second button exists, so the level stays.
			int level = m_datahelper.getLevel();
			m_datahelper.setLevel(level + 1);
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					updateUser();
					break;
				default:
					m_datahelper.setLevel(level);
					break;
			}
			requery();
		}
	};
	
	/**
	 * Reloads user stats with the same key the activity was opened with; any other caller leaves
	 * m_userinfo unchanged.
	 */
	private void updateUser() {
		if (m_caller == ItemDesc.class) {
			m_userinfo = m_datahelper.showUser(m_catalog, m_code3);
		} else if (m_caller == CatalogList.class) {
			m_userinfo = m_datahelper.showUser(m_code1);
		} else if (m_caller == TestActivity.class) {
			m_userinfo = m_datahelper.showUser();
		}
	}
	
	private void updateQues() {
		updateQues(true);
	}
	
	/**
	 * Copies the cursor's current row into m_quesinfo and resets the view; show=false, used on
	 * first display in onCreate, leaves starting the hide timer to the start path there.
	 */
	private void updateQues(boolean show) {
		m_quesinfo.update(m_quescursor);
		m_body_text.setText(m_quesinfo.ex);
		m_trans_text.setText(m_quesinfo.trans);
		m_radiogroup.clearCheck();
		m_radiogroup.requestFocus();
		for (int i = 0; i < 4; ++i) {
			String opt = m_quesinfo.items[i];
			// An empty option hides its button, so a question may have fewer than four choices.
			if (opt.equals("")) {
				m_radiobuttons[i].setText(opt);
				m_radiobuttons[i].setVisibility(View.GONE);
			} else {
				m_radiobuttons[i].setText(opt);
				m_radiobuttons[i].setVisibility(View.VISIBLE);
			}
		}
		m_trans_text.setVisibility(View.VISIBLE);
		if (show)
			m_trans_timer.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras;
		// On recreation the keys come back from onSaveInstanceState under the same names; a fresh
		// start reads the launching intent.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			extras = intent.getExtras();
		} else {
			extras = savedInstanceState;
		}
		m_code1 = extras.getString("code1");
		m_code3 = extras.getString("code3");
		m_catalog = extras.getInt("catalog", 0);
		m_name = extras.getString("name");
		setContentView(R.layout.test_view);
		setBackButtonListener();
		TextView title = (TextView) super.findViewById(R.id.title_text);
		if (m_caller == ItemDesc.class) {
			title.setText(getNoKeyText(R.string.study)
					+ " / " + m_name + " / "
					+ getNoKeyText(R.string.gram_test));
			m_userinfo = m_datahelper.getUser(m_catalog, m_code3);
			m_quescursor = m_datahelper.getQues(m_catalog, m_code3);
		} else if (m_caller == CatalogList.class) {
			title.setText(getNoKeyText(R.string.test)
					+ " / " + getNoKeyText(R.string.catalog_test)
					+ " / " + m_name);
			m_userinfo = m_datahelper.getUser(m_code1);
			m_quescursor = m_datahelper.getQues(m_code1);
		} else if (m_caller == TestActivity.class) {
			title.setText(getNoKeyText(R.string.test)
					+ " / " + getNoKeyText(R.string.level_test));
			m_userinfo = m_datahelper.getUser();
			m_quescursor = m_datahelper.getQues();
		}
		boolean levelcheckable = isLevelCheckable();
		// No question to show, so the activity closes before any view or timer is set up.
		if (!m_quescursor.moveToFirst(m_userinfo, levelcheckable)) {
			finish();
			return;
		}
		m_quesinfo = m_datahelper.new QuesInfo();
		m_timer_icon = super.findViewById(R.id.timer_icon);
		m_timer_text = (TextView) super.findViewById(R.id.timer_text);
		m_body_text = (TextView) super.findViewById(R.id.body_text);
		m_trans_text = (TextView) super.findViewById(R.id.trans_text);
		m_radiogroup = (MyRadioGroup) super.findViewById(R.id.radiogroup);
		m_radiobuttons = new MyRadioButton[4];
		for (int i = 0; i < 4; ++i)
			m_radiobuttons[i] = (MyRadioButton) super.findViewById(
					R.id.GrMyRadioButton0 + i);
		updateUser();
		updateQues(false);
		// 启动前预告信息
		if (isLevelCheckable()) {
			// Shows the starting "400" before the timer runs.
			setTimerText(400000L);
			// The level test waits for the user to confirm this intro dialog before starting
			// either timer.
			MyAlertDialog dialog = new MyAlertDialog(TestView.this);
			dialog.setIcon(R.drawable.ytb_zt);
			dialog.setTitle(getNoKeyText(R.string.level_test));
			dialog.setMessage(R.string.level_start_info);
			dialog.setButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startTimer();
							m_trans_timer.start();
						}
					});
			dialog.show();
		} else {
			startTimer();
			m_trans_timer.start();
		}
		((Button) findViewById(R.id.next_ques_button))
				.setOnClickListener(m_next_listener);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses rather than cancels so onResume can continue the remaining time; the translation
		// timer is only cancelled.
		m_timer.pause();
		m_trans_timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_timer.resume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("code1", m_code1);
		outState.putString("code3", m_code3);
		outState.putInt("catalog", m_catalog);
		outState.putString("name", m_name);
	}

	@Override
	protected void onLevelChanged(int target) {
		// A level or user change invalidates both the stats and the cursor, so both are reloaded.
		super.onLevelChanged(target);
		updateUser();
		requery();
	}

	@Override
	protected void onUserRestarted() {
		super.onUserRestarted();
		updateUser();
		requery();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Key 1 acts as the next button; the event is still passed on to super.
		case KeyEvent.KEYCODE_1:
			((Button) findViewById(R.id.next_ques_button)).performClick();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
