/*
 * Shows a notification through the system notification manager under the fixed id 100, so each new
 * call replaces the one shown before.
 */
package com.obrirex.gotest100.log;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationUtils {
	public static void showNotification(Context context, Notification ntf) {
		NotificationManager mNotificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		mNotificationMgr.notify(100, ntf);
	}
}
