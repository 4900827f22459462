/*
 * Writes formatted log lines under one tag and shows debug lines only when the app is marked
 * debuggable. The debuggable flag is read lazily on the first log call, and the level stays at
 * ERROR if that lookup fails.
 */
package com.obrirex.gotest100.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obrirex.gotest100.ui.ApplicationEx;

public final class Logger {
	/**
	 * Set to true in finally, so a failed lookup is not retried on every later log call.
	 */
	private static boolean debugChecked = false;
	private static int logLevel = Log.ERROR;

	private static void checkDebugFlag() {
		if (!debugChecked) {
			try {
				Context ctx = ApplicationEx.getAppContext();

				PackageManager pm = ctx.getPackageManager();
				ApplicationInfo app = pm.getApplicationInfo(ctx.getPackageName(), 0);
				if ((app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
					logLevel = Log.DEBUG;
				}
			} catch (Exception e) {
				Log.e("goTest100", "err = " + e.toString());
			} finally {
				debugChecked = true;
			}
		}
	}

	public static void logDebug(String format, Object... args) {
		checkDebugFlag();

		if (logLevel <= Log.DEBUG) {
			Log.d("goTest100", "########################" + String.format(format, args));
		}
	}

	public static void logError(String format, Object... args) {
		checkDebugFlag();

		if (logLevel <= Log.ERROR) {
			// In debuggable builds, error lines get the same marker prefix as debug lines.
			Log.e("goTest100", logLevel == Log.DEBUG ? "########################" + String.format(format, args) : String.format(format, args));
		}
	}
}
