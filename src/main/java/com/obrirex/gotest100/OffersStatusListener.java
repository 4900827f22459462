/*
 * Receives the result of the Youmi offers status check that PointsManager starts, and only logs
 * it. A connection failure goes to the debug logger. A response is logged at error level with its
 * three flags, the currency name and the point balance.
 */
package com.obrirex.gotest100;

import android.content.Context;
import android.util.Log;

import com.obrirex.gotest100.log.Logger;

import net.youmi.android.appoffers.CheckStatusNotifier;
import net.youmi.android.appoffers.YoumiPointsManager;

final class OffersStatusListener implements
		CheckStatusNotifier {

	private PointsManager manager;

	OffersStatusListener(PointsManager m) {
		manager = m;
	}

	@Override
	public final void onCheckStatusConnectionFailed(final Context context) {
		Logger.logDebug("onCheckStatusConnectionFailed");
	}

	@Override
	public final void onCheckStatusResponse(final Context context,
			final boolean isAppInvalid, final boolean testMode,
			final boolean isDeviceInvalid) {
		Log.e("YoumiAppOffers", "onCheckStatusResponse app invalid: "
				+ isAppInvalid + ", Test mode: " + testMode
				+ ", device invalid: " + isDeviceInvalid);

		Log.e("YoumiAppOffers",
				"currency name " + YoumiPointsManager.getCurrencyName(context));
		// The balance is queried again at the moment the response arrives.
		Log.e("YoumiAppOffers",
				"point  " + YoumiPointsManager.queryPoints(context));
	}
}
