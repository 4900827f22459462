/*
 * Reacts to connectivity broadcasts only while the AdManager is not yet initialized. It debounces
 * two delayed tasks: a RefreshTask 10 s after a disconnect and a ConnectionCheckTask 5 s after a
 * connect.
 */
package com.obrirex.gotest100.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrirex.gotest100.log.Logger;

import java.util.Timer;

final class ConnectionChangeReceiver extends BroadcastReceiver {
    private AdManager owner;
    private Timer disconnectTimer;
    private Timer connectTimer;

    ConnectionChangeReceiver(AdManager am) {
        super();
        disconnectTimer = null;
        connectTimer = null;

        owner = am;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!owner.initialized) {
            if (!AdManager.isNetworkAvailable()) {
                Logger.logDebug("ConnectionChangeReceiver disconnected");
                // Each state change cancels the other state's timer. Timer.cancel discards that
                // timer's pending tasks, and a cancelled Timer can't be reused, hence the reset to
                // null.
                if (connectTimer != null) {
                    connectTimer.cancel();
                    connectTimer = null;
                }
                if (disconnectTimer == null) {
                    disconnectTimer = new Timer();
                }
                // Repeated disconnect broadcasts add further tasks to the same timer.
                disconnectTimer.schedule(new RefreshTask(owner), 10000L);
            } else {
                Logger.logDebug("ConnectionChangeReceiver connected");
                if (disconnectTimer != null) {
                    disconnectTimer.cancel();
                    disconnectTimer = null;
                }
                if (connectTimer == null) {
                    connectTimer = new Timer();
                }
                connectTimer.schedule(new ConnectionCheckTask(owner), 5000L);
            }
        }
    }
}
