/*
 * Holds one test run: the chosen questions, a parallel answer list and the 1-based current
 * position, which it saves to or restores from the test_and_result preferences. Questions are
 * stored as global ids, each followed by '|', and are rebuilt through QuestionBank, so its groups
 * must be loaded before restore. Answers are stored the same way, with a null answer written as
 * the text null.
 */
package com.obrirex.gotest100.storage;

import android.content.SharedPreferences;

import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.data.library.Question;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.util.ArrayList;

public final class TestSession {
	public ArrayList questions = null; // question list.
	public ArrayList answers;
	public int currentIndex = 1; // 1-base.

	private int questionCount = 0;

	/**
	 * Starts with one null answer per question; a null list leaves answers null.
	 */
	public TestSession(ArrayList questionList) {
		questions = questionList;
		if (questionList != null) {
			answers = new ArrayList(questionList.size());
			for (int i = 0; i < questionList.size(); i++) {
				answers.add(null);
			}
		}
	}

	private static String serializeAnswers(ArrayList answers) {
		StringBuilder sb = new StringBuilder();
		final char delimiter = '|';
		// Every entry, null included, is followed by '|'; for example, [A, null] gives A|null|.
		for (String answer : (ArrayList<String>) answers) {
			sb.append(answer);
			sb.append(delimiter);
		}
		Logger.logDebug("Answer serial to string: " + sb.toString());
		return sb.toString();
	}

	private static ArrayList parseQuestions(String parse) {
		ArrayList questions = new ArrayList();
		final char delimiter = '|';
		int startPos = 0;
		int tmpPos = 0;

		try {
			int totalLen = parse.length();
			while (startPos < totalLen) {
				tmpPos = parse.indexOf(delimiter, startPos);
				// Any text after the last delimiter is ignored.
				if (tmpPos < 0) {
					// Not delimiter flag found.
					break;
				}
				// An empty field between two delimiters is skipped, so the result holds fewer
				// entries.
				if (tmpPos <= startPos) {
					Logger.logDebug("format may be incorrect");
					startPos = tmpPos + 1;

					continue;
				}

				String sub = parse.substring(startPos, tmpPos);
				startPos = tmpPos + 1;

				if (sub == null || sub.length() <= 0) {
					Logger.logDebug("format may be incorrect");
					continue;
				}

				// A non-numeric id throws and turns the whole result into null; ids the bank
				// cannot find are dropped.
				int questionId = Integer.parseInt(sub);
				Object question = QuestionBank.getInstance().getQuestion(questionId);
				if (question != null) {
					questions.add(question);
				} else {
					Logger.logDebug("can't find question by id " + sub);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			questions = null;
		}

		return questions;
	}

	private static ArrayList parseAnswers(String parse) {
		ArrayList answers = new ArrayList();
		final char delimiter = '|';
		int startPos = 0;
		int tmpPos = 0;

		try {
			int totalLen = parse.length();
			while (startPos < totalLen) {
				tmpPos = parse.indexOf(delimiter, startPos);
				if (tmpPos < 0) {
					// Not delimiter flag found.
					break;
				}
				if (tmpPos <= startPos) {
					Logger.logDebug("format may be incorrect");
					startPos = tmpPos + 1;

					continue;
				}

				String answer = parse.substring(startPos, tmpPos);
				startPos = tmpPos + 1;

				if (answer == null || answer.length() <= 0) {
					Logger.logDebug("format may be incorrect");
					continue;
				}

				// The text null maps back to a null answer, reversing serializeAnswers.
				if (answer.equals("null")) {
					answers.add(null);
				} else {
					answers.add(answer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			answers = null;
		}

		return answers;
	}

	/**
	 * Caches the size on the first call made while questions is set. A size of zero is recounted
	 * on each call, and once a size is cached, later changes to questions are not reflected.
	 */
	public int getQuestionCount() {
		if (questionCount == 0 && questions != null) {
			questionCount = questions.size();
		}

		return questionCount;
	}

	/**
	 * Needs questions and answers to be non-null; returns whether the commit succeeded.
	 */
	public boolean save() {
		SharedPreferences prefs = ApplicationEx.getAppContext().getSharedPreferences("test_and_result", 0);
		SharedPreferences.Editor editor = prefs.edit();

		StringBuilder sb = new StringBuilder();
		final char delimiter = '|';
		for (Object object : questions) {
			Question question = (Question) object;
			sb.append(question.id);
			sb.append(delimiter);
		}
		Logger.logDebug("Question serial to string: " + sb.toString());

		editor.putString("questionlist", sb.toString());
		editor.putString("answerlist", serializeAnswers(answers));
		editor.putInt("currentindex", currentIndex);
		return editor.commit();
	}

	/**
	 * Keeps the current lists when a key is missing. Returns true only when both lists are
	 * non-null and the saved index is above zero; a missing index reads as -1.
	 */
	public boolean restore() {
		SharedPreferences prefs = ApplicationEx.getAppContext().getSharedPreferences("test_and_result", 0);

		String serialized = prefs.getString("questionlist", null);
		if (serialized != null) {
			questions = parseQuestions(serialized);
		}

		serialized = prefs.getString("answerlist", null);
		if (serialized != null) {
			answers = parseAnswers(serialized);
		}

		currentIndex = prefs.getInt("currentindex", -1);

		return (questions != null && answers != null && currentIndex > 0);
	}
}
