/*
 * Keeps an award flag and per-version payment flags in the private policy preferences. markPaid
 * stores a flag together with a timestamp, and isPaid accepts the flag only within seven days of
 * that timestamp.
 */
package com.obrirex.gotest100.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrirex.gotest100.ui.ApplicationEx;

public final class PolicyPrefs {
	public static boolean hasAwarded() {
		return getPrefs().getBoolean("has_awarded", false);
	}

	public static boolean isPaid(int version) {
		long now = System.currentTimeMillis();
		// With no stored time the default is now, so the age is zero and the result falls back to
		// the stored flag.
		long when = getPrefs().getLong("paid_time_" + version, now);
		final long days7msc = 604800000L * 1;
		// A clock reading earlier than the stored time also counts as expired.
		if (now - when > days7msc || now < when) { // expired
			return false;
		}

		return getPrefs().getBoolean("paid_flag_" + version, false);
	}

	public static void markAwarded() {
		getPrefs().edit().putBoolean("has_awarded", true).commit();
	}

	public static void markPaid(int version) {
		getPrefs().edit().putBoolean("paid_flag_" + version, true)
				.putLong("paid_time_" + version, System.currentTimeMillis()).commit();
	}

	private static SharedPreferences getPrefs() {
		return ApplicationEx.getAppContext().getSharedPreferences("policy", Context.MODE_PRIVATE);
	}
}
