/*
 * Holds one process-wide ExamConfigParser, built from the application context on the first call
 * with a non-null context. reset drops it, so the next call creates a fresh parser that has not
 * been loaded.
 */
package com.obrirex.gotest100.exam.config;

import android.content.Context;

public final class ExamConfigLoader {

	private static ConfigLoader instance = null;
	
	public static ConfigLoader getInstance(final Context context) {
		ConfigLoader result = null;

		if (null == context) {
			result = null;
		} else {
			if (null == instance) {
				instance = new ExamConfigParser(context.getApplicationContext());
			}

			result = instance;
		}

		return result;
	}

	public static void reset() {
		instance = null;
	}
}
