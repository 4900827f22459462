/*
 * Checks QuestionGroupReader against the debug/bank1.xml asset. load() must yield group 1, named
 * Road signs, with four questions, each carrying its type, score, pictures, comment and options,
 * where the checked flag marks the right ones. The group's lookup and picture-path helpers are
 * checked too. A second case expects openDecrypted to return null for this asset.
 */
package com.obrirex.gotest100.data.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionGroupReaderTest {
	@Test
	public void readsTheBankItsQuestionsAndTheirAnswers() {
		QuestionGroup group = new QuestionGroupReader("debug/bank1.xml").load();
		assertEquals(1, group.id);
		assertEquals("Road signs", group.name);
		assertEquals(4, group.questions.size());
		Question first = (Question) group.questions.get(0);
		assertEquals(0, first.localId);
		assertEquals(1, first.type);
		assertEquals(10, first.score);
		assertEquals("sign.png", first.descriptionPic);
		assertEquals("A green round sign marks a route for cyclists only.", first.comment);
		assertEquals(4, first.options.size());
		Option a = (Option) first.options.get(0);
		Option b = (Option) first.options.get(1);
		assertEquals("A", a.name);
		assertEquals("Cycle route", a.description);
		assertTrue(a.checked);
		assertFalse(b.checked);
		Question second = (Question) group.questions.get(1);
		assertEquals("road.png", second.commentPic);
		assertEquals(2, second.type);
		// findQuestion takes a local id: id 3 returns the fourth list entry, while 7, past the
		// four questions, returns null.
		assertEquals(group.questions.get(3), group.findQuestion(3));
		assertNull(group.findQuestion(7));
		// Picture names are placed under repos/pic/ and the group id, so sign.png in group 1
		// becomes repos/pic/1/sign.png.
		assertEquals("repos/pic/1/sign.png", group.resolvePath("sign.png"));
	}

	@Test
	public void aBankThatCannotBeDecryptedOpensNothing() {
		// The placeholder key makes no cipher, so no stream may stand for the library.
		assertNull(new QuestionGroupReader("debug/bank1.xml").openDecrypted());
	}

}
