/*
 * Turns each item child of a repository category into an ExamItem. The item is appended to the
 * category most recently added to the parser's ExamData. This relies on parseCategory adding that
 * category before it walks the children.
 */
package com.obrirex.gotest100.exam.config;

import java.util.List;

import org.w3c.dom.Element;

import com.obrirex.gotest100.log.Logger;

final class CategoryItemHandler implements
		ElementHandler {

	private ExamConfigParser parser = null;

	CategoryItemHandler(final ExamConfigParser parser) {
		super();
		this.parser = parser;
	}

	public final boolean accept(final Element element) {
		boolean result = false;

		Logger.logDebug("in parseExamCategoryTag->onParsingNewChildNode, "
				+ "new node, name = " + element.getTagName());
		if (element.getTagName().equals("item")) {
			int id = -1;
			int libId = -1;

			// A missing or non-numeric id or libid keeps its -1, so the item is rejected and false
			// stops the walk. A literal -1 is rejected the same way.
			try {
				id = Integer.parseInt(element.getAttribute("id"));
				libId = Integer.parseInt(element.getAttribute("libid"));
			} catch (Exception ignored) {
			}

			if (-1 != libId && -1 != id) {
				List categories = this.parser.examData.categories;
				int len = categories.size();
				// The list is non-empty here because parseCategory added the owning category
				// first.
				ExamCategory latest = (ExamCategory) categories.get(len - 1);
				ExamItem e = new ExamItem(id, libId, latest);
				result = latest.items.add(e);
			}
		}

		return result;
	}
}
