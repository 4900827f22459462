/*
 * Implements FullAdsListener and keeps a reference to the AdManager passed in.
 */
package com.obrirex.gotest100.ui;

import com.obrirex.gotest100.ext.FullAdsListener;

final class ConnectionStateListener implements FullAdsListener {

    private AdManager owner;

    ConnectionStateListener(AdManager am) {
        owner = am;
    }
}
