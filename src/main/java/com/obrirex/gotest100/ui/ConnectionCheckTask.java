/*
 * Runs on a Timer thread after the connect delay and shows the banner only if the network is still
 * available when it fires.
 */
package com.obrirex.gotest100.ui;

import android.view.View;

import java.util.TimerTask;

final class ConnectionCheckTask extends TimerTask {

    private AdManager owner;

    ConnectionCheckTask(AdManager am) {
        super();

        owner = am;
    }

    @Override
    public final void run() {
        if (AdManager.isNetworkAvailable()) {
            AdManager.setBannerVisibility(owner, View.VISIBLE);
        }
    }
}
