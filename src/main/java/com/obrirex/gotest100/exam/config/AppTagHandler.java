/*
 * Handles the children of the config's app element. For each item element, it copies the value
 * attribute into the parser's AppInfo, chosen by the item's name attribute.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class AppTagHandler implements ElementHandler {

	private ExamConfigParser parser = null;

	AppTagHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = true;

		Logger.logDebug("in parseAppTag->onParsingNewChildNode, "
				+ "new node, name = " + element.getTagName());
		// A non-item element returns false, which makes XmlUtil.forEachElement stop. An item with
		// an unknown name is only logged and is still accepted.
		if (element.getTagName().equals("item")) {
			if (element.getAttribute("name").equals("help_url")) {
				this.parser.appInfo.helpUrl = element.getAttribute("value");
			} else if (element.getAttribute("name").equals("catelog_uri")) {
				this.parser.appInfo.catalogUri = element.getAttribute("value");
			} else {
				Logger.logDebug("unsupport attribute "
						+ element.getAttribute("name"));
			}
		}
		else {
			result = false;
		}

		return result;
	}
}
