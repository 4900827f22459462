/*
 * A named score band with start and end values; the name is resolved from string resources when
 * the band is built.
 */
package com.obrirex.gotest100.exam.config;

import android.content.res.Resources;

import com.obrirex.gotest100.StringRes;
import com.obrirex.gotest100.ui.ApplicationEx;

public final class ScoreRate {

	private String name;
	private int start;
	private int end;

	ScoreRate(int nameCode, int start, int end) {
		// ApplicationEx must already provide its context, because the name is looked up here.
		Resources res = ApplicationEx.getAppContext().getResources();
		int nameResId = StringRes.label6;

		// Codes 1 to 6 select label1 to label6; any other code, such as 0 or 9, also falls back to
		// label6.
		switch (nameCode) {
		case 1:
			nameResId = StringRes.label1;
			break;
		case 2:
			nameResId = StringRes.label2;
			break;
		case 3:
			nameResId = StringRes.label3;
			break;
		case 4:
			nameResId = StringRes.label4;
			break;
		case 5:
			nameResId = StringRes.label5;
			break;
		case 6:
			nameResId = StringRes.label6;
			break;
		default:
			nameResId = StringRes.label6;
			break;
		}

		this.name = res.getString(nameResId);
		this.start = start;
		this.end = end;
	}

	public final String getName() {
		return this.name;
	}

	public final int getStart() {
		return this.start;
	}

	public final int getEnd() {
		return this.end;
	}

}
