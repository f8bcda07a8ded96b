/*
 * Tests the daily word screens through Robolectric: the two category pages, the word list and its
 * search, word details and the quiz. Most tests build activities straight from an Intent holding
 * "from", "level", "id" or "search" extras, then follow the next started intent by class. The real
 * start is also checked once with the licence check in force; the other category test swaps in
 * ShadowSafeCode.
 */
package com.evmelin.dreye.el.dailyword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.dreye.SafeCode;
import com.evmelin.dreye.stubs.Device;
import com.evmelin.dreye.stubs.Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow is declared on one test only, so realStartRefusesOnThisHost runs with the real check.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyWordTest {
	/** Stands the licence check aside inside the tests that name it. */
	@Implements(SafeCode.class)
	public static class ShadowSafeCode {
		@Implementation
		public static boolean isHasRight(Activity a) {
			return true;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts from the same prepared path.
		Device.layOut("/dreye/el/dailyword");
	}

	/**
	 * Builds the activity with the given intent and takes it through setup, that is create, start
	 * and resume.
	 */
	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Takes the next recorded start from a and fails unless it targets cls, so each call uses up
	 * one start.
	 */
	static Intent next(Activity a, Class<?> cls) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the "title" entry of each row's map, in list order.
	 */
	static List<String> titles(WordList a) {
		ListView l = a.getListView();
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < l.getCount(); i++) {
			t.add((String) ((java.util.Map) l.getItemAtPosition(i)).get("title"));
		}
		return t;
	}

	/**
	 * Reads a view from the latest dialog, which must still be showing.
	 */
	static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the dialog's button1 and then runs the looper so that the click's follow-up, such as
	 * the next question or finish, has happened.
	 */
	static void dialogOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void realStartRefusesOnThisHost() {
		DailyWordPageOne a = Screen.launch(DailyWordPageOne.class);
		assertTrue(a.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("机器不匹配"));
		// The category button still exists after the refusal, but its click starts nothing.
		a.findViewById(R.id.w_bt_xc1).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	@Config(shadows = ShadowSafeCode.class)
	public void categoriesOnTwoPages() {
		DailyWordPageOne one = Screen.launch(DailyWordPageOne.class);
		assertEquals("每日一词", text(one, R.id.w_status));
		// The first page has no previous page, so its button is disabled.
		assertFalse(one.findViewById(R.id.w_bt_prePage).isEnabled());
		one.findViewById(R.id.w_bt_xc3).performClick();
		assertEquals(3, next(one, WordList.class).getIntExtra("level", 0));
		// On page one digit n gives level n; the digit is sent as a key-up, which is where the
		// page reacts.
		one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_8));
		assertEquals(8, next(one, WordList.class).getIntExtra("level", 0));
		one.findViewById(R.id.w_bt_nextPage).performClick();
		Intent i = next(one, DailyWordPageTwo.class);
		assertTrue(one.isFinishing());

		DailyWordPageTwo two = start(DailyWordPageTwo.class, i);
		assertFalse(two.findViewById(R.id.w_bt_nextPage).isEnabled());
		two.findViewById(R.id.w_bt_xc9).performClick();
		assertEquals(9, next(two, WordList.class).getIntExtra("level", 0));
		two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_6));
		// On page two digit 6 gives level 14, so the page adds 8 to the digit, while button xc9
		// gives level 9.
		assertEquals(14, next(two, WordList.class).getIntExtra("level", 0));
		two.findViewById(R.id.w_bt_prePage).performClick();
		next(two, DailyWordPageOne.class);
		assertTrue(two.isFinishing());
	}

	@Test
	public void categoryWordList() {
		WordList a = start(WordList.class, new Intent().putExtra("from", 0).putExtra("level", 1));
		// Level 1 lists its words in stored order.
		assertEquals(List.of("staycation", "carpool"), titles(a));
		assertEquals("每日一词/社会生活", text(a, R.id.w_status));
		ListView l = a.getListView();
		shadowOf(l).populateItems();
		shadowOf(l).performItemClick(1);
		// The second row, "carpool", opens WordDetail with id 2.
		assertEquals(2, next(a, WordDetail.class).getIntExtra("id", 0));
	}

	/** One press of Enter: its key-down and its key-up. */
	static void enter(View v) {
		// Both halves are sent, and the looper is idled so that any start or dialog the Enter
		// causes is already recorded.
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchFromListWordAndQuiz() {
		WordList list = start(WordList.class, new Intent().putExtra("from", 0).putExtra("level", 2));
		EditText in = list.findViewById(R.id.W_Txt_Search);
		in.setText("pot");
		list.findViewById(R.id.W_Bt_Search).performClick();
		// Matching is on substrings: "pot" finds both "potluck" and "melting pot".
		assertEquals(List.of("potluck", "melting pot"), titles(list));
		in.setText("CAR");
		enter(in);
		// Case is ignored, and Enter in the field searches just as the button does.
		assertEquals(List.of("carpool"), titles(list));
		in.setText("  ");
		list.findViewById(R.id.W_Bt_Search).performClick();
		// Input made only of spaces is not searched; a prompt dialog comes up instead.
		assertEquals("提示", dialogText(R.id.alertTitle));
		assertEquals("请输入要搜索的单词", dialogText(R.id.message));
		dialogOk();
		in.requestFocus();
		enter(in);
		// Enter with blank input raises a second prompt; the first, already dismissed, still
		// counts among the shown dialogs.
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		WordDetail word = start(WordDetail.class, new Intent().putExtra("id", 1));
		((EditText) word.findViewById(R.id.W_Txt_Search)).setText("green");
		word.findViewById(R.id.W_Bt_Search).performClick();
		Intent i = next(word, WordList.class);
		// A search from WordDetail sets from to 2, from ShowQuestion 3, while category lists use
		// 0.
		assertEquals(2, i.getIntExtra("from", 0));
		assertEquals(List.of("green light"), titles(start(WordList.class, i)));

		word = start(WordDetail.class, new Intent().putExtra("id", 1));
		in = word.findViewById(R.id.W_Txt_Search);
		in.setText("true");
		in.setSelection(4);
		// Enter sent to the decor view still reaches the search, and the field keeps "true" with
		// no newline added.
		enter(word.getWindow().getDecorView());
		assertEquals("true", in.getText().toString());
		assertEquals("true", next(word, WordList.class).getStringExtra("search"));

		ShowQuestion quiz = start(ShowQuestion.class, new Intent().putExtra("id", 5));
		in = quiz.findViewById(R.id.W_Txt_Search);
		in.setText("melting");
		enter(in);
		i = next(quiz, WordList.class);
		// One Enter press, down and up, starts exactly one search.
		assertNull(shadowOf(quiz).getNextStartedActivity());
		assertEquals(3, i.getIntExtra("from", 0));
		assertEquals(List.of("melting pot"), titles(start(WordList.class, i)));
	}

	@Test
	public void oneWord() {
		WordDetail a = start(WordDetail.class, new Intent().putExtra("id", 3));
		assertEquals("true colors", text(a, R.id.w_title));
		assertEquals("每日一词/五光十色", text(a, R.id.w_status));
		String content = text(a, R.id.w_worddetail);
		// The detail text is split into indented paragraphs, with the example on its own indented
		// line.
		assertTrue(content, content.startsWith("　　show one's true colors 字面意思  是露出本  来的颜色，  比喻"));
		assertTrue(content, content.contains("\n　　Example: In the hard times"));
		a.findViewById(R.id.w_Bt_Question).performClick();
		assertEquals(3, next(a, ShowQuestion.class).getIntExtra("id", 0));
	}

	/**
	 * Ids radiobutton1 to radiobutton1 + 3 are taken to be consecutive; the inner radio of the
	 * matching label is clicked, and an unknown label fails the test.
	 */
	static void choose(ShowQuestion a, String item) {
		for (int id = R.id.radiobutton1; id < R.id.radiobutton1 + 4; id++) {
			MyRadioButton b = a.findViewById(id);
			if (b.getText().toString().equals(item)) {
				b.radio().performClick();
				return;
			}
		}
		throw new AssertionError("no choice " + item);
	}

	/**
	 * Only visible choices are kept, and they are sorted so the comparison does not depend on the
	 * order they are placed in.
	 */
	static List<String> choices(ShowQuestion a) {
		List<String> c = new ArrayList<String>();
		for (int id = R.id.radiobutton1; id < R.id.radiobutton1 + 4; id++) {
			MyRadioButton b = a.findViewById(id);
			if (b.getVisibility() == View.VISIBLE) {
				c.add(b.getText().toString());
			}
		}
		java.util.Collections.sort(c);
		return c;
	}

	/**
	 * Quiz id 2 has two questions: a right answer shows the check image, OK moves to the next
	 * question and hides the image, and OK after the last question finishes.
	 */
	@Test
	public void quizWithTwoQuestions() {
		ShowQuestion a = start(ShowQuestion.class, new Intent().putExtra("id", 2));
		assertEquals("每日一词/社会生活", text(a, R.id.w_status));
		assertEquals("Four neighbours ___ to work to share the cost of fuel.", text(a, R.id.w_txt_EX));
		assertEquals(List.of("carpool", "green light", "melting pot", "staycation"), choices(a));
		choose(a, "carpool");
		a.findViewById(R.id.w_Bt_Judge).performClick();
		assertEquals("\"carpool\" :  回答正确", dialogText(R.id.alertTitle));
		assertEquals("Four neighbours ___ to work to share the cost of fuel.\n正确答案：carpool", dialogText(R.id.message));
		assertEquals(View.VISIBLE, a.findViewById(R.id.w_check_image).getVisibility());
		dialogOk();

		assertFalse(a.isFinishing());
		assertEquals("What does carpool save?", text(a, R.id.w_txt_EX));
		assertEquals(View.GONE, a.findViewById(R.id.w_check_image).getVisibility());
		choose(a, "a holiday");
		a.findViewById(R.id.w_Bt_Judge).performClick();
		assertEquals("\"a holiday\" :  回答错误", dialogText(R.id.alertTitle));
		assertEquals("What does carpool save?\n正确答案：the cost of fuel", dialogText(R.id.message));
		dialogOk();
		assertTrue(a.isFinishing());
	}

	/**
	 * Quiz id 3 has one empty choice, which stays hidden; judging with nothing chosen shows an
	 * empty quoted answer marked wrong, and with only one question OK finishes.
	 */
	@Test
	public void quizHidesEmptyChoiceAndEndsAfterOneQuestion() {
		ShowQuestion a = start(ShowQuestion.class, new Intent().putExtra("id", 3));
		assertEquals(List.of("green light", "rainbow", "true colors"), choices(a));
		a.findViewById(R.id.w_Bt_Judge).performClick();
		assertEquals("\"\" :  回答错误", dialogText(R.id.alertTitle));
		dialogOk();
		assertTrue(a.isFinishing());
	}
}
