// Stand-in for the offers SDK (net.youmi.android.appoffers), which no registry serves.
// Keeps the points ledger on the device; it awards nothing by itself.
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.SharedPreferences;

public final class YoumiPointsManager {
	private static SharedPreferences ledger(Context context) {
		return context.getSharedPreferences("offers_points", Context.MODE_PRIVATE);
	}

	public static int queryPoints(Context context) {
		return ledger(context).getInt("points", 0);
	}

	public static boolean awardPoints(Context context, int points) {
		return ledger(context).edit().putInt("points", queryPoints(context) + points).commit();
	}

	public static boolean spendPoints(Context context, int points) {
		int balance = queryPoints(context);
		return balance >= points && ledger(context).edit().putInt("points", balance - points).commit();
	}

	public static String getCurrencyName(Context context) {
		return "points";
	}
}
