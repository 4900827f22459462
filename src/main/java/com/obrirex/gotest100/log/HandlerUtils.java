/*
 * Sends a message with what 0 and both args -1 to the handler, and does nothing for a null
 * handler.
 */
package com.obrirex.gotest100.log;

import android.os.Handler;

public final class HandlerUtils {
	public static void sendFinishMessage(Handler handler) {
		if (handler != null) {
			handler.obtainMessage(0, -1, -1, null).sendToTarget();
		}
	}
}
