/*
 * Walks the children of an exam's repository element and passes each category element to
 * ExamConfigParser.parseCategory.
 */
package com.obrirex.gotest100.exam.config;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class ExamReposHandler implements ElementHandler {

	private ExamConfigParser parser = null;

	ExamReposHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	// repository.category
	public final boolean accept(final Element element) {
		boolean result = false;
		Logger.logDebug(
				"in parseExamReposTag->parseExamReposTag, new node, name = "
						+ element.getTagName());

		// Any other tag returns false, which stops the walk over the remaining siblings.
		if (element.getTagName().equals("category")) {
			result = this.parser.parseCategory(element);
		}

		return result;
	}
}
