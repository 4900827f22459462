/*
 * Turns each item child of score_rate into a ScoreRate and appends it to ExamData's scoreRates in
 * document order.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class ScoreRateItemHandler implements
		ElementHandler {

	private ExamConfigParser parser = null;

	ScoreRateItemHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = false;
		Logger.logDebug(
				"in parseExamScoreRateTag->onParsingNewChildNode, new node, name = "
						+ element.getTagName());

		if (element.getTagName().equals("item")) {
			int name = -1;
			int start = -1;
			int end = -1;

			// All three attributes must parse as integers. Any exception, including one thrown
			// while building the ScoreRate, is swallowed and returns false, which stops the walk.
			// Values such as -1, or a start above its end, are not checked.
			try {
				name = Integer.parseInt(element.getAttribute("name"));
				start = Integer.parseInt(element.getAttribute("start"));
				end = Integer.parseInt(element.getAttribute("end"));
				ScoreRate s = new ScoreRate(name, start, end);
				result = this.parser.examData.scoreRates.add(s);
			} catch (Exception ignored) {
			}
		}
		return result;
	}
}
