// Stand-in for the offers SDK (net.youmi.android.appoffers), which no registry serves.
package net.youmi.android.appoffers;

import android.content.Context;

public interface CheckStatusNotifier {
	void onCheckStatusConnectionFailed(Context context);

	void onCheckStatusResponse(Context context, boolean isAppInvalid, boolean testMode, boolean isDeviceInvalid);
}
