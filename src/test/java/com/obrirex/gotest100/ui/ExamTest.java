/*
 * Runs the exam screen end to end from the main screen's buttons. The cases are a simulation
 * answered fully and scored, one left to time out, a practice bank with mixed right and wrong
 * answers, a review bank that reveals answers, and an exam saved on leaving and then restored or
 * declined. Helpers tap option views in list order and read the activity's result store, which
 * keeps the questions and the comma-joined answers. They wait on the main looper until loading or
 * scoring has finished.
 */
package com.obrirex.gotest100.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.data.library.Option;
import com.obrirex.gotest100.data.library.Question;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExamTest extends AppHarness {

	/**
	 * await idles the main looper until testState is non-null, which this test takes as the sign
	 * that the questions are on screen.
	 */
	private static ExamActivity load(Intent intent) {
		ExamActivity exam = open(ExamActivity.class, intent);
		await(() -> exam.testState != null);
		return exam;
	}

	/**
	 * A category button opens a list dialog of banks rather than an activity; clicking entry which
	 * is what starts the exam.
	 */
	private Intent bank(String category, int which) {
		tap(category);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return shadowOf(main).getNextStartedActivity();
	}

	private static String text(ExamActivity exam, int id) {
		return ((TextView) exam.findViewById(id)).getText().toString();
	}

	private static boolean shown(ExamActivity exam, int id) {
		return exam.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void click(ExamActivity exam, int id) {
		exam.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Question current(ExamActivity exam) {
		// currentIndex counts from 1, so the question shown sits at currentIndex - 1.
		return (Question) exam.resultStore.questions.get(exam.resultStore.currentIndex - 1);
	}

	/**
	 * Joins with commas the names of the options the bank flags as checked, giving for example A
	 * or A,C; this is the same form that resultStore.answers holds.
	 */
	private static String correct(Question question) {
		StringBuilder keys = new StringBuilder();
		for (Object o : question.options) {
			Option option = (Option) o;
			if (option.checked) {
				keys.append(keys.length() == 0 ? "" : ",").append(option.name);
			}
		}
		return keys.toString();
	}

	/** Taps the current question's options with these names, as a user would. */
	private static void answer(ExamActivity exam, String keys) {
		Question question = current(exam);
		// Multiple-choice questions (type 2) show check boxes and the others radio buttons; both
		// lists follow option order, so index i taps option i.
		List views = question.type == 2 ? exam.testState.checkBoxes : exam.testState.radioButtons;
		List<String> names = Arrays.asList(keys.split(","));
		for (int i = 0; i < question.options.size(); i++) {
			if (names.contains(((Option) question.options.get(i)).name)) {
				((View) views.get(i)).performClick();
			}
		}
	}

	private static void confirm(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks the given button of the newest alert dialog, then drains the main looper so its
		// listener has run.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void awaitScore(ExamActivity exam) {
		// Scoring is over once the progress dialog exists and is no longer showing; the null check
		// keeps the wait from passing before scoring has started.
		await(() -> exam.resultState.progressDialog != null && !exam.resultState.progressDialog.isShowing());
	}

	private static ImageView mark(ExamActivity exam, int position) {
		GridView grid = exam.findViewById(IdRes.section_grid);
		// Builds the cell for this position straight from the grid's adapter, so the test does not
		// depend on the grid having laid out its children.
		return (ImageView) grid.getAdapter().getView(position, null, grid).findViewById(IdRes.mark_image);
	}

	@Test
	public void simulationRunsToItsScore() {
		startMain();
		ExamActivity exam = load(tap("Simulation exam"));
		// In simulation mode the header shows Exam and the category name, and the countdown
		// container is visible.
		assertEquals("Exam", text(exam, IdRes.timerView));
		assertEquals("(Simulation exam)", text(exam, IdRes.scoreView));
		assertEquals("10 questions", text(exam, IdRes.countView));
		assertTrue(shown(exam, IdRes.container));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After one simulated second the 30-minute countdown reads 00:29:5x.
		assertTrue(text(exam, IdRes.statusView).matches("00:29:5\\d"));

		click(exam, IdRes.prev_button);
		assertEquals("This is the first question", ShadowToast.getTextOfLatestToast());
		// Pressing back during a running exam asks whether to leave and shows the save box; the
		// negative button keeps the exam open.
		exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(IdRes.checkBox).getVisibility());
		confirm(DialogInterface.BUTTON_NEGATIVE);
		// Each question is answered correctly, and check_button then advances, so number_text
		// shows the next index.
		for (int i = 1; i <= 10; i++) {
			assertEquals(i + ".", text(exam, IdRes.number_text));
			answer(exam, correct(current(exam)));
			assertEquals(correct(current(exam)), exam.resultStore.answers.get(i - 1));
			click(exam, IdRes.check_button);
		}
		assertEquals("Last question: tap \"Answer sheet\" to submit", ShadowToast.getTextOfLatestToast());

		// On the last question next_button becomes Answer sheet and opens the grid of all ten
		// questions.
		assertEquals("Answer sheet", text(exam, IdRes.next_button));
		click(exam, IdRes.next_button);
		assertTrue(shown(exam, IdRes.top_layout));
		assertFalse(shown(exam, IdRes.question_container));
		GridView grid = exam.findViewById(IdRes.section_grid);
		assertEquals(10, grid.getAdapter().getCount());

		// Submitting while time is left asks for confirmation first.
		click(exam, IdRes.submit);
		assertEquals("There is time left. Submit now?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm(DialogInterface.BUTTON_POSITIVE);
		awaitScore(exam);
		// Ten right answers worth 10 each give 100, which falls in the Excellent band of 90 to
		// 100.
		assertEquals("100", text(exam, IdRes.exam_counter));
		assertEquals("Excellent", text(exam, IdRes.exam_label));
		assertTrue(text(exam, IdRes.time_diff).matches("00:00:\\d\\d"));
		assertTrue(shown(exam, IdRes.empty_layout));
		assertFalse(shown(exam, IdRes.container));
		// The cell of a correctly answered question shows the normal drawable.
		assertSame(exam.resultState.getNormalDrawable(), mark(exam, 0).getDrawable());
		exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		// Android prepares a reused dialog on every showing; Robolectric only when creating it.
		exam.onPrepareDialog(0, leave);
		// Once the exam is submitted, the leave dialog hides the save box.
		assertEquals(View.GONE, leave.findViewById(IdRes.checkBox).getVisibility());
		confirm(DialogInterface.BUTTON_NEGATIVE);

		// Tapping cell 1 reopens question 2 with its result mark and its explanation.
		grid.performItemClick(null, 1, 1);
		assertTrue(shown(exam, IdRes.question_container));
		assertEquals("2.", text(exam, IdRes.number_text));
		assertTrue(shown(exam, IdRes.result_image));
		assertTrue(text(exam, IdRes.explanation_text).startsWith("Explanation:\n"));
	}

	@Test
	public void timeUpSubmitsByItself() {
		startMain();
		ExamActivity exam = load(tap("Simulation exam"));
		answer(exam, correct(current(exam)));
		// Idling for 30 minutes lets the countdown run out, and scoring starts with no dialog to
		// confirm.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertEquals("Time is up!\nCalculating your score…",
				shadowOf(exam.resultState.progressDialog).getMessage().toString());
		awaitScore(exam);
		assertTrue(exam.isFinished());
		assertTrue(shown(exam, IdRes.top_layout));
		// Only the first of ten questions was answered right, so the score is 10, in the Fail
		// band.
		assertEquals("10", text(exam, IdRes.exam_counter));
		assertEquals("Fail", text(exam, IdRes.exam_label));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void practiceBankMarksEachAnswerAndScoresMultipleChoiceOnlyOnTheExactSet() {
		startMain();
		ExamActivity exam = load(bank("Chapter practice", 0));
		float questionSize = ((TextView) exam.findViewById(IdRes.question_text)).getTextSize();
		// The option text is 2 px smaller than the question text.
		assertEquals(questionSize - 2, ((TextView) exam.testState.radioButtons.get(0)).getTextSize(), 0.01f);
		assertEquals("Road signs", text(exam, IdRes.timerView));
		assertEquals("(Chapter practice)", text(exam, IdRes.scoreView));
		// Practice mode shows the bank name in the header and hides the countdown container.
		assertFalse(shown(exam, IdRes.container));
		answer(exam, "A");
		click(exam, IdRes.check_button);
		// Question 2 is multiple choice; A,B,C is stored as given, even though it is not the exact
		// right set.
		answer(exam, "A,B,C");
		assertEquals("A,B,C", exam.resultStore.answers.get(1));
		// Going back and then forward again shows that question 2 still has its four check boxes.
		click(exam, IdRes.prev_button);
		click(exam, IdRes.check_button);
		assertEquals(4, ((ViewGroup) exam.findViewById(IdRes.checkbox_container)).getChildCount());
		click(exam, IdRes.check_button);
		answer(exam, "A");
		click(exam, IdRes.next_button);
		assertFalse(shown(exam, IdRes.panel_bottom));

		// Question 4 was never answered, which the submit prompt reports.
		click(exam, IdRes.submit);
		assertEquals("Some questions are unanswered. Submit anyway?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm(DialogInterface.BUTTON_POSITIVE);
		awaitScore(exam);
		// The flags per question: 1 right, 2 wrong because A,B,C is not the exact set, 3 right, 4
		// unanswered. The two right answers score 20.
		assertEquals(Arrays.asList(true, false, true, false), exam.resultState.correctFlags);
		assertEquals("20", text(exam, IdRes.exam_counter));
		assertSame(exam.resultState.getNormalDrawable(), mark(exam, 0).getDrawable());
		// The cell of a wrongly answered question shows the selected drawable.
		assertSame(exam.resultState.getSelectedDrawable(), mark(exam, 1).getDrawable());
		assertFalse(shown(exam, IdRes.empty_layout));
	}

	@Test
	public void reviewBankRevealsTheAnswerAndExplanation() {
		startMain();
		ExamActivity exam = load(bank("Question review", 0));
		// Review mode labels next_button Show answer and keeps the right answer hidden until it is
		// tapped.
		assertEquals("Show answer", text(exam, IdRes.next_button));
		assertFalse(shown(exam, IdRes.correct_answer_text));
		click(exam, IdRes.next_button);
		assertEquals("Correct answer: A", text(exam, IdRes.correct_answer_text));
		assertEquals("Explanation:\nPeople on the crossing have priority.", text(exam, IdRes.explanation_text));
		assertTrue(shown(exam, IdRes.result_image));
		assertFalse(shown(exam, IdRes.top_layout));

		// Moving on hides the answer for the next question; going back shows it again for the
		// question already revealed.
		click(exam, IdRes.check_button);
		assertFalse(shown(exam, IdRes.correct_answer_text));
		click(exam, IdRes.prev_button);
		assertTrue(shown(exam, IdRes.correct_answer_text));
	}

	@Test
	public void leftExamIsSavedRestoredAndOfferedOnTheNextStart() {
		startMain();
		Intent simulation = tap("Simulation exam");
		ExamActivity exam = load(simulation);
		answer(exam, correct(current(exam)));
		click(exam, IdRes.check_button);
		List saved = exam.resultStore.questions;
		String firstAnswer = (String) exam.resultStore.answers.get(0);

		exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
		CheckBox save = leave.findViewById(IdRes.checkBox);
		assertEquals(View.VISIBLE, save.getVisibility());
		// Ticking save and confirming finishes the activity; the exam is written to the
		// test_and_result preferences asynchronously, hence the wait for the questionlist entry.
		save.setChecked(true);
		confirm(DialogInterface.BUTTON_POSITIVE);
		assertTrue(exam.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
		await(() -> app.getSharedPreferences("test_and_result", 0).getString("questionlist", null) != null);

		// Last exam restores the same questions, the first answer and the position at question 2,
		// in test mode 0.
		ExamActivity restored = load(tap("Last exam"));
		assertEquals(saved, restored.resultStore.questions);
		assertEquals(firstAnswer, restored.resultStore.answers.get(0));
		assertEquals("2.", text(restored, IdRes.number_text));
		assertEquals(0, restored.getTestMode());
		assertTrue(shown(restored, IdRes.container));

		// Opening a practice bank while an exam is saved first asks whether to resume; accepting
		// loads the saved questions instead of the bank.
		Intent practice = bank("Chapter practice", 0);
		ExamActivity resumed = open(ExamActivity.class, practice);
		assertEquals("You have a saved exam. Resume it?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm(DialogInterface.BUTTON_POSITIVE);
		await(() -> resumed.testState != null);
		assertEquals(saved, resumed.resultStore.questions);

		// Declining that prompt leaves a list dialog of modes open, with no questions loaded until
		// one is picked; item 1 gives test mode 2 on the Road signs bank.
		ExamActivity fresh = open(ExamActivity.class, practice);
		confirm(DialogInterface.BUTTON_NEGATIVE);
		Dialog modes = ShadowDialog.getLatestDialog();
		assertTrue(modes.isShowing());
		assertNull(fresh.testState);
		shadowOf((AlertDialog) modes).clickOnItem(1);
		await(() -> fresh.testState != null);
		assertEquals(2, fresh.getTestMode());
		assertEquals("Road signs", text(fresh, IdRes.timerView));
	}
}
