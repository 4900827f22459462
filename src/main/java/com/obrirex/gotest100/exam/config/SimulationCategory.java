/*
 * One simulation category with an id, an icon string, a time value and a list of PickupStandard
 * entries that QuestionPickupHandler fills.
 */
package com.obrirex.gotest100.exam.config;

import android.content.res.Resources;

import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.ui.ApplicationEx;

import java.util.LinkedList;
import java.util.List;

public final class SimulationCategory {

	private String title;
	private int id;
	private String icon;
	protected List items = new LinkedList();
	private int time;

	public SimulationCategory(int id, String icon, int time) {
		Resources res = ApplicationEx.getAppContext().getResources();
		// Every instance gets the same default title from resources; the XML supplies no title.
		this.title = res.getString(StringRes.defaultTitle);
		this.id = id;
		this.icon = icon;
		this.time = time;
	}

	public final String getTitle() {
		return this.title;
	}

	public final int getId() {
		return this.id;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final int getTime() {
		return this.time;
	}

	/**
	 * Returns the list itself, so callers' changes affect this category.
	 */
	public final List getItems() {
		return this.items;
	}
}
