/*
 * Walks the children of the simulation element and passes each category to
 * parseSimulationCategory. That call's result decides whether the walk goes on.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class ExamSimuHandler implements ElementHandler {

	private ExamConfigParser parser = null;

	ExamSimuHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = false;

		Logger.logDebug("in parseExamSimuTag->onParsingNewChildNode, "
				+ "new node, name = " + element.getTagName());
		// A non-category element returns false and ends the walk.
		if (element.getTagName().equals("category")) {
			result = this.parser.parseSimulationCategory(element);
		}

		return result;
	}
}
