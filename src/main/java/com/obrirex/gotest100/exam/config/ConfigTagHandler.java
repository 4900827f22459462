/*
 * Dispatches the children of the config root. The children of an app element go to AppTagHandler,
 * and the children of an exam element go to ExamTagHandler, both sharing this parser.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class ConfigTagHandler implements ElementHandler {

	private ExamConfigParser parser = null;

	ConfigTagHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = true;

		Logger.logDebug("in parseConfigTag->onParsingNewChildNode, "
				+ "new node, name = " + element.getTagName());
		// Any other tag keeps result true, so unknown siblings are skipped instead of ending the
		// walk.
		if (element.getTagName().equals("app")) {
			ElementHandler h = new AppTagHandler(this.parser);
			result = XmlUtil.forEachElement(element.getChildNodes(), h);
		}
		else if (element.getTagName().equals("exam")) {
			ElementHandler h = new ExamTagHandler(this.parser);
			result = XmlUtil.forEachElement(element.getChildNodes(), h);
		}

		return result;
	}
}
