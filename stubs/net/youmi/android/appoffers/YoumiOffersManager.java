// Stand-in for the offers SDK (net.youmi.android.appoffers), which no registry serves.
// There is no offers server or offers wall here: the status check fails to connect and no
// offers are shown.
package net.youmi.android.appoffers;

import android.content.Context;

public final class YoumiOffersManager {
	public static void init(Context context, String appId, String appSecret) {
	}

	public static void checkStatus(Context context, CheckStatusNotifier notifier) {
		notifier.onCheckStatusConnectionFailed(context);
	}

	public static boolean showOffers(Context context, int type) {
		return false;
	}
}
