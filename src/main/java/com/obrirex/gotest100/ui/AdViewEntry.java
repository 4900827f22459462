/*
 * Pairs a placed banner view with the activity holding it and its manager, as stored on
 * AdManager's viewStack.
 */
package com.obrirex.gotest100.ui;

import android.app.Activity;
import android.view.View;

/**
 * Ads view entry.
 */
final class AdViewEntry {

    public Activity activity;
    public View view;
    private AdManager manager;

    public AdViewEntry(AdManager manager, Activity activity, View view) {
        this.manager = manager;
        this.activity = activity;
        this.view = view;
    }
}
