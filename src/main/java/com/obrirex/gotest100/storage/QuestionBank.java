/*
 * Holds every question group loaded from the app's assets and picks random question sets for an
 * exam. getInstance creates the single instance and loads the exam data. init must run before
 * getBank, getQuestion or pickQuestions, because it creates the map they read. Each question gets
 * a global id with its group id above the low 12 bits and its local id in those bits, and
 * getBankId and getQuestion split that id apart again.
 */
package com.obrirex.gotest100.storage;

import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.data.library.QuestionGroup;
import com.obrirex.gotest100.data.library.QuestionGroupReader;
import com.obrirex.gotest100.data.library.Question;
import com.obrirex.gotest100.exam.config.ExamConfigLoader;
import com.obrirex.gotest100.exam.config.ExamData;
import com.obrirex.gotest100.exam.config.PickupStandard;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class QuestionBank {
	/**
	 * Maps group id to group; it stays null until init runs, and init only fills it while it is
	 * null.
	 */
	private HashMap banksById = null;

	private static QuestionBank instance = null;
	private static ExamData examData = null;

	private QuestionBank() {
		banksById = null;
	}

	/**
	 * For example, id 8195 (2 << 12 plus 3) gives group 2.
	 */
	public static int getBankId(int questionId) {
		/* Remove the id in bank */
		return questionId >> 12;
	}

	public static QuestionBank getInstance() {
		if (QuestionBank.instance == null) {
			QuestionBank.instance = new QuestionBank();
			QuestionBank.examData = ExamConfigLoader.getInstance(ApplicationEx.getAppContext()).getExamData();
		}

		return QuestionBank.instance;
	}

	private void addBank(QuestionGroup bank) {
		if (bank != null) {

			for (Question question : (ArrayList<Question>) bank.questions) {
				// Only the low 12 bits of the local id are kept; for example, group 2 with local
				// id 3 gives 8195.
				question.id = (bank.id << 12) + (question.localId & 0x0FFF);
			}

			banksById.put(bank.id, bank);
		}
	}

	private ArrayList findQuestionsByType(int type) {
		Iterator itBanks = null;
		Iterator itQuestions = null;
		ArrayList questions = new ArrayList();

		itBanks = banksById.values().iterator();
		while (itBanks.hasNext()) {
			QuestionGroup bank = (QuestionGroup) itBanks.next();

			for (itQuestions = bank.questions.iterator(); itQuestions.hasNext();) {
				Question question = (Question) itQuestions.next();

				if (question.type == type) {
					questions.add(question);
				}
			}
		}

		return questions;
	}

	/**
	 * For each standard, takes every question of its type when there are no more than its count;
	 * otherwise it takes count distinct random ones. Results from all standards are appended in
	 * iteration order.
	 */
	public ArrayList pickQuestions(Iterator it) {
		ArrayList questions = new ArrayList();
		ArrayList ofType = null;
		int count = 0;
		Random rand = new Random(System.currentTimeMillis());

		while (it != null && it.hasNext()) {
			PickupStandard item = (PickupStandard) it.next();
			ofType = findQuestionsByType(item.getType());
			count = item.getCount();

			if (ofType.size() <= count) {
				/* Not more questions than requested: take them all. */
				questions.addAll(ofType);
			} else {
				while (count > 0) {
					/* Randomize access to achieve the question pick up. */
					int i = rand.nextInt(ofType.size());
					questions.add(ofType.get(i));
					// Removing each pick stops it repeating; ofType is a fresh list, so the groups
					// themselves are not changed.
					ofType.remove(i);
					count--;
				}
			}
		}

		return questions;
	}

	public int init() {
		int result = 0;

		if (banksById == null) {
			String[] repos = null;
			String path = null;
			banksById = new HashMap();

			try {
				// Reads from the debug asset folder when debug is enabled and from repos
				// otherwise; any failure returns -1 and keeps the groups already added.
				String dirName = ApplicationEx.isDebugEnabled() ? "debug" : "repos";
				long ts = System.currentTimeMillis();

				repos = ApplicationEx.getAppContext().getAssets().list(dirName);
				for (int i = 0, len = repos.length; i < len; i++) {
					path = dirName + "/" + repos[i];

					Logger.logDebug("parseXmlFile " + path);

					addBank(new QuestionGroupReader(path).load());
				}
				Logger.logDebug("loaded " + (System.currentTimeMillis() - ts));
			} catch (Exception e) {
				e.printStackTrace();
				result = -1;
			}
			Logger.logDebug("Initialize result " + result);
		}

		return result;
	}

	public QuestionGroup getBank(int id) {
		return (QuestionGroup) banksById.get(id);
	}

	public Question getQuestion(int questionID) {
		QuestionGroup bank = getBank(getBankId(questionID));

		return bank != null ? bank.findQuestion(questionID & 0x0FFF) : null;
	}
}
