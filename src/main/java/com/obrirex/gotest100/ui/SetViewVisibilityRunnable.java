/*
 * Sets a view's visibility when run and logs the change. Any exception is printed rather than
 * thrown, so the thread that runs it carries on.
 */
package com.obrirex.gotest100.ui;

import android.view.View;

import com.obrirex.gotest100.log.Logger;

final class SetViewVisibilityRunnable implements Runnable {

    private AdManager owner;
    private int visibility;
    private View view;

    public SetViewVisibilityRunnable(AdManager am, View view, int visibility) {
        this.owner = am;
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        try {
            Logger.logDebug("Set view " + view + " to " + visibility);
            view.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
