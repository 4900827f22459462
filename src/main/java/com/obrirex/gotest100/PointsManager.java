/*
 * A lazily created singleton that maps the AppWallModule hooks onto the Youmi offers and points
 * SDK. The first call to getStatus runs a one-time init and status check. Each other override
 * forwards to one SDK call: spend 10 points, award 30 points, query the balance, or show the offer
 * wall.
 */
package com.obrirex.gotest100;

import android.content.Context;

import com.obrirex.gotest100.ext.AppWallModule;
import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.ui.ApplicationEx;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public final class PointsManager extends AppWallModule {

	private static PointsManager instance = null;
	private boolean initialized = false;

	protected PointsManager() {
	}

	public static PointsManager getInstance() {
		if (null == instance) {
			instance = new PointsManager();
		}

		return instance;
	}

	@Override
	public final int getStatus() {
		// The flag is set only after checkStatus returns, so init and registering the
		// OffersStatusListener happen once per instance. The method always returns 0.
		if (!initialized) {
			Context context = ApplicationEx.getAppContext();
			YoumiOffersManager.init(context, "YOUR_APP_ID",
					"YOUR_APP_SECRET");
			YoumiOffersManager.checkStatus(context, new OffersStatusListener(
					this));
			initialized = true;
			Logger.logDebug(getClass().getName() + " is initialized.");
		}
		return 0;
	}

	@Override
	public final boolean isVisible(Context context) {
		return YoumiPointsManager.spendPoints(context, 10);
	}

	@Override
	public final boolean isAvailable(Context context) {
		return YoumiPointsManager.awardPoints(context, 30);
	}

	@Override
	public final int getPriority(Context context) {
		return YoumiPointsManager.queryPoints(context);
	}

	@Override
	public final int getItemCount(Context context) {
		boolean result = YoumiOffersManager.showOffers(context, 0);
		// The SDK's boolean becomes 0 when the wall was shown and -1 otherwise.
		return (result ? 0 : -1);
	}
}
