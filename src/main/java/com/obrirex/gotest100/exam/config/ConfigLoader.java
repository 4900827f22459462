/*
 * Base for config loaders. It owns the AppInfo and ExamData that the subclass's parse fills.
 */
package com.obrirex.gotest100.exam.config;

import android.content.Context;

import java.io.InputStream;

public abstract class ConfigLoader {

	private boolean loaded = false;
	protected InputStream stream = null;
	private Context appContext = null;
	protected AppInfo appInfo = new AppInfo();
	protected ExamData examData = new ExamData();

	public ConfigLoader(Context context) {
		if (null != context) {
			appContext = context.getApplicationContext();
		}
	}

	protected abstract boolean parse();

	public final boolean load(InputStream s) {
		boolean result = false;
		stream = s;

		// Both an application context and a stream are required, or the result is false. After one
		// successful parse, later calls return true without reparsing, so a new stream is ignored.
		// A failed parse is tried again on the next call.
		if (appContext != null && stream != null) {
			if (!loaded) {
				loaded = parse();
			}
			result = loaded;
		}

		return result;
	}

	public final ExamData getExamData() {
		return examData;
	}
}
