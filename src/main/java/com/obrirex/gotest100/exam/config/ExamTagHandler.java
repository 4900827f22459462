/*
 * Routes the three sections under exam. score_rate children go to ScoreRateItemHandler, simulation
 * children to ExamSimuHandler, and repository children to ExamReposHandler. All three share the
 * parser, so every result lands in one ExamData.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class ExamTagHandler implements ElementHandler {

	private ExamConfigParser parser = null;

	ExamTagHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = false;

		Logger.logDebug("in parseExamTag->onParsingNewChildNode, "
				+ "new node, name = " + element.getTagName());
		// Unlike ConfigTagHandler, an unknown tag leaves result false, so it stops the walk
		// through the exam element's remaining children.
		if (element.getTagName().equals("score_rate")) {
			ElementHandler h = new ScoreRateItemHandler(this.parser);
			result = XmlUtil.forEachElement(element.getChildNodes(), h);
		}
		else if (element.getTagName().equals("simulation")) {
			ElementHandler h = new ExamSimuHandler(this.parser);
			result = XmlUtil.forEachElement(element.getChildNodes(), h);
		}
		else if (element.getTagName().equals("repository")) {
			ElementHandler h = new ExamReposHandler(this.parser);
			result = XmlUtil.forEachElement(element.getChildNodes(), h);
		}

		return result;
	}

}
