/*
 * Drives ExamConfigLoader through its singleton. The shipped config.xml asset must produce six
 * score rates, a 30-minute simulation with pickup rules, and two categories holding bank items.
 * Small inline documents check the default labels given to unknown name codes, and check that
 * malformed sections make load() return false. Every parse here calls reset() before
 * getInstance(app).
 */
package com.obrirex.gotest100.exam.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExamConfigParserTest {
	private final Context app = RuntimeEnvironment.getApplication();


	/**
	 * Wraps the XML text in a UTF-8 byte stream and returns the success flag from load().
	 */
	private boolean parses(String xml) {
		ExamConfigLoader.reset();
		return ExamConfigLoader.getInstance(app).load(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void shippedConfigGivesItsRatesSimulationAndCategories() throws Exception {
		ExamConfigLoader.reset();
		ConfigLoader loader = ExamConfigLoader.getInstance(app);
		assertTrue(loader.load(app.getAssets().open("config.xml")));
		ExamData data = loader.getExamData();
		assertEquals(6, data.getScoreRates().size());
		// Index 0 holds the top band: Excellent, covering 90 to 100.
		ScoreRate best = (ScoreRate) data.getScoreRates().get(0);
		assertEquals("Excellent", best.getName());
		assertEquals(90, best.getStart());
		assertEquals(100, best.getEnd());

		SimulationCategory simulation = data.findSimulation(1);
		assertEquals("Simulation exam", simulation.getTitle());
		assertEquals(30, simulation.getTime());
		assertEquals("icons/simulation.png", simulation.getIcon());
		// The third pickup rule of simulation 1 asks for 4 questions of type 3.
		PickupStandard rule = (PickupStandard) simulation.getItems().get(2);
		assertEquals(3, rule.getType());
		assertEquals(4, rule.getCount());

		assertEquals(2, data.getCategories().size());
		ExamCategory practice = data.findCategory(1);
		assertEquals("Chapter practice", practice.getName());
		assertEquals(2, practice.size());
		// Category 1 has two items, and the one with id 2 points at bank 2.
		assertEquals(2, practice.findItemById(2).getLibId());
		assertEquals("Question review", data.findCategory(2).getName());
		assertEquals(3, data.findCategory(2).getItem(0).getLibId());
	}

	@Test
	public void unknownCodesFallBackToDefaultLabels() {
		// Name codes 9 and 7 are not among the known ones, so the labels fall back to defaults;
		// the unknown other element beside exam does not fail the load.
		assertTrue(parses("<config><other/><exam><score_rate><item name='9' start='0' end='5'/></score_rate>"
				+ "<repository><category name='7' id='4' icon='i.png'/></repository></exam></config>"));
		ExamData data = ExamConfigLoader.getInstance(app).getExamData();
		assertEquals("Fail", ((ScoreRate) data.getScoreRates().get(0)).getName());
		assertEquals("Excellent", data.findCategory(4).getName());
	}

	@Test
	public void malformedSectionsFailTheLoad() {
		// Each input breaks one thing, in order: a root that is not config, an unknown ranking
		// section, an app entry with only a name, a category without an icon, a non-numeric item
		// id, a non-numeric pickup count, and a score item without an end.
		assertFalse(parses("<settings><exam/></settings>"));
		assertFalse(parses("<config><exam><ranking/></exam></config>"));
		assertFalse(parses("<config><app><entry name='help_url'/></app></config>"));
		assertFalse(parses("<config><exam><repository><category name='1' id='1'>"
				+ "<item id='1' libid='1'/></category></repository></exam></config>"));
		assertFalse(parses("<config><exam><repository><category name='1' id='1' icon='i.png'>"
				+ "<item id='x' libid='1'/></category></repository></exam></config>"));
		assertFalse(parses("<config><exam><simulation><category id='1' icon='i.png' time='30'>"
				+ "<pickup_standard><item type='1' count='many'/></pickup_standard></category></simulation></exam></config>"));
		assertFalse(parses("<config><exam><score_rate><item name='1' start='0'/></score_rate></exam></config>"));
	}
}
