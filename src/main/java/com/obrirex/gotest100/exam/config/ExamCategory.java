/*
 * One repository category: a display name from string resources, an id, an icon string, and an
 * ordered list of ExamItem entries that CategoryItemHandler fills during parsing. Items are looked
 * up by position or by a linear search on item id.
 */
package com.obrirex.gotest100.exam.config;

import android.content.res.Resources;

import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ExamCategory {

	private String name;
	private int id;
	private String icon;
	protected List items = new LinkedList();

	public ExamCategory(int nameCode, int id, String icon) {
		// ApplicationEx must already provide its context when the parser builds a category.
		Resources res = ApplicationEx.getAppContext().getResources();
		int nameResId = StringRes.label1;

		// Name code 1 maps to typeOneLabel and 2 maps to typeTwoLabel; any other code, such as 7,
		// falls back to label1.
		switch (nameCode) {
		case 1:
			nameResId = StringRes.typeOneLabel;
			break;
		case 2:
			nameResId = StringRes.typeTwoLabel;
			break;
		default:
			nameResId = StringRes.label1;
		}

		this.name = res.getString(nameResId);
		this.id = id;
		this.icon = icon;
	}

	public final ExamItem getItem(int idx) {
		// An index out of range, negative ones included, gives null instead of throwing.
		if (idx >= 0 && idx < items.size()) {
			return (ExamItem) items.get(idx);
		}

		return null;
	}

	public final String getName() {
		return name;
	}

	public final int getId() {
		return id;
	}

	/**
	 * Returns the first item with a matching id, or null; a later duplicate id is never found.
	 */
	public final ExamItem findItemById(int itemId) {
		Iterator i = this.items.iterator();
		while (null != i && i.hasNext()) {
			ExamItem e = (ExamItem) i.next();
			if (e.getId() == itemId) {
				return e;
			}
		}

		return null;
	}

	public final String getIcon() {
		return icon;
	}

	public final Iterator iterator() {
		return this.items.iterator();
	}

	public final int size() {
		return this.items.size();
	}
}
