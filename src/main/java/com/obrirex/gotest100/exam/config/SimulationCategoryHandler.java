/*
 * Walks the children of a simulation category and hands the children of a pickup_standard element
 * to QuestionPickupHandler.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class SimulationCategoryHandler implements
		ElementHandler {

	private ExamConfigParser parser = null;

	SimulationCategoryHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = false;

		Logger.logDebug("in parseExamSimulationCategoryTag->onParsingNewChildNode, "
						+ "new node, name = " + element.getTagName());
		// Any other child tag returns false, which ends the walk and makes parseSimulationCategory
		// fail.
		if (element.getTagName().equals("pickup_standard")) {
			ElementHandler h = new QuestionPickupHandler(this.parser);
			result = XmlUtil.forEachElement(element.getChildNodes(), h);
		}

		return result;
	}
}
