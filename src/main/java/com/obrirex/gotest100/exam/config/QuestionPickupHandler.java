/*
 * Reads the item children of a pickup_standard element into PickupStandard objects. Each one is
 * attached to the simulation category most recently added to ExamData.
 */
package com.obrirex.gotest100.exam.config;

import java.util.List;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class QuestionPickupHandler implements ElementHandler {

	private ExamConfigParser parser = null;

	QuestionPickupHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = false;

		Logger.logDebug("in parseQuestionPickupStandardTag->onParsingNewChildNode, "
				+ "new node, name = " + element.getTagName());
		if (element.getTagName().equals("item")) {
			// A missing or non-numeric type or count throws inside the try, so the item is dropped
			// and false stops the walk. Unlike the category handlers, this handler accepts a
			// literal -1.
			try {
				int type = Integer.parseInt(element.getAttribute("type"));
				int count = Integer.parseInt(element.getAttribute("count"));
				List simulations = this.parser.examData.simulations;
				int len = simulations.size();
				// The last simulation exists because parseSimulationCategory adds it before
				// walking its children.
				SimulationCategory latest = (SimulationCategory) simulations.get(len - 1);
				PickupStandard p = new PickupStandard(type, count);
				result = latest.items.add(p);
			} catch (Exception ignored) {
			}
		}

		return result;
	}
}
