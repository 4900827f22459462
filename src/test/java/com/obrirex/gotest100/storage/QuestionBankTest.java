/*
 * Exercises the QuestionBank singleton after init(). It must name every bank, map app-wide
 * question ids back to their bank and question, and pick a simulation paper from the shipped
 * config's pickup rules without repeating a question.
 */
package com.obrirex.gotest100.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obrirex.gotest100.data.library.Question;
import com.obrirex.gotest100.exam.config.ConfigLoader;
import com.obrirex.gotest100.exam.config.ExamConfigLoader;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
	@Test
	public void loadsEveryBankAndFindsQuestionsByTheirAppWideId() {
		QuestionBank bank = QuestionBank.getInstance();
		// init() reports 0 here, with all three banks loaded.
		assertEquals(0, bank.init());
		assertEquals("Road signs", bank.getBank(1).name);
		assertEquals("Traffic lights", bank.getBank(2).name);
		assertEquals("Right of way", bank.getBank(3).name);
		Question question = (Question) bank.getBank(2).questions.get(3);
		// The app-wide id holds the bank id above the low 12 bits. The fourth question (index 3)
		// of bank 2 gets (2 << 12) + 3 = 8195, and getBankId(8195) returns 2.
		assertEquals((2 << 12) + 3, question.id);
		assertSame(question, bank.getQuestion((2 << 12) + 3));
		assertEquals(2, QuestionBank.getBankId(question.id));
		// No bank 9 is loaded, so the lookup yields null.
		assertNull(bank.getQuestion((9 << 12) + 1));
	}

	@Test
	public void picksBySimulationRulesAndTakesAllOfATypeWhenFewerThanAsked() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ExamConfigLoader.reset();
		ConfigLoader config = ExamConfigLoader.getInstance(app);
		assertTrue(config.load(app.getAssets().open("config.xml")));
		QuestionBank bank = QuestionBank.getInstance();
		bank.init();
		// The rules ask for 4 of type 1 (5 exist), 3 of type 2 (3 exist), 4 of type 3 (3 exist).
		ArrayList picked = bank.pickQuestions(config.getExamData().findSimulation(1).getItems().iterator());
		// Indexed by question type, so types 1 to 3 fit and slot 0 stays unused.
		int[] byType = new int[4];
		for (Object o : picked) {
			byType[((Question) o).type]++;
		}
		assertEquals(4, byType[1]);
		assertEquals(3, byType[2]);
		// Only 3 questions of type 3 exist against the 4 asked for, so all 3 are taken.
		assertEquals(3, byType[3]);
		// A set of the same size shows that no question was picked twice.
		assertEquals(picked.size(), new HashSet(picked).size());
	}
}
